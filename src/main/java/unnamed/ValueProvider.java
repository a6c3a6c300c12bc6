/*
 * Supplies a value for a string key, given a default-value function and a continuation.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public interface ValueProvider {

    public Object provide(String key, Function1 defaultValue, SuspendContinuation type);
}
