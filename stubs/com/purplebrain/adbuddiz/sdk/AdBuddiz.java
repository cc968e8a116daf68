/*
 * Stand-in for the AdBuddiz ad SDK: no ads are fetched; showAd shows a plain placeholder dialog
 * and reports its shown, clicked and hidden events through MainThreadHelper.
 */
package com.purplebrain.adbuddiz.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.purplebrain.adbuddiz.sdk.i.AdClickedNotifier;
import com.purplebrain.adbuddiz.sdk.i.MainThreadHelper;
import com.purplebrain.adbuddiz.sdk.listener.AdListenerManager;

public final class AdBuddiz {

    public static void setDelegate(AdBuddizDelegate delegate) {
        AdListenerManager.setDelegate(delegate);
    }

    public static void showAd(Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle("Ad")
                .setMessage("Placeholder ad")
                .setPositiveButton("Open", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        MainThreadHelper.runOnMainThread(new AdClickedNotifier());
                    }
                })
                .setNegativeButton("Close", null)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        MainThreadHelper.postAdHidden();
                    }
                })
                .show();
        MainThreadHelper.postAdShown();
    }
}
