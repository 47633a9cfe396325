/*
 * A long press on the system_tv title, only when openedFromFakeIcon is set, posts an EventMessage
 * on the default EventBus before the base class handles the press.
 */
package com.zalvatra.anzenbokusu.mvp.ui.activity;

import android.view.View;

import com.zalvatra.anzenbokusucal.R;

import org.greenrobot.eventbus.EventBus;

import unnamed.EventMessage;

/**
 * The fake calculator's disguise opened from its settings as a trial ("extra_open_fake_icon"): a
 * long press on the title posts EventMessage, which switches the fake calculator icon on.
 */
public class FakeCalculatorSettingActivity extends FakeActivity {

    @Override
    public boolean onLongClick(View view) {
        if (openedFromFakeIcon && view.getId() == R.id.system_tv) {
            EventBus.getDefault().post(new EventMessage());
        }
        // The base handling still runs after the post, and its result decides whether the press is
        // consumed.
        return super.onLongClick(view);
    }
}
