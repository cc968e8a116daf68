/*
 * Robolectric tests of the ad paths. The ad alarm's receiver posts the ad notification when the
 * device is online; offline it only sets a preference flag. AppUtils.showAdActivity resolves to
 * ShowAddActivty, whose ad dialog reports show, click and hide events to the setting fragment, and
 * the test reads these back from that fragment's log tag. With no delegate set, the SDK's
 * main-thread helper runs nothing.
 */
package com.org.smtlabs.ghost.prank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.org.smtlabs.ghost.prank.receiver.ShowAdReceiver;
import com.org.smtlabs.ghost.prank.utils.AppUtils;
import com.org.smtlabs.ghost.prank.utils.PrefsHelper;
import com.purplebrain.adbuddiz.sdk.AdBuddiz;
import com.purplebrain.adbuddiz.sdk.i.MainThreadHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

public class AdTest extends AppTest {

    private NotificationManager notifications() {
        return (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Test
    public void adAlarmPostsTheAdNotificationOnlineAndOnlyFlagsItOffline() throws Exception {
        // The alarm the application scheduled at start is the ad alarm; firing its PendingIntent
        // sends the broadcast, and idle then runs the receiver.
        alarms().getNextScheduledAlarm().operation.send();
        idle();
        // The receiver posts the notification under id 9000, which is how the test fetches it.
        Notification notification = shadowOf(notifications()).getNotification(9000);
        assertEquals(app().getString(R.string.notification_name), shadowOf(notification).getContentTitle());
        assertEquals(app().getString(R.string.notification_message), shadowOf(notification).getContentText());
        assertEquals(ShowAddActivty.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());

        notifications().cancelAll();
        // With no active network the same broadcast posts nothing and stores
        // SHOWNOTIFICATION_ON_NETWORK as true.
        goOffline();
        app().sendBroadcast(new Intent(app(), ShowAdReceiver.class));
        idle();
        assertEquals(0, shadowOf(notifications()).size());
        assertTrue(PrefsHelper.getBoolean(app(), "SHOWNOTIFICATION_ON_NETWORK"));
    }

    private List<String> adEvents() {
        List<String> events = new ArrayList<>();
        // Collects only the messages logged under the setting fragment's tag, in order, so the
        // assertions can compare exact event sequences.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("PrankSmsSettingFragment")) {
            events.add(item.msg);
        }
        return events;
    }

    @Test
    public void showAddActivtyShowsAnAdWhoseEventsReachTheSettingScreen() {
        start();
        AppUtils.showAdActivity(app());
        Intent showAd = nextStarted();
        assertEquals(ShowAddActivty.class.getName(), app().getPackageManager().resolveActivity(showAd, 0).activityInfo.name);
        Robolectric.buildActivity(ShowAddActivty.class, showAd).setup();
        AlertDialog ad = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(ad.isShowing());
        idle();
        // Until the dialog is answered, only the show event has arrived; clicking the positive
        // button adds click and then hide, in that order.
        assertEquals(List.of("[FakeCallLog] AdBuddiz didShowAd"), adEvents());
        ad.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(List.of("[FakeCallLog] AdBuddiz didShowAd", "[FakeCallLog] AdBuddiz didClick",
                "[FakeCallLog] AdBuddiz didHideAd"), adEvents());
    }

    @Test
    public void withNoListenerManagerNothingIsPosted() {
        // With the delegate cleared, a task posted through MainThreadHelper never runs, even after
        // the looper idles.
        AdBuddiz.setDelegate(null);
        boolean[] ran = {false};
        MainThreadHelper.runOnMainThread(() -> ran[0] = true);
        idle();
        assertFalse(ran[0]);
    }
}
