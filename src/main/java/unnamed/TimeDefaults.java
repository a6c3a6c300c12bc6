package unnamed;

public abstract class TimeDefaults {

    public static final long DEFAULT;

    static {
        int defaultInt = DefaultValues.defaultInt;
        // Fixed once at class initialization from DefaultValues.defaultLong.
        DEFAULT = DefaultValues.defaultLong;
    }
}
