/*
 * ThreadLocal whose per-thread initial value depends on type. Type 0 builds a coroutine context
 * from a frame dispatcher bound to this thread's Choreographer and an async Handler on its Looper;
 * any other type gives each thread its own new Random.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.view.Choreographer;

import java.util.Random;

import kotlin.coroutines.CoroutineContext;

public final class ThreadLocalProvider extends ThreadLocal
{
  public final byte type;

  public ThreadLocalProvider(byte type)
  {
    super();
    this.type = type;
  }

  @Override
  public final Object initialValue()
  {
    switch (type)
    {
      case 0:
        final Choreographer choreographer = Choreographer.getInstance();

        CoroutineContext dispatcher = null;

        // A thread without a Looper reaches Failures.illegalState, since the Handler must be bound
        // to this thread's Looper.
        Looper looper = Looper.myLooper();
        if (looper != null)
        {
          Handler handler = Handlers.createAsync(looper);
          final FrameDispatcher frameCallback = new FrameDispatcher(choreographer, handler);
          dispatcher = RuntimeHelpers.combine(frameCallback, frameCallback.frameClock);
        } else
        {
          Failures.illegalState("no Looper on this thread");
        }

        return dispatcher;
      default:
        return new Random();
    }
  }
}
