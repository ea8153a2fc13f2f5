package garvovo.movies;

/**
 * ImageViewTouchMode lists modes for an image view.
 */
public enum ImageViewTouchMode
{

    /**
     * Declaration order sets each ordinal; reordering changes the ordinal values.
     */
    Center(),

    Move(),

    Zoom(),

    Layout(),

    Reset();
    
}
