/*
 * Keeps the ad unit id it is built with in a final field and adds no other behaviour.
 */
package garvovo.movies;

/**
 * Stand-in for the AdMob interstitial helper, whose SDK is not rebuilt here: it holds its ad unit
 * id and shows nothing.
 */
final class AdMobInterstitialHelper extends InterstitialHelperBase {

    final String adUnitId;

    AdMobInterstitialHelper(String adUnitId) {
        this.adUnitId = adUnitId;
    }
}
