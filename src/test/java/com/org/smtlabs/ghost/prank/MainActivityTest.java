/*
 * Tests of the launcher flow. The first test checks what the application did on creation before
 * any activity started: the database is open, one sensor listener is registered, and a repeating
 * ad alarm is set; it then checks the setting screen. The other tests schedule an immediate call,
 * open help pages from the info icons and the about item, move between the final and setting
 * screens, and check the share screen.
 */
package com.org.smtlabs.ghost.prank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.SensorManager;
import android.webkit.WebView;

import com.org.smtlabs.ghost.prank.b.FinalScreenFragment;
import com.org.smtlabs.ghost.prank.b.PrankSmsSettingFragment;
import com.org.smtlabs.ghost.prank.receiver.ShowAdReceiver;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlarmManager;

public class MainActivityTest extends AppTest {

    @Test
    public void startOpensDatabaseListensForShakeSchedulesAdAndShowsSettingScreen() {
        assertTrue(app().getDatabaseProvider().isOpen());
        assertEquals(1, shadowOf((SensorManager) app().getSystemService(Context.SENSOR_SERVICE)).getListeners().size());
        ShadowAlarmManager.ScheduledAlarm alarm = alarms().getNextScheduledAlarm();
        // 43200000 ms is 12 hours, the repeat interval; the first trigger is expected 180000 ms
        // (three minutes) from now, with 5 seconds of slack for test run time.
        assertEquals(43200000L, alarm.getIntervalMs());
        assertTrue(Math.abs(alarm.getTriggerAtMs() - System.currentTimeMillis() - 180000L) < 5000L);
        assertEquals(ShowAdReceiver.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());

        start();
        assertTrue(screen() instanceof PrankSmsSettingFragment);
        assertTrue(activity.findViewById(R.id.schedule_button).isShown());
    }

    @Test
    public void scheduleWithNothingPickedStartsTheCallAtOnce() {
        start();
        click(R.id.schedule_button);
        // With no delay, time, shake or remote option picked, scheduling starts the call screen at
        // once with type TYPE_GHOST_RIDER and finishes MainActivity.
        assertEquals("TYPE_GHOST_RIDER", startedCall().getType());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void infoIconsAndAboutItemOpenTheirHelpPages() {
        start();
        click(R.id.info_icon);
        assertEquals("file:///android_asset/ghostrider.html", loadedPage());
        // Menu item 1 swaps in the remote-control screen, whose own info icon loads a different
        // page; item 2 loads the about page into the same WebView id.
        menu(1);
        click(R.id.info_icon);
        assertEquals("file:///android_asset/remotecontrol.html", loadedPage());
        menu(2);
        assertEquals("file:///android_asset/aboutus.html", loadedPage());
    }

    private String loadedPage() {
        return shadowOf((WebView) activity.findViewById(R.id.about_us_webview)).getLastLoadedUrl();
    }

    @Test
    public void finalScreenSchedulesAgainOrExitsThroughSharing() {
        start();
        // Picking a delay first makes scheduling go to the final screen instead of starting the
        // call.
        click(R.id.setting_screen_select_time_5_sec);
        click(R.id.schedule_button);
        assertTrue(screen() instanceof FinalScreenFragment);
        click(R.id.schedule_call_again_button);
        assertTrue(screen() instanceof PrankSmsSettingFragment);

        // Calling showFinalScreenFragment directly reaches the final screen again without
        // scheduling another call.
        activity.showFinalScreenFragment();
        idle();
        click(R.id.exit_application);
        assertEquals(SharewithFriends.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void shareWithFriendsOffersTheAppThroughAChooser() {
        SharewithFriends share = Robolectric.setupActivity(SharewithFriends.class);
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(share.getString(R.string.app_name)));
        assertTrue(share.isFinishing());
        // The chooser was the only activity started; the null confirms nothing else was launched.
        assertNull(nextStarted());
    }
}
