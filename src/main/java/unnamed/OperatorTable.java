package unnamed;

public abstract class OperatorTable {
    public static final IntKeyMap operatorTable;

    static {
        // Keys pack two kind ids into 6-bit fields as first.id | second.id << 6, so ids must stay
        // below 64.
        Kind lpar = Kinds.FIRST;
        int symbol = lpar.id;
        SameKindEntry fs = new SameKindEntry(lpar, lpar, 1);
        int symbol2 = lpar.id;
        Kind operator = Kinds.SECOND;
        int lpar2 = operator.id << 6 | symbol2;
        CrossKindEntry fs2 = new CrossKindEntry(lpar, operator, 0);
        int rpar = operator.id | symbol2 << 6;
        CrossKindEntry fs3 = new CrossKindEntry(operator, lpar, 0);
        IntKeyMap table = new IntKeyMap();
        table.put(symbol | symbol << 6, fs);
        table.put(lpar2, fs2);
        table.put(rpar, fs3);
        operatorTable = table;
    }
}
