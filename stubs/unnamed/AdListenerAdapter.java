/*
 * Stand-in for the ad service of package unnamed (see AdSize): what a banner or an interstitial
 * reports. Each callback does nothing unless overridden.
 */
package unnamed;

public abstract class AdListenerAdapter {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }

    public void onAdLeftApplication() {
    }

    public void onAdImpression() {
    }

    public void onAdClicked() {
    }
}
