// Stand-in for Kotlin's Map.toMap(): a copy, raw as the callers iterate it.
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

public final class MapUtils {
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static Map toMap(LinkedHashMap map) {
        return new LinkedHashMap(map);
    }
}
