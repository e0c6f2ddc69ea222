/*
 * On any broadcast it receives, this schedules a repeating alarm that starts RemindingService
 * roughly once a minute, beginning now.
 */
package com.vellevik.www.worldofdope.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Broadcast Receiver, der über den AlarmManager den RemindingService
 * jede Minute starten lässt.
 */

public class ReminderStarter extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent serviceIntent = new Intent(context, RemindingService.class);
        // The fixed request code 1 with FLAG_CANCEL_CURRENT replaces any earlier PendingIntent, so
        // repeated broadcasts re-arm a single alarm instead of adding more.
        PendingIntent pendingIntent = PendingIntent.getService(context, 1, serviceIntent, PendingIntent.FLAG_CANCEL_CURRENT);

        // 10000 * 6 = 60000 ms, one minute. The inexact RTC alarm may drift and does not wake a
        // sleeping device.
        long intervalMillis = 10000 * 6;
        long startTimeMillis = System.currentTimeMillis();

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        alarmManager.setInexactRepeating(AlarmManager.RTC, startTimeMillis, intervalMillis, pendingIntent);
    }
}
