/*
 * Binds IntruderShoot records into item_intruder_shoot rows that show the shoot time, the error
 * message and the photo. Records not yet seen get red text, the others the theme's secondary text
 * color. convert reads resources and loads images through the context field, so that field must be
 * set before any row is bound.
 */
package com.zalvatra.anzenbokusu.mvp.ui.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalvatra.anzenbokusu.db.entity.IntruderShoot;
import com.zalvatra.anzenbokusucal.R;

import unnamed.AppUtils;
import unnamed.ImageCacheStrategy;
import unnamed.ImageLoader;

/**
 * Intruder Shoot adapter
 *
 */

public class IntruderShootAdapter extends BaseQuickAdapter<IntruderShoot, BaseViewHolder> {
    Context context;
    private final boolean darkTheme;

    public IntruderShootAdapter() {
        super(R.layout.item_intruder_shoot, null);
        darkTheme = AppUtils.isNightMode();
    }

    @Override
    protected void convert(BaseViewHolder helper, IntruderShoot item) {
        helper.setText(R.id.time_tv, item.getShootTime());
        helper.setText(R.id.error_type_tv, item.getErrorMsg());
        int textColor = context.getResources().getColor(darkTheme ? R.color.secondary_text_dark : R.color.secondary_text);
        // Opaque red in ARGB form, used for records whose seen flag is false.
        int warningColor = 0xffff0000;
        helper.setTextColor(R.id.time_tv, item.isSee() ? textColor : warningColor);
        helper.setTextColor(R.id.error_type_tv, item.isSee() ? textColor : warningColor);
        ImageView imageView = helper.getView(R.id.photo_iv);
        ImageLoader.with(context).load(item.getImagePath()).cacheStrategy(ImageCacheStrategy.ALL)
                .placeholder(darkTheme ? R.color.image_place_holder_dark : R.color.image_place_holder).into(imageView);
    }

}
