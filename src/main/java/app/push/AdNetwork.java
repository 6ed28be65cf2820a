/*
 * Constant names are the keys in the ad config, so renaming one changes those lookups.
 */
package app.push;

/**
 * The ad networks the engines serve; the name is the one the ad config and the reports use.
 */
public enum AdNetwork {
    FACEBOOK_REWARD,
    FYBER_REWARD
}
