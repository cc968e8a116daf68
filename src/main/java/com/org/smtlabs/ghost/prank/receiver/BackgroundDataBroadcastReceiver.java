/*
 * Handles a push broadcast whose "data" bundle may hold a "custom" JSON string. The "eventid"
 * inside its nested "a" object is looked up in shared preferences to get a stored reminder id.
 * That call is loaded, and the ghost screen is launched if its type is TYPE_GHOST_RIDER. Any
 * parsing or lookup failure is caught and printed, so a malformed payload ends the broadcast
 * without effect.
 */
package com.org.smtlabs.ghost.prank.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.org.smtlabs.ghost.prank.a.ReminderStore;
import com.org.smtlabs.ghost.prank.model.PrankCall;
import com.org.smtlabs.ghost.prank.utils.AppUtils;
import com.org.smtlabs.ghost.prank.utils.Logger;
import com.org.smtlabs.ghost.prank.utils.PrefsHelper;

import org.json.JSONObject;

public class BackgroundDataBroadcastReceiver extends BroadcastReceiver {
    public final String tag = "onesignal";

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getBundleExtra("data");

        // Logs every key and value of the payload before parsing, which shows what arrived even
        // when parsing later fails.
        for (String key : extras.keySet()) {
            Logger.logDebug(tag, "Keys :" + key + "Value:" + extras.get(key));
        }

        String pendingEventId = null;
        String customJson = null;
        try {
            if (extras.containsKey("custom")) {
                customJson = extras.getString("custom");
                JSONObject json = new JSONObject(customJson);
                if (json.has("a")) {
                    JSONObject a = json.getJSONObject("a");
                    if (a.has("eventid")) {
                        String eventId = a.getString("eventid");
                        // The event id is itself a preference key whose stored value is the
                        // reminder id; for example, a stored mapping from "e1" to "r7" loads
                        // reminder r7.
                        String pendingEvent = PrefsHelper.getString(context, eventId);
                        // isBlank treats null, whitespace and the literal "null" as missing, so an
                        // event id with no mapping leaves pendingEventId null.
                        if (!AppUtils.isBlank(pendingEvent)) {
                            pendingEventId = pendingEvent;
                        }
                    }

                    // Reached even without an "eventid", but only proceeds when the lookup above
                    // produced an id.
                    if (!AppUtils.isBlank(pendingEventId)) {
                        PrankCall prankCallingObject = ReminderStore.loadReminder(pendingEventId);
                        if (prankCallingObject.getType().equals("TYPE_GHOST_RIDER"))
                            AppUtils.showGhostRiderActivity(context, prankCallingObject);
                    }

                }
            }


        } catch (Throwable t) {
            // Throwable is caught, not just JSONException, so any error in this chain is printed
            // instead of propagating out of onReceive.
            t.printStackTrace();
        }

    }

}
