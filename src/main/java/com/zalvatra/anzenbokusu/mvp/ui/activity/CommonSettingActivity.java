/*
 * Settings screen that mirrors stored preferences into switches, labels and pick-lists and writes
 * user changes back to SafeSharedPrefs. initData restores each switch's state before attaching its
 * listener, so restoring never writes back or posts events. Afterwards a tap on a row flips the
 * matching switch, and that switch's change listener does the saving. List settings are picked in
 * dialogs whose callbacks store the chosen index and refresh the row label. The rock-close toggle
 * and its sensitivity bar also post events on the default EventBus, which this activity joins in
 * onCreate and leaves in onDestroy.
 */
package com.zalvatra.anzenbokusu.mvp.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.zalvatra.anzenbokusu.base.BaseActivity;
import com.zalvatra.anzenbokusucal.R;

import unnamed.DialogUtils2;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import unnamed.AppUtils;
import unnamed.Logger;
import unnamed.MessageEvent2;
import unnamed.RockCloseEvent;
import unnamed.SafeSharedPrefs;
import unnamed.SensiChangedEvent;

public class CommonSettingActivity extends BaseActivity {

    @BindView(R.id.current_default_fragment_tv)
    TextView mCurrentDefaultFragmentTv;

    @BindView(R.id.current_encrypt_mode_tv)
    TextView mCurrentEncryptModeTv;

    @BindView(R.id.current_slide_interval_tv)
    TextView mCurrentSlideIntervalTv;

    @BindView(R.id.current_slide_transition_tv)
    TextView mCurrentSlideTransitionTv;

    @BindView(R.id.default_fragment_group)
    RelativeLayout mDefaultFragmentGroup;

    @BindView(R.id.default_fragment_group_divider)
    View mDefaultFragmentGroupDivider;

    @BindView(R.id.highest_quality_switch)
    Switch mHighestQualitySwitch;

    @BindView(R.id.recycle_bin_switch)
    Switch mRecycleBinSwitch;

    @BindView(R.id.remove_black_hole_group)
    RelativeLayout mRemoveBlackHoleGroup;

    @BindView(R.id.remove_black_hole_group_divider)
    View mRemoveBlackHoleGroupDivider;

    @BindView(R.id.remove_black_hole_switch)
    Switch mRemoveBlackHoleSwitch;

    /**
     * Shown only while rock-close is enabled; initData and onRockCloseChanged switch its
     * visibility.
     */
    @BindView(R.id.rock_close_sensi_group)
    LinearLayout mRockCloseSensiGroup;

    @BindView(R.id.rock_close_sensi_sb)
    SeekBar mRockCloseSensiSb;

    @BindView(R.id.rock_close_switch)
    Switch mRockCloseSwitch;

    @BindView(R.id.slide_random_play_switch)
    Switch mSlideRandomPlaySwitch;

    @BindView(R.id.video_play_method_switch)
    Switch mVideoPlayMethodSwitch;

    /**
     * Item order must match the switch in getSlideTransitionName, because the picked position
     * itself is stored as slideshow_transition and later mapped back by index; reordering either
     * list alone would mislabel the saved choice.
     */
    private void showSlideTransitionDialog() {
        String[] strArr = {getString(R.string.natural), getString(R.string.none), getString(R.string.random), getString(R.string.fade), getString(R.string.zoom), getString(R.string.rotate), getString(R.string.left), getString(R.string.right), getString(R.string.top), getString(R.string.bottom)};
        // The accent colour comes from the stored accent_color, falling back to the colorAccent
        // resource, and tints both the button and the radio widgets.
        new MaterialDialog.Builder(this).title(R.string.slideshow_transition).items(strArr)
                .itemsCallbackSingleChoice(SafeSharedPrefs.getInt("slideshow_transition", 0),
                        (materialDialog, view, i, charSequence) -> onSlideTransitionSelected(materialDialog, view, i, charSequence))
                .positiveText(getString(R.string.sure))
                .positiveColor(SafeSharedPrefs.getInt("accent_color", getResources().getColor(R.color.colorAccent)))
                .widgetColor(SafeSharedPrefs.getInt("accent_color", getResources().getColor(R.color.colorAccent))).show();
    }

    /**
     * Inflates dialog_slideshow_interval into a dialog that has only a cancel button; the value is
     * saved on every seek-bar move, so cancelling does not undo a change already made.
     */
    private void showSlideIntervalDialog() {
        View viewInflate = getLayoutInflater().inflate(R.layout.dialog_slideshow_interval, null);
        final TextView textView = (TextView) viewInflate.findViewById(R.id.size_tv);
        SeekBar seekBar = (SeekBar) viewInflate.findViewById(R.id.size_sb);
        new AlertDialog.Builder(this).setTitle(R.string.slideshow_interval).setView(viewInflate)
                .setNegativeButton(R.string.cancel, null).show();
        // Defaults to 3 when nothing is stored. The listener is attached only after setProgress,
        // so seeding the bar does not write the value back.
        int i2 = SafeSharedPrefs.getInt("slideshow_interval", 3);
        seekBar.setProgress(i2);
        textView.setText(getString(R.string.slideshow_interval_value, Integer.valueOf(i2)));
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean z) {
                // the interval is at least one second
                if (i == 0) {
                    i = 1;
                }
                // Example: dragging to 0 shows and stores 1, while the bar itself stays at 0.
                textView.setText(CommonSettingActivity.this.getString(R.string.slideshow_interval_value, Integer.valueOf(i)));
                SafeSharedPrefs.putInt("slideshow_interval", i);
                // Also refreshes the row label on the settings page behind the open dialog.
                CommonSettingActivity.this.updateSlideIntervalText();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    private void showEncryptModeDialog() {
        String[] strArr = {getString(R.string.encrypt), getString(R.string.hide), getString(R.string.enquiry_every_time)};
        // The default of 2 preselects the third entry; indexes 0, 1 and 2 map to encrypt, hide and
        // ask every time, matching getEncryptModeName.
        int i = SafeSharedPrefs.getInt("encrypt_file_process_type", 2);
        new MaterialDialog.Builder(this).title(R.string.encrypt_mode).items(strArr)
                .itemsCallbackSingleChoice(i,
                        (materialDialog, view, i1, charSequence) -> onEncryptModeSelected(materialDialog, view, i1, charSequence))
                .positiveText(getString(R.string.sure))
                .positiveColor(SafeSharedPrefs.getInt("accent_color", getResources().getColor(R.color.colorAccent)))
                .widgetColor(SafeSharedPrefs.getInt("accent_color", getResources().getColor(R.color.colorAccent))).show();
    }

    private void showDefaultFragmentDialog() {
        String[] strArr = {getString(R.string.safe_box), getString(R.string.browser), getString(R.string.note)};
        int i = SafeSharedPrefs.getInt("default_fragment", 0);
        // Stored values of 3 or more fall back to 0, so the preselection stays inside the
        // three-item list.
        int i1 = i < 3 ? i : 0;
        new MaterialDialog.Builder(this).title(R.string.default_fragment).items(strArr)
                .itemsCallbackSingleChoice(i1,
                        (materialDialog, view, i2, charSequence) -> onDefaultFragmentSelected(materialDialog, view, i2, charSequence))
                .positiveText(getString(R.string.sure))
                .positiveColor(SafeSharedPrefs.getInt("accent_color", getResources().getColor(R.color.colorAccent)))
                .widgetColor(SafeSharedPrefs.getInt("accent_color", getResources().getColor(R.color.colorAccent))).show();
    }

    private void updateSlideTransitionText() {
        this.mCurrentSlideTransitionTv.setText(getSlideTransitionName());
    }

    /**
     * Not private because the anonymous seek-bar listener in showSlideIntervalDialog calls it
     * through the outer instance.
     */
    void updateSlideIntervalText() {
        this.mCurrentSlideIntervalTv.setText(getString(R.string.slideshow_interval_value, new Object[]{Integer.valueOf(SafeSharedPrefs.getInt("slideshow_interval", 3))}));
    }

    private void updateEncryptModeText() {
        this.mCurrentEncryptModeTv.setText(getEncryptModeName());
    }

    private void updateDefaultFragmentText() {
        this.mCurrentDefaultFragmentTv.setText(getDefaultFragmentName());
    }

    /**
     * Returning true lets the MaterialDialogs single-choice callback accept the selection; the
     * clicked position is stored unchanged.
     */
    private boolean onSlideTransitionSelected(MaterialDialog materialDialog, View view, int i, CharSequence charSequence) {
        Logger.log("which: " + i + " ,text: " + ((Object) charSequence));
        SafeSharedPrefs.putInt("slideshow_transition", i);
        updateSlideTransitionText();
        return true;
    }

    private boolean onEncryptModeSelected(MaterialDialog materialDialog, View view, int i, CharSequence charSequence) {
        Logger.log("which: " + i + " ,text: " + ((Object) charSequence));
        SafeSharedPrefs.putInt("encrypt_file_process_type", i);
        updateEncryptModeText();
        return true;
    }

    /**
     * A new default page takes effect only after restart, so the user is told by toast before the
     * index is stored.
     */
    private boolean onDefaultFragmentSelected(MaterialDialog materialDialog, View view, int i, CharSequence charSequence) {
        Logger.log("which: " + i + " ,text: " + ((Object) charSequence));
        DialogUtils2.showToast(getString(R.string.change_restart_apply));
        SafeSharedPrefs.putInt("default_fragment", i);
        updateDefaultFragmentText();
        return true;
    }

    private static void onVideoPlayMethodChanged(CompoundButton compoundButton, boolean z) {
        SafeSharedPrefs.putBoolean("inner_player", z);
    }

    private static void onSlideRandomPlayChanged(CompoundButton compoundButton, boolean z) {
        SafeSharedPrefs.putBoolean("slideshow_random", z);
    }

    /**
     * Besides storing the flag, posts RockCloseEvent so subscribers can react at once, and shows
     * the sensitivity group only while enabled (0 is VISIBLE, 8 is GONE).
     */
    private void onRockCloseChanged(CompoundButton compoundButton, boolean z) {
        SafeSharedPrefs.putBoolean("rock_close_app", z);
        EventBus.getDefault().post(new RockCloseEvent(z));
        this.mRockCloseSensiGroup.setVisibility(z ? 0 : 8);
    }

    /**
     * Same restart notice as the default-page choice; the flag itself is stored immediately.
     */
    private void onRemoveBlackHoleChanged(CompoundButton compoundButton, boolean z) {
        DialogUtils2.showToast(getString(R.string.change_restart_apply));
        SafeSharedPrefs.putBoolean("remove_screen_monitor", z);
    }

    private static void onRecycleBinChanged(CompoundButton compoundButton, boolean z) {
        SafeSharedPrefs.putBoolean("recycler_bin", z);
    }

    private static void onHighestQualityChanged(CompoundButton compoundButton, boolean z) {
        SafeSharedPrefs.putBoolean("highest_quality", z);
    }

    /**
     * Each init method below reads its flag with its own default (here true), sets the switch, and
     * only then attaches the listener, so restoring state never triggers a write.
     */
    private void initVideoPlayMethodSwitch() {
        boolean z = SafeSharedPrefs.getBoolean("inner_player", true);
        this.mVideoPlayMethodSwitch.setChecked(z);
        this.mVideoPlayMethodSwitch.setOnCheckedChangeListener((compoundButton, z1) -> onVideoPlayMethodChanged(compoundButton, z1));
    }

    private void initSlideRandomPlaySwitch() {
        boolean z = SafeSharedPrefs.getBoolean("slideshow_random", false);
        this.mSlideRandomPlaySwitch.setChecked(z);
        this.mSlideRandomPlaySwitch.setOnCheckedChangeListener((compoundButton, z1) -> onSlideRandomPlayChanged(compoundButton, z1));
    }

    private void initRockCloseSwitch() {
        boolean z = SafeSharedPrefs.getBoolean("rock_close_app", false);
        this.mRockCloseSwitch.setChecked(z);
        this.mRockCloseSwitch.setOnCheckedChangeListener((compoundButton, z1) -> onRockCloseChanged(compoundButton, z1));
    }

    private void initRemoveBlackHoleSwitch() {
        boolean z = SafeSharedPrefs.getBoolean("remove_screen_monitor", false);
        this.mRemoveBlackHoleSwitch.setChecked(z);
        this.mRemoveBlackHoleSwitch.setOnCheckedChangeListener((compoundButton, z1) -> onRemoveBlackHoleChanged(compoundButton, z1));
    }

    private void initRecycleBinSwitch() {
        // The recycle bin counts as on when the key has never been set.
        boolean z = SafeSharedPrefs.getBoolean("recycler_bin", true);
        this.mRecycleBinSwitch.setChecked(z);
        this.mRecycleBinSwitch.setOnCheckedChangeListener((compoundButton, z1) -> onRecycleBinChanged(compoundButton, z1));
    }

    private void initHighestQualitySwitch() {
        boolean z = SafeSharedPrefs.getBoolean("highest_quality", false);
        this.mHighestQualitySwitch.setChecked(z);
        this.mHighestQualitySwitch.setOnCheckedChangeListener((compoundButton, z1) -> onHighestQualityChanged(compoundButton, z1));
    }

    /**
     * Maps the stored index back to the labels in the same order as showSlideTransitionDialog; any
     * value outside 0 to 9 shows natural.
     */
    private String getSlideTransitionName() {
        switch (SafeSharedPrefs.getInt("slideshow_transition", 0)) {
            case 0:
                return getString(R.string.natural);
            case 1:
                return getString(R.string.none);
            case 2:
                return getString(R.string.random);
            case 3:
                return getString(R.string.fade);
            case 4:
                return getString(R.string.zoom);
            case 5:
                return getString(R.string.rotate);
            case 6:
                return getString(R.string.left);
            case 7:
                return getString(R.string.right);
            case 8:
                return getString(R.string.top);
            case 9:
                return getString(R.string.bottom);
            default:
                return getString(R.string.natural);
        }
    }

    /**
     * 0 shows encrypt, 1 shows hide, and every other value, including the default 2, shows the
     * ask-every-time label.
     */
    private String getEncryptModeName() {
        int i = SafeSharedPrefs.getInt("encrypt_file_process_type", 2);
        if (i == 0) {
            return getString(R.string.encrypt);
        }
        if (i != 1) {
            return i != 2 ? getString(R.string.enquiry_every_time) : getString(R.string.enquiry_every_time);
        }
        return getString(R.string.hide);
    }

    private String getDefaultFragmentName() {
        int i = SafeSharedPrefs.getInt("default_fragment", 0);
        // 1 shows browser, 2 shows note, and anything else, including the default 0, shows the
        // safe box.
        return i != 1 ? i != 2 ? getString(R.string.safe_box) : getString(R.string.note) : getString(R.string.browser);
    }

    @Override
    public void initData() {
        this.toolbar.setTitle(R.string.common_setting);
        initRecycleBinSwitch();
        initHighestQualitySwitch();
        updateSlideIntervalText();
        updateSlideTransitionText();
        initSlideRandomPlaySwitch();
        initRockCloseSwitch();
        initVideoPlayMethodSwitch();
        initRemoveBlackHoleSwitch();
        updateDefaultFragmentText();
        updateEncryptModeText();
        // On tablets the default-page row and its divider are removed from the layout (8 is GONE),
        // so its dialog cannot be opened there.
        if (AppUtils.isTablet()) {
            this.mDefaultFragmentGroup.setVisibility(8);
            this.mDefaultFragmentGroupDivider.setVisibility(8);
        }
        // Reveals the sensitivity bar only when rock-close is already enabled; later toggles
        // adjust it in onRockCloseChanged.
        if (SafeSharedPrefs.getBoolean("rock_close_app", false)) {
            this.mRockCloseSensiGroup.setVisibility(0);
        }
        // the seek bar is inverted: a higher progress means a lower threshold
        this.mRockCloseSensiSb.setProgress(30 - SafeSharedPrefs.getInt("ROCK_CLOSE_APP_SENSI", 15));
        // The listener is attached after setProgress, so seeding the bar does not store a value or
        // post an event.
        this.mRockCloseSensiSb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean z) {
                // Turns progress back into a threshold and keeps it at 12 or more: progress 10
                // stores 20, while progress 25 gives 5 and stores 12.
                int i2 = 30 - i;
                Logger.log("sensi: " + i2);
                SafeSharedPrefs.putInt("ROCK_CLOSE_APP_SENSI", i2 < 12 ? 12 : i2);
                // Posted on every move; the event carries no value, so receivers have to read the
                // stored threshold themselves.
                EventBus.getDefault().post(new SensiChangedEvent());
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    @Override
    public void initView() {
    }

    @Override
    public void initListener() {
    }

    @Override
    public int getLayoutId2() {
        return R.layout.activity_common_setting;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Paired with unregister in onDestroy, so the bus keeps no reference to a destroyed
        // activity.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(MessageEvent2 messageEvent) {
        // Hands the event's message to the inherited onMessageEvent.
        onMessageEvent(messageEvent.getMessage());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rechecked on every resume, so without premium the switch cannot be flipped by touching
        // it directly; taps on its row go through onViewClicked instead.
        this.mRockCloseSwitch.setClickable(AppUtils.isPremiumAllowed());
    }

    /**
     * Each row click either flips its switch, whose listener then saves the change, or opens a
     * dialog or another screen.
     */
    @OnClick({R.id.recycle_bin_group, R.id.highest_quality_group, R.id.slide_transition_group, R.id.slide_interval_group, R.id.slide_random_play_group, R.id.rock_close_group, R.id.video_play_method_group, R.id.remove_black_hole_group, R.id.encrypt_mode_group, R.id.theme_manager_group, R.id.default_fragment_group})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.default_fragment_group:
                showDefaultFragmentDialog();
                return;
            case R.id.encrypt_mode_group:
                showEncryptModeDialog();
                return;
            case R.id.highest_quality_group:
                this.mHighestQualitySwitch.setChecked(!this.mHighestQualitySwitch.isChecked());
                return;
            case R.id.recycle_bin_group:
                this.mRecycleBinSwitch.setChecked(!this.mRecycleBinSwitch.isChecked());
                return;
            case R.id.remove_black_hole_group:
                this.mRemoveBlackHoleSwitch.setChecked(!this.mRemoveBlackHoleSwitch.isChecked());
                return;
            case R.id.rock_close_group:
                // Turning rock-close off is always allowed; turning it on needs checkPremium() to
                // return true, otherwise the tap does nothing here.
                if (this.mRockCloseSwitch.isChecked() || checkPremium()) {
                    this.mRockCloseSwitch.setChecked(!this.mRockCloseSwitch.isChecked());
                    return;
                }
                return;
            case R.id.slide_interval_group:
                showSlideIntervalDialog();
                return;
            case R.id.slide_random_play_group:
                this.mSlideRandomPlaySwitch.setChecked(!this.mSlideRandomPlaySwitch.isChecked());
                return;
            case R.id.slide_transition_group:
                showSlideTransitionDialog();
                return;
            case R.id.theme_manager_group:
                openActivity(ThemeManagerActivity.class);
                return;
            case R.id.video_play_method_group:
                this.mVideoPlayMethodSwitch.setChecked(!this.mVideoPlayMethodSwitch.isChecked());
                return;
            default:
                return;
        }
    }
}
