/*
 * Builds a plain-text ACTION_SEND intent whose subject is the app name and whose message embeds
 * that name, starts it wrapped in a chooser, and finishes at once so no screen of its own remains.
 */
package com.org.smtlabs.ghost.prank;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Offers the app to friends through a share chooser, then closes.
 */
public class SharewithFriends extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
        sharingIntent.putExtra(Intent.EXTRA_TEXT,
                getString(R.string.share_app_message, getString(R.string.app_name)));
        startActivity(Intent.createChooser(sharingIntent, getString(R.string.app_name)));
        finish();
    }
}
