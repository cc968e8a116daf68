/*
 * Tests the remote-control path. Ticking the remote option on the setting screen stores the
 * scheduled reminder's id under REMOTE_CONTROL_GHOSTRIDER, and sending a ghost-rider event from
 * the remote-control screen to this device's push id starts the call with that id. The tests also
 * cover a blank id, another device's id, sharing the device id only while online, and a DEVICE_ID
 * argument prefilling the id field. deviceId reads this device's player id from OneSignal.
 */
package com.org.smtlabs.ghost.prank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.onesignal.OneSignal;
import com.org.smtlabs.ghost.prank.b.FinalScreenFragment;
import com.org.smtlabs.ghost.prank.b.RemoteControlFragment;
import com.org.smtlabs.ghost.prank.utils.PrefsHelper;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class RemoteControlTest extends AppTest {

    private String deviceId() {
        String[] id = new String[1];
        // The value is read right after the call, so the callback must run before idsAvailable
        // returns; otherwise this returns null.
        OneSignal.idsAvailable((playerId, pushToken) -> id[0] = playerId);
        return id[0];
    }

    private void sendGhostRider(String id) {
        ((EditText) activity.findViewById(R.id.remote_control_edittext)).setText(id);
        click(R.id.label_ghost_rider);
    }

    @Test
    public void remoteBoxSavesTheReminderAndAGhostRiderPushToThisDeviceStartsIt() {
        start();
        click(R.id.schedule_call_on_remote_control);
        assertEquals(activity.getString(R.string.remote_selected_message), ShadowToast.getTextOfLatestToast());
        // Ticking remote control disables the shake option, so the two triggers can't both be
        // chosen.
        assertFalse(activity.findViewById(R.id.schedule_call_on_shake_of_the_device).isEnabled());
        click(R.id.schedule_button);
        assertEquals(FinalScreenFragment.class, screen().getClass());
        String reminderId = PrefsHelper.getString(app(), "REMOTE_CONTROL_GHOSTRIDER");

        menu(1);
        assertEquals(activity.getString(R.string.label_device_id, deviceId()),
                ((TextView) activity.findViewById(R.id.label_device_id)).getText().toString());
        // Targeting this device's own id brings the event back to this app, which then starts the
        // call for the saved reminder.
        sendGhostRider(deviceId());
        assertEquals(activity.getString(R.string.message_event_executed), ShadowToast.getTextOfLatestToast());
        assertEquals(reminderId, startedCall().getId());
    }

    @Test
    public void ghostRiderNeedsAnIdAndStartsNoCallForAnotherDevice() {
        start();
        click(R.id.schedule_call_on_remote_control);
        click(R.id.schedule_button);
        menu(1);
        // A blank id is rejected with a prompt toast; another device's id still reports the event
        // as executed but starts nothing here.
        sendGhostRider(" ");
        assertEquals(activity.getString(R.string.message_enter_deviceid), ShadowToast.getTextOfLatestToast());
        sendGhostRider("another-device");
        assertEquals(activity.getString(R.string.message_event_executed), ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());
    }

    @Test
    public void getDeviceIdSharesItOnlineOnly() {
        start();
        menu(1);
        click(R.id.label_get_device_id);
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(activity.getString(R.string.share_userid, deviceId()),
                ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));

        // Offline, the same tap shows a network toast and starts no chooser.
        goOffline();
        click(R.id.label_get_device_id);
        assertEquals(activity.getString(R.string.please_check_network_connection), ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());
    }

    @Test
    public void aDeviceIdArgumentPrefillsTheIdField() {
        start();
        Bundle args = new Bundle();
        args.putString("DEVICE_ID", "friend-device");
        RemoteControlFragment remote = new RemoteControlFragment();
        remote.setArguments(args);
        // commitNow applies the transaction synchronously, so the field can be read without
        // idling.
        activity.getFragmentManager().beginTransaction().replace(R.id.fragment_container, remote).commitNow();
        assertEquals("friend-device", ((EditText) activity.findViewById(R.id.remote_control_edittext)).getText().toString());
    }
}
