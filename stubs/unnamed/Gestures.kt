// Stand-ins for Compose foundation's gestures, interactions, item placement animation and stepped animations.
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlin.coroutines.Continuation

/** Where interactions are emitted (MutableInteractionSource). */
typealias InteractionSink = MutableSharedFlow<Any>

data class PressEvent(@JvmField val pressPosition: Long)
data class ReleaseEvent(@JvmField val press: PressEvent)
data class CancelEvent(@JvmField val press: PressEvent)

class PressTracker {
    var currentPress: PressEvent? = null
}

class PointerOffset(@JvmField val packed: Long)

class PressScope

/** Handles a press at [position]: cancels the tracked press, then emits and tracks a new one. */
class PressTask(scope: PressScope, private val tracker: PressTracker, private val position: Long, private val sink: InteractionSink, completion: Continuation<*>?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = TaskRunner(tracker, position, sink, 3).invoke(scope)
}

class GestureEvent

class GestureHost(var onPress: ((PointerOffset) -> Unit)?)

fun interface GestureHandler {
    suspend fun handle(event: GestureEvent)
}

class MotionSpec

/** Two ints packed in a long, x high (IntOffset). */
class OffsetValue(@JvmField val packed: Long) {
    companion object {
        fun combine(a: Long, b: Long) = (((a shr 32) - (b shr 32)) shl 32) or ((a.toInt() - b.toInt()).toLong() and 0xFFFFFFFFL)
    }
}

/** Animates an offset; it moves to the target in one frame. */
class PositionAnimator(private var current: OffsetValue) {
    @JvmField val runningState: MutableValue = States.newState(false)

    fun currentValue(): Any = current

    suspend fun snapTo(target: OffsetValue) {
        current = target
    }

    suspend fun animateTo(target: OffsetValue, spec: MotionSpec, block: PositionUpdateBlock) {
        runningState.value = true
        current = target
        block.invoke(this)
        runningState.value = false
    }
}

class PositionUpdater {
    @JvmField var updates = 0

    fun update() {
        updates++
    }
}

/** An item's placement animation. */
class AnimatedPosition(start: OffsetValue) {
    @JvmField val animator = PositionAnimator(start)
    @JvmField val updater = PositionUpdater()
    @JvmField val animatingState: MutableValue = States.newState(true)
    var pending = true
}

/** Run on each frame of the animation: tells the item its placement changed. */
class PositionUpdateBlock(private val state: AnimatedPosition, private val target: Long) {
    fun invoke(animator: PositionAnimator) = state.updater.update()
}

open class ResultSource

/** A velocity that can take up to [available] before it is used up. */
class VelocitySource(private var available: Long) : ResultSource() {
    val finished get() = available == 0L

    suspend fun consume(amount: Long): PackedVelocity = PackedVelocity(minOf(amount, available)).also { available -= it.packed }
}

class PackedVelocity(@JvmField val packed: Long) {
    companion object {
        fun subtract(a: Long, b: Long) = a - b
    }
}

enum class Step { None, Perform, Alternate, Unknown }

interface Stepper {
    suspend fun perform(context: StepContext, index: Int)
    suspend fun performAlternate(context: StepContext, index: Int)
}

class StepContext
class StepScope

fun interface Advanceable {
    fun advance(): Boolean
}

/** An animation of [goal] milliseconds advanced by [clock] milliseconds a frame. */
class StepTarget(@JvmField val goal: Long, @JvmField val clock: Long) {
    @JvmField var finished = false
    @JvmField var prepared = false
    @JvmField var position = 0L

    fun prepare() {
        prepared = true
    }

    /** Moves to [time]; false once the goal is reached. */
    fun advanceTo(goal: Long, time: Long): Boolean {
        position = minOf(time, goal)
        return time < goal
    }
}

class StepState(@JvmField var elapsed: Long, @JvmField val offset: Long) {
    companion object {
        @JvmStatic fun accumulate(clock: Long, elapsed: Long) = elapsed + clock
    }
}

class ProgressController(@JvmField var state: Any?) {
    @JvmField var time = 0L

    fun update(state: Any?, time: Long, flags: Int) {
        this.state = state
        this.time = time
    }
}

class ProgressScope(@JvmField val controller: ProgressController)
