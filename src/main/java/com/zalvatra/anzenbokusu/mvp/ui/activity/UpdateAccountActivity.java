package com.zalvatra.anzenbokusu.mvp.ui.activity;

import com.zalvatra.anzenbokusu.base.BaseActivity;
import com.zalvatra.anzenbokusucal.R;

/**
 * Tells the user what upgrading the account to the advanced (premium) account brings.
 */
public class UpdateAccountActivity extends BaseActivity {

    @Override
    public int getLayoutId2() {
        return R.layout.activity_update_account;
    }

    @Override
    public void initData() {
        toolbar.setTitle(R.string.advanced_account_function);
    }

    @Override
    public void initView() {
    }

    @Override
    public void initListener() {
    }
}
