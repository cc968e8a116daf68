/*
 * Broadcast target of the repeating alarm set by AppUtils.scheduleAdAlarm. When a network is
 * available it posts a notification that opens ShowAddActivty. Otherwise it only records
 * SHOWNOTIFICATION_ON_NETWORK as true in preferences.
 */
package com.org.smtlabs.ghost.prank.receiver;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.support.v4.app.NotificationCompat;

import com.org.smtlabs.ghost.prank.R;
import com.org.smtlabs.ghost.prank.ShowAddActivty;
import com.org.smtlabs.ghost.prank.utils.AppUtils;
import com.org.smtlabs.ghost.prank.utils.ConnectionMonitor;
import com.org.smtlabs.ghost.prank.utils.Logger;
import com.org.smtlabs.ghost.prank.utils.PrefsHelper;

public class ShowAdReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.logDebug("ShowAdReceiver", "onReceive ShowAdReceiver onReceive");
        // Passing true refreshes the connection state first. The result is true when wifi is in
        // the CONNECTED state or the active network is mobile.
        if (ConnectionMonitor.getInstance(context).isConnected(true)) {
            Logger.logDebug("ShowAdReceiver", "ShowAdReceiver onReceive");
            showAdNotification(context);
        } else {
            // Written with a synchronous commit through PrefsHelper, so the flag is stored before
            // onReceive returns.
            PrefsHelper.putBoolean(context, "SHOWNOTIFICATION_ON_NETWORK", true);
        }
    }

    public void showAdNotification(Context context) {
        // Vibration pattern alternates off and on durations in milliseconds, starting with a 500
        // ms wait; the light blinks blue, 100 ms on and 100 ms off.
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context).setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)).setLights(Color.BLUE, 100, 100).setVibrate(new long[]{500, 500, 500, 500, 500})

                .setSmallIcon(R.drawable.icon_playstore)
                .setContentTitle(AppUtils.getString(R.string.notification_name))
                .setContentText(AppUtils.getString(R.string.notification_message))
                .setAutoCancel(true);

        // Auto-cancel set above removes the notification once this intent is opened by a tap.
        Intent resultIntent = new Intent(context, ShowAddActivty.class);

        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent for every post rather
        // than creating a new one each time.
        PendingIntent resultPendingIntent =
                PendingIntent.getActivity(context, 0, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        mBuilder.setContentIntent(resultPendingIntent);

        // Sets an ID for the notification
        int notificationId = 9000;
        // Gets an instance of the NotificationManager service
        NotificationManager mNotifyMgr =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Builds the notification and issues it.
        mNotifyMgr.notify(notificationId, mBuilder.build());
    }
}
