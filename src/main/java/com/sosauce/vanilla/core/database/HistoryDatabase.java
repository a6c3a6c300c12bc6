package com.sosauce.vanilla.core.database;

import unnamed.CloseableHandle;
import unnamed.HistoryStore;

/**
 * The calculation history: one table of Calculation rows, reached through its DAO.
 */
public abstract class HistoryDatabase implements CloseableHandle {
    public abstract HistoryStore dao();
}
