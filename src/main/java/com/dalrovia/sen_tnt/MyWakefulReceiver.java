package com.dalrovia.sen_tnt;

import android.content.Context;
import android.content.Intent;

import androidx.legacy.content.WakefulBroadcastReceiver;

/** Starts RadioService under a wake lock, which RadioService releases when it is destroyed. */
public class MyWakefulReceiver extends WakefulBroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        startWakefulService(context, new Intent(context, RadioService.class));
    }
}
