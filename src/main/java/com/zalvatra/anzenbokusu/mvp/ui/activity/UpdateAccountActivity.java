/*
 * Supplies BaseActivity's set-up hooks with a layout and a toolbar title, and sets the pay
 * button's click handler in initView.
 */
package com.zalvatra.anzenbokusu.mvp.ui.activity;

import android.content.Intent;

import com.zalvatra.anzenbokusu.base.BaseActivity;
import com.zalvatra.anzenbokusucal.R;

/**
 * Tells the user what upgrading the account to the advanced (premium) account brings; its button
 * opens the purchase screen with Google Play as the pay way (3: US-dollar prices, bought on Play).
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
        // The pay_btn id must exist in activity_update_account, or findViewById returns null and
        // this line throws.
        findViewById(R.id.pay_btn).setOnClickListener(v -> openAccountPay());
    }

    private void openAccountPay() {
        Intent intent = new Intent(this, AccountPayActivity.class);
        intent.putExtra("extra_pay_way", 3);
        startActivity(intent);
    }

    @Override
    public void initListener() {
    }
}
