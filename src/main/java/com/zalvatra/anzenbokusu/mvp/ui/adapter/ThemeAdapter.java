/*
 * Shows Theme previews, loading each image by resource id and marking the row whose resource name
 * matches selectedResName with an accent-tinted cover mark. Accent colour and night mode are read
 * once in the constructor. setSelectedResName only stores the new name, so existing rows show the
 * old mark until the caller refreshes the adapter.
 */
package com.zalvatra.anzenbokusu.mvp.ui.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalvatra.anzenbokusu.App;
import com.zalvatra.anzenbokusu.mvp.entity.Theme;
import com.zalvatra.anzenbokusucal.R;

import java.util.List;

import unnamed.AppUtils;
import unnamed.ImageLoader;
import unnamed.SafeSharedPrefs;

public class ThemeAdapter extends BaseQuickAdapter<Theme, BaseViewHolder> {

    private boolean darkTheme;
    private int accentColor;
    private String selectedResName;

    public ThemeAdapter(List<Theme> data, String selectedResName) {
        super(R.layout.item_theme, data);
        this.selectedResName = selectedResName;
        accentColor = SafeSharedPrefs.getInt2("accent_color", App.getAppContext().getResources().getColor(R.color.colorAccent));
        darkTheme = AppUtils.isNightMode();
    }

    public void setSelectedResName(String selectedResName) {
        this.selectedResName = selectedResName;
    }

    @Override
    protected void convert(BaseViewHolder helper, Theme item) {
        // The placeholder colour follows the night-mode flag captured at construction.
        int placeHolder = darkTheme ? R.color.image_place_holder_dark : R.color.image_place_holder;
        ImageLoader.with(mContext).load(item.getResId()).placeholder(placeHolder).into((ImageView) helper.getView(R.id.icon_iv));
        ImageView mark = helper.getView(R.id.mark_iv);
        // Rows that don't match get resource 0, which clears the mark image so a reused row does
        // not keep a previous mark.
        if (selectedResName.equals(item.getResName())) {
            mark.setImageResource(R.mipmap.ic_cover_mark);
            mark.setColorFilter(accentColor);
        } else {
            mark.setImageResource(0);
        }
    }
}
