package unnamed;

import com.sosauce.vanilla.core.database.HistoryDatabase_Impl;

import java.math.BigDecimal;

import kotlin.jvm.functions.Function2;

/**
 * Dispatches on $id to one of the app's two-argument functions: 19 multiplies two values, 21 and 22
 * build the HistoryDatabase and SingletonService of the app module from its context.
 */
public final class LambdaHandler implements Function2 {
    public final byte $id;

    public LambdaHandler(byte id) {
        $id = id;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        switch ($id) {
            case 19:
                return ((BigDecimal) p0).multiply((BigDecimal) p1);
            case 21:
                return new HistoryDatabase_Impl(((ComponentModule) p0).context, "history.db");
            default:
                return new SingletonService();
        }
    }
}
