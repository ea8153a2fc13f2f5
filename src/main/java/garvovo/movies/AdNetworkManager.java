/*
 * Picks an ad network object to display, either by a weighted random draw in chooseAdNetwork or by
 * stepping through numbered slots in showNextFallback. It also forwards activity start, resume and
 * pause calls to each network object that exists. All state is static, so every instance shares
 * the network objects, percentages, cut-offs and fallback index. Only AdMob (slot 1) and LeadBolt
 * (slot 5) can be chosen, and leadBoltEnabled is fixed false, so AdMob is the only candidate while
 * admobDisabled is false. Network objects are created on first selection, and a chosen one gets
 * this manager as its host and starts hidden.
 */
package garvovo.movies;

import android.app.Activity;
import android.view.View;

import java.util.Random;

public final class AdNetworkManager implements AdHost {

    /**
     * Highest slot showNextFallback scans. It is set once at class load to at least 9, so later
     * setDebugMode calls do not change it.
     */
    private static final int maxFallbackIndex;
    private static NoOpStoreHandler millennialMediaNetwork;
    private static NoOpPromptHandler mobPartnerNetwork;
    private static AdZerkNetwork adZerkNetwork;
    private static StartAppNetwork startAppNetwork;
    private static AdMobNetwork adMobNetwork;
    private static NoOpRatingHandler facebookNetwork;
    private static NoOpUpdateHandler javascriptAdNetwork;
    private static AdIQuityNetwork adIQuityNetwork;
    private static AppLovinNetwork appLovinNetwork;
    private static NoOpMarketHandler leadBoltNetwork;
    private static AmazonNetwork amazonNetwork;
    private static 	SamsungAdHubNetwork samsungAdHubNetwork;


    /** Don't do anything that would render an AdMob ad */
    private static boolean admobDisabled;

    /**
     * Always true, so chooseAdNetwork always runs its weighted draw.
     */
    private final static boolean percentagesEnabled = true;
    private static final boolean leadBoltEnabled;
    /**
     * Share of the 0–99 random draw, in percent, where -1 means not yet assigned; in this class
     * only the AdMob and LeadBolt shares are written, by chooseAdNetwork.
     */
    private static int adMobPercentage = -1;
    private static int facebookPercentage = -1;
    private static int millennialMediaPercentage = -1;
    private static int mobPartnerPercentage = -1;
    private static int adZerkPercentage = -1;
    private static int javascriptAdPercentage = -1;
    private static int staticAdPercentage = -1;
    private static int leadBoltPercentage = -1;
    private static int adIQuityPercentage = -1;
    private static int amazonPercentage = -1;
    private static int samsungAdHubPercentage = -1;
    private static int appLovinPercentage = -1;
    private static int startAppPercentage = -1;
    private static int airpushPercentage = -1;
    private static int airpush360Percentage = -1;

    /**
     * Cumulative upper bounds on the draw: a network wins when the draw is below its cut-off but
     * not below an earlier one. A -1 cut-off never matches, because the draw is never negative.
     */
    private static int adMobCutOff = -1;
    private static int facebookCutOff = -1;
    private static int millennialMediaCutOff = -1;
    private static int mobPartnerCutOff = -1;
    private static int adZerkCutOff = -1;
    private static int javascriptAdCutOff = -1;
    private static int leadBoltCutOff = -1;
    private static int adIQuityCutOff = -1;
    private static int amazonCutOff = -1;
    private static int samsungAdHubCutOff = -1;
    private static int appLovinCutOff = -1;
    private static int startAppCutOff = -1;
    private static int airpushCutOff = -1;
    private static int airpush360CutOff = -1;
    private static int staticAdCutOff = -1;

    /**
     * While false, chooseAdNetwork rebuilds the cut-offs from the percentages on each call;
     * setDebugMode sets it back to false.
     */
    private static boolean percentagesInitialized = false;
    /**
     * Last slot tried by showNextFallback; 0 means the next call starts at slot 1.
     */
    private static int currentFallbackIndex;
    private static NoOpAdNetwork noOpAdNetwork;
    private static NoOpFallbackAdNetwork noOpFallbackNetwork;
    private static NoOpStaticAdNetwork noOpStaticNetwork;

    static {
        // Assigned before computeMaxFallbackIndex runs, since that method reads it. At load
        // admobDisabled is still false, so the count is 1, and the max with 9 gives 9.
        leadBoltEnabled = false;
        maxFallbackIndex = Math.max(computeMaxFallbackIndex(), 9);
    }

    public AdNetworkManager() {
        super();
    }

    /**
     * Calls start on each network object that has been created, in a fixed order; the null checks
     * skip any that never were.
     */
    static void startNetworks(Activity activity) {
        if (adMobNetwork != null) {
            adMobNetwork.start(activity);
        }

        if (facebookNetwork != null) {
            facebookNetwork.start(activity);
        }

        if (millennialMediaNetwork != null) {
            millennialMediaNetwork.start(activity);
        }
        if (mobPartnerNetwork != null) {
            mobPartnerNetwork.start(activity);
        }
        if (adZerkNetwork != null) {
            adZerkNetwork.start(activity);
        }
        if (javascriptAdNetwork != null) {
            javascriptAdNetwork.start(activity);
        }
        if (leadBoltNetwork != null) {
            leadBoltNetwork.start(activity);
        }
        if (adIQuityNetwork != null) {
            adIQuityNetwork.start(activity);
        }
        if (amazonNetwork != null) {
            amazonNetwork.start(activity);
        }
        if (noOpAdNetwork != null) {
            noOpAdNetwork.start(activity);
        }
        if (samsungAdHubNetwork != null) {
            samsungAdHubNetwork.start(activity);
        }
        if (noOpFallbackNetwork != null) {
            noOpFallbackNetwork.start(activity);
        }

        if (appLovinNetwork != null) {
            appLovinNetwork.start(activity);
        }
        if (startAppNetwork != null) {
            startAppNetwork.start(activity);
        }
        if (noOpStaticNetwork != null) {
            noOpStaticNetwork.start(activity);
        }
    }

    /**
     * A true debug mode turns AdMob off for selection. Only a real change of mode resets the
     * cut-offs to -1 and forces recomputation, because the set of enabled networks changes with
     * it.
     */
    static void setDebugMode(boolean debugMode) {
        if (debugMode != admobDisabled) {
            percentagesInitialized = false;

            adMobCutOff = -1;
            facebookCutOff = -1;
            millennialMediaCutOff = -1;
            mobPartnerCutOff = -1;
            adZerkCutOff = -1;
            javascriptAdCutOff = -1;
            leadBoltCutOff = -1;
            adIQuityCutOff = -1;
            amazonCutOff = -1;
            samsungAdHubCutOff = -1;
            appLovinCutOff = -1;
            startAppCutOff = -1;
            airpushCutOff = -1;
            airpush360CutOff = -1;
            staticAdCutOff = -1;
        }

        admobDisabled = debugMode;
    }


    /**
     * Same order and null checks as startNetworks, calling resume instead.
     */
    static void resumeNetworks(Activity activity) {
        if (adMobNetwork != null) {
            adMobNetwork.resume(activity);
        }
        if (facebookNetwork != null) {
            facebookNetwork.resume(activity);
        }
        if (millennialMediaNetwork != null) {
            millennialMediaNetwork.resume(activity);
        }
        if (mobPartnerNetwork != null) {
            mobPartnerNetwork.resume(activity);
        }
        if (adZerkNetwork != null) {
            adZerkNetwork.resume(activity);
        }
        if (javascriptAdNetwork != null) {
            javascriptAdNetwork.resume(activity);
        }
        if (leadBoltNetwork != null) {
            leadBoltNetwork.resume(activity);
        }
        if (adIQuityNetwork != null) {
            adIQuityNetwork.resume(activity);
        }
        if (amazonNetwork != null) {
            amazonNetwork.resume(activity);
        }
        if (noOpAdNetwork != null) {
            noOpAdNetwork.resume(activity);
        }
        if (samsungAdHubNetwork != null) {
            samsungAdHubNetwork.resume(activity);
        }
        if (noOpFallbackNetwork != null) {
            noOpFallbackNetwork.resume(activity);
        }
        if (appLovinNetwork != null) {
            appLovinNetwork.resume(activity);
        }
        if (startAppNetwork != null) {
            startAppNetwork.resume(activity);
        }
        if (noOpStaticNetwork != null) {
            noOpStaticNetwork.resume(activity);
        }
    }

    // None of the networks has work to do here; the references are left in place.
    static void stopNetworks() {
    }

    /**
     * Same order and null checks as resumeNetworks, calling pause instead.
     */
    static void pauseNetworks(Activity activity) {
        if (adMobNetwork != null) {
            adMobNetwork.pause(activity);
        }

        if (facebookNetwork != null) {
            facebookNetwork.pause(activity);
        }

        if (millennialMediaNetwork != null) {
            millennialMediaNetwork.pause(activity);
        }
        if (mobPartnerNetwork != null) {
            mobPartnerNetwork.pause(activity);
        }
        if (adZerkNetwork != null) {
            adZerkNetwork.pause(activity);
        }
        if (javascriptAdNetwork != null) {
            javascriptAdNetwork.pause(activity);
        }
        if (leadBoltNetwork != null) {
            leadBoltNetwork.pause(activity);
        }
        if (adIQuityNetwork != null) {
            adIQuityNetwork.pause(activity);
        }
        if (amazonNetwork != null) {
            amazonNetwork.pause(activity);
        }
        if (noOpAdNetwork != null) {
            noOpAdNetwork.pause(activity);
        }
        if (samsungAdHubNetwork != null) {
            samsungAdHubNetwork.pause(activity);
        }
        if (noOpFallbackNetwork != null) {
            noOpFallbackNetwork.pause(activity);
        }
        if (appLovinNetwork != null) {
            appLovinNetwork.pause(activity);
        }
        if (startAppNetwork != null) {
            startAppNetwork.pause(activity);
        }
        if (noOpStaticNetwork != null) {
            noOpStaticNetwork.pause(activity);
        }
    }

    // None of the networks has work to do here; the references are left in place.
    static void destroyNetworks() {
    }
    static void reserved(){}

    /**
     * Counts the selectable networks that are enabled: LeadBolt if enabled, plus AdMob unless
     * disabled, so the result is 0, 1 or 2.
     */
    private static int computeMaxFallbackIndex() {
        int index = leadBoltEnabled ? 1 : 0;
        if (!admobDisabled) {
            index += 1;
        }
        return index;
    }

    /**
     * Creates the shared AdMob object on first use and returns that same object afterwards.
     */
    private static AnimatedOverlay getAdMobNetwork() {
        if (adMobNetwork == null) {
            adMobNetwork = new AdMobNetwork();
        }
        return adMobNetwork;
    }

    /**
     * Creates the shared LeadBolt object on first use and returns that same object afterwards.
     */
    private static AnimatedOverlay getLeadBoltNetwork() {
        if (leadBoltNetwork == null) {
            leadBoltNetwork = new NoOpMarketHandler();
        }
        return leadBoltNetwork;
    }

    @Override
    public final void resetFallbackIndex() {
        // Makes the next showNextFallback call begin at slot 1.
        currentFallbackIndex = 0;
    }

    @Override
    public final void showNextFallback(Activity activity, View view) {
        // A null view returns before the index advances, so no slot is used up.
        if (view == null) {
            return;
        }
        AnimatedOverlay adNetwork = null;

        // Moves past the last slot tried. Example: after a reset the index becomes 1, and AdMob is
        // chosen if enabled. The next call starts at 2 and, with LeadBolt disabled, finds nothing
        // up to 9.
        currentFallbackIndex++;

        // Only slots 1 and 5 map to networks, and the index is stored only on a match. Otherwise
        // it keeps its incremented value, so repeated calls climb past 9, and from then on the
        // loop does not run.
        for (int i = currentFallbackIndex; i <= maxFallbackIndex; i++) {
            if (!admobDisabled) {
                if (i == 1) {
                    currentFallbackIndex = i;
                    adNetwork = getAdMobNetwork();
                    break;
                }
            }

            if (leadBoltEnabled) {
                if (i == 5) {
                    currentFallbackIndex = i;
                    adNetwork = getLeadBoltNetwork();
                    break;
                }
            }
        }

        if (adNetwork != null) {
            // Links the network back to this manager and starts it hidden before binding.
            adNetwork.host = this;
            adNetwork.visible = false;
        }

        if (adNetwork != null) {
            // Binds only if the network's layout is found inside the given view; otherwise the
            // network is left unbound.
            View adNetworkLayout = ViewUtils.findView(view, adNetwork.getLayoutId());
            if (adNetworkLayout != null) {
                adNetwork.bindView(activity, adNetworkLayout);
            }
        }
    }

    /**
     * Returns AdMob, LeadBolt or null from a random draw weighted by the percentages; it returns
     * null when no network is enabled.
     */
    public AnimatedOverlay chooseAdNetwork() {
        AnimatedOverlay adNetwork = null;

        if (percentagesEnabled) {
            // Draw in 0..99, compared against the cut-offs below.
            int rand = new Random().nextInt(100);

            int base = 100;

            // Number of enabled networks, used to split the 100 percent.
            int maxIndex = computeMaxFallbackIndex();
            int total = 0;

            // Sums the current shares. With the starting value of -1 the sum cannot be 100 on the
            // first call, so the shares get assigned.
            if (!admobDisabled) {
                total += adMobPercentage;
            }
            if (leadBoltEnabled) {
                total += leadBoltPercentage;
            }

            // Share the 100 percent evenly among the enabled networks, remainder to the first.
            if (total != base) {
                // With no enabled network, the shares are left as they are and the draw below
                // selects nothing.
                if (maxIndex > 0) {
                    // Example: with 2 networks delta is 50 and modulo is 0, giving 50 and 50; with
                    // 1 network delta is 100, so that network covers the whole range.
                    int modulo = base % maxIndex;
                    int delta;
                    if (maxIndex != 1) {
                        delta = base / maxIndex;
                    } else {
                        delta = base;
                    }

                    if (!admobDisabled) {
                        adMobPercentage = delta + modulo;
                        modulo = 0;
                    }
                    if (leadBoltEnabled) {
                        leadBoltPercentage = delta + modulo;
                    }
                }
            }

            // Builds cumulative cut-offs. Example with AdMob 50 and LeadBolt 50: AdMob covers
            // draws 0–49 and LeadBolt covers 50–99.
            if (!percentagesInitialized) {
                int lastCutOff = 0;

                if (!admobDisabled) {
                    adMobCutOff = adMobPercentage;
                    lastCutOff = adMobCutOff;
                }

                if (leadBoltEnabled) {
                    leadBoltCutOff = lastCutOff + leadBoltPercentage;
                    lastCutOff = leadBoltCutOff;
                }
            }

            // AdMob is tested first; LeadBolt is reached only for draws at or above AdMob's
            // cut-off.
            if (!admobDisabled && rand < adMobCutOff) {
                adNetwork = getAdMobNetwork();
            } else if (leadBoltEnabled && rand < leadBoltCutOff) {
                adNetwork = getLeadBoltNetwork();
            }

            if (adNetwork != null) {
                adNetwork.host = this;
                adNetwork.visible = false;
                // A fresh choice resets the fallback index, so the next showNextFallback begins at
                // slot 1.
                currentFallbackIndex = 0;
            }
        }

        return adNetwork;
    }

}
