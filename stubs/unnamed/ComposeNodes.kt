// Stand-ins for Compose UI's modifier-node internals: nodes and their kind markers, layout nodes, coordinators and the owner view.
package unnamed

abstract class ModifierNode {
    @JvmField var kindSet = 0
    @JvmField var child: ModifierNode? = null
    @JvmField var isAttached = false
    @JvmField var coordinator: LayoutCoordinator? = null

    open fun shouldInvalidate() = true
}

open class DelegatingNode : ModifierNode() {
    @JvmField var selfKindSet = 0
    @JvmField var delegate: ModifierNode? = null
}

interface LayoutKindNode
interface DrawKindNode
interface SemanticsKindNode
interface PointerInputKindNode
interface LocalKindNode
interface ParentDataKindNode
interface LayoutAwareKindNode
interface PositionAwareKindNode
interface GlobalPositionKindNode
interface FocusTargetKindNode { fun onFocusInvalidated() }
interface FocusPropertiesKindNode { fun applyFocusProperties(scope: EmptyFocusScope) }
interface FocusEventKindNode
interface KeyInputKindNode
interface RotaryInputKindNode
interface LocalConsumerKindNode
interface KeyboardInterceptKindNode
interface TraversableKind
interface DetachAwareKindNode { fun onDetach() }
interface UnplacedAwareKindNode

interface ModifierElement
interface DrawElementKind
interface SemanticsElementKind
interface LocalElementKind
interface PositionElementKind
interface ParentDataElementKind

object EmptyFocusScope

object NodeRequirements {
    /**
     * The kind is ignored and the node's own coordinator is always returned, whereas in Compose
     * the kind can make this return the coordinator that the node's own one wraps.
     */
    @JvmStatic fun requireCoordinator(node: Any, kind: Int): LayoutCoordinator =
        checkNotNull((node as ModifierNode).coordinator) { "the node has no coordinator" }

    @JvmStatic fun requireLayoutNode(node: Any): LayoutTreeNode = requireCoordinator(node, 0).owner

    @JvmStatic fun requireOwner(node: Any): Any = checkNotNull((node as? LayoutTreeNode ?: requireLayoutNode(node)).owner) { "the layout node is not attached" }
}

object LayoutInvalidation {
    @JvmStatic fun invalidateLayout(node: LayoutKindNode) = NodeRequirements.requireLayoutNode(node).invalidateMeasurements()
}

class LayoutCoordinator(@JvmField val owner: LayoutTreeNode) {
    @JvmField var hasLayerState = false
    @JvmField var shape: ShapeSpec? = null
    @JvmField var clip = false
    @JvmField var size = 0L
    @JvmField var layerInvalidations = 0

    fun invalidateLayer() {
        layerInvalidations++
    }
}

class NodeChain {
    @JvmField var head: ModifierNode? = null
}

class LayoutTreeNode {
    @JvmField var owner: HostView? = null
    @JvmField var density: DensityScope? = null
    @JvmField var lookaheadRoot: LayoutTreeNode? = null
    @JvmField val nodes = NodeChain()
    @JvmField val layoutDelegate = LayoutDelegate()
    @JvmField var positionListenerCount = 0
    @JvmField var positionListenerRegistered = false
    @JvmField var semanticsInvalidated = false
    @JvmField var measurePending = false
    @JvmField var placementPending = false
    @JvmField var measureInvalidations = 0
    @JvmField var remeasureRequests = 0

    fun setPositionListenerCount(count: Int) {
        positionListenerCount = count
    }

    fun isPlacementPending() = placementPending
    fun isMeasurePending() = measurePending

    fun invalidateMeasurements() {
        measureInvalidations++
    }

    fun requestRemeasure(forceRequest: Boolean) {
        remeasureRequests++
    }
}

class LookaheadPass {
    @JvmField var childDelegatesDirty = false
    @JvmField var parentDataDirty = false
}

class LayoutDelegate {
    @JvmField val measurePass = LookaheadPass()
    @JvmField var lookaheadPass: LookaheadPass? = null
}

class HostView {
    @JvmField val positionTracker = PositionTracker()
    @JvmField var layoutRequests = 0
    private val focus = FocusOwner()

    fun scheduleMeasureAndLayout(node: LayoutTreeNode?) {
        layoutRequests++
    }

    fun getFocusOwner(): Any = focus
}

class PositionTracker {
    @JvmField val registry = PositionRegistry()
}

class PositionRegistry {
    @JvmField val listeners: Any = NodeSet()
}

class FocusOwner {
    @JvmField val invalidationManager = FocusInvalidationManager()
}

class FocusInvalidationManager {
    @JvmField val eventNodes = LinkedHashSet<FocusEventKindNode>()
    @JvmField var scheduled = 0

    fun scheduleInvalidation() {
        scheduled++
    }
}

/** A node that reads modifier-local values; refresh re-reads them. */
open class TrackedNode : ModifierNode() {
    @JvmField var current: Any? = null
    @JvmField val readValues = HashSet<ChangeList>()
    @JvmField var refreshes = 0

    fun refresh() {
        refreshes++
    }
}

class ChangeList

/** Queues modifier-local changes per layout node and per modifier node (ModifierLocalManager). */
class ChangeDispatcher {
    @JvmField var scheduled = false
    @JvmField val layoutNodes = ObjectList()
    @JvmField val modifierNodes = ObjectList()
    @JvmField var layoutNodeLists: ObjectList? = null
    @JvmField var modifierNodeLists: ObjectList? = null

    companion object {
        /** Refreshes every node from [node] down its chain that read [key]. */
        @JvmStatic fun dispatch(node: ModifierNode, key: ChangeList?) {
            // Each matching node is refreshed at once, only this node's child chain is walked, and
            // the walk goes on past a node that provides the key itself. Compose's modifier-local
            // manager instead searches the node's subtree and stops below any node that provides
            // the same key.
            var next: ModifierNode? = node
            while (next != null) {
                if (next is TrackedNode && next.readValues.contains(key)) next.refresh()
                next = next.child
            }
        }
    }
}

open class AnimatedNode : ModifierNode(), DrawKindNode
open class InvalidatableNode : ModifierNode(), DrawKindNode

class NodeHost(@JvmField val node: InvalidatableNode?)
class ChildHolder(@JvmField val child: Any?)
class ChildNode
interface WrappedElement
open class WrapperNode(@JvmField val element: WrappedElement?) : ModifierNode()
class ActionNode(@JvmField val action: (() -> Any?)?)

/** A semantics receiver (SemanticsPropertyReceiver) holding one int property. */
class Receiver {
    @JvmField var value = -1
}

object Receivers {
    @JvmStatic fun setValue(receiver: Receiver, value: Int) {
        receiver.value = value
    }
}
