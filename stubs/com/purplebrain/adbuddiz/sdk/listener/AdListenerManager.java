/*
 * Stand-in for the AdBuddiz ad SDK's listener manager: it exists once a delegate is set and hands
 * the ad events to that delegate.
 */
package com.purplebrain.adbuddiz.sdk.listener;

import com.purplebrain.adbuddiz.sdk.AdBuddizDelegate;

public final class AdListenerManager {

    private static AdListenerManager instance;

    private final AdBuddizDelegate delegate;

    private AdListenerManager(AdBuddizDelegate delegate) {
        this.delegate = delegate;
    }

    public static AdListenerManager getInstance() {
        return instance;
    }

    public static void setDelegate(AdBuddizDelegate delegate) {
        instance = delegate == null ? null : new AdListenerManager(delegate);
    }

    public void notifyAdShown() {
        delegate.didShowAd();
    }

    public void notifyAdClicked() {
        delegate.didClick();
    }

    public void notifyAdHidden() {
        delegate.didHideAd();
    }
}
