package garvovo.movies;

/**
 * Marker interface.
 */
public interface CallbackMarker {

}
