/*
 * Binds PayOrder entries into item_pay_list rows with the order id, the formatted creation time
 * and a status label from getStatusText. Every string comes from the activity field, so that field
 * must be set before binding.
 */
package com.zalvatra.anzenbokusu.mvp.ui.adapter;

import android.app.Activity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalvatra.anzenbokusu.db.entity.PayOrder;
import com.zalvatra.anzenbokusucal.R;

import unnamed.FileSizeFormatter;

public class PayListAdapter extends BaseQuickAdapter<PayOrder, BaseViewHolder> {
    Activity activity;

    public PayListAdapter() {
        super(R.layout.item_pay_list, null);
    }

    /**
     * 0：支付中订单
     * 1：支付成功订单
     * 其他：未支付
     */
    private String getStatusText(int status) {
        switch (status) {
            case 0:
                return activity.getString(R.string.paying);
            case 1:
                return activity.getString(R.string.pay_success);
            // Statuses 2 and 3 share the not-paid text with every unlisted value, which falls
            // through to the return after the switch.
            case 2:
            case 3:
                return activity.getString(R.string.not_pay);
        }
        return activity.getString(R.string.not_pay);
    }

    @Override
    protected void convert(BaseViewHolder helper, PayOrder item) {
        helper.setText(R.id.order_id_tv, activity.getString(R.string.order_id, item.getOrderId()));
        helper.setText(R.id.order_create_time_tv, FileSizeFormatter.format(item.getOrderCreateTime()));
        helper.setText(R.id.order_status_tv, getStatusText(item.getPayStatus()));
    }
}
