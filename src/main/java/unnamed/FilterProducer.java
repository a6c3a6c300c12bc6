/*
 * Builds a SlotTable from the specs map of a SlotConfig. Every occupied map slot gives a key and
 * an entry whose item comes from the context registry. Keys 0 and the root key are added to the
 * key list when the map lacks them, and the list is sorted before use.
 */
package unnamed;

import java.util.Arrays;

import kotlin.collections.ArraysKt;

public final class FilterProducer implements SlotTableFactory {
    public final SlotConfig semantics;

    public FilterProducer(SlotConfig config) {
        this.semantics = config;
    }

    @Override
    public final SlotTable create(SlotContext context) {
        IntKeyedMap specs = (MutableIntKeyedMap) this.semantics.specs;
        // Two spare places leave room for key 0 and the root key.
        GrowableIntList keyList = new GrowableIntList(specs.size + 2);
        MutableIntKeyedMap entries = new MutableIntKeyedMap(specs.size);
        int[] keys = specs.keys;
        Object[] values = specs.values;
        long[] metadata = specs.metadata;
        int lastGroup = metadata.length - 2;
        if (lastGroup >= 0) {
            // Walk the metadata words, eight slots each; a byte below 0x80 marks an occupied slot.
            for (int group = 0; group < lastGroup + 1; group++) {
                long word = metadata[group];
                if ((((~word) << 7) & word & (-9187201950435737472L)) != -9187201950435737472L) {
                    // Gives 8 for every group before lastGroup and 7 for lastGroup itself; with
                    // lastGroup 1, group 0 scans 8 slots and group 1 scans 7.
                    int slotsInGroup = 8 - ((~(group - lastGroup)) >>> 31);
                    for (int slot = 0; slot < slotsInGroup; slot++) {
                        if ((255 & word) < 128) {
                            // Slot index is group times eight plus slot, so group 1 slot 3 reads
                            // index 11.
                            int index = (group << 3) + slot;
                            int key = keys[index];
                            SlotSpec spec = (SlotSpec) values[index];
                            keyList.add(key);
                            // Only keys present in the map get entries; keys 0 and the root key
                            // added below appear in keyList alone.
                            entries.put(key, new SlotEntry((SlotItem) context.registry.lookup(spec.id), spec.payload));
                        }
                        // Shifts the next slot's byte into the low eight bits tested above.
                        word >>= 8;
                    }
                    // A short group can only be lastGroup, so the scan ends there.
                    if (slotsInGroup != 8) {
                        break;
                    }
                }
                if (group == lastGroup) {
                    break;
                }
            }
        }
        // Key 0 is inserted at the front by moving the existing keys one place right, giving for
        // example [5, 2] to [0, 5, 2].
        if (!specs.containsKey(0)) {
            int size = keyList.size;
            if (size < 0) {
                CollectionErrors.throwIndexOutOfBounds("Index must be between 0 and size");
                return null;
            }
            keyList.ensureCapacity(size + 1);
            int[] content = keyList.content;
            int currentSize = keyList.size;
            if (currentSize != 0) {
                ArraysKt.copyInto(content, content, 1, 0, currentSize);
            }
            content[0] = 0;
            keyList.size++;
        }
        SlotConfig config = this.semantics;
        if (!specs.containsKey(config.rootKey)) {
            keyList.add(config.rootKey);
        }
        int count = keyList.size;
        if (count != 0) {
            int[] sorted = keyList.content;
            sorted.getClass();
            // Sorts only the used part of the backing array, so places beyond size are left
            // unchanged.
            Arrays.sort(sorted, 0, count);
        }
        return new SlotTable(keyList, entries, this.semantics.rootKey, SlotMode.STANDARD);
    }
}
