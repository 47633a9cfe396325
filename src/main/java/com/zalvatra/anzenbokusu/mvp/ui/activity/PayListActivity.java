/*
 * Lists pay orders. The presenter is attached with this activity as its view, and its
 * onOrdersLoaded callback fills the adapter, while hideProgress and showError handle the end of
 * loading and failure. Neither adapter nor presenter is created in this class; initListener calls
 * component.inject(this), and both fields stay null until then.
 */
package com.zalvatra.anzenbokusu.mvp.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zalvatra.anzenbokusu.base.BaseActivity;
import com.zalvatra.anzenbokusu.db.entity.PayOrder;
import com.zalvatra.anzenbokusu.mvp.ui.adapter.PayListAdapter;
import com.zalvatra.anzenbokusucal.R;

import java.util.List;

import unnamed.DividerItemDecoration;
import unnamed.OrderListener;
import unnamed.PayOrderPresenter;
import unnamed.DialogUtils2;

public class PayListActivity extends BaseActivity implements OrderListener {


    @BindView(R.id.progress_group)
    LinearLayout mProgressGroup;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    PayListAdapter adapter;
    PayOrderPresenter presenter;

    @Override
    public void initData() {
        toolbar.setTitle(R.string.pay_record);
        initRecyclerView();
    }

    @Override
    public void initView() {
        (basePresenter = presenter).attachView(this);
    }

    @Override
    public void initListener() {
        component.inject(this);
    }

    @Override
    public int getLayoutId2() {
        return R.layout.activity_pay_list;
    }


    private void initRecyclerView() {
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, 1));
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void showProgress() {
    }

    @Override
    public void hideProgress() {
        mProgressGroup.setVisibility(View.GONE);
    }

    @Override
    public void showError(String message) {
        // Closes any progress dialog before showing the message as a toast.
        dismissProgressDialog();
        DialogUtils2.showToast(message);
    }
    @Override
    public void onOrdersLoaded(List<PayOrder> orders) {
        // Replaces the adapter's data with the loaded list.
        adapter.setNewData(orders);
        // The RecyclerView's parent is passed as root for inflating the empty layout, which shows
        // when the list has no orders.
        adapter.setEmptyView(R.layout.empty_view_pay_list, (ViewGroup) mRecyclerView.getParent());
    }
}
