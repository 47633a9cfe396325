/*
 * Binds SafeBox folders in one of two layouts. Type 0 is a grid cell with the name and count in
 * one string; type 1 is a linear row with separate name and count texts and a more button. Both
 * load the folder icon through FolderIconLoader, passing false for the grid and true for the
 * linear row. remove is overridden to delete from the data and then notify the header-shifted
 * position.
 */
package com.zalvatra.anzenbokusu.mvp.ui.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalvatra.anzenbokusu.db.entity.SafeBox;
import com.zalvatra.anzenbokusucal.R;

import unnamed.AppUtils;
import unnamed.FolderIconLoader;

public class SafeBoxAdapter extends BaseMultiItemQuickAdapter<SafeBox, BaseViewHolder> {

    public SafeBoxAdapter() {
        super(null);
        // 0: grid, 1: linear
        addItemType(0, R.layout.item_safe_box);
        addItemType(1, R.layout.item_safe_box_linear);
    }

    @Override
    protected void convert(BaseViewHolder helper, SafeBox item) {
        switch (helper.getItemViewType()) {
            case 0:
                helper.setText(R.id.folder_name_tv,
                        mContext.getString(R.string.folder_name_with_file_count, item.getFolderName(),
                                item.getFileCount()));
                FolderIconLoader.load((ImageView) helper.getView(R.id.folder_iv), item, mContext, false);
                break;
            case 1:
                helper.setText(R.id.folder_name_tv, item.getFolderName());
                helper.setText(R.id.file_count_tv, mContext.getString(R.string.file_count, item.getFileCount()));
                FolderIconLoader.load((ImageView) helper.getView(R.id.folder_iv), item, mContext, true);
                helper.addOnClickListener(R.id.more_iv);
                // Night mode is checked on each bind, and only the dark theme swaps the more icon,
                // so in light mode the icon comes from the layout.
                boolean darkTheme = AppUtils.isNightMode();
                if (darkTheme) {
                    helper.setImageResource(R.id.more_iv, R.mipmap.ic_action_more);
                }
                break;
        }
    }

    @Override
    public void remove(int position) {
        mData.remove(position);
        // The header count is added because RecyclerView positions include header views; with one
        // header, removing data index 2 notifies position 3.
        notifyItemRemoved(position+getHeaderLayoutCount());
    }
}
