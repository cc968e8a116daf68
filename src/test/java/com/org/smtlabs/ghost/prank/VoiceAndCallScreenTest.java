/*
 * Tests adding a voice to a call, recording one, and the call screen. pickVoice taps add-voice,
 * chooses a row of the dialog and returns the activity started for result: row 0 picks through a
 * chooser with request code 8000, and row 1 opens RecordAudioActivity with 7000. A recorded URI
 * returned as a result becomes the ringtone of the scheduled call. The recorder and player tests
 * inspect the Robolectric shadows of the MediaRecorder and MediaPlayer instances.
 */
package com.org.smtlabs.ghost.prank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaRecorder;
import android.net.Uri;
import android.provider.Settings;
import android.widget.Button;
import android.widget.TextView;

import com.org.smtlabs.ghost.prank.model.PrankCall;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class VoiceAndCallScreenTest extends AppTest {

    private ShadowActivity.IntentForResult pickVoice(int item) {
        click(R.id.add_voice);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
        idle();
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    @Test
    public void addVoiceOffersPickOrRecordAndTheVoiceIsSavedWithTheCall() throws Exception {
        start();
        ShadowActivity.IntentForResult pick = pickVoice(0);
        assertEquals(8000, pick.requestCode);
        // Row 0 starts a chooser that wraps an ACTION_PICK intent, hence the EXTRA_INTENT lookup.
        assertEquals(Intent.ACTION_PICK, ((Intent) pick.intent.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        ShadowActivity.IntentForResult record = pickVoice(1);
        assertEquals(7000, record.requestCode);
        assertEquals(RecordAudioActivity.class.getName(), record.intent.getComponent().getClassName());

        Uri voice = Uri.parse("file:///data/voice.3gp");
        // Delivers RESULT_OK with the voice URI to the request made for the recorder; the setting
        // screen stores it as the call's ringtone.
        shadowOf(activity).receiveResult(record.intent, Activity.RESULT_OK, new Intent().setData(voice));
        click(R.id.setting_screen_select_time_5_sec);
        click(R.id.schedule_button);
        // The call started from the fired alarm must carry the recorded URI as its ringtone.
        alarms().getNextScheduledAlarm().operation.send();
        idle();
        assertEquals(voice.toString(), startedCall().getRingtone());
    }

    @Test
    public void recordAudioRecordsTheMicrophoneIntoAFileAndReturnsItsUri() throws Exception {
        RecordAudioActivity recording = Robolectric.setupActivity(RecordAudioActivity.class);
        Button button = recording.findViewById(R.id.record_button);
        button.performClick();
        // The recorder field is private, so reflection reads it to reach its shadow while
        // recording.
        Field field = RecordAudioActivity.class.getDeclaredField("recorder");
        field.setAccessible(true);
        ShadowMediaRecorder recorder = shadowOf((MediaRecorder) field.get(recording));
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, recorder.getState());
        assertEquals(MediaRecorder.AudioSource.MIC, recorder.getAudioSource());
        assertEquals(recording.getString(R.string.stop), button.getText().toString());

        // The second tap stops and releases the recorder and returns a file URI whose path equals
        // the recorder's output path inside getFilesDir.
        button.performClick();
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, recorder.getState());
        assertEquals(Activity.RESULT_OK, shadowOf(recording).getResultCode());
        File file = new File(shadowOf(recording).getResultIntent().getData().getPath());
        assertEquals(recorder.getOutputPath(), file.getPath());
        assertEquals(recording.getFilesDir(), file.getParentFile());
        assertTrue(recording.isFinishing());
    }

    private GhostRiderActivity callScreen(PrankCall call) {
        return Robolectric.buildActivity(GhostRiderActivity.class,
                new Intent("com.org.smtlabs.ghost.prank.GhostRiderActivity").putExtra("ROBODROID_OBJECT", call)).setup().get();
    }

    @Test
    public void callScreenShowsTheCallerPlaysItsRingtoneAndEndsOnItsButton() {
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // The create listener collects each player's shadow in creation order, so index 0 belongs
        // to the first call screen and index 1 to the second; the media info provider lets any
        // source prepare.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        PrankCall call = new PrankCall();
        call.setCallerName("Ghost");
        call.setRingtone("file:///data/voice.3gp");

        GhostRiderActivity screen = callScreen(call);
        assertEquals("Ghost", ((TextView) screen.findViewById(R.id.caller_name)).getText().toString());
        assertEquals(call.getPhoneNumber(), ((TextView) screen.findViewById(R.id.phone_number)).getText().toString());
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
        assertEquals(Uri.parse(call.getRingtone()), players.get(0).getSourceUri());
        screen.findViewById(R.id.end_call).performClick();
        // END is the shadow's state after release, showing that the end-call button released the
        // player before finishing.
        assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
        assertTrue(screen.isFinishing());

        // An empty ringtone makes the second screen fall back to the system default ringtone URI.
        call.setRingtone("");
        callScreen(call);
        assertEquals(Settings.System.DEFAULT_RINGTONE_URI, players.get(1).getSourceUri());
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(1).getState());
    }
}
