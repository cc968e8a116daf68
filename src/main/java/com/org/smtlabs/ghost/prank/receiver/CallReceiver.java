/*
 * Reacts to a broadcast carrying ROBODROID_OBJECT_ID. It loads the stored call with that id and,
 * if one is found with type TYPE_GHOST_RIDER, launches the ghost screen through AppUtils.
 */
package com.org.smtlabs.ghost.prank.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.org.smtlabs.ghost.prank.a.ReminderStore;
import com.org.smtlabs.ghost.prank.model.PrankCall;
import com.org.smtlabs.ghost.prank.utils.AppUtils;
import com.org.smtlabs.ghost.prank.utils.Logger;

public class CallReceiver extends BroadcastReceiver {
    private String logTag = "PrankCallSettingActivity";

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.logDebug(logTag, "onReceive :");
        if (intent.hasExtra("ROBODROID_OBJECT_ID")) {
            String id = intent.getStringExtra("ROBODROID_OBJECT_ID");
            Logger.logDebug(logTag, "onReceive :" + id);
            // Skips ids that are null, whitespace or the literal "null", so no lookup is attempted
            // for them.
            if (!AppUtils.isBlank(id)) {
                PrankCall prankcallingObject = ReminderStore.loadReminder(id);
                // A missing reminder yields null here, and nothing is launched.
                if (prankcallingObject != null) {
                    if(prankcallingObject.getType().equals("TYPE_GHOST_RIDER"))
                       AppUtils.showGhostRiderActivity(context, prankcallingObject);
                }
            }

        }
    }

}
