/*
 * Shows the user's safe boxes in a vertical list whose rows can be dragged to change their order.
 * initRecyclerView attaches an ItemTouchHelper to the list and gives it to the adapter. At drag
 * start the listener records the position and sort index, highlights the row and takes a snapshot
 * of the list. When the drag ends on another position, the sort indexes of the dragged box and of
 * the box at the drop position are sent to the presenter, which reports back through showSafeBoxes
 * and onError.
 */
package com.zalvatra.anzenbokusu.mvp.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback;
import com.chad.library.adapter.base.listener.OnItemDragListener;
import com.zalvatra.anzenbokusu.base.BaseActivity;
import com.zalvatra.anzenbokusu.db.entity.SafeBox;
import com.zalvatra.anzenbokusu.mvp.ui.adapter.SortSafeBoxAdapter;
import com.zalvatra.anzenbokusucal.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppUtils;
import unnamed.RecyclerItemDecoration;
import unnamed.Logger;
import unnamed.SafeBoxSortPresenter;
import unnamed.SafeBoxSortView;
import unnamed.DialogUtils2;

public class SortSafeBoxActivity extends BaseActivity implements SafeBoxSortView {

    SortSafeBoxAdapter mAdapter;

    @BindView(R.id.progress_group)
    LinearLayout mProgressGroup;

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    SafeBoxSortPresenter mPresenter;

    /**
     * Both are written at drag start and read again at drag end.
     */
    private int dragStartPosition;
    private int fromSortIndex;

    /**
     * Copy of the adapter data made when a drag starts, so drag end still sees the order from
     * before the move.
     */
    private List<SafeBox> mSafeBoxes = new ArrayList<>();

    private void initRecyclerView() {
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        mRecyclerView.addItemDecoration(new RecyclerItemDecoration(this, 1, 70));
        mRecyclerView.setAdapter(mAdapter);

        // enableDragItem below must receive the same ItemTouchHelper that is attached here.
        ItemDragAndSwipeCallback callback = new ItemDragAndSwipeCallback(mAdapter);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(mRecyclerView);
        setupDragListener(itemTouchHelper);
    }

    private void setupDragListener(ItemTouchHelper itemTouchHelper)  {
        mAdapter.enableDragItem(itemTouchHelper);
        mAdapter.setOnItemDragListener(new OnItemDragListener() {
            @Override
            public void onItemDragStart(RecyclerView.ViewHolder viewHolder, int pos) {
                Logger.logInfo("start position: " + pos);
                dragStartPosition = pos;

                SafeBox box = mAdapter.getItem(pos);
                // With no item at that position, the sort index and snapshot keep their earlier
                // values.
                if (box == null) {
                    return;
                }

                fromSortIndex = box.getSortIndex();

                mSafeBoxes.clear();
                mSafeBoxes.addAll(mAdapter.getData());

                // While the row is held its background turns grey and the device vibrates.
                View v = mAdapter.getViewByPosition(mRecyclerView, pos, R.id.background);
                if (v != null) {
                    v.setBackgroundColor(getResources().getColor(R.color.gray));
                }

                AppUtils.vibrateDevice();
            }

            @Override
            public void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to) {
                Logger.logInfo("from: " + from + " ,to: " + to);
            }

            @Override
            public void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int pos) {
                Logger.logInfo("end position: " + pos);

                // Removes the grey highlight set at drag start.
                View v = mAdapter.getViewByPosition(mRecyclerView, pos, R.id.background);
                if (v != null) {
                    v.setBackgroundColor(getResources().getColor(R.color.transparent));
                }

                // A row dropped back where it started changes nothing, so the presenter is not
                // called.
                if (dragStartPosition == pos) {
                    return;
                }

                // The target is looked up in the list snapshot taken when the drag started
                SafeBox box = mSafeBoxes.get(pos);
                if (box == null) {
                    return;
                }

                // Example: dragging the row at position 0 with sort index 5 onto position 2, whose
                // box in the snapshot has sort index 3, calls moveSafeBox(5, 3).
                int toSortIndex = box.getSortIndex();
                mPresenter.moveSafeBox(fromSortIndex, toSortIndex);
            }
        });
    }

    @Override
    public void initData() {
        toolbar.setTitle(R.string.sort);
        initRecyclerView();
    }

    @Override
    public void initView() {
        // The presenter is handed to the base class and attached to this view, so its callbacks
        // reach this activity.
        basePresenter = mPresenter;
        basePresenter.attachView(this);
    }

    @Override
    public void initListener() {
        component.inject(this);
    }

    @Override
    public int getLayoutId2() {
        return R.layout.activity_sort_safe_box;
    }

    @Override
    public void hideProgress() {
        // Hides the whole progress group.
        mProgressGroup.setVisibility(View.GONE);
    }

    @Override
    public void onSortSaved() {

    }

    @Override
    public void onError(String msg) {
        dismissProgressDialog();
        // On an error the progress dialog is closed and the message is shown as a toast.
        DialogUtils2.showToast(msg);
    }

    @Override
    public void showSafeBoxes(List<SafeBox> safeBoxes) {
        // Replaces the adapter data, and the empty view from R.layout.empty_view is added to the
        // list's parent for when there are no boxes.
        mAdapter.setNewData(safeBoxes);
        mAdapter.setEmptyView(R.layout.empty_view, (ViewGroup) mRecyclerView.getParent());
    }
}
