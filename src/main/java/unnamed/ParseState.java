/*
 * Mutable record of an owner, key, value and changeable index. Its handle starts null.
 */
package unnamed;

public final class ParseState {
    public StateHandle handle;
    public final StateOwner parent;
    public final Object key;
    public final Object value;
    public int index;

    public ParseState(StateOwner parent, int index, Object key, Object value) {
        super();
        this.parent = parent;
        this.key = key;
        this.value = value;
        this.index = index;
    }
}
