/*
 * Stand-in for the OneSignal push SDK, which needs Google Play services and OneSignal's servers.
 * It acts for this one device: the device's push id is a random UUID kept in the stand-in's own
 * preferences, and a notification whose recipients include that id is delivered here as the
 * background-data broadcast that BackgroundDataBroadcastReceiver reads. No network is used.
 */
package com.onesignal;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

public final class OneSignal {

    private static final String BACKGROUND_ACTION = "com.onesignal.BackgroundBroadcast.RECEIVE";

    private static Context appContext;

    public interface IdsAvailableHandler {
        void idsAvailable(String playerId, String pushToken);
    }

    public interface PostNotificationResponseHandler {
        void onSuccess(JSONObject response);

        void onFailure(JSONObject response);
    }

    public static void init(Context context, String googleProjectNumber, String oneSignalAppId) {
        appContext = context.getApplicationContext();
    }

    public static void idsAvailable(IdsAvailableHandler handler) {
        handler.idsAvailable(getPlayerId(), null);
    }

    /**
     * Delivers the notification's data to each recipient that is this device and answers with the
     * number of recipients reached, or a failure when none is this device.
     */
    public static void postNotification(JSONObject notification, PostNotificationResponseHandler handler) {
        try {
            JSONArray playerIds = notification.getJSONArray("include_player_ids");
            Bundle data = new Bundle();
            data.putString("custom", new JSONObject().put("a", notification.optJSONObject("data")).toString());
            String playerId = getPlayerId();
            int recipients = 0;
            for (int i = 0; i < playerIds.length(); i++) {
                if (playerId.equals(playerIds.getString(i))) {
                    appContext.sendBroadcast(new Intent(BACKGROUND_ACTION)
                            .setPackage(appContext.getPackageName()).putExtra("data", data));
                    recipients++;
                }
            }
            if (recipients > 0) {
                handler.onSuccess(new JSONObject().put("recipients", recipients));
            } else {
                handler.onFailure(new JSONObject().put("errors",
                        new JSONArray().put("All included players are not subscribed")));
            }
        } catch (JSONException e) {
            handler.onFailure(new JSONObject());
        }
    }

    private static String getPlayerId() {
        SharedPreferences prefs = appContext.getSharedPreferences("onesignal_stand_in", Context.MODE_PRIVATE);
        String playerId = prefs.getString("player_id", null);
        if (playerId == null) {
            playerId = UUID.randomUUID().toString();
            prefs.edit().putString("player_id", playerId).commit();
        }
        return playerId;
    }
}
