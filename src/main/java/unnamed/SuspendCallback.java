/*
 * Continuation frame for a suspending call on SuspendingService: on resume it stores the result,
 * sets bit 31 of label and re-enters owner.execute with itself, returning what that call returns.
 */
package unnamed;

import kotlin.jvm.internal.FunctionReferenceImpl;

public final class SuspendCallback extends SuspendFrame
{
  public Object result;
  public int label;
  public CallbackRef firstCallback;
  public CallbackRef secondCallback;
  public final SuspendingService owner;
  public FunctionReferenceImpl fn;

  public SuspendCallback(SuspendingService owner, SuspendFrame cb)
  {
    super(cb);
    this.owner = owner;
  }

  @Override
  public final Object resumeWith(Object result)
  {
    this.result = result;
    this.label |= 1 << 31;
    return owner.execute(null, false, this);
  }

}
