/*
 * Builds the call screen from the PrankCall in the starting intent, then loops a ringtone through
 * one MediaPlayer held in a field. Both the end-call button and onDestroy release that player
 * through stopSound, which clears the field so a second release is skipped. A failure while
 * setting up or starting playback is only logged, so the screen still shows but stays silent.
 */
package com.org.smtlabs.ghost.prank;

import android.app.Activity;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.org.smtlabs.ghost.prank.model.PrankCall;
import com.org.smtlabs.ghost.prank.utils.AppUtils;
import com.org.smtlabs.ghost.prank.utils.Logger;

/**
 * The prank call screen: shows the caller of the PrankCall in ROBODROID_OBJECT and rings with its
 * ringtone, or the default ringtone when it has none, until the call is ended.
 */
public class GhostRiderActivity extends Activity implements View.OnClickListener {

    private MediaPlayer mediaPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ghost_rider_layout);

        // The starting intent must carry a PrankCall under this key, because the caller name and
        // number views below are filled from it with no null check.
        PrankCall prankCall = (PrankCall) getIntent().getSerializableExtra("ROBODROID_OBJECT");
        ((TextView) findViewById(R.id.caller_name)).setText(prankCall.getCallerName());
        ((TextView) findViewById(R.id.phone_number)).setText(prankCall.getPhoneNumber());
        findViewById(R.id.end_call).setOnClickListener(this);

        Uri ringtone = AppUtils.isBlank(prankCall.getRingtone())
                ? RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE)
                : Uri.parse(prankCall.getRingtone());
        // prepare() runs synchronously, so start() only follows once the source is ready;
        // setLooping keeps the ring going until stopSound releases the player.
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(this, ringtone);
            mediaPlayer.setLooping(true);
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (Exception e) {
            Logger.logException("GhostRiderActivity", e);
        }
    }

    @Override
    public void onClick(View v) {
        stopSound();
        finish();
    }

    @Override
    protected void onDestroy() {
        stopSound();
        super.onDestroy();
    }

    /**
     * Nulling the field makes a later call do nothing, for example when onDestroy runs after the
     * button has already released the player.
     */
    private void stopSound() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
