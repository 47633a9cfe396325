/*
 * Binds a flat list of HideApp rows with the same rules as the sectioned adapter but without
 * headers: decoded icon bytes, an accent-tinted mark before hidden apps' names, and a name color
 * chosen from highlight, light-text and night-mode state. Setters and refresh methods only update
 * fields, so existing rows change only when rebound.
 */
package com.zalvatra.anzenbokusu.mvp.ui.adapter;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalvatra.anzenbokusu.App;
import com.zalvatra.anzenbokusu.db.entity.HideApp;
import unnamed.AppUtils;
import unnamed.SafeSharedPrefs;
import com.zalvatra.anzenbokusucal.R;

public class AppHideSortModeAdapter extends BaseQuickAdapter<HideApp, BaseViewHolder> {

    Activity activity;

    private int accentColor = SafeSharedPrefs.getInt("accent_color", App.getInstance().getResources().getColor(R.color.colorAccent));
    /**
     * Bounds are set in the constructor because setCompoundDrawables draws nothing without them;
     * one instance is shared across all rows.
     */
    private final Drawable markDrawable;
    /**
     * Secondary text color for the current night mode, replaced by refreshTheme.
     */
    private int textColor;
    private final int primaryTextColor;
    /**
     * Initial value comes from the "color_light" preference; it only affects names while
     * highlighting is on.
     */
    private boolean lightText;
    private boolean darkTheme;

    private boolean highlightEnabled;

    AppHideSortModeAdapter() {
        super(R.layout.item_hide_app, null);

        markDrawable = App.getInstance().getResources().getDrawable(R.mipmap.ic_mark_hide);
        if (markDrawable != null) {
            markDrawable.setBounds(0, 0, markDrawable.getMinimumWidth(), markDrawable.getMinimumHeight());
            markDrawable.setColorFilter(accentColor, PorterDuff.Mode.SRC_ATOP);
        }

        darkTheme = AppUtils.isNightMode();
        textColor = App.getInstance().getResources().getColor(
                darkTheme ? R.color.secondary_text_dark : R.color.secondary_text_light
        );

        lightText = SafeSharedPrefs.getBoolean("color_light", false);
        primaryTextColor = App.getInstance().getResources().getColor(R.color.primary_text);
    }

    /**
     * Clears the compound drawable for visible apps so a recycled row does not keep a previous
     * mark; hideApp is not null-checked.
     */
    public void updateNameDrawable(HideApp hideApp, TextView nameTv) {
        if (nameTv == null) {
            return;
        }

        if (hideApp.isHided()) {
            nameTv.setCompoundDrawables(markDrawable, null, null, null);
        } else {
            nameTv.setCompoundDrawables(null, null, null, null);
        }
    }

    public void setHighlightEnabled(boolean highlightEnabled) {
        this.highlightEnabled = highlightEnabled;
    }

    public void setLightText(boolean lightText) {
        this.lightText = lightText;
    }

    public void refreshTheme() {
        darkTheme = AppUtils.isNightMode();
        textColor = App.getInstance().getResources().getColor(
                darkTheme ? R.color.secondary_text_dark : R.color.secondary_text_light
        );
    }

    public void refreshAccent() {
        // Re-reads the preference with the same fallback as the field initializer and re-tints the
        // shared drawable.
        accentColor = SafeSharedPrefs.getInt("accent_color", App.getInstance().getResources().getColor(R.color.colorAccent));
        if (markDrawable != null) {
            markDrawable.setColorFilter(accentColor, PorterDuff.Mode.SRC_ATOP);
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, final HideApp hideApp) {

        final TextView nameTv = helper.getView(R.id.name_tv);
        helper.setText(R.id.name_tv, hideApp.getAppName());
        ImageView iconIv = helper.getView(R.id.icon_iv);
        // A new bitmap is decoded from the stored bytes on each bind; null bytes show the default
        // icon.
        if (hideApp.getIcon() != null) {
            iconIv.setImageBitmap(BitmapFactory.decodeByteArray(hideApp.getIcon(), 0, hideApp.getIcon().length));
        } else {
            iconIv.setImageResource(R.mipmap.ic_app_default);
        }
        updateNameDrawable(hideApp, nameTv);

        // Example: highlight on with lightText true uses primary_text; highlight off in light mode
        // uses secondary_text_light.
        if (highlightEnabled) {
            nameTv.setTextColor(lightText ? primaryTextColor : Color.WHITE);
        } else {
            nameTv.setTextColor(textColor);
        }
    }

}
