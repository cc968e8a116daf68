package com.org.smtlabs.ghost.prank;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.org.smtlabs.ghost.prank.utils.AppUtils;
import com.org.smtlabs.ghost.prank.utils.Logger;

import java.io.File;

/**
 * Records a voice from the microphone into the app's files; the first tap starts, the second stops
 * and returns the file's URI.
 */
public class RecordAudioActivity extends Activity implements View.OnClickListener {

    private MediaRecorder recorder;
    private File voiceFile;
    private Button recordButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.record_audio_layout);
        recordButton = (Button) findViewById(R.id.record_button);
        recordButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (recorder == null) {
            // With this pattern the name reads like voice_20261216120000.3gp, a timestamp down to
            // the second.
            voiceFile = new File(getFilesDir(), "voice_" + AppUtils.formatDate("yyyyMMddHHmmss") + ".3gp");
            recorder = new MediaRecorder();
            // The setters follow the order MediaRecorder requires: source, then output format,
            // then encoder and output file, all before prepare.
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(voiceFile.getAbsolutePath());
            try {
                recorder.prepare();
                recorder.start();
                recordButton.setText(R.string.stop);
            } catch (Exception e) {
                Logger.logException("RecordAudioActivity", e);
                recorder.release();
                recorder = null;
            }
        } else {
            recorder.stop();
            recorder.release();
            recorder = null;
            // The file URI goes back as the result data for the caller's onActivityResult.
            setResult(RESULT_OK, new Intent().setData(Uri.fromFile(voiceFile)));
            finish();
        }
    }
}
