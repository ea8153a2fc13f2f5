package garvovo.movies;

/**
 * Callback for a TwoFingerGestureDetector.
 */
public interface TwoFingerListener 
{
	/**
	 * Receives the detector so it can read the current gesture values.
	 */
	boolean onTwoFingerEvent(final TwoFingerGestureDetector detector);
}
