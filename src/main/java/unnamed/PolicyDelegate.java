/*
 * Mutable value wrapper that forwards every read and write to another MutableValue unchanged and
 * reports a fixed StatePolicy alongside it.
 */
package unnamed;

public final class PolicyDelegate implements MutableValue, PolicyHolder {

    public final MutableValue delegate;

    public final StatePolicy policy;

    public PolicyDelegate(MutableValue delegate, StatePolicy policy) {
        this.delegate = delegate;
        this.policy = policy;
    }

    @Override
    public final StatePolicy getPolicy() {
        return this.policy;
    }

    @Override
    public final Object getValue() {
        return this.delegate.getValue();
    }

    @Override
    public final void setValue(Object obj) {
        this.delegate.setValue(obj);
    }
}
