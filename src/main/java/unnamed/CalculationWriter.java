/*
 * Runs one database write for a Calculation on the SqlConnection it is invoked with. Mode 0
 * inserts the record into the Calculation table, and any other mode deletes the row with the
 * record's id. Each statement is prepared, bound, stepped once and then closed; if binding or
 * stepping throws, the statement is closed with that error and the error is rethrown. The store
 * argument is not kept.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jdk7.AutoCloseableKt;
import kotlin.jvm.functions.Function1;

public final class CalculationWriter implements Function1 {

    public final byte mode;

    public final Calculation record;

    public CalculationWriter(HistoryStore store, Calculation record, byte mode) {
        this.mode = mode;
        this.record = record;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.mode) {
            case 0: {
                SqlConnection connection = (SqlConnection) obj;
                // nullif(?, 0) sends NULL for the id column when the record's id is 0, and any
                // other id as given; with INSERT OR ABORT, a constraint conflict fails the
                // statement.
                SqlStatement insert = connection.prepare("INSERT OR ABORT INTO `Calculation` (`operation`,`result`,`id`) VALUES (?,?,nullif(?, 0))");
                try {
                    // bindText takes the value first and the index second, while bindLong takes
                    // the index first, so keep the argument order when editing.
                    insert.bindText(this.record.operation, 1);
                    insert.bindText(this.record.result, 2);
                    insert.bindLong(3, this.record.id);
                    insert.step();
                } catch (Throwable th) {
                    AutoCloseableKt.closeFinally(insert, th);
                    throw th;
                }
                AutoCloseableKt.closeFinally(insert, null);
                return Unit.INSTANCE;
            }
            default: {
                SqlConnection connection2 = (SqlConnection) obj;
                SqlStatement delete = connection2.prepare("DELETE FROM `Calculation` WHERE `id` = ?");
                try {
                    delete.bindLong(1, this.record.id);
                    delete.step();
                } catch (Throwable th) {
                    AutoCloseableKt.closeFinally(delete, th);
                    throw th;
                }
                AutoCloseableKt.closeFinally(delete, null);
                // SQLite's changes() reports how many rows the preceding delete removed; it is
                // read on the same connection right after the delete.
                SqlStatement changes = connection2.prepare("SELECT changes()");
                try {
                    changes.step();
                    changes.getLong(0);
                } catch (Throwable th) {
                    AutoCloseableKt.closeFinally(changes, th);
                    throw th;
                }
                AutoCloseableKt.closeFinally(changes, null);
                return Unit.INSTANCE;
            }
        }
    }
}
