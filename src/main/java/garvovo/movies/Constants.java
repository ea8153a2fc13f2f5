/*
 * An empty final class that declares no members.
 */
package garvovo.movies;

public final class Constants {
}
