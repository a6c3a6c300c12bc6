/*
 * Runs one of several coroutine tasks chosen by kind; each constructor fills target, param and
 * timeMillis with different objects, and the matching branch casts them back.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import java.util.concurrent.CancellationException

class TaskRunner : suspend (CoroutineScope) -> Unit {
    private var holder: Any? = null
    private var kind: Byte = 0 //type
    private var target: Any? = null
    private var param: Any? = null
    private var timeMillis: Long = 0L

    constructor(host: GestureHost, timeMillis: Long, handler: GestureHandler, event: GestureEvent) {
        kind = 2
        holder = host
        this.timeMillis = timeMillis
        target = handler
        param = event
    }

    constructor(state: AnimatedPosition, spec: MotionSpec, timeMillis: Long) {
        kind = 1
        target = state
        param = spec
        this.timeMillis = timeMillis
    }

    /**
     * Kind is passed through unchanged: 0 selects the await-then-press branch, and any value other
     * than 1 or 2 selects the press-replacing branch, so target must be a Deferred or a
     * PressTracker to match.
     */
    constructor(target: Any?, timeMillis: Long, sink: InteractionSink, kind: Byte) {
        this.kind = kind
        this.target = target
        this.timeMillis = timeMillis
        param = sink
    }

    override suspend fun invoke(scope: CoroutineScope) {
        when (kind.toInt()) {

            0 ->{
                val cont = param as InteractionSink
                val job = target as Deferred<*>
                // Nothing is emitted until the job completes.
                job.await()
                val t1 = PressEvent(timeMillis)
                val t2 = ReleaseEvent(t1)
                // The press is emitted first, then the release that wraps it.
                cont.emit(t1)
                cont.emit(t2)
            }

            1 -> {
                val state = target as AnimatedPosition
                val p1 = state.animator
                try {
                    val cont = param as MotionSpec
                    // If the animator is not running, it first snaps to an offset built from
                    // timeMillis and refreshes the updater.
                    if (!(p1.runningState.value as Boolean)) {
                        p1.snapTo(OffsetValue(timeMillis))
                        state.updater.update()
                    }
                    // The target offset comes from combining the current packed value with
                    // timeMillis, and the same combined value is given to the update block.
                    val rem = OffsetValue.combine((p1.currentValue() as OffsetValue).packed, timeMillis)
                    val new = OffsetValue(rem)
                    val onUpdate = PositionUpdateBlock(state, rem)
                    p1.animateTo(new, cont, block = onUpdate)
                    // These flags are cleared only when animateTo returns normally.
                    state.animatingState.value = false
                    state.pending = false
                } catch (e: CancellationException) {
                    // a cancelled animation leaves the flags unchanged
                }
            }

            2 -> {
                val host = holder as GestureHost
                // The host's press callback, if set, runs before the handler gets the event.
                host.onPress?.invoke(PointerOffset(timeMillis))
                val handler = target as GestureHandler
                handler.handle(param as GestureEvent)
            }

            else -> {
                val cont = param as InteractionSink
                val tracker = target as PressTracker
                val current = tracker.currentPress
                // Any outstanding press is cancelled and cleared before the new one is emitted, so
                // the tracker holds at most one press.
                if (current != null) {
                    cont.emit(CancelEvent(current))
                    tracker.currentPress = null
                }
                val t1 = PressEvent(timeMillis)
                cont.emit(t1)
                tracker.currentPress = t1
            }
        }
    }
}
