/*
 * Fills one text view per row with a SafeBox's folder name; the constructor is protected, so only
 * subclasses or code in this package can create it.
 */
package com.zalvatra.anzenbokusu.mvp.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalvatra.anzenbokusu.db.entity.SafeBox;
import com.zalvatra.anzenbokusucal.R;

public class SelectFolderAdapter extends BaseQuickAdapter<SafeBox, BaseViewHolder> {

    @Override
    protected void convert(BaseViewHolder helper, SafeBox safeBox) {
        helper.setText(R.id.folder_name_tv, safeBox.getFolderName());
    }

    protected SelectFolderAdapter() {
        super(0);
    }
}
