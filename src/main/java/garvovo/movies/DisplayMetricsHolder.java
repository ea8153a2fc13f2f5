/*
 * Holds the screen height and width as package-visible static ints.
 */
package garvovo.movies;

public final class DisplayMetricsHolder 
{
    static int screenHeight;
    static int screenWidth;
}
