/*
 * Builds a draw-cache callback that derives an outline from the scope's size and registers a
 * DrawAction carrying the callback, the reverse flag, that outline and a paint built from
 * interval.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class DrawModifierLambda implements Function1
{
  public final long interval;
  public final Function0 callback;
  public final boolean reverse;

  public DrawModifierLambda(long interval, Function0 callback, boolean reverse)
  {
    this.interval = interval;
    this.callback = callback;
    this.reverse = reverse;
  }

  @Override
  public final Object invoke(Object scope)
  {
    DrawCacheScope scope0 = (DrawCacheScope)scope;

    // The packed size holds the width as float bits in its upper 32 bits, so a width of 100.0
    // gives a center of 50.0.
    float center = Float.intBitsToFloat((int)(scope0.sizeSource.packedSize() >> 32)) / 2.0f;

    ShapeOutline outline = ComposeUtils.outlineOf(scope0, center);

    PaintSpec paint = new PaintSpec(5, interval);

    return scope0.onDraw(new DrawAction(callback, reverse, outline, paint));
  }
}
