/*
 * Checks what LocalDefaultFactory returns for each key, then the small composition helpers:
 * provided entries, the policy delegate, offset providers, the modal invoker and a bound
 * text-field function. Keys fall into four groups: those that throw with their local's name, those
 * giving fixed values, those giving null, and those giving a typed holder.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import kotlin.coroutines.EmptyCoroutineContext

@RunWith(RobolectricTestRunner::class)
class CompositionValuesTest {
    fun d(k: Int) = LocalDefaultFactory(k.toByte()).invoke()

    @Test fun localDefaults() {
        for ((k, s) in listOf(2 to "LocalLifecycleOwner", 3 to "LocalNavAnimated", 5 to "LocalSavedState"))
            // Keys 2, 3 and 5 each throw IllegalStateException whose message names the matching
            // local.
            assertTrue(assertThrows(IllegalStateException::class.java) { d(k) }.message!!.contains(s))
        assertEquals(listOf(3, 0 to 0, EmptyCoroutineContext, false, Unit, Unit, Unit, 0f, true, Scales.IDENTITY, Presets.DEFAULT, MapStore(LinkedHashMap()), HashSet<Any>(), 0),
            listOf((d(0) as ModeValue).value, (d(1) as IntPair).run { first to second }, d(4), d(8), d(11), d(12), d(13), (d(14) as MutableValue).value,
                (d(15) as CoroutineScope).coroutineContext[Job]!!.isCancelled, d(19), d(22), d(23), d(25), (d(26) as IndexState).index))
        assertEquals(List(5) { null }, listOf(18, 20, 21, 24, 27).map { d(it) })
        // Key 16 builds a new DefaultHolder on each call, so two calls are never the same object.
        // Key -1 gives a ShapeScale like key 29.
        assertTrue(d(9) is ThemeHolder && d(16) is DefaultHolder && d(16) !== d(16) && d(17) is PathMeasurer && d(29) is ShapeScale && d(-1) is ShapeScale)
    }

    @Test fun providedPolicyOffsetModalAndBound() {
        fun e(v: Any?, default: Boolean) = ProvidedEntry(object : LocalKey {}, v, default, null, null, false).getValue()
        // A default entry yields null and a non-default entry yields its value; a non-default null
        // throws.
        assertEquals(listOf(null, 1), listOf(e(1, true), e(1, false)))
        assertThrows(IllegalStateException::class.java) { e(null, false) }
        val s = States.newState(1)
        val pd = PolicyDelegate(s, null)
        pd.value = 2
        val r = OffsetRange(2, 7)
        r.end.value = 9
        // Writing 2 through the delegate changes the underlying state. Provider ids 0 and 1 read
        // the range's start 2 and its updated end 9 as floats.
        assertEquals(listOf(2, 2, 2f, 9f), listOf(s.value, pd.value) + listOf(0, 1).map { OffsetProvider(OffsetOwner(r), it.toByte()).invoke() })
        val c = object : ContentSpec {}
        val ui = UiComposer()
        ModalInvoker(c, 0, 0).invoke(ui, 0)
        ModalInvoker(c, 0, 1).invoke(ui, 0)
        // The third argument picks the slot: 0 shows the spec as content, 1 as alternateContent.
        assertEquals(listOf("content", c, "alternateContent", c), ui.shown.flatMap { listOf(it.first, it.second) })
        val f = BoundFunction2(null, "1+2", null, null, null, null, null, null, true, null, null, null, null, null, null, null, 0)
        // The bound function returns Unit and shows its text "1+2" under textField.
        assertEquals(listOf(Unit, "1+2"), listOf(f.invoke(ui, 0), ui.shownValue("textField")))
    }
}
