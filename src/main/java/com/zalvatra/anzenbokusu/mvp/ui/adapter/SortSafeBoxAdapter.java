/*
 * Binds SafeBox rows in a draggable list, reusing the linear safe-box row layout and turning it
 * into a row with a visible sort handle.
 */
package com.zalvatra.anzenbokusu.mvp.ui.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalvatra.anzenbokusu.db.entity.SafeBox;
import com.zalvatra.anzenbokusucal.R;

import unnamed.FolderIconLoader;

public class SortSafeBoxAdapter extends BaseItemDraggableAdapter<SafeBox, BaseViewHolder> {

    public SortSafeBoxAdapter() {
        super(R.layout.item_safe_box_linear, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, SafeBox safeBox) {
        ImageView folderIcon = helper.getView(R.id.folder_iv);
        FolderIconLoader.load(folderIcon, safeBox, mContext, true);
        helper.setText(R.id.folder_name_tv, safeBox.getFolderName());
        // The file count becomes invisible but keeps its space, the sort handle is shown, and the
        // more button is removed from layout entirely.
        helper.setVisible(R.id.file_count_tv, false);
        helper.setVisible(R.id.sort_iv, true);
        helper.setGone(R.id.more_iv, false);
    }
}
