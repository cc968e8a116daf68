/*
 * A Runnable that reports an ad click to the shared listener manager, on whatever thread runs it.
 */
package com.purplebrain.adbuddiz.sdk.i;

import com.purplebrain.adbuddiz.sdk.listener.AdListenerManager;

public final class AdClickedNotifier implements Runnable {
    public final void run() {
        AdListenerManager.getInstance().notifyAdClicked();
    }
}
