/*
 * Holds two public static counters and an activity check that always returns false.
 */
package garvovo.movies;

public final class AdFlags {
	public static int counter = 0;
	public static int sequence = 0;
	public static boolean isActive(){return false;}
}
