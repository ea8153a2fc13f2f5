package garvovo.movies;

/**
 * Marker interface extending ClassNameProvider.
 */
public interface MarkerCallbacks extends ClassNameProvider {

	// Marker Interface
}
