// Stand-ins for Compose UI's measure, placement, geometry, drawing, subcomposition slots and lazy-list item data.
package unnamed

import android.graphics.PathMeasure
import kotlin.math.roundToInt

internal fun packFloats(a: Float, b: Float) = (a.toRawBits().toLong() shl 32) or (b.toRawBits().toLong() and 0xFFFFFFFFL)
internal fun highFloat(packed: Long) = Float.fromBits((packed shr 32).toInt())
internal fun lowFloat(packed: Long) = Float.fromBits(packed.toInt())

interface MeasuringNode {
    fun measure(scope: MeasureContext, measurable: MeasurableChild, constraints: Long): MeasuredLayout
}

interface DrawingNode {
    fun draw(target: DrawTarget)
    fun isClipEnabled(): Boolean
    fun hasSolidColor(): Boolean
}

/** A measure result: width (getCount), height (size), alignment lines, rulers and placement. */
interface MeasuredLayout {
    fun entries(): Map<*, *>
    fun clearStale()
    fun getSpec(): ((Any?, Any?) -> Any?)?
    fun size(): Int
    fun getSink(): ((Any?) -> Any?)?
    fun getOwner(): ((Any?) -> Any?)?
    fun getCount(): Int
}

class MeasureContext(@JvmField var direction: DirectionValue) {
    @JvmField val placing = PlacingScope()

    fun getLayoutDirection() = direction

    /**
     * Width and height are not checked here, whereas Compose's layout throws when either is
     * negative or too large to be packed into a size.
     */
    fun layout(width: Int, height: Int, alignmentLines: Map<*, *>, placement: (Any?) -> Any?): MeasuredLayout = object : MeasuredLayout {
        override fun entries() = alignmentLines
        override fun clearStale() { placement.invoke(placing) }
        override fun getSpec(): ((Any?, Any?) -> Any?)? = null
        override fun size() = height
        override fun getSink(): ((Any?) -> Any?)? = null
        override fun getOwner(): ((Any?) -> Any?)? = null
        override fun getCount() = width
    }
}

/** A child of fixed size. */
class MeasurableChild(private val width: Int, private val height: Int) {
    /**
     * The constraints are ignored and the fixed size comes back unchanged, whereas a Compose
     * placeable's size is kept within the constraints it was measured with.
     */
    fun measure(constraints: Long) = PlacedItem(width, height)
}

class PlacedItem(@JvmField val width: Int, @JvmField val height: Int) {
    @JvmField var x = 0
    @JvmField var y = 0
    @JvmField var layer: ((Any?) -> Any?)? = null
}

class PlacingScope {
    fun place(item: PlacedItem, x: Int, y: Int, layer: ((Any?) -> Any?)?) {
        item.x = x
        item.y = y
        item.layer = layer
    }
}

class PlaceBlock(private val placeable: PlacedItem, private val node: LayerBlockNode, id: Byte) : (Any?) -> Any? {
    override fun invoke(p0: Any?): Any {
        (p0 as PlacingScope).place(placeable, 0, 0, node.block)
        return Unit
    }
}

enum class DirectionValue { Ltr, Rtl }

/** Places by bias: -1 start or top, 0 center, 1 end or bottom. */
class AlignmentSpec(@JvmField val horizontalBias: Float, @JvmField val verticalBias: Float)

class AlignmentPolicy(@JvmField val alignment: AlignmentSpec)

object BoxLayout {
    @JvmStatic fun placeChild(scope: PlacingScope, placeable: PlacedItem, measurable: MeasurableChild, direction: DirectionValue, boxWidth: Int, boxHeight: Int, alignment: AlignmentSpec) {
        val bias = if (direction == DirectionValue.Ltr) alignment.horizontalBias else -alignment.horizontalBias
        val x = (boxWidth - placeable.width) / 2f * (1 + bias)
        val y = (boxHeight - placeable.height) / 2f * (1 + alignment.verticalBias)
        scope.place(placeable, x.roundToInt(), y.roundToInt(), null)
    }
}

/** Pixels per dp; sizes are packed as two floats, width high. */
class DensityScope(@JvmField val density: Float) {
    fun toDpSize(size: Long) = packFloats(highFloat(size) / density, lowFloat(size) / density)
    fun toPxSize(dpSize: Long) = packFloats(highFloat(dpSize) * density, lowFloat(dpSize) * density)
}

object Sizes {
    @JvmStatic fun toSize(intSize: Long) = packFloats((intSize shr 32).toInt().toFloat(), intSize.toInt().toFloat())
}

object IntSizes {
    @JvmStatic fun equal(a: Long, b: Long) = a == b
}

object DpSizes {
    @JvmStatic fun of(width: Int, height: Int) = packFloats(width.toFloat(), height.toFloat())
}

class IntState(@JvmField var value: Int) {
    fun intValue() = value
}

class LayoutInfo

class ScrollArea(content: Int, viewport: Int, @JvmField var offset: Int) {
    @JvmField val contentExtent = IntState(content)
    @JvmField val viewportExtent = IntState(viewport)
    @JvmField val layoutInfo: MutableValue = States.newState(LayoutInfo())

    fun scrollOffset() = offset
}

class OffsetRange(start: Int, end: Int) {
    @JvmField val start = IntState(start)
    @JvmField val end = IntState(end)
}

class OffsetOwner(@JvmField val layout: OffsetRange)

/** A ruler; with a group it is derived from the group's members. */
class RulerValue private constructor(@JvmField val group: Any?, @JvmField val vertical: Boolean) {
    constructor(group: VerticalRulerGroup?, flag: Byte) : this(group as Any?, flag.toInt() == 1)
    constructor(group: HorizontalRulerGroup?, flag: Byte) : this(group as Any?, flag.toInt() == 1)
}

/** Rulers merged by their largest value (flag 1) or smallest (flag 0). */
class VerticalRulerGroup(@JvmField val rulers: Array<RulerValue>, flag: Byte) {
    @JvmField val largest = flag.toInt() == 1
}

class HorizontalRulerGroup(@JvmField val rulers: Array<RulerValue>, flag: Byte) {
    @JvmField val largest = flag.toInt() == 1
}

class DrawTarget {
    @JvmField var clip: ShapeSpec? = null
}

object DrawUtils {
    @JvmStatic fun applyShape(target: DrawTarget, shape: ShapeSpec?) {
        target.clip = shape
    }
}

open class ShapeSpec

class LayerScope {
    @JvmField var density: DensityScope? = null
    @JvmField var size = 0L
    @JvmField var shape: ShapeSpec? = null
    @JvmField var clip = false

    fun reset() {
        density = null
        size = 0L
        shape = null
        clip = false
    }
}

class DrawSize(@JvmField val packed: Long) {
    fun packedSize() = packed
}

class DrawCacheScope(@JvmField val sizeSource: DrawSize) {
    @JvmField var drawAction: DrawAction? = null

    fun onDraw(action: DrawAction): Any {
        drawAction = action
        return action
    }
}

class DrawAction(@JvmField val content: (() -> Any?)?, @JvmField val reverse: Boolean, @JvmField val outline: ShapeOutline, @JvmField val paint: PaintSpec)
class PaintSpec(@JvmField val style: Int, @JvmField val interval: Long)

/** A rounded outline of the given size and corner radius. */
class ShapeOutline(@JvmField val size: Long, @JvmField val radius: Float)

class PathMeasurer(@JvmField val measure: PathMeasure)

/** The slots of a subcomposition. */
class SlotState(@JvmField val root: LayoutTreeNode) {
    @JvmField var postLookaheadIndex = 0
    @JvmField var currentIndex = 0
    @JvmField val slotIds = KeyList()
    @JvmField val slotHandles = SlotHashMap()
    @JvmField val reusableKeys = HashSet<Any?>()

    /** Drops the slot ids from [start] on. */
    fun disposeFrom(start: Int) {
        // Only the ids are nulled, from the end back to start. No slot handle is disposed and no
        // key goes into reusableKeys, whereas Compose disposes the dropped slots' compositions or
        // keeps them for reuse.
        while (slotIds.size > start) slotIds.content[--slotIds.size] = null
    }
}

class SlotHandle {
    @JvmField var disposed = false

    fun dispose() {
        disposed = true
    }
}

object Sentinels {
    @JvmField val REMOVED = Any()
}

/** A lazy-list item as measured: main-axis offset and extent, placeable positions and animations. */
class GlyphRun(@JvmField var offset: Int, private val extent: Int, @JvmField val vertical: Boolean, @JvmField val positions: IntArray, @JvmField val glyphs: List<Any?>, @JvmField val animator: RunAnimator, @JvmField val key: Any?) {
    @JvmField var detached = false

    fun extent() = extent
}

class RunAnimator {
    @JvmField val entries = HashMap<Any?, GlyphAnimations>()
}

class GlyphAnimations(@JvmField val items: Array<GlyphAnimation?>)

class GlyphAnimation(@JvmField var packedOffset: Long)

interface MetricsInfo
interface StyleInfo
interface LineSpec
