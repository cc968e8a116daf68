/*
 * Static helpers shared by the receivers. They check strings for blankness, format durations and
 * dates, and reach resources and toasts through the application instance. They also launch the
 * ghost and ad screens through one-shot PendingIntents and schedule the repeating alarm that
 * drives ShowAdReceiver.
 */
package com.org.smtlabs.ghost.prank.utils;

import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.widget.Toast;

import com.org.smtlabs.ghost.prank.application.GhostRiderApplication;
import com.org.smtlabs.ghost.prank.model.PrankCall;
import com.org.smtlabs.ghost.prank.receiver.ShowAdReceiver;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class AppUtils {
    private static String logTag = "TAG";


    public static boolean isBlank(String field) {
        // Trimming happens before both tests, so "   " and " null " both count as blank.
        return field == null || field.trim().isEmpty() || field.trim().equals("null");
    }


    /**
     * A helper method for padding digits.
     *
     * @param string {@link String} String needs pad
     * @return {@link String} Padded String
     */
    public static String padTwoDigits(String string) {
        // Pads only values whose trimmed length is exactly 1, e.g. "5" becomes "05" while "12" and
        // null are returned unchanged.
        if (string != null && string.trim().length() == 1) {
            string = "0" + string;
            return string;
        } else {
            return string;
        }
    }

    public static String formatDuration(long seconds) {
        // Splits seconds into minutes and remainder, e.g. 125 gives 2 and 5, formatted "02:05";
        // minutes are not capped at 59, so 3600 gives "60:00".
        long min = seconds / 60;
        long sec = seconds % 60;
        return (padTwoDigits("" + min) + ":" + padTwoDigits("" + sec));
    }


    public static String getString(int resId) {
        // Resolves through the object returned by getApplication, not a caller's context, so
        // callers need no context of their own.
        return getResources().getString(resId);
    }

    public static Resources getResources() {
        return getApplication().getResources();
    }

    public static void showToast(String message) {
        Toast.makeText(getApplication(), message, Toast.LENGTH_LONG).show();
    }

    public static Application getApplication() {
        return GhostRiderApplication.getInstance();
    }

    public static String formatDate(String sdf) {
        Date now = new Date(System.currentTimeMillis());
        // The pattern comes from the caller and is applied to the current time with the default
        // locale and time zone.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(sdf);
        return simpleDateFormat.format(now);
    }

    public static void showGhostRiderActivity(Context context, PrankCall prankcallingObject) {
        Logger.logDebug(logTag, "showGhostRiderActivity");
        PendingIntent contentIntent;
        try {
            // Implicit intent addressed by action string, so the activity is found through its
            // declared intent filter.
            Intent ghostRideractivity = new Intent("com.org.smtlabs.ghost.prank.GhostRiderActivity");
            // NEW_TASK lets the activity start from a receiver's non-activity context.
            ghostRideractivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ghostRideractivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            ghostRideractivity.putExtra("ROBODROID_OBJECT", prankcallingObject);
            // FLAG_ONE_SHOT with request code 1000 makes the PendingIntent usable once; it is sent
            // immediately to launch the screen.
            contentIntent = PendingIntent.getActivity(context, 1000, ghostRideractivity, PendingIntent.FLAG_ONE_SHOT);
            try {
                contentIntent.send();
            } catch (PendingIntent.CanceledException e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            // Launch failures are only logged at debug level, so a caller sees no error.
            Logger.logDebug(logTag, "showGhostRiderActivity :" + e);
        }
    }

    public static void scheduleAdAlarm(Context context) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(System.currentTimeMillis());
        Intent intent = new Intent(context, ShowAdReceiver.class);
        // FLAG_CANCEL_CURRENT replaces any earlier PendingIntent, so calling this again restarts
        // the schedule instead of adding a second alarm.
        PendingIntent pIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        AlarmManager alarm = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // First fires 180,000 ms (3 minutes) from now, then repeats every 43,200,000 ms (12
        // hours), waking the device each time.
        alarm.setRepeating(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis() + (1000 * 60 * 3), 1000 * 60 * 60 * 12, pIntent);
    }

    public static void showAdActivity(Context context) {
        Logger.logDebug(logTag, "showAdActivity");
        PendingIntent contentIntent;
        try {
            Intent adActivity = new Intent("com.org.smtlabs.ghost.prank.ShowAddActivty");
            adActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            adActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Reuses request code 1000, but the different action keeps this PendingIntent separate
            // from the ghost screen's.
            contentIntent = PendingIntent.getActivity(context, 1000, adActivity, PendingIntent.FLAG_ONE_SHOT);
            try {
                contentIntent.send();
            } catch (PendingIntent.CanceledException e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            Logger.logDebug(logTag, "showAdActivity :" + e);
        }
    }

}
