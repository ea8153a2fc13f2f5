/*
 * Default listener that accepts every two-finger change, so the detector's baseline advances on
 * each move.
 */
package garvovo.movies;

/**
 * Adapter for TwoFingerListener
 */
public class TwoFingerListenerAdapter implements TwoFingerListener 
{
    @Override
	public boolean onTwoFingerEvent(final TwoFingerGestureDetector detector) 
	{
		return true;
	}
}
