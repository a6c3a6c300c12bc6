package unnamed;

import com.sosauce.vanilla.core.database.HistoryDatabase_Impl;

import java.util.List;

/**
 * The history's DAO; each call runs its statements on a connection of the database.
 */
public final class HistoryStore {
    public final HistoryDatabase_Impl database;

    public HistoryStore(HistoryDatabase_Impl database) {
        this.database = database;
    }

    /**
     * An id of 0 gets a new key; a taken id fails.
     */
    public void insert(Calculation calculation) {
        database.run(new CalculationWriter(this, calculation, (byte) 0));
    }

    public void delete(Calculation calculation) {
        database.run(new CalculationWriter(this, calculation, (byte) 1));
    }

    @SuppressWarnings("unchecked")
    public List<Calculation> getAll() {
        return (List<Calculation>) database.run(new ActionHandler((byte) 23));
    }

    public void deleteAll() {
        database.run(new ActionHandler((byte) 24));
    }
}
