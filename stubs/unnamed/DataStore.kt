// Stand-ins for the DataStore core: a preferences store that keeps its map in a file, updated under a lock.
package unnamed

import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import java.io.File
import java.util.Properties
import kotlin.coroutines.Continuation

/** The preferences map. */
class MapStore(private val map: LinkedHashMap<String, Any?>) {
    operator fun get(key: String) = map[key]

    operator fun set(key: String, value: Any?) {
        map[key] = value
    }

    val keys: Set<String> get() = map.keys

    override fun equals(other: Any?) = other is MapStore && other.map == map
    override fun hashCode() = map.hashCode()
}

/** Data as read, with the hash it had then. */
class StoreState(@JvmField val value: Any?, @JvmField val storedHash: Int)

/** Keeps a MapStore in [file]; [empty] gives the map while the file does not exist. */
class StoreCore(@JvmField val file: File, private val empty: () -> Any?) {
    private val lock = Mutex()
    private var cached: StoreState? = null

    fun readState(): StoreState = cached ?: run {
        val value = if (file.exists()) {
            val properties = Properties().apply { file.inputStream().use { load(it) } }
            MapStore(properties.stringPropertyNames().associateWithTo(LinkedHashMap()) { properties.getProperty(it) })
        } else {
            empty()
        }
        StoreState(value, value.hashCode()).also { cached = it }
    }

    suspend fun runLocked(write: Boolean, block: suspend () -> Any?): Any? = lock.withLock { block() }

    fun writeData(value: Any?, updateCache: Boolean) {
        val properties = Properties()
        (value as MapStore).keys.forEach { properties.setProperty(it, value[it].toString()) }
        file.parentFile?.mkdirs()
        file.outputStream().use { properties.store(it, null) }
        cached = if (updateCache) StoreState(value, value.hashCode()) else null
    }
}

class ReadBlock(private val store: StoreCore, completion: Continuation<*>?, id: Int) : suspend () -> Any? {
    override suspend fun invoke(): Any? = store.readState()
}

class TransformBlock(store: StoreCore, completion: Continuation<*>?, private val transform: suspend (Any?) -> Any?, private val state: StoreState, extra: Any?) :
    suspend () -> Any? {
    override suspend fun invoke() = transform(state.value)
}

class InitState(@JvmField var complete: Boolean)

class DataRef(@JvmField var data: Any?)

fun interface DataTransform {
    suspend fun map(value: Any?): Any?
}

/** The files that an open store or database holds. */
object OpenFiles {
    @JvmField val LOCK = Any()
    @JvmField val paths: MutableSet<String> = HashSet()
}

data class FilePath(@JvmField val path: String)
