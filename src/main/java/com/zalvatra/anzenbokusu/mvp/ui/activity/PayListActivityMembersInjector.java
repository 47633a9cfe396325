package com.zalvatra.anzenbokusu.mvp.ui.activity;

import com.zalvatra.anzenbokusu.mvp.ui.adapter.PayListAdapter;

import unnamed.Injector;
import unnamed.PayHelper;

public final class PayListActivityMembersInjector implements Injector<PayListActivity> {

    public static void injectAdapter(PayListActivity payListActivity, PayListAdapter payListAdapter) {
        payListActivity.adapter = payListAdapter;
    }

    public static void injectPayHelper(PayListActivity payListActivity, PayHelper payHelper) {
        payListActivity.payHelper = payHelper;
    }
}
