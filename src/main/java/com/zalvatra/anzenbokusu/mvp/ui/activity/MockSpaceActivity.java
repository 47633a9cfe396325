/*
 * Lets the user switch a gesture password and a number password for the mock space on or off. Each
 * on/off flag is kept in SafeSharedPrefs and shown through the open/close buttons, the logo tint
 * and the options menu. Turning a mode on follows a chain. If the main password of that kind is
 * empty, a dialog leads to setting it (request 0 or 1), and its OK result launches setting the
 * mock-space password (2 or 3), whose OK result finally sets the flag. If only the mock-space
 * password is empty, the chain starts at that second step; if both exist, the flag is set at once.
 * Every flag change goes through applyNumberPasswordState or applyGesturePasswordState, which
 * persist it, refresh the views and rebuild the menu.
 */
package com.zalvatra.anzenbokusu.mvp.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalvatra.anzenbokusu.base.BaseActivity;
import com.zalvatra.anzenbokusucal.R;

import unnamed.SafeSharedPrefs;

public class MockSpaceActivity extends BaseActivity {

    @BindView(R.id.open_gesture_password_btn)
    Button mOpenGesturePasswordBtn;
    @BindView(R.id.close_gesture_password_btn)
    Button mCloseGesturePasswordBtn;
    @BindView(R.id.open_number_password_btn)
    Button mOpenNumberPasswordBtn;
    @BindView(R.id.close_number_password_btn)
    Button mCloseNumberPasswordBtn;
    @BindView(R.id.mock_space_logo_iv)
    ImageView mMockSpaceLogoIv;
    @BindView(R.id.gesture_password_group)
    FrameLayout mGesturePasswordGroup;

    /**
     * In-memory copies of the two persisted flags. They are read from prefs in initData and
     * written back only through the apply methods, so a field and its stored value must always be
     * changed together.
     */
    private boolean openMockSpaceGesturePassword;
    private boolean openMockSpaceNumberPassword;
    /**
     * Tint for the logo while any mode is on; it falls back to the colorAccent resource when no
     * accent_color value is stored.
     */
    private int accentColor;

    @Override
    public void initData() {
        toolbar.setTitle(R.string.mock_space_password);
        // These keys must match the ones written in applyGesturePasswordState and
        // applyNumberPasswordState, or a saved flag would read back as false on the next visit.
        openMockSpaceGesturePassword = SafeSharedPrefs.getBoolean2("open_mock_space_gesture_password", false);
        openMockSpaceNumberPassword = SafeSharedPrefs.getBoolean2("open_mock_space_number_password", false);

        accentColor = SafeSharedPrefs.getInt2("accent_color", getResources().getColor(R.color.colorAccent));
        // Button visibility and logo tint are derived only from the flags, so they must run after
        // both flags and the accent colour are loaded.
        updateGesturePasswordButtons();
        updateNumberPasswordButtons();
        updateLogoColor();

        // The gesture password group is hidden here whatever the stored gesture flag is.
        mGesturePasswordGroup.setVisibility(View.GONE);
    }

    @Override
    public void initView() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public int getLayoutId2() {
        return R.layout.activity_mock_space;
    }

    /**
     * Shown when no main number password exists. Confirming sets that password first (request 0),
     * and onActivityResult then continues to the mock-space number password. The negative button
     * has a null listener, so cancelling only dismisses the dialog and changes no state.
     */
    private void showSetNumberPasswordDialog() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.open_mock_space_number_password)
                .setMessage(R.string.set_number_password_msg)
                .setPositiveButton(R.string.sure, (dialog, which) -> startSetNumberPassword(dialog, which))
                .setNegativeButton(R.string.cancel, null).create().show();
    }

    /**
     * Shown when the main number password exists but the mock-space one is empty; confirming goes
     * straight to setting the mock-space number password (request 2).
     */
    private void showOpenNumberPasswordDialog() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.open_mock_space_number_password)
                .setMessage(R.string.open_mock_space_number_password_msg)
                .setPositiveButton(R.string.sure, (dialog, which) -> onOpenNumberPasswordConfirmed(dialog, which))
                .setNegativeButton(R.string.cancel, null).create().show();
    }

    /**
     * Gesture counterpart of the number dialog above: confirming goes straight to setting the
     * mock-space gesture password (request 3).
     */
    private void showOpenGesturePasswordDialog() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.open_mock_space_gesture_password)
                .setMessage(R.string.open_mock_space_gesture_password_msg)
                .setPositiveButton(R.string.sure, (dialog, which) -> onOpenGesturePasswordConfirmed(dialog, which))
                .setNegativeButton(R.string.cancel, null).create().show();
    }

    /**
     * Shown when no main gesture password exists; confirming sets it first (request 1), then
     * onActivityResult continues to the mock-space gesture password.
     */
    private void showSetGesturePasswordDialog() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.open_mock_space_gesture_password)
                .setMessage(R.string.set_gesture_password_msg)
                .setPositiveButton(R.string.sure, (dialog, which) -> startSetGesturePassword(dialog, which))
                .setNegativeButton(R.string.cancel, null).create().show();
    }

    /**
     * Persists the current number flag, then refreshes buttons and logo.
     * supportInvalidateOptionsMenu makes onCreateOptionsMenu and onPrepareOptionsMenu run again
     * with the new flag.
     */
    private void applyNumberPasswordState() {
        SafeSharedPrefs.putBoolean("open_mock_space_number_password",
                openMockSpaceNumberPassword);
        updateNumberPasswordButtons();
        updateLogoColor();
        this.supportInvalidateOptionsMenu();
    }

    private void applyGesturePasswordState() {
        SafeSharedPrefs.putBoolean("open_mock_space_gesture_password",
                openMockSpaceGesturePassword);
        updateGesturePasswordButtons();
        updateLogoColor();
        this.supportInvalidateOptionsMenu();
    }

    /**
     * Request code 0 ties the result to case 0 in onActivityResult; the dialog and which arguments
     * are not used.
     */
    private void startSetNumberPassword(DialogInterface dialog, int which) {
        Intent intent = new Intent(this, NumberPasswordActivityN.class);
        intent.putExtra("extra_set_number_password", true);
        startActivityForResult(intent, 0);
    }

    private void onOpenNumberPasswordConfirmed(DialogInterface dialog, int which) {
        startSetMockSpaceNumberPassword();
    }

    private void onOpenGesturePasswordConfirmed(DialogInterface dialog, int which) {
        startSetMockSpaceGesturePassword();
    }

    /**
     * Request code 1 ties the result to case 1 in onActivityResult, which then launches the
     * mock-space gesture step.
     */
    private void startSetGesturePassword(DialogInterface dialog, int which) {
        Intent intent = new Intent(this, GesturePasswordActivityN.class);
        intent.putExtra("extra_set_gesture_password", true);
        startActivityForResult(intent, 1);
    }

    /**
     * With an empty-string default, a missing key and a stored empty value both count as empty, so
     * both lead to the setup dialog.
     */
    private boolean isNumberPasswordEmpty() {
        return TextUtils.isEmpty(SafeSharedPrefs.getString2("number_password", ""));
    }

    private boolean isMockSpaceNumberPasswordEmpty() {
        return TextUtils.isEmpty(SafeSharedPrefs.getString2("mock_space_number_password", ""));
    }

    private boolean isMockSpaceGesturePasswordEmpty() {
        return TextUtils.isEmpty(SafeSharedPrefs.getString2("mock_space_gesture_password", ""));
    }

    private boolean isGesturePasswordEmpty() {
        return TextUtils.isEmpty(SafeSharedPrefs.getString2("gesture_password", ""));
    }

    /**
     * Exactly one of the pair is visible: a true flag shows the close button, a false flag shows
     * the open button.
     */
    private void updateNumberPasswordButtons() {
        if (openMockSpaceNumberPassword) {
            mOpenNumberPasswordBtn.setVisibility(View.GONE);
            mCloseNumberPasswordBtn.setVisibility(View.VISIBLE);
        } else {
            mOpenNumberPasswordBtn.setVisibility(View.VISIBLE);
            mCloseNumberPasswordBtn.setVisibility(View.GONE);
        }
    }


    private void updateGesturePasswordButtons() {
        if (openMockSpaceGesturePassword) {
            mOpenGesturePasswordBtn.setVisibility(View.GONE);
            mCloseGesturePasswordBtn.setVisibility(View.VISIBLE);
        } else {
            mOpenGesturePasswordBtn.setVisibility(View.VISIBLE);
            mCloseGesturePasswordBtn.setVisibility(View.GONE);
        }
    }

    /**
     * The logo is tinted while either mode is on; for example, gesture off and number on still
     * tints it. Only both flags off clears the filter.
     */
    private void updateLogoColor() {
        if (isMockSpaceOpen()) {
            mMockSpaceLogoIv.setColorFilter(accentColor);
        } else {
            mMockSpaceLogoIv.clearColorFilter();
        }
    }

    /**
     * Used both for the first-time chain and for the menu's alter item. Request code 2 makes a
     * successful result turn the number flag on.
     */
    private void startSetMockSpaceNumberPassword() {
        Intent intent = new Intent(this, NumberPasswordActivityN.class);
        intent.putExtra("extra_set_mock_space_number_password", true);
        startActivityForResult(intent, 2);
    }

    private void startSetMockSpaceGesturePassword() {
        Intent intent = new Intent(this, GesturePasswordActivityN.class);
        intent.putExtra("extra_set_mock_space_gesture_password", true);
        startActivityForResult(intent, 3);
    }

    /**
     * True when at least one flag is set; this drives the logo tint and whether the options menu
     * is inflated at all.
     */
    boolean isMockSpaceOpen() {
        return openMockSpaceGesturePassword || openMockSpaceNumberPassword;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled child activity leaves the flags untouched, so the chain stops at the
        // abandoned step. For example, request 0 OK then request 2 cancelled leaves the main
        // number password set but the mode off.
        if (resultCode != RESULT_OK) {
            return;
        }
        // 0/1: main password was just set, continue with the mock space one; 2/3: mock space password was set
        switch (requestCode) {
            case 0:
                startSetMockSpaceNumberPassword();
                break;
            case 1:
                startSetMockSpaceGesturePassword();
                break;
            case 2:
                // The flag is turned on only after the mock-space password step reported success.
                openMockSpaceNumberPassword = true;
                applyNumberPasswordState();
                break;

            case 3:
                openMockSpaceGesturePassword = true;
                applyGesturePasswordState();

                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu is inflated only while a mode is on; the invalidate call in the apply methods
        // reruns this, so turning both modes off drops the menu.
        if (isMockSpaceOpen()) {
            getMenuInflater().inflate(R.menu.menu_mock_space, menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The super result is ignored and true is returned for every item, so any selection counts
        // as handled here.
        super.onOptionsItemSelected(item);
        switch (item.getItemId()) {
            case R.id.alter_mock_space_gesture_password:
                startSetMockSpaceGesturePassword();
                break;
            case R.id.alter_mock_space_number_password:
                startSetMockSpaceNumberPassword();
                break;
        }
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // findItem returns null when the menu was not inflated (no mode on), hence the null
        // checks. Each alter item is shown only while its own mode is on.
        MenuItem item1 = menu.findItem(R.id.alter_mock_space_gesture_password);
        MenuItem item2 = menu.findItem(R.id.alter_mock_space_number_password);
        if (item1 != null) {
            item1.setVisible(openMockSpaceGesturePassword);
        }
        if (item2 != null) {
            item2.setVisible(openMockSpaceNumberPassword);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @OnClick({R.id.open_gesture_password_btn, R.id.close_gesture_password_btn, R.id.open_number_password_btn, R.id.close_number_password_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.open_gesture_password_btn:
                // Opening is gated by checkFeatureUnlocked with this feature key, and a false
                // result does nothing. Closing has no such gate.
                if (!checkFeatureUnlocked(getString(R.string.mock_space_password), "free_use_feature_mock_space_password")){
                    return;
                }

                // There are three cases: no main gesture password means setting it and then the
                // mock one; a main but no mock password means setting the mock one; both present
                // turns the mode on at once.
                if (isGesturePasswordEmpty()) {
                    showSetGesturePasswordDialog();
                } else if (isMockSpaceGesturePasswordEmpty()) {
                    showOpenGesturePasswordDialog();
                } else {
                    openMockSpaceGesturePassword = true;
                    applyGesturePasswordState();
                }
                break;
            case R.id.close_gesture_password_btn:
                // Closing clears only the flag; stored passwords remain, so opening again takes
                // the immediate branch.
                openMockSpaceGesturePassword = false;
                applyGesturePasswordState();
                break;
            case R.id.open_number_password_btn:
                if (!checkFeatureUnlocked(getString(R.string.mock_space_password), "free_use_feature_mock_space_password")){
                    return;
                }

                if (isNumberPasswordEmpty()) {
                    showSetNumberPasswordDialog();
                } else if (isMockSpaceNumberPasswordEmpty()) {
                    showOpenNumberPasswordDialog();
                } else {
                    openMockSpaceNumberPassword = true;
                    applyNumberPasswordState();
                }
                break;
            case R.id.close_number_password_btn:
                openMockSpaceNumberPassword = false;
                applyNumberPasswordState();
                break;
        }
    }
}
