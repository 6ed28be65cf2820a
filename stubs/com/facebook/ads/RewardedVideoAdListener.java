package com.facebook.ads;

/**
 * Stand-in for the Facebook Audience Network SDK's rewarded video listener: hears a rewarded
 * video ad's load, showing and end.
 */
public interface RewardedVideoAdListener {

    void onRewardedVideoCompleted();

    void onLoggingImpression(Ad ad);

    void onRewardedVideoClosed();

    void onError(Ad ad, AdError error);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);
}
