/*
 * Runs as a suspend lambda in a ProgressScope and calls update on the scope's controller with its
 * current state, the captured timestamp and 1.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ProgressCoroutine extends CoroutineBlock implements Function2 {
    public Object scope;
    public final long timestamp;

    public ProgressCoroutine(long timestamp, SuspendContinuation completion) {
        super(2, completion);
        this.timestamp = timestamp;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        ProgressScope progressScope = (ProgressScope) object;
        // Each call builds a fresh coroutine bound to the given scope and runs it at once.
        ProgressCoroutine coroutine = (ProgressCoroutine) create((SuspendContinuation) object2, progressScope);
        Unit done = Unit.INSTANCE;
        coroutine.invokeSuspend(done);
        return done;
    }

    @Override
    public final SuspendContinuation create(SuspendContinuation continuation, Object obj) {
        ProgressCoroutine coroutine = new ProgressCoroutine(timestamp, continuation);
        coroutine.scope = obj;
        return coroutine;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // A failed result is thrown before the controller is touched.
        RuntimeHelpers.throwOnFailure(obj);
        ProgressController controller = ((ProgressScope) scope).controller;
        controller.update(controller.state, timestamp, 1);
        return Unit.INSTANCE;
    }
}
