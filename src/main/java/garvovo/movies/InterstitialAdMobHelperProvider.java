/*
 * Supplies AdMob interstitial helpers, each built from a fixed ad unit string, through the
 * InterstitialProvider factory method.
 */
package garvovo.movies;

final class InterstitialAdMobHelperProvider extends InterstitialProvider {

    InterstitialAdMobHelperProvider(int priority, String adUnitId) {
        super(priority, adUnitId);
    }

    @Override
    final InterstitialHelperBase createInterstitial() {
        return new AdMobInterstitialHelper("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
    }
}
