/*
 * JUnit tests for the data store layer, using files in a temporary folder. The editor must write
 * its file only when a transform returns changed data, and must reject a transform that mutates
 * its input. The initializer must publish new data to a shared reference, write only on change,
 * and be refused once initialization is complete. Four route serializers must carry a
 * package-based serial name and decode back to the same singleton.
 */
package unnamed

import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import kotlinx.serialization.json.Json
import org.junit.Assert.*
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import java.io.File
import kotlin.coroutines.EmptyCoroutineContext

class StoreRulesTest {
    @get:Rule val tmp = TemporaryFolder()

    private fun map() = MapStore(linkedMapOf<String, Any?>("k" to "v"))

    @Test
    fun editorWritesOnlyChangesAndRejectsMutatedData() {
        val store = StoreCore(File(tmp.root, "s"), LocalDefaultFactory(23))
        fun edit(t: suspend (Any?) -> Any?) = runBlocking { DataStoreEditor(store, EmptyCoroutineContext, t)() }
        // An identity transform leaves the file unwritten.
        edit { it }
        assertFalse(store.file.exists())
        assertEquals(map(), edit { map() })
        // The file written by the previous edit is deleted, so the next check shows whether the
        // rejected edit writes.
        store.file.delete()
        // Changing the input map inside the transform throws IllegalStateException mentioning
        // mutation, and nothing is written.
        val e = assertThrows(IllegalStateException::class.java) { edit { (it as MapStore)["k"] = "w"; MapStore(linkedMapOf()) } }
        assertTrue(e.message!!.contains("mutated"))
        assertFalse(store.file.exists())
    }

    @Test
    fun initializerWritesChangedDataAndIsRefusedAfterInitialization() = runBlocking {
        val store = StoreCore(File(tmp.root, "i"), LocalDefaultFactory(23))
        val lock = Mutex()
        val done = InitState(false)
        val ref = DataRef(MapStore(linkedMapOf()))
        val init = DataStoreInitializer(lock, done, ref, store)
        val data = map()
        // update returns the new data and stores that same instance in the reference.
        assertSame(data, init.update { data })
        assertSame(data, ref.data)
        assertTrue(store.file.delete())
        // An equal but new map keeps the old instance in the reference and writes no file.
        init.update { map() }
        assertSame(data, ref.data)
        assertFalse(store.file.exists())
        done.complete = true
        // After completion, update throws IllegalStateException, the lock is released and the
        // reference is unchanged.
        assertThrows(IllegalStateException::class.java) { runBlocking { init.update { MapStore(linkedMapOf()) } } }
        assertFalse(lock.isLocked)
        assertSame(data, ref.data)
    }

    @Test
    fun routeSerializersGiveSerialNameAndDecodeToSameRoute() {
        mapOf(6 to LookAndFeelRoute, 7 to MainRoute, 10 to MiscRoute, 28 to SettingsHomeRoute).forEach { (kind, route) ->
            val s = LocalDefaultFactory(kind.toByte()).invoke() as SingletonSerializer
            // The expected name is the package plus the route's name without its Route suffix, for
            // example Main for MainRoute.
            assertEquals("com.sosauce.vanilla.app.navigation." + route.toString().removeSuffix("Route"), s.descriptor.serialName)
            assertSame(route, Json.decodeFromString(s, Json.encodeToString(s, route)))
        }
    }
}
