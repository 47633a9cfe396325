/*
 * Binds HideApp items into a draggable list row showing the app's name and icon, with the default
 * app icon used whenever an item has no icon.
 */
package com.zalvatra.anzenbokusu.mvp.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalvatra.anzenbokusu.db.entity.HideApp;
import unnamed.ImageLoader;
import com.zalvatra.anzenbokusucal.R;

public class SortAppHideAdapter extends BaseItemDraggableAdapter<HideApp, BaseViewHolder> {
    public SortAppHideAdapter() {
        super(R.layout.item_hide_app,null);
    }


    @Override
    protected void convert(BaseViewHolder helper, HideApp item) {
        helper.setText(R.id.name_tv,item.getAppName());
        ImageView icon = helper.getView(R.id.icon_iv);
        // With an icon, ImageLoader shows the default icon as a placeholder until the load
        // finishes; without one, the default is set directly.
        if (item.getIcon()!=null){
            ImageLoader.with(mContext)
                    .load(item.getIcon())
                    .placeholder(R.mipmap.ic_app_default)
                    .into(icon);
        }else {
            icon.setImageResource(R.mipmap.ic_app_default);
        }
        TextView name_tv = helper.getView(R.id.name_tv);
        // Removes any compound drawables on the name view, so the row shows only the text and the
        // separate icon view.
        if(name_tv != null)
            name_tv.setCompoundDrawables(null,null,null,null);
    }
}
