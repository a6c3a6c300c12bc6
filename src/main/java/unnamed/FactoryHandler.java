package unnamed;

import kotlin.jvm.functions.Function2;

/**
 * Builds the app module's BoundService; the module and parameters are not needed for it.
 */
public final class FactoryHandler implements Function2 {
    public final byte $id;

    public FactoryHandler(byte id) {
        $id = id;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        return new BoundService();
    }
}
