package unnamed;

public final class ParseState {
    /**
     * The handle starts null; the index is the only mutable field.
     */
    public StateHandle handle;
    public final StateOwner parent;
    public final Object key;
    public final Object value;
    public int index;

    public ParseState(StateOwner dataType, int query, Object item, Object item2) {
        super();
        this.parent = dataType;
        this.key = item;
        this.value = item2;
        this.index = query;
    }
}
