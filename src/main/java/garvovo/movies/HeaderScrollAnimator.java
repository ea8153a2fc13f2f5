/*
 * Runnable that animates a pull-to-refresh header from one scroll offset to another over about 190
 * ms, reposting itself on the given handler about every 16 ms. The first run only records the
 * start time. Later runs map the elapsed time through an accelerate-decelerate curve and pass the
 * offset to setHeaderScroll. cancel clears the running flag and removes pending posts.
 */
package garvovo.movies;

import android.os.Handler;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

/**
 * This class is used to animate header
 */
final class HeaderScrollAnimator implements Runnable 
{
	private final int fromY;
	private final int toY;
	private final Interpolator interpolator;
	/**
	 * Final Pulltorefresh base instance
	 */
	final PullToRefreshBase target;
	/**
	 * Whether the animation keeps running
	 */
	private boolean scrolling;
	/**
	 * To Manage header events
	 */
	private final Handler handler;	
	/**
	 * Holds Start Time
	 */
	private long startTime;
	/**
	 * Current header scroll position
	 */
	private int currentY;

	public HeaderScrollAnimator(PullToRefreshBase pullToRefreshBase, Handler handler, int fromY,
			int toY) 
	{
		this.target = pullToRefreshBase;
		this.scrolling = true;
		this.startTime = -1L;
		this.currentY = -1;
		this.handler = handler;
		this.fromY = fromY;
		this.toY = toY;
		this.interpolator = new AccelerateDecelerateInterpolator();
	}
	/**
	 * This cancels the animation
	 */
	public final void cancel() 
	{
		scrolling = false;
		handler.removeCallbacks(this);
	}

	@Override
	public final void run() 
	{
		if (startTime == -1L)
		{
			startTime = System.currentTimeMillis();
		}
		else
		{
			// Scales elapsed time to 0..1000 over 190 ms; e.g. 95 ms gives 500, and anything past
			// 190 ms is capped at 1000, where the interpolation reaches 1 and currentY equals toY.
			long normalizedDuration = Math.min((System.currentTimeMillis() - startTime) * 1000L / 190L, 1000L);
			normalizedDuration = Math.max(normalizedDuration, 0L);
			float interpolation = interpolator.getInterpolation((float) normalizedDuration / 1000.0F);
			int deltaY = Math.round((float) (fromY - toY) * interpolation);
			currentY = fromY - deltaY;
			target.setHeaderScroll(currentY);
		}
		// Reposts until the target offset is reached or cancel runs; 1000L / 60L is integer
		// division, so the delay is 16 ms.
		if (scrolling && toY != currentY) 
		{
			handler.postDelayed(this, 1000L / 60L);
		}
	}
}
