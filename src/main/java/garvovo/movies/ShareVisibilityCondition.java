/*
 * Reports sharing as available only when the provider has a ready condition and that condition
 * says it is ready.
 */
package garvovo.movies;

final class ShareVisibilityCondition implements ActionAvailabilityCheck {

    final ShareActionProvider provider;

    private ShareVisibilityCondition(ShareActionProvider provider) {
        super();
        this.provider = provider;
    }

    // Package-visible constructor; the byte only tells it apart from the private one.
    ShareVisibilityCondition(ShareActionProvider provider, byte marker) {
        this(provider);
    }

    @Override
    public final boolean isActionAvailable() {
        // With no condition set, sharing counts as unavailable.
        if (this.provider.readyCondition != null) {
            return this.provider.readyCondition.isReady();
        }
        return false;
    }
}
