/*
 * Exercises layout and drawing pieces with plain inputs: text runs that shift their glyph runs,
 * cache entries that clear stale slots, filter producers, layer blocks, content placement, draw
 * lambdas, float rectangles, vector group defaults and ruler expressions. The p helpers pack two
 * ints, or the raw bits of two floats, into one long with x high and y low, the form the pieces
 * use for sizes and offsets. src builds a measured layout whose placement callback counts into
 * placed.
 */
package unnamed

import org.junit.Assert.*
import org.junit.Test

class LayoutPiecesTest {
    var placed = 0
    val ctx = MeasureContext(DirectionValue.Ltr)
    fun src(w: Int = 3, h: Int = 5) = ctx.layout(w, h, mapOf(1 to 2), { _: Any? -> placed++ })
    /**
     * Masking the low int keeps a negative y from filling the x bits with ones, so p(3, -1) still
     * has x 3.
     */
    fun p(x: Int, y: Int) = (x.toLong() shl 32) or (y.toLong() and 0xFFFFFFFFL)
    fun p(x: Float, y: Float) = p(x.toRawBits(), y.toRawBits())
    fun r(vararg v: Number) = v.map { it.toFloat() }.let { FloatRect(it[0], it[1], it[2], it[3]) }

    @Test fun textRunForwardsPacksAndShifts() {
        val g = GlyphAnimation(p(1, 2))
        val an = RunAnimator().apply { entries["k"] = GlyphAnimations(arrayOf(g, null)) }
        fun run(o: Int, v: Boolean, vararg pos: Int) = GlyphRun(o, 10, v, pos, listOf(1, 2), an, "k")
        val r1 = run(-5, false, 1, 2, 3, 4)
        val r2 = run(5, true, 1, 2)
        val runs = listOf(r1, run(0, false, 0, 0).apply { detached = true }, r2)
        fun tr(f: GlyphRun? = r1, rs: List<GlyphRun> = runs, hide: Boolean = false, s: MeasuredLayout = src()) =
            TextRun(f, 5, false, 0f, s, 0f, hide, null, null, 0, 0, rs, 0, 12, 0, null, 0, 0)
        val t = tr()
        t.clearStale()
        // The text run passes on its source's count, size and entries and places it once. Its
        // packed size is the source's width and height, a negative height included.
        assertEquals(listOf(3, 5, mapOf(1 to 2), 1, p(3, 5), p(3, -1)), listOf(t.getCount(), t.size(), t.entries(), placed, t.packedSize(), tr(s = src(3, -1)).packedSize()))
        r2.detached = true
        // Shifting yields null when hidden, when there are no runs, when the first run is null, or
        // when the last run is detached.
        assertTrue(listOf(tr(hide = true), tr(rs = listOf()), tr(null), t).all { it.shift(1, true) == null })
        r2.detached = false
        assertTrue(listOf(6, -5, 5, -3).all { t.shift(it, true) == null })
        val u = t.shift(3, true)!!
        // A shift of 3 moves the start from 5 to 2 and adds 3 to each attached run's offset, -5 to
        // -2 and 5 to 8. The detached run stays at 0.
        assertEquals(listOf(2, true, 3f, runs, listOf(-2, 0, 8)), listOf(u.startOffset, u.trailing, u.baseline, u.runs, runs.map { it.offset }))
        // Positions are x,y pairs. The horizontal run adds 3 to each x (1,2,3,4 becomes 4,2,6,4),
        // and the vertical run adds 3 to each y (1,2 becomes 1,5).
        assertEquals(listOf(4, 2, 6, 4, 0, 0, 1, 5), runs.flatMap { it.positions.toList() })
        // The glyph animation stored under "k" moves from (1,2) to (4,5).
        assertEquals(p(4, 5), g.packedOffset)
        // A non-trailing shift returns trailing false and leaves the animation offset at (4,5).
        assertEquals(listOf(false, p(4, 5)), listOf(t.shift(-2, false)!!.trailing, g.packedOffset))
    }

    @Test fun clearStaleAndFilterProducer() {
        val st = SlotState(LayoutTreeNode())
        val h = List(10) { SlotHandle().also { h -> st.slotHandles.put(it, h) } }
        for (k in 0..7) st.slotIds.add(k)
        st.reusableKeys.addAll(listOf(5, 9))
        st.currentIndex = 6
        val e = ForwardingCacheEntry(src(4, 7), st, 3, src(), 0)
        e.clearStale()
        val x = Sentinels.REMOVED
        // Clearing from index 3 records 3 as the post-lookahead index, places the source once and
        // keeps three slot handles. Only the handles of the reusable keys 5 and 9 are disposed,
        // and count and size come from the 4 by 7 source.
        assertEquals(listOf(3, 1, 3, 4, 7, listOf(5, 9)), listOf(st.postLookaheadIndex, placed, st.slotHandles.size, e.getCount(), e.size(), h.indices.filter { h[it].disposed }))
        // The id list now holds six entries, with positions 3 to 5 marked REMOVED.
        assertEquals(listOf(0, 1, 2, x, x, x), st.slotIds.content.take(st.slotIds.size))
        ForwardingCacheEntry(e, st, 2, src(), 1).clearStale()
        // Clearing from 2 through the chained entry moves the current index to 2 and cuts the ids
        // to two; placed rises to 2.
        assertEquals(listOf(2, 2, 2), listOf(st.currentIndex, placed, st.slotIds.size))
        st.root.lookaheadRoot = st.root
        ForwardingCacheEntry(e, st, 1, src(), 1).clearStale()
        // With the root as its own lookahead root, clearing from 1 moves the current index but
        // leaves two ids.
        assertEquals(listOf(1, 2), listOf(st.currentIndex, st.slotIds.size))
        fun make(root: Int, vararg ks: Int) = FilterProducer(SlotConfig(MutableIntKeyedMap(8).apply { for (k in ks) put(k, SlotSpec(k, k)) }, root)).create(SlotContext())!!
        val t = make(9, 14, 5, 3)
        // Keys come out sorted with 0 added: root 9 with keys 14, 5 and 3 gives 0, 3, 5, 9, 14.
        // Entries hold only the given keys, not 0 or the root.
        assertEquals(listOf(listOf(0, 3, 5, 9, 14), 9, listOf(true, true, true, false, false)), listOf(t.keys.content.take(5), t.rootKey, listOf(3, 5, 14, 0, 9).map { t.entries.containsKey(it) }))
        val u = make(5, 5, 0, 8)
        // A key equal to 0 or to the root is not repeated: root 5 with keys 5, 0 and 8 gives 0, 5,
        // 8.
        assertEquals(listOf(0, 5, 8), u.keys.content.take(u.keys.size))
    }

    @Test fun layerBlockMeasuresDrawsAndClips() {
        val shape = ShapeSpec()
        var seen = LayerScope()
        val node = LayerBlockNode { seen = it as LayerScope; seen.shape = shape; seen.clip = SnapshotUtils.current() != null; it }
        val m = node.measure(ctx, MeasurableChild(4, 6), 0L)
        assertEquals(listOf(4, 6), listOf(m.getCount(), m.size()))
        // The empty entries map equals an empty map, hashes to 0 and prints as {}.
        assertTrue(m.entries() == emptyMap<Any, Any>() && m.entries().hashCode() == 0 && m.entries().toString() == "{}")
        val co = LayoutCoordinator(LayoutTreeNode().apply { density = DensityScope(2f) }).apply { size = p(3, 5) }
        node.coordinator = co
        fun draw() = DrawTarget().also { node.draw(it) }.clip
        assertSame(shape, draw())
        // With the block that sets the shape, drawing clips to it. The scope gets the owner's
        // density and the coordinator size as floats.
        assertTrue(seen.density === co.owner.density && seen.size == p(3f, 5f))
        node.block = { it: Any? -> it }
        assertNull(draw())
        co.hasLayerState = true
        co.shape = shape
        // A block that changes nothing gives no clip, and a layer state with a shape gives none
        // until the coordinator's clip flag is set.
        assertNull(draw())
        co.clip = true
        assertSame(shape, draw())
    }

    @Test fun contentDrawerAndDrawLambda() {
        val item = PlacedItem(4, 2)
        val d = ContentDrawer(item, MeasurableChild(4, 2), ctx, 10, 6, AlignmentPolicy(AlignmentSpec(-1f, 1f)))
        ctx.direction = DirectionValue.Rtl
        d.invoke(PlacingScope())
        // In a 10 by 6 area, a 4 by 2 item with horizontal bias -1 under right-to-left goes to x
        // 6, and vertical bias 1 puts it at the bottom, y 4.
        assertEquals(listOf(6, 4), listOf(item.x, item.y))
        val cb = { 1 }
        val sc = DrawCacheScope(DrawSize(p(200f, 50f)))
        val a = DrawModifierLambda(7L, cb, true).invoke(sc) as DrawAction
        // The lambda stores its action on the scope. The outline takes the 200 by 50 size with
        // radius 100, and the paint carries style 5 and interval 7.
        assertTrue(sc.drawAction === a && a.content === cb && a.reverse && a.outline.radius == 100f && a.outline.size == p(200f, 50f) && a.paint.style == 5 && a.paint.interval == 7L)
    }

    @Test fun floatRect() {
        val s = r(1, 2, 3, 6)
        // contains includes the left and top edges and excludes the right and bottom: (1,2) is
        // inside, while (3,3) and (2,6) are not.
        assertEquals(listOf(true, false, false, false), listOf(p(1f, 2f), p(3f, 3f), p(2f, 6f), p(.9f, 3f)).map { s.contains(it) })
        // For (1,2)-(3,6), the center is (2,4), the bottom center (2,6) and the size 2 by 4.
        assertEquals(listOf(p(1f, 2f), p(2f, 4f), p(2f, 6f), p(2f, 4f)), listOf(s.topLeft(), s.center(), s.bottomCenter(), s.size()))
        val e = r(5, 5, 3, 6)
        // Intersect takes the larger left and top and the smaller right and bottom: with (2,0,5,3)
        // that is (2,2,3,3). A disjoint rect gives (5,5,3,6), which is empty because right is less
        // than left.
        assertEquals(listOf(r(2, 2, 3, 3), e), listOf(s.intersect(r(2, 0, 5, 3)), s.intersect(r(5, 5, 9, 9))))
        assertEquals(listOf(true, false), listOf(e, s).map { it.isEmpty })
        // Overlap needs the other rect to start before this one's right edge: left 2.9 overlaps,
        // left 3 does not.
        assertEquals(listOf(true, false), listOf(r(2.9, 5.9, 4, 7), r(3, 2, 4, 6)).map { s.overlaps(it) })
        assertEquals(listOf(r(2, 1, 4, 5), r(2, 1, 4, 5)), listOf(s.translate(1f, -1f), s.offsetBy(p(1f, -1f))))
        val n = r(Float.NaN, 0, 1, 1)
        // Equality compares the floats bit by bit, so NaN equals NaN and 0 differs from -0.
        assertTrue(n == r(Float.NaN, 0, 1, 1) && n.hashCode() == r(Float.NaN, 0, 1, 1).hashCode() && r(0, 0, 1, 1) != r(-0f, 0, 1, 1))
        assertEquals("Rect.fromLTRB(1.0, 2.0, 3.0, 6.0)", s.toString())
    }

    @Test fun vectorGroupDefaultsByMask() {
        fun f(m: Int) = VectorGroupData("g", 1f, 2f, 3f, 4f, 5f, 6f, 7f, listOf(8), m).run { listOf(name, rotation, pivotX, pivotY, scaleX, scaleY, translationX, translationY, clipPathData, children) }
        val d = f(511)
        assertEquals(listOf("", 0f, 0f, 0f, 1f, 1f, 0f, 0f, emptyList<Any>(), listOf<Any>()), d)
        // The default clip path is an empty list that hashes to 1 and prints as [].
        assertTrue(d[8] == emptyList<Any>() && d[8].hashCode() == 1 && d[8].toString() == "[]")
        // Each mask bit resets one field to its default. 511 sets all nine bits, so every field is
        // default, while 48 resets only scaleX and scaleY.
        assertEquals(listOf("g", 1f, 2f, 3f, 1f, 1f, 6f, 7f, listOf(8), listOf<Any>()), f(48))
    }

    @Test fun rulerEdgesAndToString() {
        val a = RulerExpression("a")
        val b = RulerExpression("b")
        val c = RulerExpression(arrayOf(a, b))
        // Combining two ruler sets prints as innermostOf over each set.
        assertEquals("innermostOf(RectRulers(a), RectRulers(b))", "$c")
        val e = listOf(a, c).flatMap { listOf(it.left, it.top, it.right, it.bottom) }
        // Plain edges have no group. Each combined edge groups the matching edges of both sets,
        // vertical for left and right, with largest true for left and top and false for right and
        // bottom.
        assertEquals(listOf(listOf(1), listOf(0), listOf(1), listOf(0), listOf(1, 'V', true, a.left, b.left), listOf(0, 'H', true, a.top, b.top), listOf(1, 'V', false, a.right, b.right), listOf(0, 'H', false, a.bottom, b.bottom)),
            e.map { listOf(if (it.vertical) 1 else 0) + when (val g = it.group) { is VerticalRulerGroup -> listOf('V', g.largest) + g.rulers; is HorizontalRulerGroup -> listOf('H', g.largest) + g.rulers; else -> listOf() } })
    }
}
