/*
 * Robolectric tests for two dispatchers, ActionHandler and SwitchTask, and for several static
 * helpers and tables. ActionHandler and SwitchTask take a byte code and apply the matching
 * behaviour to a single argument. The helpers ah and st build a fresh dispatcher for one code and
 * invoke it once, so each assertion pairs a code with its expected result, side effect or
 * exception. Some cases mutate shared state: the SDK level, a system property and a global
 * listener registry. Where that state is not restored, the order of steps inside a test matters.
 */
package unnamed

import android.os.Build
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.util.ReflectionHelpers
import java.io.File
import java.util.Random
import kotlin.concurrent.thread
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

@RunWith(RobolectricTestRunner::class)
class RuntimeHelpersTest {
    /**
     * The Int code is narrowed to a byte, and every code used in these tests fits in one;
     * SwitchTask below also has a Long-coded constructor.
     */
    private fun ah(id: Int, p: Any?) = ActionHandler(id.toByte()).invoke(p)
    private fun st(kind: Int, p: Any?) = SwitchTask(p, kind.toByte()).invoke()
    /**
     * Wraps assertThrows so that the lambda's result is discarded and only the thrown type is
     * checked.
     */
    private fun <T : Throwable> fails(c: Class<T>, f: () -> Any?) { assertThrows(c) { f() } }
    private val npe = NullPointerException::class.java
    private val cce = ClassCastException::class.java

    @Test
    fun threadLocalRandomPerThread() {
        // Kind 1 gives one Random per thread: the same instance on repeated calls in one thread, a
        // different one from another thread; join makes the other thread's write visible before
        // the check.
        val randoms = ThreadLocalProvider(1)
        val mine = randoms.get() as Random
        assertSame(mine, randoms.get())
        var theirs: Any? = null
        thread { theirs = randoms.get() }.join()
        assertTrue(theirs is Random && theirs !== mine)
    }

    @Test
    fun staticHelpers() {
        val prev = SegmentNode(1, null, Channel<Int>(), 0)
        // Creation keeps the given id and previous segment, shares the previous segment's channel
        // and starts with zero pointers.
        val seg = CreateSegmentFunction.CREATE_SEGMENT.invoke(5L, prev) as SegmentNode
        assertTrue(seg.id == 5L && seg.prev === prev && seg.channel === prev.channel && seg.pointers == 0)
        // A previous segment whose channel is null makes creation throw NullPointerException.
        fails(npe) { CreateSegmentFunction.CREATE_SEGMENT.invoke(2L, SegmentNode(-1, null, null, 0)) }
        val key = "kotlinx.coroutines.channels.defaultBuffer"
        // The property is cleared in finally so that no later test sees a buffer of 8.
        System.setProperty(key, "8")
        try { assertEquals(8, ChannelDefaults.DEFAULT_BUFFER) } finally { System.clearProperty(key) }
        assertEquals(DefaultValues.defaultLong, TimeDefaults.DEFAULT)
        assertNotNull(RandomHolder.RANDOM)
        val t = OperatorTable.operatorTable
        // The table has exactly the keys 0, 1 and 64; entries 1 and 64 hold SECOND on opposite
        // sides.
        assertEquals(setOf(0, 1, 64), t.keys)
        assertEquals(1, (t[0] as SameKindEntry).weight)
        assertSame(Kinds.SECOND, (t[64] as CrossKindEntry).second)
        assertSame(Kinds.SECOND, (t[1] as CrossKindEntry).first)

        val h = LegacyUncaughtHandler()
        // The cached pre-handler field is read by reflection, because the test checks what
        // dispatch stores in it.
        val cached = LegacyUncaughtHandler::class.java.getDeclaredField("_preHandler").apply { isAccessible = true }
        // Under the default test SDK, the first dispatch caches the handler itself; after SDK_INT
        // is set to 26, a dispatch leaves the cache null, so these two steps must run in this
        // order.
        h.dispatchUncaught(EmptyCoroutineContext, Exception())
        assertSame(h, cached.get(h))
        ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", 26)
        h.dispatchUncaught(EmptyCoroutineContext, Exception())
        assertNull(cached.get(h))
    }

    @Test
    fun actionHandlerCases() {
        // Code 0 gives false for a SkippedElement and true for any other Element.
        assertEquals(false, ah(0, SkippedElement()))
        assertEquals(true, ah(0, object : Element {}))
        val el = LegacyUncaughtHandler()
        // Code 1 returns its argument only when it is also a TypedElement, and otherwise returns
        // null.
        assertNull(ah(1, el))
        val typed = object : TypedElement, CoroutineContext.Element by el {}
        assertSame(typed, ah(1, typed))
        val r = Receiver()
        // Code 2 returns Unit and leaves value at 0, while code 28 resets value from 5 to 0; a
        // null receiver throws.
        assertSame(Unit, ah(2, r))
        assertEquals(0, r.value)
        fails(npe) { ah(2, null) }
        r.value = 5; ah(28, r)
        assertEquals(0, r.value)
        assertEquals(listOf(DefaultValue), ah(3, RuntimeEnvironment.getApplication()))
        fails(npe) { ah(3, null) }
        assertEquals(true, ah(5, LoadStatus()))
        for (i in listOf(6, 17, 18)) assertSame(Unit, ah(i, CombinedStates()))
        for (i in 19..20) assertSame(Unit, ah(i, ValueCollector()))
        // Code 15 canonicalizes the path, so a/../b becomes the canonical path of b.
        assertEquals(FilePath(File("b").canonicalPath), ah(15, File("a/../b")))
        assertEquals("p", ah(16, "p"))
        assertEquals("r", ActionHandler(9).invoke({ "r" }))
        val got = ArrayList<Any?>()
        val l = { e: Any? -> got.add(e) }
        ListenerRegistry.listeners += l
        // Code 22 hands its argument to each registered listener; removing the listener in finally
        // keeps the global registry clean for other tests.
        try { ah(22, "e") } finally { ListenerRegistry.listeners -= l }
        assertEquals(listOf("e"), got)
        // This constructor takes a Marker instead of a code.
        assertEquals(true, ActionHandler(Marker()).invoke(Subject()))
        fails(npe) { ah(27, null) }
        val c = CompletableDeferred<Any?>()
        // Code 99 completes the deferred it receives.
        ah(99, c)
        assertTrue(c.isCompleted)
    }

    @Test
    fun switchTaskCases() {
        val scope = CoroutineScope(Dispatchers.Default)
        // Kind 0 cancels the scope's Job and returns Unit.
        assertSame(Unit, st(0, ScopedTask(scope)))
        assertTrue(scope.coroutineContext[Job]!!.isCancelled)
        val tree = LayoutTreeNode()
        val animated = AnimatedNode().apply { coordinator = LayoutCoordinator(tree) }
        // Kind 1 invalidates the coordinator's layer exactly once.
        st(1, animated)
        assertEquals(1, animated.coordinator!!.layerInvalidations)
        assertEquals("s", st(2, StateSource("s")))
        assertEquals("v", SwitchTask(ValueSourceImpl("v"), 0L).invoke())
        assertSame(Unit, st(4, null))
        // Kind 5 exposes an array as an Iterable in element order; a null array throws
        // NullPointerException.
        assertEquals(listOf(1, 2), (st(5, arrayOf<Any?>(1, 2)) as Iterable<*>).toList())
        fails(npe) { st(5, null) }
        fails(npe) { st(6, TrackedNode()) }
        // Kind 6 throws NullPointerException while current is null and ClassCastException when
        // current holds a String.
        fails(cce) { st(6, TrackedNode().apply { current = "x" }) }
        val cv = CachedValue()
        assertSame(cv, st(7, cv))
        val rect = FloatRect(0f, 0f, 1f, 1f)
        assertSame(rect, st(8, rect))
        val res = Resource()
        // Kind 9 returns the lazy holder's value.
        assertSame(res, st(9, LazyHolder(lazy { res })))
        var calls = 0
        // calls counts side effects: the ActionNode action, close and onFocusInvalidated each add
        // one, giving 3; a null action still yields true.
        assertEquals(true, st(10, ActionNode { calls++ }))
        assertEquals(true, st(10, ActionNode(null)))
        assertEquals("f", st(12, { "f" }))
        st(13, object : CloseableHandle { override fun close() { calls++ } })
        st(15, object : FocusTargetKindNode { override fun onFocusInvalidated() { calls++ } })
        assertEquals(3, calls)
        val snap = StateSnapshot(null)
        // Kind 19 gives false for a fresh snapshot and true once active is false.
        assertEquals(false, st(19, SnapshotHolder(snap)))
        snap.active = false
        assertEquals(true, st(19, SnapshotHolder(snap)))
        // Kind 21 marks the measure pass's child delegates dirty; once a lookahead pass exists, it
        // marks that pass instead.
        st(21, tree)
        assertTrue(tree.layoutDelegate.measurePass.childDelegatesDirty)
        tree.layoutDelegate.lookaheadPass = LookaheadPass()
        st(21, tree)
        assertTrue(tree.layoutDelegate.lookaheadPass!!.childDelegatesDirty)
        // The LAZY start means only kind 22 can start the job.
        val job = GlobalScope.launch(start = CoroutineStart.LAZY) {}
        // A true flag leaves the job unstarted, a null job is accepted, and a false flag starts
        // it.
        st(22, LazyStarter(true, job))
        assertFalse(job.isActive)
        st(22, LazyStarter(false, null))
        st(22, LazyStarter(false, job))
        // On the default dispatcher the empty job may already have finished, so either state
        // counts as started.
        assertTrue(job.isActive || job.isCompleted)
        val inv = InvalidatableNode().apply { coordinator = LayoutCoordinator(tree) }
        // A host with no node does nothing, so the invalidation count stays at 1.
        st(23, NodeHost(inv)); st(23, NodeHost(null))
        assertEquals(1, inv.coordinator!!.layerInvalidations)
        val owner = ValuesStoreOwner()
        st(24, owner)
        // Kind 24 enters the store once, and a second entry throws IllegalStateException; a
        // released store is not entered.
        assertTrue(owner.registry.store.isEntered && owner.registry.store.entered == 1)
        fails(IllegalStateException::class.java) { st(24, owner) }
        val released = ValuesStoreOwner().apply { registry.store.isReleased = true }
        st(24, released)
        assertEquals(0, released.registry.store.entered)
        // Values 10, 5, 3 give 13f, while 5, 5, 3 give null.
        assertEquals(13f, st(25, ScrollArea(10, 5, 3)))
        assertNull(st(25, ScrollArea(5, 5, 3)))
        val pv = PackedValue(7)
        assertSame(pv, st(26, AnimatedState(pv)))
        val child = ChildNode()
        assertSame(child, st(28, ChildHolder(child)))
        assertEquals("c", st(99, { "c" }))
    }

    @Test
    fun switchTaskDispatchesQueuedChangesToAttachedNodes() {
        val k1 = ChangeList(); val k2 = ChangeList()
        // A node is built with its attach flag and one ChangeList recorded as read.
        fun node(attached: Boolean, key: ChangeList) = TrackedNode().apply { isAttached = attached; readValues += key }
        val head = node(true, k1)
        val layout = LayoutTreeNode().apply { nodes.head = head }
        val live = node(true, k2); val detached = node(false, k2)
        // The queue is marked scheduled and holds one layout node with list k1, plus an attached
        // and a detached modifier node, both reading k2.
        val q = ChangeDispatcher().apply {
            scheduled = true
            layoutNodes.add(layout)
            layoutNodeLists = ObjectList().apply { add(k1) }
            modifierNodes.add(live); modifierNodes.add(detached)
            modifierNodeLists = ObjectList().apply { add(k2); add(k2) }
        }
        // Kind 27 refreshes the layout head and the attached node once each, skips the detached
        // node, clears scheduled and empties all four collections.
        assertSame(Unit, st(27, q))
        assertEquals(listOf(1, 1, 0), listOf(head.refreshes, live.refreshes, detached.refreshes))
        assertFalse(q.scheduled)
        assertEquals(listOf(0, 0, 0, 0), listOf(q.layoutNodes, q.layoutNodeLists!!, q.modifierNodes, q.modifierNodeLists!!).map { it.size })
    }
}
