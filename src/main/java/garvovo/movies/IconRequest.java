/*
 * Represents one queued icon load: the position to fetch and the callback to notify on the main
 * handler.
 */
package garvovo.movies;

final class IconRequest {

    final IconLoader loader;
    public int position;
    public DrawableCallback callback;

    private IconRequest(IconLoader loader) {
        this.loader = loader;
    }

    IconRequest(IconLoader loader, byte b) {
        this(loader);
    }
}
