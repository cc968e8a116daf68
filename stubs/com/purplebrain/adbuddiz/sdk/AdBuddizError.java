/*
 * Stand-in for the AdBuddiz ad SDK's error type; the stand-in never fails to show an ad.
 */
package com.purplebrain.adbuddiz.sdk;

public enum AdBuddizError {
}
