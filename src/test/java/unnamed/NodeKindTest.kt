/*
 * Checks the kind bit sets computed for modifier elements and nodes, their caching per class, and
 * how node changes spread invalidations to owners, layout nodes and focus. N lets a test switch
 * shouldInvalidate off. All implements seven node kinds and counts focus-property calls and
 * detaches. on attaches a fresh coordinator over a layout node.
 */
package unnamed

import org.junit.Assert.*
import org.junit.Test
import unnamed.NodeKind.*

class NodeKindTest {
    open class N : ModifierNode() {
        var ok = true
        override fun shouldInvalidate() = ok
    }
    class Pos : N(), GlobalPositionKindNode
    class All : N(), LayoutKindNode, DrawKindNode, SemanticsKindNode, ParentDataKindNode, FocusEventKindNode, FocusPropertiesKindNode, DetachAwareKindNode {
        var props = 0
        var detaches = 0
        override fun applyFocusProperties(scope: EmptyFocusScope) { props++ }
        override fun onDetach() { detaches++ }
    }
    fun <T : ModifierNode> T.on(l: LayoutTreeNode = LayoutTreeNode()) = apply { coordinator = LayoutCoordinator(l) }
    val ModifierNode.c get() = coordinator!!

    @Test fun kindSetsCachedPerClass() {
        assertEquals(0b1101, elementKindSet(object : ModifierElement, DrawElementKind, SemanticsElementKind {}))
        assertEquals(0x80161, elementKindSet(object : ModifierElement, LocalElementKind, PositionElementKind, ParentDataElementKind, TraversableKind {}))
        assertEquals(0x20184f, nodeKindSet(All()))
        // After the first computation, All's set is stored in the cache under its class.
        assertEquals(0x20184f, cache.values[cache.indexOf(All::class.java)])
        assertEquals(0x400081, nodeKindSet(object : N(), LayoutAwareKindNode, PositionAwareKindNode {}))
        // Position awareness alone gives 0x81, and adding the layout-aware kind adds the bit
        // 0x400000.
        assertEquals(0x81, nodeKindSet(object : N(), PositionAwareKindNode {}))
        assertEquals(0x9ce531, nodeKindSet(object : N(), PointerInputKindNode, LocalKindNode, GlobalPositionKindNode, KeyInputKindNode, RotaryInputKindNode,
            LocalConsumerKindNode, KeyboardInterceptKindNode, TraversableKind, UnplacedAwareKindNode, FocusTargetKindNode { override fun onFocusInvalidated() {} }))
    }

    @Test fun delegatesAndUpdates() {
        val a = All().on().apply { kindSet = 12 }
        a.child = DelegatingNode().apply { selfKindSet = 16; delegate = Pos() }
        val g = object : DelegatingNode(), SemanticsKindNode {}.on().apply { selfKindSet = 8; delegate = a }
        // The own set 8, the delegate's 12 and the child's 16 OR to 0x1c, which lies inside the
        // aggregate 0x11d.
        assertEquals(0x11d, aggregateChildKinds(g))
        propagateMask(g, -1, 1)
        // Propagating marks semantics invalid only on g's owner and counts one layer invalidation
        // on a's coordinator.
        assertEquals(listOf(true, false, 1), listOf(g.c.owner.semanticsInvalidated, a.c.owner.semanticsInvalidated, a.c.layerInvalidations))
        // Only some bits count as invalidating: 0x80 and 0x400000 do, and no bit of 0x3bff7f does.
        assertTrue(hasInvalidation(0x80) && hasInvalidation(0x400000) && !hasInvalidation(0x3bff7f))
        // invalidateUpdated requires an attached node and throws otherwise.
        assertThrows(IllegalStateException::class.java) { invalidateUpdated(a) }
        a.isAttached = true
        invalidateUpdated(a)
        a.ok = false
        invalidateUpdated(a)
        // With shouldInvalidate false, the second call adds nothing, so the layer count ends at 2.
        assertEquals(listOf(true, 2), listOf(a.c.owner.semanticsInvalidated, a.c.layerInvalidations))
    }

    @Test fun dispatchReachesLayoutNodeOwnerAndFocus() {
        val h = HostView()
        val l = LayoutTreeNode().apply { owner = h; layoutDelegate.lookaheadPass = LookaheadPass() }
        val n = All().on(l)
        val fm = (h.getFocusOwner() as FocusOwner).invalidationManager
        fun counts() = listOf(l.measureInvalidations, l.remeasureRequests, n.c.layerInvalidations, n.props, fm.scheduled, n.detaches)
        dispatchNodeChange(n, -1, 1)
        // One dispatch with mode 1 gives two measure invalidations, one remeasure request, one
        // layer invalidation, one focus-properties call and one scheduled focus invalidation. It
        // also marks parent data dirty in both passes.
        assertEquals(listOf(2, 1, 1, 1, 1, 0), counts())
        assertTrue(l.semanticsInvalidated && l.layoutDelegate.run { measurePass.parentDataDirty && lookaheadPass!!.parentDataDirty })
        dispatchNodeChange(n, -1, 0)
        dispatchNodeChange(n, -1, 2)
        // Modes 0 and 2 together add three measure invalidations, one remeasure, three layer
        // invalidations, two focus-property calls and one detach. Focus is not scheduled again.
        assertEquals(listOf(5, 2, 4, 3, 1, 1), counts())
        val p = Pos().on(l)
        fun pos(a: Int) = dispatchNodeChange(p, 256, a).let { listOf(l.positionListenerCount, h.layoutRequests) }
        pos(1)
        // With mask 256, mode 1 raises the layout node's listener count and requests layout on the
        // first call only. The second call adds a listener without a new request.
        assertEquals(listOf(2, 1), pos(1))
        repeat(2) { pos(2) }
        // Mode 2 lowers the count each time, reaching -1 after three calls, with no further layout
        // request.
        assertEquals(listOf(-1, 1), pos(2))
        dispatchNodeChange(Pos().on(LayoutTreeNode().apply { owner = h; positionListenerCount = -1 }), 256, 0)
        // Mode 0 on a layout node whose count is -1 requests layout again, bringing the total to
        // 2.
        assertEquals(2, h.layoutRequests)
        // The tracker registry holds only the first layout node.
        assertEquals(setOf(l), h.positionTracker.registry.listeners)
    }
}
