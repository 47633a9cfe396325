package com.zalvatra.anzenbokusu.mvp.ui.fragment;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zalvatra.anzenbokusu.base.BaseFragment;
import com.zalvatra.anzenbokusu.widgets.SideBar;
import com.zalvatra.anzenbokusucal.R;

import unnamed.SortableListener;

/**
 *  AppLockSubFragment
 *  Project: anzenbokusu
 */

public class AppLockSubFragment extends BaseFragment implements SortableListener {
    /**
     * Assigned by AppLockSubFragment_ViewBinding. A missing id fails at bind time, not here.
     */
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.sideBar)
    SideBar mSideBar;
    @BindView(R.id.progress_group)
    LinearLayout mProgressGroup;
}
