package com.purplebrain.adbuddiz.sdk;

/**
 * Stand-in for the AdBuddiz ad SDK's error type; the stand-in never fails to show an ad.
 */
public enum AdBuddizError {
}
