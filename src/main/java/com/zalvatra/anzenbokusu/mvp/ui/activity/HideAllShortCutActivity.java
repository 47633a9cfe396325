/*
 * Shortcut entry with no screen of its own. It queues a hide-all job on ProcessHideAllService with
 * the message flag on and the fake flag cleared, then closes.
 */
package com.zalvatra.anzenbokusu.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.zalvatra.anzenbokusu.service.ProcessHideAllService;

import unnamed.Logger;

/**
 * desc: 快捷方式入口：交给 ProcessHideAllService 处理（非 fake 模式）
 */
public class HideAllShortCutActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            Intent intent = new Intent();
            intent.putExtra("extra_show_msg", true);
            intent.putExtra("extra_fake", false);
            // A failure to queue the job is only logged, and the finally block still finishes the
            // activity, so it never stays on screen.
            ProcessHideAllService.enqueueHideAll(this, intent);
        } catch (Exception e) {
            Logger.logError(e.toString());
        } finally {
            finish();
        }
    }
}
