package garvovo.movies;

/**
 * Cubic easing helpers.
 */
public final class Easing {

    // Cubic ease-out from 0 to c over duration d.
    public static float easeOutCubic(float t, float c, float d) {
        float f = t / d;
        float f2 = f - 1.0f;
        // With c = 10 and d = 1: t = 0 gives 0, t = 0.5 gives 8.75, t = 1 gives 10.
        return c * (1.0f + (f2 * (f2 * f2)));
    }
}
