/*
 * Wraps a MeasuredLayout so that every query goes to delegate, while $id picks one of two
 * clearStale passes over the shared SlotState. Both passes first store limit into an index of map
 * and then run secondary's clearStale. Variant 0 walks the slot hash map, drops entries at or
 * after postLookaheadIndex and disposes from currentIndex. Any other id sets currentIndex and
 * disposes only when the root has no lookahead root.
 */
package unnamed;

import java.util.Map;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ForwardingCacheEntry implements MeasuredLayout {
    public final byte $id;
    public final SlotState map;
    public final int limit;
    public final MeasuredLayout secondary;
    public final MeasuredLayout delegate;

    public ForwardingCacheEntry(MeasuredLayout delegate, SlotState map, int limit, MeasuredLayout secondary, byte id) {
        $id = id;
        this.map = map;
        this.limit = limit;
        this.secondary = secondary;
        this.delegate = delegate;
    }

    /**
     * Every id forwards to delegate here and in the other getters.
     */
    @Override
    public final Map entries() {
        switch ($id) {
            case 0:
                return delegate.entries();
            default:
                return delegate.entries();
        }
    }

    @Override
    public final void clearStale() {
        switch ($id) {
            case 0: {
                map.postLookaheadIndex = this.limit;
                secondary.clearStale();
                KeyList slotIds = map.slotIds;
                SlotHashMap values = map.slotHandles;
                long[] metadata = values.metadata;
                // metadata holds one byte per slot, eight per long, and lastGroup is the last long
                // scanned. With fewer than two longs the scan is skipped.
                int lastGroup = metadata.length - 2;
                if (lastGroup >= 0) {
                    int group = 0;
                    while (true) {
                        long word = metadata[group];
                        // A byte matches this mask when its top bit is set and its lowest bit is
                        // clear. When all eight bytes match, the whole group is passed over
                        // without visiting its slots.
                        if ((~word << 7 & word & 0x8080808080808080L) != 0x8080808080808080L) {
                            // count is 8 for every group before lastGroup and 7 for lastGroup
                            // itself: there group - lastGroup is 0, ~0 is -1 and -1 >>> 31 is 1.
                            // The scan ends after that group.
                            int count = 8 - (~(group - lastGroup) >>> 31);
                            for (int i = 0; i < count; i++) {
                                slot: {
                                    // Only slots whose low byte is below 128 are processed. The
                                    // word shifts right by 8 after each slot to bring the next
                                    // byte down.
                                    if ((0xffL & word) < 128L) {
                                        int index = (group << 3) + i;
                                        Object key = values.keys[index];
                                        SlotHandle handle = (SlotHandle) values.values[index];
                                        int position = slotIds.indexOf(key);
                                        if (position >= 0) {
                                            // Slots before the post-lookahead index are still in use
                                            if (position < map.postLookaheadIndex) {
                                                break slot;
                                            }
                                            Object removed = Sentinels.REMOVED;
                                            Object[] content = slotIds.content;
                                            Object previous = content[position];
                                            // The key's place in slotIds is overwritten with
                                            // REMOVED, leaving the list length and the other
                                            // positions unchanged.
                                            content[position] = removed;
                                        }
                                        // Handles are disposed only for keys in reusableKeys.
                                        // Every entry that reaches this point is removed from the
                                        // map, including keys that are absent from slotIds.
                                        if (map.reusableKeys.contains(key)) {
                                            handle.dispose();
                                        }
                                        values.removeAt(index);
                                    }
                                }
                                word >>= 8;
                            }
                            if (count != 8) {
                                break;
                            }
                        }
                        if (group == lastGroup) {
                            break;
                        }
                        group++;
                    }
                }
                // After the scan, slots from currentIndex onward are disposed.
                map.disposeFrom(map.currentIndex);
                return;
            }
            default:
                map.currentIndex = this.limit;
                secondary.clearStale();
                // Without a lookahead root, slots past the new currentIndex are disposed at once.
                if (map.root.lookaheadRoot == null) {
                    map.disposeFrom(map.currentIndex);
                }
                return;
        }
    }

    @Override
    public final Function2 getSpec() {
        switch ($id) {
            case 0:
                return delegate.getSpec();
            default:
                return delegate.getSpec();
        }
    }

    @Override
    public final int size() {
        switch ($id) {
            case 0:
                return delegate.size();
            default:
                return delegate.size();
        }
    }

    @Override
    public final Function1 getSink() {
        switch ($id) {
            case 0:
                return delegate.getSink();
            default:
                return delegate.getSink();
        }
    }

    @Override
    public final Function1 getOwner() {
        switch ($id) {
            case 0:
                return delegate.getOwner();
            default:
                return delegate.getOwner();
        }
    }

    @Override
    public final int getCount() {
        switch ($id) {
            case 0:
                return delegate.getCount();
            default:
                return delegate.getCount();
        }
    }
}
