/*
 * Binds AppRecommend entries into item_app_recommend rows. Each row shows the name, package name,
 * download size with "M" appended, and the description as text. The icon comes from the item's URL
 * when it has one, and otherwise from its resource id.
 */
package com.zalvatra.anzenbokusu.mvp.ui.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalvatra.anzenbokusu.mvp.entity.AppRecommend;
import com.zalvatra.anzenbokusucal.R;

import unnamed.AppUtils;
import unnamed.ImageLoader;

public class AppRecommendAdapter extends BaseQuickAdapter<AppRecommend, BaseViewHolder> {
    /**
     * Read once, when the adapter is built, and used to pick the placeholder color. A theme switch
     * after that does not change rows this adapter binds.
     */
    private boolean darkTheme = AppUtils.isNightMode();
    Activity activity;

    public AppRecommendAdapter() {
        super(R.layout.item_app_recommend, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, AppRecommend item) {
        helper.setText(R.id.name_tv, item.getAppName());
        helper.setText(R.id.package_name_tv, item.getPackageName());
        helper.setText(R.id.size_tv, item.getDownloadSize() + "M");
        helper.setText(R.id.description_tv, item.getDescription());

        if (!TextUtils.isEmpty(item.getIconUrl())) {
            ImageLoader
                    .with(activity)
                    .load(item.getIconUrl())
                    .placeholder(darkTheme ? R.color.image_place_holder_dark : R.color.image_place_holder)
                    .into((ImageView) helper.getView(R.id.icon_iv));
        } else if (item.getIconId() != 0) {
            helper.setImageResource(R.id.icon_iv, item.getIconId());
        }
    }
}
