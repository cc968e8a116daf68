package com.org.smtlabs.ghost.prank;

import android.app.Activity;
import android.os.Bundle;

import com.purplebrain.adbuddiz.sdk.AdBuddiz;

/**
 * Opened from the ad notification or AppUtils.showAdActivity; shows one ad.
 */
public class ShowAddActivty extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AdBuddiz.showAd(this);
    }
}
