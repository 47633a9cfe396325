/*
 * A screen with one button that turns on the fake lock. A plain tap does nothing. A long press
 * stores app_lock_fake as true, returns RESULT_OK to the caller and closes the screen.
 */
package com.zalvatra.anzenbokusu.mvp.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.zalvatra.anzenbokusu.base.BaseActivity;
import com.zalvatra.anzenbokusucal.R;

import unnamed.SafeSharedPrefs;

public class FakeLockSettingActivity extends BaseActivity {

    @BindView(R.id.sure_btn)
    TextView mSureBtn;

    @Override
    public void initData() {

    }

    @Override
    public void initView() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public int getLayoutId2() {
        return R.layout.activity_fake_lock_setting;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @OnClick(R.id.sure_btn)
    public void onClick() {
    }

    // Only a long press enables the fake lock
    @OnLongClick(R.id.sure_btn)
    public boolean onLongClick() {
        SafeSharedPrefs.putBoolean("app_lock_fake", true);
        // RESULT_OK tells the launching screen that the flag has just been set, and finish then
        // returns to that screen.
        setResult(RESULT_OK);
        finish();
        // Returning true consumes the long press, so the plain click handler does not run after
        // it.
        return true;
    }
}
