/*
 * Continuation frame for SuspendingCall: resumeWith keeps the result, sets bit 31 of label and
 * calls owner.invoke with itself, returning whatever that returns.
 */
package unnamed;

public final class SuspendResumer extends SuspendFrame
{
  public Object result;
  public int label;
  public Object pending;
  public final SuspendingCall owner;
  public NodeCoordinates coordinates;

  public SuspendResumer(SuspendingCall owner, SuspendContinuation completion)
  {
    super(completion);
    this.owner = owner;
  }

  @Override
  final public Object resumeWith(Object result)
  {
    this.result = result;
    this.label = this.label | 1 << 31;
    return owner.invoke(null, this);
  }

}
