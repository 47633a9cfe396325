/*
 * Binds ImageBucket albums into item_safe_box rows. The first image of each bucket becomes the
 * cover, and the title joins the bucket name with its image count.
 */
package com.zalvatra.anzenbokusu.mvp.ui.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalvatra.anzenbokusu.mvp.entity.ImageBucket;
import com.zalvatra.anzenbokusucal.R;

import unnamed.AppUtils;
import unnamed.ImageLoader;

/**
 * Local Album Adapter
 *
 */
public class LocalAlbumAdapter extends BaseQuickAdapter<ImageBucket, BaseViewHolder> {
    private final boolean darkTheme;

    public LocalAlbumAdapter() {
        super(R.layout.item_safe_box, null);
        darkTheme = AppUtils.isNightMode();
    }


    private void bindTitle(BaseViewHolder helper, ImageBucket item) {
        int count = item.count;
        String folder = item.bucketName;
        if (!TextUtils.isEmpty(folder)) {
            // For example, a bucket named "Camera" with 12 images passes ("Camera", 12) to
            // picture_name_number; a bucket with an empty name leaves the title view untouched.
            helper.setText(R.id.folder_name_tv, mContext.getString(R.string.picture_name_number, folder, count));
        }
    }


    private void loadCover(BaseViewHolder helper, ImageBucket item) {
        // Only a null first entry is guarded here; convert has already checked that the list is
        // non-empty, so get(0) is in range.
        if (item.bucketList.get(0) == null){
            return;
        }
        String path = item.bucketList.get(0).getOriginPath();
        if (!TextUtils.isEmpty(path)) {
            ImageLoader
                    .with(mContext)
                    .load("file://" + path)
                    .placeholder(darkTheme ? R.color.image_place_holder_dark : R.color.image_place_holder)
                    .into((ImageView) helper.getView(R.id.folder_iv));
        }
    }


    @Override
    protected void convert(BaseViewHolder helper, ImageBucket item) {
        // Both helpers index bucketList at 0, so this size check is what keeps them from reading
        // an empty bucket.
        if (item != null && item.bucketList.size() > 0) {
            loadCover(helper, item);
            bindTitle(helper, item);
        }
    }
}
