/*
 * Caches child-view lookups in a SparseArray kept as the parent view's tag, so repeated lookups of
 * a found id skip findViewById.
 */
package unnamed;

import android.util.SparseArray;
import android.view.View;

public class ViewFinder {
    public static <T extends View> T findCachedView(View view, int res) {
        // The tag must be unset or this cache; any other tag type fails this cast.
        SparseArray<View> viewHolder = (SparseArray<View>) view.getTag();
        if (viewHolder == null) {
            viewHolder = new SparseArray<>();
            view.setTag(viewHolder);
        }
        View childView = viewHolder.get(res);
        if (childView == null) {
            childView = view.findViewById(res);
            viewHolder.put(res, childView);
        }
        return (T) childView;
    }
}
