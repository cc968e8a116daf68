/*
 * Base class for the Robolectric tests. Subclasses call start to build MainActivity and drain the
 * main looper, then drive it through click and menu, which idle after each action so that posted
 * work and fragment transactions finish before the assertions run. Accessors expose the
 * application, the current fragment, the next started intent and the alarm shadow, and goOffline
 * drops the network.
 */
package com.org.smtlabs.ghost.prank;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.org.smtlabs.ghost.prank.application.GhostRiderApplication;
import com.org.smtlabs.ghost.prank.model.PrankCall;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

/**
 * Starts the app as its launcher does and drives MainActivity's screens.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected MainActivity activity;

    protected GhostRiderApplication app() {
        return (GhostRiderApplication) RuntimeEnvironment.getApplication();
    }

    protected void start() {
        // setupActivity runs the lifecycle through resume; idle then runs whatever the activity
        // and its fragment posted.
        activity = Robolectric.setupActivity(MainActivity.class);
        idle();
    }

    protected void idle() {
        // Runs every task now queued on the main looper; without this, committed fragment
        // transactions and sent broadcasts would not yet have taken effect.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected void click(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /** Picks an action-bar item: 1 remote control, 2 about. */
    protected void menu(int item) {
        shadowOf(activity).clickMenuItem(item);
        idle();
    }

    protected Fragment screen() {
        return activity.getFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /**
     * Pops the oldest started intent not yet read, or null when none is left, so each call
     * consumes one.
     */
    protected Intent nextStarted() {
        return shadowOf(app()).getNextStartedActivity();
    }

    /** The PrankCall of the call screen started next, checking that its action opens the call screen. */
    protected PrankCall startedCall() {
        Intent call = nextStarted();
        // Resolving through the package manager checks that the intent reaches GhostRiderActivity
        // by its action even though it names no component.
        assertEquals(GhostRiderActivity.class.getName(), app().getPackageManager().resolveActivity(call, 0).activityInfo.name);
        return (PrankCall) call.getSerializableExtra("ROBODROID_OBJECT");
    }

    protected void goOffline() {
        // A null active network makes the app's connectivity checks see no connection.
        shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    protected ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) app().getSystemService(Context.ALARM_SERVICE));
    }
}
