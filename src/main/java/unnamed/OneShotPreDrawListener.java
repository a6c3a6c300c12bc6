/*
 * Runs an action once, just before the view's next draw, then removes itself as both pre-draw and
 * attach-state listener; if the view detaches first, it is removed without running the action. The
 * stored observer is refreshed on each attach. When that observer is no longer alive, the view's
 * current observer is used for removal instead.
 */
package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;

public final class OneShotPreDrawListener implements ViewTreeObserver.OnPreDrawListener,
  View.OnAttachStateChangeListener
{
  public final Runnable action;
  public final View view;
  public ViewTreeObserver observer;

  public OneShotPreDrawListener(View v, Runnable action)
  {
    view = v;
    observer = v.getViewTreeObserver();
    this.action = action;
  }

  @Override
  public final void onViewAttachedToWindow(View v)
  {
    observer = v.getViewTreeObserver();
  }

  @Override
  public final void onViewDetachedFromWindow(View v)
  {
    if (observer.isAlive()) { observer.removeOnPreDrawListener(this); }
    else {view.getViewTreeObserver().removeOnPreDrawListener(this);}

    view.removeOnAttachStateChangeListener(this);
  }

  @Override
  public final boolean onPreDraw()
  {
    if (observer.isAlive()) { observer.removeOnPreDrawListener(this); }
    else {view.getViewTreeObserver().removeOnPreDrawListener(this);}

    view.removeOnAttachStateChangeListener(this);

    action.run();
    // Returning true lets the current draw go ahead.
    return true;
  }
}
