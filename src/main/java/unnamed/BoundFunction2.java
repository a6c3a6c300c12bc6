/*
 * Holds the sixteen content, text, style, color and shape values of one rendering call, so the
 * call can be re-run later as a Function2 of a composer and a changed-flags Integer. invoke casts
 * the composer, computes a fresh flag word and forwards every stored value to
 * ComposableParts.render, then returns Unit.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class BoundFunction2 implements Function2
{
  public final ContentSlot title;
  public final CharSequence text;
  public final ContentSlot hint;
  public final ContentSlot leading;
  public final ContentSlot trailing;
  public final ContentSlot prefix;
  public final ContentSlot suffix;
  public final ContentSlot label;

  public final boolean singleLine;

  public final StyleSpec style;
  public final ColorSpec colors;
  public final ColorSpec tints;
  public final ColorSpec handles;

  public final ContentSlot supporting;

  public final ContentSlot error;

  public final ShapeSpec shape;

  public BoundFunction2(
    ContentSlot title, CharSequence text, ContentSlot hint, ContentSlot leading, ContentSlot trailing, ContentSlot prefix,
    ContentSlot suffix, ContentSlot label, boolean singleLine, StyleSpec style, ColorSpec colors,
    ColorSpec tints, ColorSpec handles, ContentSlot supporting, ContentSlot error,
    ShapeSpec shape, int flags)
  {
    this.title = title;
    this.text = text;
    this.hint = hint;
    this.leading = leading;
    this.trailing = trailing;
    this.prefix = prefix;
    this.suffix = suffix;
    this.label = label;
    this.singleLine = singleLine;
    this.style = style;
    this.colors = colors;
    this.tints = tints;
    this.handles = handles;
    this.supporting = supporting;
    this.error = error;
    this.shape = shape;
  }

  @Override
  public final Object invoke(Object composer, Object changed1)
  {
    UiComposer composer0 = (UiComposer)composer;
    ((Integer)changed1).getClass();

    int changed = ChangedFlags.update(55);

    // Values go to render in constructor order, followed by the composer and the computed flags.
    ComposableParts.render
    (
        title, text, hint, leading, trailing, prefix, suffix, label, singleLine,
        style, colors, tints, handles, supporting, error, shape, composer0, changed
    );

    return Unit.INSTANCE;
  }
}
