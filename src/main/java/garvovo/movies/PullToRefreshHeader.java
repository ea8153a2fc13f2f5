package garvovo.movies;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Pull to refresh header view
 */
public final class PullToRefreshHeader extends FrameLayout 
{
	/**
	 * A textview
	 */
	private final TextView headerText;
	/**
	 * An imageview
	 */
	private final ImageView arrowImage;
	/**
	 * An animation
	 */
	private final Animation flipAnimation;
	/**
	 * Animation on image
	 */
	private final Animation reverseFlipAnimation;
	/**
	 * A progressbar
	 */
	private final ProgressBar progressBar;
	/**
	 * This string is the release label
	 */
	private String releaseLabel;
	/**
	 * This string is the pull label
	 */
	private String pullLabel;
	/**
	 * This string is the refresh label
	 */
	private String refreshingLabel;
	/**
	 * @param context
	 *            : A context
	 * @param scrollDirection
	 *            : 2 shows the up arrow, anything else the down arrow
	 * @param releaseLabel
	 *            : This specifies the label on release state
	 * @param pullLabel
	 *            : This specifies label for pull state
	 * @param refreshLabel
	 *            : This label specifies the label on refreshing state
	 */
	public PullToRefreshHeader(Context context, int scrollDirection, 
	        String releaseLabel, String pullLabel, String refreshLabel)
	{
		super(context);
		// Inflated with this as the root, so the lookups below search inside this header.
		ViewGroup frameLayout = (ViewGroup) LayoutInflater.from(context).inflate(R.layout
		        .pull_to_refresh_header, this);
		headerText = (TextView) frameLayout.findViewById(R.id.pull_to_refresh_text);
		arrowImage = (ImageView) frameLayout.findViewById(R.id.pull_to_refresh_image);
		progressBar = (ProgressBar) frameLayout.findViewById(R.id.pull_to_refresh_progress);
		final android.view.animation.Interpolator lInterpolator = new LinearInterpolator();
		// Turns the arrow 180 degrees around its center in 150 ms. Fill-after keeps it turned once
		// the animation ends.
		flipAnimation = new RotateAnimation(0, -180, 
		        Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		flipAnimation.setInterpolator(lInterpolator);
		flipAnimation.setDuration(150);
		flipAnimation.setFillAfter(true);
		// Turns the arrow back from -180 to 0, undoing flipAnimation.
		reverseFlipAnimation = new RotateAnimation(-180, 0, 
		        Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		reverseFlipAnimation.setInterpolator(lInterpolator);
		reverseFlipAnimation.setDuration(150);
		reverseFlipAnimation.setFillAfter(true);
		this.releaseLabel = releaseLabel;
		this.pullLabel = pullLabel;
		refreshingLabel = refreshLabel;
		// Only 2 gives the up arrow; every other value falls back to the down arrow.
		switch (scrollDirection)
		{
		case 2:
			arrowImage.setImageResource(R.drawable.pulltorefresh_up_arrow);
			break;
		default:
			arrowImage.setImageResource(R.drawable.pulltorefresh_down_arrow);
			break;
		}
	}
	/**
	 * Header text state
	 */
	public final void showPullState()
	{
		// The arrow is shown again here because the refreshing state hid it.
		headerText.setText(pullLabel);
		arrowImage.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
	}
	/**
	 * To Show Release State
	 */
	public final void showReleaseState()
	{
		headerText.setText(releaseLabel);
		// Cleared first, so a running rotation restarts from its own start angle.
		arrowImage.clearAnimation();
		arrowImage.startAnimation(flipAnimation);
	}
	/**
	 * To Show Refresh state
	 */
	public final void showRefreshingState()
	{
		headerText.setText(refreshingLabel);
		arrowImage.clearAnimation();
		// INVISIBLE keeps the arrow's space, so the text does not shift while the progress bar
		// shows.
		arrowImage.setVisibility(View.INVISIBLE);
		progressBar.setVisibility(View.VISIBLE);
	}
	/**
	 * Reset Header State
	 */
	public final void showResetState()
	{
		headerText.setText(pullLabel);
		arrowImage.clearAnimation();
		// Rotates the arrow back to its upright position after a release flip.
		arrowImage.startAnimation(reverseFlipAnimation);
	}
	/**
	 * Sets the pull label
	 */
	public final void setPullLabel(String pullLabel)
	{
		// The shown text is not updated; the new label appears on the next state change.
		this.pullLabel = pullLabel;
	}
	/**
	 * Sets the refreshing label
	 */
	public final void setRefreshingLabel(String refreshingLabel)
	{
		this.refreshingLabel = refreshingLabel;
	}
	/**
	 * Sets the release label
	 */
	public final void setReleaseLabel(String releaseLabel)
	{
		this.releaseLabel = releaseLabel;
	}
	/**
	 * Color the textview
	 */
	public final void setTextColor(int color) 
	{
		headerText.setTextColor(color);
	}
}
