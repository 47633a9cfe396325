/*
 * Shows a list of FAQ entries, each of which opens and closes its answer when its header is
 * tapped. ButterKnife binds the headers, answer blocks and arrow icons from the activity_faq
 * layout, and one click handler serves all eleven headers. Each entry keeps its own expanded flag.
 * A tap flips that flag and passes it to toggleExplanation, which shows or hides the answer block
 * and turns the arrow. Entries are independent, so any number can be open at once. The flags start
 * false, so the first tap on an entry always opens it.
 */
package com.zalvatra.anzenbokusu.mvp.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalvatra.anzenbokusu.base.BaseActivity;
import com.zalvatra.anzenbokusucal.R;

/**
 * Extends BaseActivity, which receives the layout id from getLayoutId2 and whose init hooks this
 * class overrides.
 */
public class FAQActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    /**
     * Most entries follow one pattern of five views: a RelativeLayout header that takes the click,
     * a question TextView, an answer TextView, a LinearLayout answer block whose visibility is
     * switched, and an ImageView arrow that rotates.
     */
    @BindView(R.id.account_info_can_not_update_group)
    RelativeLayout mAccountInfoCanNotUpdateGroup;
    @BindView(R.id.account_info_can_not_update_tv)
    TextView mAccountInfoCanNotUpdateTv;
    @BindView(R.id.account_info_can_not_update_explanation_tv)
    TextView mAccountInfoCanNotUpdateExplanationTv;
    @BindView(R.id.account_info_can_not_update_iv)
    ImageView mAccountInfoCanNotUpdateIv;
    @BindView(R.id.account_info_can_not_update_explanation_group)
    LinearLayout mAccountInfoCanNotUpdateExplanationGroup;
    @BindView(R.id.encrypt_decrypt_time_slow_group)
    RelativeLayout mEncryptDecryptTimeSlowGroup;
    @BindView(R.id.encrypt_decrypt_time_slow_tv)
    TextView mEncryptDecryptTimeSlowTv;
    @BindView(R.id.encrypt_decrypt_time_slow_explanation_tv)
    TextView mEncryptDecryptTimeSlowExplanationTv;
    @BindView(R.id.encrypt_decrypt_time_slow_explanation_group)
    LinearLayout mEncryptDecryptTimeSlowExplanationGroup;
    @BindView(R.id.encrypt_decrypt_time_slow_iv)
    ImageView mEncryptDecryptTimeSlowIv;
    @BindView(R.id.intruder_shoot_not_capture_group)
    RelativeLayout mIntruderShootNotCaptureGroup;
    @BindView(R.id.intruder_shoot_not_capture_tv)
    TextView mIntruderShootNotCaptureTv;
    @BindView(R.id.intruder_shoot_not_capture_explanation_tv)
    TextView mIntruderShootNotCaptureExplanationTv;
    @BindView(R.id.intruder_shoot_not_capture_explanation_group)
    LinearLayout mIntruderShootNotCaptureExplanationGroup;
    @BindView(R.id.intruder_shoot_not_capture_iv)
    ImageView mIntruderShootNotCaptureIv;
    @BindView(R.id.app_lock_fail_group)
    RelativeLayout mFaqAppLockFailGroup;
    @BindView(R.id.app_lock_fail_tv)
    TextView mAppLockFailTv;
    @BindView(R.id.app_lock_fail_explanation_tv)
    TextView mAppLockFailExplanationTv;
    @BindView(R.id.app_lock_fail_explanation_group)
    LinearLayout mAppLockFailExplanationGroup;
    @BindView(R.id.app_lock_fail_iv)
    ImageView mAppLockFailIv;
    @BindView(R.id.app_unable_uninstall_group)
    RelativeLayout mAppUnableUninstallGroup;
    @BindView(R.id.app_unable_uninstall_tv)
    TextView mAppUnableUninstallTv;
    @BindView(R.id.app_unable_uninstall_explanation_tv)
    TextView mAppUnableUninstallExplanationTv;
    @BindView(R.id.app_unable_uninstall_explanation_group)
    LinearLayout mAppUnableUninstallExplanationGroup;
    @BindView(R.id.app_unable_uninstall_iv)
    ImageView mAppUnableUninstallIv;
    @BindView(R.id.file_prevent_lose_way_group)
    RelativeLayout mFilePreventLoseWayGroup;
    @BindView(R.id.file_prevent_lose_way_tv)
    TextView mFilePreventLoseWayTv;
    @BindView(R.id.file_prevent_lose_way_explanation_tv)
    TextView mFilePreventLoseWayExplanationTv;
    @BindView(R.id.file_prevent_lose_way_explanation_group)
    LinearLayout mFilePreventLoseWayExplanationGroup;
    @BindView(R.id.file_prevent_lose_way_iv)
    ImageView mFilePreventLoseWayIv;
    @BindView(R.id.dial_open_fail_group)
    RelativeLayout mDialOpenFailGroup;
    @BindView(R.id.dial_open_fail_tv)
    TextView mDialOpenFailTv;
    @BindView(R.id.dial_open_fail_explanation_tv)
    TextView mDialOpenFailExplanationTv;
    @BindView(R.id.dial_open_fail_explanation_group)
    LinearLayout mDialOpenFailExplanationGroup;
    @BindView(R.id.dial_open_fail_iv)
    ImageView mDialOpenFailIv;
    @BindView(R.id.change_mobile_group)
    RelativeLayout mChangeMobileGroup;
    @BindView(R.id.change_mobile_tv)
    TextView mChangeMobileTv;
    @BindView(R.id.change_mobile_explanation_tv)
    TextView mChangeMobileExplanationTv;
    @BindView(R.id.change_mobile_explanation_group)
    LinearLayout mChangeMobileExplanationGroup;
    @BindView(R.id.change_mobile_iv)
    ImageView mChangeMobileIv;
    @BindView(R.id.accessibility_switch_close_explanation_group)
    LinearLayout mAccessibilitySwitchCloseExplanationGroup;
    @BindView(R.id.accessibility_switch_close_iv)
    ImageView mAccessibilitySwitchCloseIv;
    @BindView(R.id.uninstall_app_find_encrypt_file_tv)
    TextView mUninstallAppFindEncryptFileTv;
    @BindView(R.id.uninstall_app_find_encrypt_file_explanation_tv)
    TextView mUninstallAppFindEncryptFileExplanationTv;
    @BindView(R.id.uninstall_app_find_encrypt_file_explanation_group)
    LinearLayout mUninstallAppFindEncryptFileExplanationGroup;
    @BindView(R.id.uninstall_app_find_encrypt_file_iv)
    ImageView mUninstallAppFindEncryptFileIv;
    @BindView(R.id.encrypt_file_storage_path_group)
    RelativeLayout mEncryptFileStoragePathGroup;
    @BindView(R.id.encrypt_file_storage_path_tv)
    TextView mEncryptFileStoragePathTv;
    @BindView(R.id.encrypt_file_storage_path_explanation_tv)
    TextView mEncryptFileStoragePathExplanationTv;
    @BindView(R.id.encrypt_file_storage_path_explanation_group)
    LinearLayout mEncryptFileStoragePathExplanationGroup;
    @BindView(R.id.encrypt_file_storage_path_iv)
    ImageView mEncryptFileStoragePathIv;
    /**
     * Bound apart from the other uninstall_app_find_encrypt_file views; ButterKnife binds by the
     * annotated id, so field order has no effect.
     */
    @BindView(R.id.uninstall_app_find_encrypt_file_group)
    RelativeLayout mUninstallAppFindEncryptFileGroup;
    /**
     * There is one expanded flag per entry, false on creation and changed only in onViewClicked.
     * Each flag must stay in step with its entry's answer visibility, because the next tap shows
     * or hides the answer based on the flipped value.
     */
    private boolean accountInfoCanNotUpdateExpanded;
    private boolean encryptDecryptTimeSlowExpanded;
    private boolean intruderShootNotCaptureExpanded;
    private boolean appLockFailExpanded;
    private boolean appUnableUninstallExpanded;
    private boolean filePreventLoseWayExpanded;
    private boolean dialOpenFailExpanded;
    private boolean changeMobileExpanded;
    private boolean accessibilitySwitchCloseExpanded;
    private boolean uninstallAppFindEncryptFileExpanded;
    private boolean encryptFileStoragePathExpanded;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId2() {
        return R.layout.activity_faq;
    }

    @Override
    public void initData() {
        // mToolbar is read here, so binding must already have happened before this hook runs.
        mToolbar.setTitle(R.string.faq);
    }

    @Override
    public void initView() {

    }

    @Override
    public void initListener() {

    }

    /**
     * One handler for every header id. A header missing from this list would never toggle, even
     * with a matching case below.
     */
    @OnClick({R.id.account_info_can_not_update_group, R.id.accessibility_switch_close_group,
              R.id.file_prevent_lose_way_group, R.id.intruder_shoot_not_capture_group, R.id.uninstall_app_find_encrypt_file_group,
              R.id.app_unable_uninstall_group, R.id.app_lock_fail_group,
              R.id.encrypt_file_storage_path_group, R.id.encrypt_decrypt_time_slow_group, R.id.change_mobile_group,
              R.id.dial_open_fail_group})
    public void onViewClicked(View view) {
        // Each case flips its entry's flag first and then passes the new value on, so
        // toggleExplanation receives the state to show, not the old one. For example, with
        // accountInfoCanNotUpdateExpanded false, a tap sets it true, the answer becomes VISIBLE
        // and the arrow turns to 180 degrees; a second tap reverses both.
        switch (view.getId()) {
            case R.id.account_info_can_not_update_group:
                accountInfoCanNotUpdateExpanded = !accountInfoCanNotUpdateExpanded;
                toggleExplanation(mAccountInfoCanNotUpdateExplanationGroup, accountInfoCanNotUpdateExpanded, mAccountInfoCanNotUpdateIv);
                break;

            case R.id.encrypt_decrypt_time_slow_group:
                encryptDecryptTimeSlowExpanded = !encryptDecryptTimeSlowExpanded;
                toggleExplanation(mEncryptDecryptTimeSlowExplanationGroup, encryptDecryptTimeSlowExpanded, mEncryptDecryptTimeSlowIv);
                break;
            case R.id.intruder_shoot_not_capture_group:
                intruderShootNotCaptureExpanded = !intruderShootNotCaptureExpanded;
                toggleExplanation(mIntruderShootNotCaptureExplanationGroup, intruderShootNotCaptureExpanded, mIntruderShootNotCaptureIv);
                break;
            case R.id.app_lock_fail_group:
                appLockFailExpanded = !appLockFailExpanded;
                toggleExplanation(mAppLockFailExplanationGroup, appLockFailExpanded, mAppLockFailIv);
                break;
            case R.id.app_unable_uninstall_group:
                appUnableUninstallExpanded = !appUnableUninstallExpanded;
                toggleExplanation(mAppUnableUninstallExplanationGroup, appUnableUninstallExpanded, mAppUnableUninstallIv);
                break;
            case R.id.file_prevent_lose_way_group:
                filePreventLoseWayExpanded = !filePreventLoseWayExpanded;
                toggleExplanation(mFilePreventLoseWayExplanationGroup, filePreventLoseWayExpanded, mFilePreventLoseWayIv);
                break;
            case R.id.dial_open_fail_group:
                dialOpenFailExpanded = !dialOpenFailExpanded;
                toggleExplanation(mDialOpenFailExplanationGroup, dialOpenFailExpanded, mDialOpenFailIv);
                break;
            case R.id.change_mobile_group:
                changeMobileExpanded = !changeMobileExpanded;
                toggleExplanation(mChangeMobileExplanationGroup, changeMobileExpanded, mChangeMobileIv);
                break;
            case R.id.accessibility_switch_close_group:
                accessibilitySwitchCloseExpanded = !accessibilitySwitchCloseExpanded;
                toggleExplanation(mAccessibilitySwitchCloseExplanationGroup, accessibilitySwitchCloseExpanded, mAccessibilitySwitchCloseIv);
                break;
            case R.id.uninstall_app_find_encrypt_file_group:
                uninstallAppFindEncryptFileExpanded = !uninstallAppFindEncryptFileExpanded;
                toggleExplanation(mUninstallAppFindEncryptFileExplanationGroup, uninstallAppFindEncryptFileExpanded, mUninstallAppFindEncryptFileIv);
                break;
            case R.id.encrypt_file_storage_path_group:
                encryptFileStoragePathExpanded = !encryptFileStoragePathExpanded;
                toggleExplanation(mEncryptFileStoragePathExplanationGroup, encryptFileStoragePathExpanded, mEncryptFileStoragePathIv);
                break;
        }
    }

    /**
     * Makes the views match the given state rather than flipping them, so two calls with the same
     * value leave the same result.
     */
    protected void toggleExplanation(LinearLayout explanationGroup, boolean expanded, ImageView iv) {
        // GONE rather than INVISIBLE takes the closed answer out of the layout, so the entries
        // below move up into its space.
        explanationGroup.setVisibility(expanded ? View.VISIBLE : View.GONE);
        // rotation takes an absolute angle. A tap during a running 300 ms turn therefore starts a
        // new turn from the current angle toward 0 or 180, and the arrow never ends past either.
        iv.animate().setDuration(300).rotation(expanded ? 180 : 0).start();
    }
}
