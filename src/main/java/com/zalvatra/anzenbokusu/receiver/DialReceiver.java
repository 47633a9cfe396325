package com.zalvatra.anzenbokusu.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import unnamed.Logger3;

/**
 * Only logs the broadcast; the intent and its extras are ignored.
 */
public class DialReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Logger3.logReceive();
    }
}
