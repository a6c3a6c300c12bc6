/*
 * A WrapperNode subclass that only passes the wrapped element to its superclass.
 */
package unnamed;

public final class ModifierNodeWrapper extends WrapperNode
{
  public ModifierNodeWrapper(WrappedElement wrapped)
  {
    super(wrapped);
  }
}
