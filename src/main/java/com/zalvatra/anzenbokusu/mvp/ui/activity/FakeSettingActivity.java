package com.zalvatra.anzenbokusu.mvp.ui.activity;

/**
 * The fake icon's disguise opened from its settings as a trial ("extra_open_fake_icon"): a long
 * press on the title returns RESULT_OK, and the icon is then switched on.
 */
public class FakeSettingActivity extends FakeActivity {
}
