/*
 * Stand-in for the banner and interstitial ad service that the app names in package unnamed, which
 * is not rebuilt here. Its loads report "loaded" at once on the main thread, with empty content;
 * nothing is fetched or drawn.
 */
package unnamed;

public enum AdSize {
    SMALL, MEDIUM, LARGE
}
