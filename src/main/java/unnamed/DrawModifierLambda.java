package unnamed;

public final class DrawModifierLambda implements Function1Callback
{
  public final long interval;
  public final Producer callback;
  public final boolean reverse;

  public DrawModifierLambda(long interval, Producer callback, boolean reverse)
  {
    this.interval = interval;
    this.callback = callback;
    this.reverse = reverse;
  }

  @Override
  public final Object apply(Object scope)
  {
    DrawCacheScope scope0 = (DrawCacheScope)scope;

    // Uses the float in the upper 32 bits of the packed size, halved. A width of 200f gives 100f.
    float center = Float.intBitsToFloat((int)(scope0.sizeSource.packedSize() >> 32)) / 2.0f;

    ShapeOutline angle = ComposeUtils.outlineOf(scope0, center);

    PaintSpec vector = new PaintSpec(5, interval);

    return scope0.onDraw(new DrawAction(callback, reverse, angle, vector));
  }
}
