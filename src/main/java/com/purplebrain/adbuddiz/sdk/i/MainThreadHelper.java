/*
 * Delivers ad shown and ad hidden events to the shared listener manager on the Android main
 * thread. Each event is wrapped in a Runnable and passed through runOnMainThread, which posts it
 * to a new Handler on the main looper, so listeners run later rather than inside the caller's
 * call.
 */
package com.purplebrain.adbuddiz.sdk.i;

import android.os.Handler;
import android.os.Looper;

import com.purplebrain.adbuddiz.sdk.listener.AdListenerManager;

public final class MainThreadHelper {
    public static void postAdShown() {
        MainThreadHelper.runOnMainThread(new Runnable() {
            public final void run() {
                AdListenerManager.getInstance().notifyAdShown();
            }
        });
    }

    // Posts the runnable to the main looper; skipped when no listener manager is available.
    public static void runOnMainThread(final Runnable runnable) {
        if (AdListenerManager.getInstance() != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                public final void run() {
                    // The manager is read again when the post runs, since it can be null by then;
                    // in that case the event is dropped without error.
                    if (AdListenerManager.getInstance() != null) {
                        runnable.run();
                    }
                }
            });
        }
    }

    public static void postAdHidden() {
        MainThreadHelper.runOnMainThread(new Runnable() {
            public final void run() {
                AdListenerManager.getInstance().notifyAdHidden();
            }
        });
    }
}
