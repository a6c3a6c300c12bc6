/*
 * Default channel buffer size, read once at class load from a system property.
 */
package unnamed;

public final class ChannelDefaults {
    public static final ChannelDefaults INSTANCE = new ChannelDefaults();

    public static final int DEFAULT_BUFFER = (int) CommonUtils.longProperty("kotlinx.coroutines.channels.defaultBuffer", 64L, 1L, 2147483646L);
}
