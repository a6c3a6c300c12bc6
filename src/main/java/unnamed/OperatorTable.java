/*
 * Builds a static IntKeyMap of kind pairs keyed by two 6-bit ids packed into one int.
 */
package unnamed;

public abstract class OperatorTable {
    public static final IntKeyMap operatorTable;

    static {
        Kind first = Kinds.FIRST;
        int firstId = first.id;
        SameKindEntry firstFirst = new SameKindEntry(first, first, 1);
        Kind second = Kinds.SECOND;
        // The key for a (left, right) entry is right.id << 6 | left.id. If the ids were 1 and 2,
        // (FIRST, SECOND) would map to 129.
        int firstSecondKey = second.id << 6 | firstId;
        CrossKindEntry firstSecond = new CrossKindEntry(first, second, 0);
        int secondFirstKey = second.id | firstId << 6;
        CrossKindEntry secondFirst = new CrossKindEntry(second, first, 0);
        IntKeyMap table = new IntKeyMap();
        table.put(firstId | firstId << 6, firstFirst);
        table.put(firstSecondKey, firstSecond);
        table.put(secondFirstKey, secondFirst);
        operatorTable = table;
    }
}
