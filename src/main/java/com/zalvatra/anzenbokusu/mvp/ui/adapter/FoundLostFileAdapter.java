/*
 * Shows a list of path strings, one per row, writing each string into path_tv of the layout passed
 * to the constructor.
 */
package com.zalvatra.anzenbokusu.mvp.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalvatra.anzenbokusucal.R;

import java.util.List;

public class FoundLostFileAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public FoundLostFileAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data);
    }
    @Override
    protected void convert(BaseViewHolder helper, String file) {
        helper.setText(R.id.path_tv,file);
    }
}
