package unnamed;

public interface ValueProvider {

    /**
     * Returns an untyped value for key, so callers must cast the result themselves.
     */
    public Object provide(String key, NavHostState defaultValue, SuspendContinuation type);
}
