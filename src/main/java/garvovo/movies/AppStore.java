package garvovo.movies;

/**
 * App stores
 */
public enum AppStore
{

    /**
     * Google Play store
     */
    GOOGLE_PLAY(0),

    /**
     * Amazon store
     */
    AMAZON_APP_STORE(1),

    /**
     * Samsung store
     */
    SAMSUNG_APP_STORE(2);

    /**
     * The store id
     */
    private final int storeId;

    /**
     * Custom constructor
     *
     * @param storeId
     *            The storeid
     */
    private AppStore(int storeId)
    {
        // Ids are fixed here; getDefaultStore depends on which one is 0.
        this.storeId = storeId;
    }

    /**
     * Provides the store whose id is 0, falling back to Google Play.
     *
     * @return the default {@link AppStore}
     */
    public static AppStore getDefaultStore()
    {
        // Checked in declaration order. Since GOOGLE_PLAY has id 0, it is always returned.
        if (GOOGLE_PLAY.storeId == 0)
        {
            return GOOGLE_PLAY;
        }
        else if (AMAZON_APP_STORE.storeId == 0)
        {
            return AMAZON_APP_STORE;
        }
        else if (SAMSUNG_APP_STORE.storeId == 0)
        {
            return SAMSUNG_APP_STORE;
        }

        return GOOGLE_PLAY;
    }

}
