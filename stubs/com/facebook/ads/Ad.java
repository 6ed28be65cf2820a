package com.facebook.ads;

/**
 * Stand-in for the Facebook Audience Network SDK's ad type: an ad as its listener's callbacks
 * name it.
 */
public interface Ad {
}
