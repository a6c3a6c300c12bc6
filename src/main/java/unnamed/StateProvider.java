/*
 * Builds a saved-state Bundle for one of three targets, chosen by kind. Kind 0 saves an activity's
 * result registry, kind 1 saves a map of lists, and any other kind flushes a StateHandle's flows
 * and nested providers into its value map before turning that map into a Bundle.
 */
package unnamed;

import android.os.Bundle;

import com.sosauce.vanilla.app.MainActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.Pair;

public final class StateProvider implements BundleStateProvider {
    public final /* synthetic */ byte kind;
    public final /* synthetic */ Object target;

    public /* synthetic */ StateProvider(Object obj, byte b) {
        this.kind = b;
        this.target = obj;
    }

    @Override
    public final Bundle saveState() {
        byte kind = this.kind;
        Object o = this.target;
        switch (kind) {
            case 0:
                ComponentActivityBase activity = (ComponentActivityBase) ((MainActivity) o);
                Bundle bundle = new Bundle();
                ResultRegistry registry = activity.resultRegistry;
                registry.getClass();
                // Codes and keys are both read from this one map, so the two saved lists line up
                // by position.
                Map<String, Integer> map = registry.keyToRequestCode;
                bundle.putIntegerArrayList("KEY_COMPONENT_ACTIVITY_REGISTERED_RCS", new ArrayList<>(map.values()));
                bundle.putStringArrayList("KEY_COMPONENT_ACTIVITY_REGISTERED_KEYS", new ArrayList<>(map.keySet()));
                bundle.putStringArrayList("KEY_COMPONENT_ACTIVITY_LAUNCHED_KEYS", new ArrayList<>(registry.launchedKeys));
                // The pending results are passed to the Bundle copy constructor, not stored
                // directly.
                bundle.putBundle("KEY_COMPONENT_ACTIVITY_PENDING_RESULT", new Bundle(registry.pendingResults));
                return bundle;
            case 1:
                Map savedLists = ((ListRegistry) o).asMap();
                Bundle bundle2 = new Bundle();
                for (Map.Entry entry : (Set<Map.Entry>) savedLists.entrySet()) {
                    String key = (String) entry.getKey();
                    List value = (List) entry.getValue();
                    // An ArrayList is saved as it is; any other List is copied first, because
                    // putParcelableArrayList needs an ArrayList.
                    bundle2.putParcelableArrayList(key, value instanceof ArrayList ? (ArrayList) value : new ArrayList(value));
                }
                return bundle2;
            default:
                StateHandle handle = (StateHandle) o;
                // Flows and providers are written into the handle before values is read, so the
                // Bundle holds their current state.
                for (Map.Entry entry : (Set<Map.Entry>) MapUtils.toMap((LinkedHashMap) handle.flows).entrySet()) {
                    String flowKey = (String) entry.getKey();
                    // put takes the value first and then the key.
                    handle.put(((ValueHolderImpl) ((MutableValueHolder) entry.getValue())).getValue(), flowKey);
                }
                for (Map.Entry entry : (Set<Map.Entry>) MapUtils.toMap((LinkedHashMap) handle.providers).entrySet()) {
                    String providerKey = (String) entry.getKey();
                    handle.put(((BundleStateProvider) entry.getValue()).saveState(), providerKey);
                }
                LinkedHashMap values = (LinkedHashMap) handle.values;
                Pair[] pairs;
                // An empty map gives a zero-length array, which produces an empty Bundle.
                if (values.isEmpty()) {
                    pairs = new Pair[0];
                } else {
                    ArrayList list = new ArrayList<>(values.size());
                    for (Map.Entry entry : (Set<Map.Entry>) values.entrySet()) {
                        String valueKey = (String) entry.getKey();
                        Object value = entry.getValue();
                        list.add(new Pair(valueKey, value));
                    }
                    pairs = (Pair[]) list.toArray(new Pair[0]);
                }
                // The pairs are passed on as a copy of the array.
                return ComposeUtils.toBundle(Arrays.copyOf(pairs, pairs.length));
        }
    }
}
