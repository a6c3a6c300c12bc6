/*
 * Takes the history database from the module of a freshly started MainActivity. It checks inserts,
 * listing, deletes, reading again after close, one instance per type, and failures for an
 * undeclared type and a taken id.
 */
package unnamed

import android.database.sqlite.SQLiteConstraintException
import com.sosauce.vanilla.app.MainActivity
import com.sosauce.vanilla.core.database.HistoryDatabase
import com.sosauce.vanilla.core.database.HistoryDatabase_Impl
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HistoryTest {
    /**
     * Each call starts a new activity and so returns a new module. The database file stays on disk
     * between calls, which is why rows survive a reopen.
     */
    private fun module() = Robolectric.buildActivity(MainActivity::class.java).setup().get().module

    @Test
    fun historyFromModuleInsertsListsDeletesAndSurvivesReopen() {
        val db = module().get(HistoryDatabase::class.java) as HistoryDatabase_Impl
        db.dao().insert(Calculation(0, "12+3", "15"))
        db.dao().insert(Calculation(0, "2^10", "1024"))
        // Id 0 asks for a new key, so the rows get 1 and 2 in insert order.
        assertEquals(listOf(Calculation(1, "12+3", "15"), Calculation(2, "2^10", "1024")), db.dao().all)
        db.dao().delete(Calculation(1, "12+3", "15"))
        assertTrue(db.file.absolutePath in OpenFiles.paths)
        db.close()
        assertFalse(db.file.absolutePath in OpenFiles.paths)
        val again = module().get(HistoryDatabase::class.java)
        // After close, a second module gives a new database object that still reads the remaining
        // row from the file.
        assertNotSame(db, again)
        assertEquals(listOf(Calculation(2, "2^10", "1024")), again.dao().all)
        again.dao().deleteAll()
        assertEquals(emptyList<Calculation>(), again.dao().all)
    }

    @Test
    fun moduleGivesOneInstancePerTypeAndBoundContract() {
        val m = module()
        val db = m.get(HistoryDatabase::class.java)
        assertSame(db, m.get(HistoryDatabase::class.java))
        assertSame(m.get(SingletonService::class.java), m.get(SingletonService::class.java))
        // The bound service is one object, reachable under its own type and under ServiceContract.
        assertSame(m.get(BoundService::class.java), m.get(ServiceContract::class.java))
    }

    @Test
    fun undeclaredTypeAndTakenIdFailMissingIdDeleteDoesNot() {
        val m = module()
        assertThrows(IllegalStateException::class.java) { m.get(String::class.java) }
        val dao = m.get(HistoryDatabase::class.java).dao()
        dao.insert(Calculation(5, "1+1", "2"))
        assertThrows(SQLiteConstraintException::class.java) { dao.insert(Calculation(5, "2", "2")) }
        // Deleting an id with no row changes nothing and throws nothing.
        dao.delete(Calculation(9, "x", "y"))
        assertEquals(listOf(Calculation(5, "1+1", "2")), dao.all)
    }
}
