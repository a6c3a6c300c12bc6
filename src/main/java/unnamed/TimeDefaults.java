/*
 * Holds a default long copied once from DefaultValues at class load.
 */
package unnamed;

public abstract class TimeDefaults {

    public static final long DEFAULT;

    static {
        DEFAULT = DefaultValues.defaultLong;
    }
}
