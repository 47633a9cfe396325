// Stand-in for leochuan ViewPagerLayoutManager's CenterSnapHelper (com.leochuan:viewpagerlayoutmanager, not
// served here): after a scroll or fling, the item nearest the centre settles in the centre. RecyclerView's
// own LinearSnapHelper does exactly that for the LinearLayoutManager ScaleLayoutManager is built on.
package com.leochuan;

import androidx.recyclerview.widget.LinearSnapHelper;

public class CenterSnapHelper extends LinearSnapHelper {
}
