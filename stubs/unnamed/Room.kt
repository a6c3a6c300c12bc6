// Stand-ins for the Room database runtime: the open helper and a connection and statement that hand on to android.database.sqlite.
package unnamed

import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

class SqlConnection(private val database: SQLiteDatabase) {
    fun prepare(sql: String) = SqlStatement(database, sql)
}

/** One SQL statement: a query steps through its rows, anything else runs once on its first step. */
class SqlStatement(private val database: SQLiteDatabase, private val sql: String) : AutoCloseable {
    private val arguments = ArrayList<Any?>()
    private var cursor: Cursor? = null
    private val isQuery = sql.trimStart().startsWith("SELECT", true)

    private fun bind(index: Int, value: Any?) {
        while (arguments.size < index) arguments.add(null)
        arguments[index - 1] = value
    }

    fun bindText(value: String, index: Int) = bind(index, value)
    fun bindLong(index: Int, value: Long) = bind(index, value)

    private fun rows() = cursor ?: database.rawQuery(sql, arguments.map { it?.toString() }.toTypedArray()).also { cursor = it }

    fun step(): Boolean {
        if (isQuery) return rows().moveToNext()
        database.execSQL(sql, arguments.toTypedArray())
        return false
    }

    fun columnIndexOf(name: String) = rows().getColumnIndex(name)
    fun getText(column: Int): String = rows().getString(column)
    fun getLong(column: Int) = rows().getLong(column)

    override fun close() {
        cursor?.close()
    }
}

/** What the schema needs from its open helper: table creation at the given version. */
abstract class OpenCallback(@JvmField val version: Int) {
    abstract fun onCreate(db: SQLiteDatabase)
}

class DatabaseConfig(@JvmField val context: Context, @JvmField val name: String?, @JvmField val callback: OpenCallback, @JvmField val writeAheadLogging: Boolean)

class MutableRef(id: Byte, flag: Boolean) {
    @JvmField var value: Any? = null
}

class DatabaseOpenHelper(context: Context, name: String?, ref: MutableRef, private val callback: OpenCallback) :
    SQLiteOpenHelper(context, name, null, callback.version) {
    override fun onCreate(db: SQLiteDatabase) = callback.onCreate(db)

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) = callback.onCreate(db)
}

interface CloseableHandle {
    fun close()
}
