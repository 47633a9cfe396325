/*
 * Shows each Bookmark's name and icon in item_bookmark rows. The icon is decoded from the stored
 * bytes on every bind, and the default bookmark mipmap is used when there are no bytes.
 */
package com.zalvatra.anzenbokusu.mvp.ui.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalvatra.anzenbokusu.db.entity.Bookmark;
import com.zalvatra.anzenbokusucal.R;

public class BookmarkAdapter extends BaseQuickAdapter<Bookmark, BaseViewHolder> {
    Activity activity;

    BookmarkAdapter() {
        super(R.layout.item_bookmark, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, Bookmark item) {
        helper.setText(R.id.name_tv, item.getName());

        final ImageView iconIv = helper.getView(R.id.icon_iv);
        if (item.getIcon() != null) {
            // BitmapFactory returns null for bytes it cannot decode, and setImageBitmap(null) then
            // leaves the icon view empty, not showing the default.
            final Bitmap bmp = BitmapFactory.decodeByteArray(item.getIcon(), 0, item.getIcon().length);
            iconIv.setImageBitmap(bmp);
        } else {
            iconIv.setImageResource(R.mipmap.ic_bookmark_default);
        }
    }
}
