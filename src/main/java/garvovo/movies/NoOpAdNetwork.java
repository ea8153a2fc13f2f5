/*
 * Ad network overlay that does nothing: it never reports it can show, uses layout id 0, and
 * refuses both binding and display.
 */
package garvovo.movies;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public final class NoOpAdNetwork extends AnimatedOverlay {
  @Override
  protected final boolean canShow() {
    return false;
  }

  @Override
  protected final int getLayoutId() {
    return 0;
  }

  @Override
  protected final boolean bindView(Activity activity, View view) {
    return false;
  }

  /**
   * Returns false without touching the parent view.
   */
  @Override
  public final boolean show(Activity activity, ViewGroup parentView, Direction direction) {
    return false;
  }
}
