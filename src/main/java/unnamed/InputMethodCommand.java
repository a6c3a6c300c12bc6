/*
 * Declares four input-method commands, with ordinals in declaration order.
 */
package unnamed;

public enum InputMethodCommand
{
  StartInput, StopInput, ShowKeyboard, HideKeyboard;

  InputMethodCommand(){}
}
