/*
 * Lets the user pick primary and accent colors in a color chooser dialog and toggle a colored
 * navigation bar and a random-skin setting, saving each choice in SafeSharedPrefs under string
 * keys. Tapping a color row records in colorMode which color is being chosen before the dialog
 * opens, and onColorSelection reads colorMode to decide which key to store and which Aesthetic
 * color to apply. A color that matches none of the nine free_primary_color resources goes through
 * checkFeatureLocked first and is dropped when that returns true. initData fills the swatches and
 * switches from the stored values, and tapping a whole row toggles its switch so the same listener
 * runs.
 */
package com.zalvatra.anzenbokusu.mvp.ui.activity;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.color.ColorChooserDialog;
import com.zalvatra.anzenbokusu.base.BaseActivity;
import com.zalvatra.anzenbokusucal.R;

import unnamed.Logger;
import unnamed.DialogUtils2;
import unnamed.SafeSharedPrefs;

public class ThemeManagerActivity extends BaseActivity implements ColorChooserDialog.ColorCallback {

    @BindView(R.id.primary_theme_iv)
    ImageView mPrimaryThemeIv;
    @BindView(R.id.accent_theme_iv)
    ImageView mAccentThemeIv;
    @BindView(R.id.colored_navigation_bar_switch)
    Switch mColoredNavigationBarSwitch;
    @BindView(R.id.random_skin_switch)
    Switch mRandomSkinSwitch;

    /**
     * Which dialog is open: 0 for primary, 1 for accent. It is set just before each dialog is
     * shown and read in onColorSelection; any other value makes a selection do nothing.
     */
    private int colorMode = 0;

    /**
     * 应用主题色预览
     */
    private void applyPrimaryColorPreview() {
        // The preview's background must be a GradientDrawable or the cast throws
        // ClassCastException; recoloring it tints the swatch with the stored or default primary
        // color.
        int primaryColor = getPrimaryColor();
        GradientDrawable gradientDrawable = (GradientDrawable) mPrimaryThemeIv.getBackground();
        gradientDrawable.setColor(primaryColor);
    }

    //获得主色调
    private int getPrimaryColor() {
        // Falls back to the colorPrimary resource while no primary_color has been stored.
        return SafeSharedPrefs.getInt("primary_color", getResources().getColor(R.color.colorPrimary));
    }

    /**
     * 应用强调色预览
     */
    private void applyAccentColorPreview() {
        int accentColor = getAccentColor();
        GradientDrawable gradientDrawable = (GradientDrawable) mAccentThemeIv.getBackground();
        gradientDrawable.setColor(accentColor);
    }

    //获得强调色
    private int getAccentColor() {
        // Same fallback pattern, using the colorAccent resource.
        return SafeSharedPrefs.getInt("accent_color", getResources().getColor(R.color.colorAccent));
    }

    //主题色选择框
    private void showPrimaryColorDialog() {
        // Must be set before the dialog shows, so that the selection callback stores the result as
        // the primary color.
        colorMode = 0;
        int primaryColor = getPrimaryColor();
        // Opens with the stored color preselected and the primary_colors array as swatches; typed
        // input is allowed, but without an alpha channel.
        new ColorChooserDialog.Builder(this, R.string.primary_color)
                .accentMode(false)
                .allowUserColorInput(true)
                .allowUserColorInputAlpha(false)
                .dynamicButtonColor(true)
                .titleSub(R.string.colors)
                .doneButton(R.string.sure)
                .cancelButton(R.string.cancel)
                .backButton(R.string.back)
                .customButton(R.string.custom_define)
                .presetsButton(R.string.back)
                .preselect(primaryColor)
                .customColors(R.array.primary_colors, null)
                .show();
    }

    //强调色选择框
    private void showAccentColorDialog() {
        // Marks accent mode for onColorSelection; this dialog offers the same primary_colors
        // swatches.
        colorMode = 1;
        int accentColor = getAccentColor();
        new ColorChooserDialog.Builder(this, R.string.accent_color)
                .accentMode(true)
                .allowUserColorInput(true)
                .allowUserColorInputAlpha(false)
                .dynamicButtonColor(true)
                .titleSub(R.string.colors)
                .doneButton(R.string.sure)
                .cancelButton(R.string.cancel)
                .backButton(R.string.back)
                .customButton(R.string.custom_define)
                .presetsButton(R.string.back)
                .preselect(accentColor)
                .customColors(R.array.primary_colors, null)
                .show();
    }

    //随机皮肤开关状态改变
    private void onRandomSkinChanged(CompoundButton compoundButton, boolean b) {
        // Shows the change_restart_apply message, then saves the new state; nothing on this screen
        // applies the random skin itself.
        DialogUtils2.show(getString(R.string.change_restart_apply));
        SafeSharedPrefs.putBoolean("RANDOM_SKIN", b);
    }

    //颜色导航条开关状态改变
    private static void onColoredNavigationBarChanged(CompoundButton compoundButton, boolean b) {
        // Saves the state, then applies it: when on, Aesthetic derives the bar color
        // automatically; when off, the bar is set to opaque black (0xFF000000).
        SafeSharedPrefs.putBoolean("colored_navigation_bar", b);
        if (b) {
            com.afollestad.aesthetic.Aesthetic.get().colorNavigationBarAuto()
                    .apply();
        } else
            com.afollestad.aesthetic.Aesthetic.get().colorNavigationBar(0xFF000000)
                    .apply();
    }

    //初始化随机皮肤开关
    private void initRandomSkinSwitch() {
        boolean randomSkin = SafeSharedPrefs.getBoolean("RANDOM_SKIN", false);
        // setChecked runs before the listener is attached, so restoring the saved state neither
        // saves it again nor shows the restart message.
        mRandomSkinSwitch.setChecked(randomSkin);
        mRandomSkinSwitch.setOnCheckedChangeListener((compoundButton, b) -> onRandomSkinChanged(compoundButton, b));
    }

    //初始化颜色导航栏开关
    private void initColoredNavigationBarSwitch() {
        boolean coloredNavigationBar = SafeSharedPrefs.getBoolean("colored_navigation_bar", false);
        // Same order here: restoring the state must not trigger the Aesthetic apply calls.
        mColoredNavigationBarSwitch.setChecked(coloredNavigationBar);
        mColoredNavigationBarSwitch.setOnCheckedChangeListener((compoundButton, b) -> onColoredNavigationBarChanged(compoundButton, b));
    }

    @Override
    public void initData() {
        // Puts every stored theme value on screen: the title, the two color swatches, then both
        // switches with their listeners.
        toolbar.setTitle(R.string.theme_manager);
        applyPrimaryColorPreview();
        applyAccentColorPreview();
        initRandomSkinSwitch();
        initColoredNavigationBarSwitch();
    }

    @Override
    public void initView() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public int getLayoutId2() {
        return R.layout.activity_theme_manager;
    }

    @Override
    public void onColorChooserDismissed(ColorChooserDialog dialog) {
        // Dismissal needs no handling; only a trace log is written.
        Logger.trace();
    }

    @Override
    public void onColorSelection(ColorChooserDialog dialog, int newColor) {
        Logger.d("onColorSelection: " + newColor);
        switch (colorMode) {
            case 0:
            //主题色选择
            {
                // The && chain short-circuits. A color equal to any of the nine free_primary_color
                // resources skips checkFeatureLocked and is saved directly; for example, picking
                // free_primary_color_3 never calls it. Any other color calls it, and a true result
                // returns without saving.
                if ((getResources().getColor(R.color.free_primary_color_1) != newColor
                        && getResources().getColor(R.color.free_primary_color_2) != newColor
                        && getResources().getColor(R.color.free_primary_color_3) != newColor
                        && getResources().getColor(R.color.free_primary_color_4) != newColor
                        && getResources().getColor(R.color.free_primary_color_5) != newColor
                        && getResources().getColor(R.color.free_primary_color_6) != newColor
                        && getResources().getColor(R.color.free_primary_color_7) != newColor
                        && getResources().getColor(R.color.free_primary_color_8) != newColor
                        && getResources().getColor(R.color.free_primary_color_9) != newColor)
                        && checkFeatureLocked(getString(R.string.theme_manager_cal), "free_use_feature_theme_manager")) {
                    //非免费主题色，并且主题管理检测锁定限制特性
                    return;
                }
                //设置存储主题色为选中色
                SafeSharedPrefs.putInt("primary_color", newColor);
                // Applies the new primary color and lets Aesthetic derive the status bar color
                // from it.
                com.afollestad.aesthetic.Aesthetic.get().colorPrimary(newColor).colorStatusBarAuto()
                        .apply();
                //主题色预览更新为当前选中的颜色
                applyPrimaryColorPreview();
                //如果颜色导航栏是开启的，则更新导航栏为主题色
                boolean coloredNavigationBar = SafeSharedPrefs.getBoolean("colored_navigation_bar", false);
                // The bar is re-derived only when the colored setting is on, so a black bar stays
                // black.
                if (coloredNavigationBar)
                    com.afollestad.aesthetic.Aesthetic.get().colorNavigationBarAuto()
                            .apply();
            }
            break;
            //强调色选择
            case 1: {
                // Accent picks are checked against the same nine free primary colors, with the
                // same short-circuit and early return.
                if ((getResources().getColor(R.color.free_primary_color_1) != newColor
                        && getResources().getColor(R.color.free_primary_color_2) != newColor
                        && getResources().getColor(R.color.free_primary_color_3) != newColor
                        && getResources().getColor(R.color.free_primary_color_4) != newColor
                        && getResources().getColor(R.color.free_primary_color_5) != newColor
                        && getResources().getColor(R.color.free_primary_color_6) != newColor
                        && getResources().getColor(R.color.free_primary_color_7) != newColor
                        && getResources().getColor(R.color.free_primary_color_8) != newColor
                        && getResources().getColor(R.color.free_primary_color_9) != newColor)
                        && checkFeatureLocked(getString(R.string.theme_manager_cal), "free_use_feature_theme_manager")) {
                    //非免费颜色，并且主题管理检测锁定限制特性
                    return;
                }
                //设置存储强调色为选中色
                SafeSharedPrefs.putInt("accent_color", newColor);
                // The status bar is re-derived here too, then the accent swatch is redrawn from
                // the value just stored.
                com.afollestad.aesthetic.Aesthetic.get().colorAccent(newColor).colorStatusBarAuto()
                        .apply();
                applyAccentColorPreview();
            }
        }
    }

    //主题色预览点击事件和强调色预览点击事件
    @OnClick({R.id.primary_theme_group, R.id.accent_theme_group})
    public void onViewClicked(View view) {
        // Both color rows land here; the id picks which dialog opens, and any other id does
        // nothing.
        switch (view.getId()) {
            case R.id.primary_theme_group:
                showPrimaryColorDialog();
                break;
            case R.id.accent_theme_group:
                showAccentColorDialog();
                break;
            default:
        }
    }

    //颜色导航条分组点击事件和随机皮肤分组点击事件
    @OnClick({R.id.colored_navigation_bar_group, R.id.random_skin_group})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.colored_navigation_bar_group:
                // Toggling through setChecked fires the switch's change listener, so tapping the
                // row has the same effect as tapping the switch.
                mColoredNavigationBarSwitch.setChecked(!mColoredNavigationBarSwitch.isChecked());
                break;
            case R.id.random_skin_group:
                mRandomSkinSwitch.setChecked(!mRandomSkinSwitch.isChecked());
                break;
            default:
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
