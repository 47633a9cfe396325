/*
 * Listens to outgoing-call broadcasts, compares the dialled number with a saved value and, on a
 * match, blocks the call and queues work of process type 3.
 */
package com.zalvatra.anzenbokusu.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zalvatra.anzenbokusu.service.ProcessXposedWriteService;

import unnamed.Logger;
import unnamed.SafeSharedPrefs;

/**
 * Receives outgoing calls. Dialling the open number cancels the call and opens the vault
 * (ProcessXposedWriteService, type 3).
 */
public class DialReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.logReceive();
        // The result data is read first because an earlier receiver of the ordered broadcast may
        // have rewritten the number; the intent extra is only the fallback.
        String number = getResultData() != null ? getResultData() : intent.getStringExtra(Intent.EXTRA_PHONE_NUMBER);
        // Exact string match; when nothing is saved, dialling the default #1111 matches.
        if (number != null && number.equals(SafeSharedPrefs.getString2("open_number", "#1111"))) {
            // Clearing the result data keeps the call from being placed.
            setResultData(null);
            ProcessXposedWriteService.enqueue(context, new Intent().putExtra("extra_process_type_xposed", 3));
        }
    }
}
