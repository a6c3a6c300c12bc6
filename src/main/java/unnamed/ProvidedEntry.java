/*
 * Pairs a LocalKey with a provided value, an optional value factory and flags describing how the
 * value was provided; pending starts true for every new entry.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class ProvidedEntry {
    public final LocalKey key;
    public final boolean isDefault;
    public final MutationPolicy local;
    public final Function1 valueFactory;
    public final boolean canOverride;
    public final Object value;
    public boolean pending;

    public ProvidedEntry(LocalKey key, Object value, boolean isDefault, MutationPolicy local, Function1 valueFactory, boolean canOverride) {
        this.key = key;
        this.isDefault = isDefault;
        this.local = local;
        this.valueFactory = valueFactory;
        this.canOverride = canOverride;
        this.value = value;
        this.pending = true;
    }

    /**
     * Default entries return null. Any other entry must carry a non-null value; a null one is
     * reported with a message and then passed to Failures.raise.
     */
    public final Object getValue() {
        if (this.isDefault) {
            return null;
        }
        Object obj = this.value;
        if (obj == null) {
            ErrorReporter.report("Unexpected form of a provided value");
            Failures.raise();
            return null;
        }
        return obj;
    }
}
