/*
 * Mutable holder for two LinkNode references that stay null until assigned.
 */
package unnamed;

public final class SlotPair {
    public LinkNode first;
    public LinkNode second;
}
