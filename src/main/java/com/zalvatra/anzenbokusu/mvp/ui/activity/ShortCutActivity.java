/*
 * Shortcut entry that takes the package name from its intent, queues it on ShortCutService as an
 * unhide job, and closes at once.
 */
package com.zalvatra.anzenbokusu.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.zalvatra.anzenbokusu.service.ShortCutService;

import unnamed.Logger;

/**
 * desc: 快捷方式入口：将包名交给 ShortCutService 处理
 */
public class ShortCutActivity extends AppCompatActivity  {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String packageName = getIntent().getStringExtra("extra_package_name");
        // A missing package name is logged as null and passed on unchanged, since nothing here
        // checks it.
        Logger.logInfo("packageName: " +packageName);

        try {
            Intent intent = new Intent();
            intent.putExtra("extra_package_name", packageName);
            ShortCutService.enqueueUnhideApp(this, intent);
        } catch (Exception e) {
            Logger.logError(e.toString());
        } finally {
            // The finally block closes the activity on every path, even when queuing the job
            // throws.
            finish();
        }
    }
}
