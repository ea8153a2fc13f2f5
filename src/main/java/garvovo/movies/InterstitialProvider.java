/*
 * Base for objects that pair a priority and an ad unit id with a factory method for interstitial
 * helpers.
 */
package garvovo.movies;

abstract class InterstitialProvider {

    final int priority;
    final String adUnitId;

    public InterstitialProvider(int priority, String adUnitId) {
        super();

        this.priority = priority;
        this.adUnitId = adUnitId;
    }

    abstract InterstitialHelperBase createInterstitial();
}
