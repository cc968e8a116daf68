/*
 * Tests how the setting screen schedules a call: from a fixed delay row, from a time picked in a
 * dialog, or from a shake of the device. The delay and the time both set an alarm for
 * CallReceiver, whose intent carries the reminder id under ROBODROID_OBJECT_ID, and firing that
 * alarm starts the call screen. pickTime changes the default time zone so picked times are
 * predictable, and restoreZone puts the original zone back after each test.
 */
package com.org.smtlabs.ghost.prank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.widget.Button;

import com.org.smtlabs.ghost.prank.b.FinalScreenFragment;
import com.org.smtlabs.ghost.prank.b.PrankSmsSettingFragment;
import com.org.smtlabs.ghost.prank.receiver.CallReceiver;
import com.org.smtlabs.ghost.prank.utils.PrefsHelper;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import java.util.SimpleTimeZone;
import java.util.TimeZone;

public class SchedulingTest extends AppTest {

    /**
     * Captured when the test instance is built, before any test changes the default zone.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    private int background(int id) {
        // The rows' backgrounds are ColorDrawables, so their colour shows which delay is selected.
        return ((ColorDrawable) activity.findViewById(id).getBackground()).getColor();
    }

    /** The alarm set for CallReceiver, the ad alarm aside. */
    private ShadowAlarmManager.ScheduledAlarm callAlarm() {
        // The ad alarm is also scheduled at application start, so the call alarm is picked out by
        // its receiver class; null means none was set.
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms().getScheduledAlarms()) {
            if (CallReceiver.class.getName().equals(shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName())) {
                return alarm;
            }
        }
        return null;
    }

    @Test
    public void delayHighlightsItsRowSavesTheReminderAndTheAlarmStartsTheCall() throws Exception {
        start();
        click(R.id.setting_screen_select_time_10_sec);
        // Only the tapped row takes the selected colour; the 5-second row keeps a different one.
        int selected = activity.getResources().getColor(R.color.setting_time_selector_background_selected);
        assertEquals(selected, background(R.id.setting_screen_select_time_10_sec));
        assertFalse(selected == background(R.id.setting_screen_select_time_5_sec));
        click(R.id.schedule_button);
        assertTrue(screen() instanceof FinalScreenFragment);

        ShadowAlarmManager.ScheduledAlarm alarm = callAlarm();
        // Ten seconds from now, with 5 seconds of slack for test run time.
        assertTrue(Math.abs(alarm.getTriggerAtMs() - System.currentTimeMillis() - 10000L) < 5000L);
        String id = shadowOf(alarm.operation).getSavedIntent().getStringExtra("ROBODROID_OBJECT_ID");
        // Firing the PendingIntent and idling delivers the broadcast, and the started call must
        // carry the same id the alarm held.
        alarm.operation.send();
        idle();
        assertEquals(id, startedCall().getId());
    }

    @Test
    public void callReceiverStartsNothingForABlankOrUnknownId() {
        // A blank id and an id with no saved reminder must both start no activity.
        for (String id : new String[] {" ", "20000101000000"}) {
            app().sendBroadcast(new Intent(app(), CallReceiver.class).putExtra("ROBODROID_OBJECT_ID", id));
        }
        idle();
        assertNull(nextStarted());
    }

    /** Sets the zone so that it is noon now, and picks hour:minute in the time picker. */
    private void pickTime(int hour, int minute) {
        // The zone offset is noon minus the current UTC time of day, so local time reads 12:00.
        // For example, at 09:15 UTC it is 43200000 - 33300000 = 9900000 ms. The int cast holds
        // because the offset always falls between minus and plus half a day.
        long day = 24 * 3600000L;
        TimeZone.setDefault(new SimpleTimeZone((int) (day / 2 - System.currentTimeMillis() % day), "noon"));
        click(R.id.time_delay_schedule_later);
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(hour, minute);
        // Confirming the dialog hands the picked hour and minute to the setting screen's listener.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void aFuturePickedTimeShowsOnTheButtonClearsTheDelayAndSetsTheAlarm() {
        start();
        click(R.id.setting_screen_select_time_5_sec);
        // With local time at noon, 12:30 is half an hour ahead. The button then shows it padded
        // with three spaces on each side, and the 5-second row loses its highlight.
        pickTime(12, 30);
        assertEquals("   12:30   ", ((Button) activity.findViewById(R.id.time_delay_schedule_later)).getText().toString());
        assertEquals(activity.getResources().getColor(R.color.setting_time_selector_background),
                background(R.id.setting_screen_select_time_5_sec));
        click(R.id.schedule_button);
        // The alarm is expected 30 minutes out; 61 seconds of slack allows for the picked time
        // having only minute precision.
        assertTrue(Math.abs(callAlarm().getTriggerAtMs() - System.currentTimeMillis() - 30 * 60000L) < 61000L);
        assertTrue(screen() instanceof FinalScreenFragment);
    }

    @Test
    public void aPastPickedTimeIsRefusedWhenPickedAndOnSchedule() {
        start();
        String refused = activity.getString(R.string.please_select_time_after_current_time);
        // 11:30 is half an hour before the faked noon, so the pick is refused at once and the
        // button keeps its default label.
        pickTime(11, 30);
        assertEquals(refused, ShadowToast.getTextOfLatestToast());
        assertEquals(activity.getString(R.string.time_delay_schedule_later),
                ((Button) activity.findViewById(R.id.time_delay_schedule_later)).getText().toString());
        // Resetting the toasts proves the second refusal comes from scheduling itself, not from
        // the earlier pick; no call alarm is set and the setting screen stays.
        ShadowToast.reset();
        click(R.id.schedule_button);
        assertEquals(refused, ShadowToast.getTextOfLatestToast());
        assertNull(callAlarm());
        assertTrue(screen() instanceof PrankSmsSettingFragment);
    }

    private void shake(float x, float y, float z) {
        // Delivers one accelerometer reading with the given x, y and z to every registered
        // listener, here the application's shake listener.
        shadowOf((SensorManager) app().getSystemService(Context.SENSOR_SERVICE)).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder().setSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER))
                        .setValues(new float[] {x, y, z}).build());
    }

    @Test
    public void shakeBoxLocksTheOtherChoicesAndAShakeStartsTheCallOnce() {
        start();
        click(R.id.schedule_call_on_shake_of_the_device);
        assertEquals(activity.getString(R.string.checkbox_selected_message), ShadowToast.getTextOfLatestToast());
        // Ticking shake disables every delay row, the time button and the remote option; ticking
        // it again enables them all.
        int[] locked = {R.id.setting_screen_select_time_5_sec, R.id.setting_screen_select_time_10_sec,
                R.id.setting_screen_select_time_1_min, R.id.setting_screen_select_time_15_min,
                R.id.time_delay_schedule_later, R.id.schedule_call_on_remote_control};
        for (int id : locked) {
            assertFalse(activity.findViewById(id).isEnabled());
        }
        click(R.id.schedule_call_on_shake_of_the_device);
        for (int id : locked) {
            assertTrue(activity.findViewById(id).isEnabled());
        }
        click(R.id.schedule_call_on_shake_of_the_device);
        click(R.id.schedule_button);
        assertTrue(screen() instanceof FinalScreenFragment);
        String id = PrefsHelper.getString(app(), "SHAKE_EVENT_ID");

        // A resting reading followed by a strong one starts nothing; the call starts only on the
        // resting reading that comes after.
        shake(0, 0, 9.8f);
        shake(13, 0, 22.9f);
        assertNull(nextStarted());
        shake(0, 0, 9.8f);
        assertEquals(id, startedCall().getId());
        // Starting the call clears SHAKE_EVENT_ID, so a further shake starts no second call.
        assertNull(PrefsHelper.getString(app(), "SHAKE_EVENT_ID"));
        shake(13, 0, 22.9f);
        assertNull(nextStarted());
    }
}
