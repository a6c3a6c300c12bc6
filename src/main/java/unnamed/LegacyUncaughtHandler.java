/*
 * Coroutine exception-handler element that acts only on API levels 26 and 27, where it passes an
 * uncaught coroutine exception to the handler returned by Thread.getUncaughtExceptionPreHandler.
 * That method is looked up by reflection at most once. The outcome, the Method or null, is cached
 * in _preHandler, whose initial value `this` means the lookup has not run yet.
 */
package unnamed;

import android.os.Build;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import kotlin.coroutines.AbstractCoroutineContextElement;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineExceptionHandler;

public final class LegacyUncaughtHandler extends AbstractCoroutineContextElement implements ContextExceptionHandler
{
  // Holds `this` until the reflective lookup ran, then the found method or null.
  private volatile Object _preHandler;

  public LegacyUncaughtHandler()
  {
    super(CoroutineExceptionHandler.Key);
    _preHandler = this;
  }

  @Override
  public final void dispatchUncaught(CoroutineContext context, Throwable exception)
    throws IllegalAccessException, InvocationTargetException
  {
    int api = Build.VERSION.SDK_INT;
    if (26 <= api && api < 28)
    {
      Object preHandler = _preHandler;
      Method method;

      if (preHandler != this) method = (Method)preHandler;
      else
      {
        try
        {
          method = Thread.class.getDeclaredMethod("getUncaughtExceptionPreHandler");
          // Only a public static method is kept, because it is invoked with a null receiver.
          if (!Modifier.isPublic(method.getModifiers()) || !Modifier.isStatic(method.getModifiers()))
          {
            method = null;
          }
        } catch (Throwable ignored) {method = null;}
        // A null result is cached as well, so a failed lookup is never repeated.
        _preHandler = method;
      }

      Object result = null;
      if (method != null)
      {
        result = method.invoke(null);
      }

      Thread.UncaughtExceptionHandler preHandler0 = null;
      // A null return, or one that is not an UncaughtExceptionHandler, leaves nothing to call.
      if (result instanceof Thread.UncaughtExceptionHandler)
      {
        preHandler0 = (Thread.UncaughtExceptionHandler)result;
      }

      if (preHandler0 != null)
      {
        preHandler0.uncaughtException(Thread.currentThread(), exception);
      }
    }
  }
}
