/*
 * Pins a home screen shortcut to ShortCutCameraActivity when the group is tapped. It first checks
 * that the launcher can pin shortcuts and shows a toast instead if it cannot.
 */
package com.zalvatra.anzenbokusu.mvp.ui.activity;

import android.content.Intent;
import android.view.View;

import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;
import androidx.core.graphics.drawable.IconCompat;

import butterknife.OnClick;

import com.zalvatra.anzenbokusu.base.BaseActivity;
import com.zalvatra.anzenbokusucal.R;

import unnamed.DialogUtils2;

/**
 * Settings of the private camera: puts its shortcut on the home screen. The shortcut opens
 * ShortCutCameraActivity, whose photos go straight into the "from camera" box.
 */
public class SecretCameraSettingActivity extends BaseActivity {

    @Override
    public int getLayoutId2() {
        return R.layout.activity_secret_camera_setting;
    }

    @Override
    public void initData() {
        toolbar.setTitle(R.string.secret_camera_setting);
    }

    @OnClick(R.id.add_private_camera_shortcut_group)
    public void onClick(View view) {
        // Without launcher support the request would fail, so a toast explains this and nothing is
        // built.
        if (!ShortcutManagerCompat.isRequestPinShortcutSupported(this)) {
            DialogUtils2.showToast(getString(R.string.need_shortcut_permission));
            return;
        }
        Intent intent = new Intent(this, ShortCutCameraActivity.class);
        // Shortcut intents must carry an action, so ACTION_VIEW is set even though the target is
        // named explicitly.
        intent.setAction(Intent.ACTION_VIEW);
        // The fixed id "private_camera" is used on every tap, so repeated requests all name the
        // same shortcut.
        ShortcutInfoCompat info = new ShortcutInfoCompat.Builder(this, "private_camera")
                .setIcon(IconCompat.createWithResource(this, R.mipmap.ic_permission_camera))
                .setShortLabel(getString(R.string.private_camera))
                .setIntent(intent)
                .build();
        // With no IntentSender given, this screen gets no callback once the pin is accepted.
        ShortcutManagerCompat.requestPinShortcut(this, info, null);
    }
}
