// Stand-ins for the Kotlin coroutine runtime (contexts, scopes, continuations, channel segments, frame dispatcher); the work is handed on to kotlinx-coroutines.
package unnamed

import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

interface TypedElement : CoroutineContext.Element

interface ContextExceptionHandler {
    @Throws(ReflectiveOperationException::class)
    fun dispatchUncaught(context: CoroutineContext, exception: Throwable)
}

/** A dispatcher that runs its work on a Looper's Handler, paired with that thread's frame clock. */
class FrameDispatcher(choreographer: Choreographer, private val handler: Handler) : CoroutineDispatcher() {
    @JvmField val frameClock = FrameClock(choreographer)

    override fun dispatch(context: CoroutineContext, block: Runnable) {
        handler.post(block)
    }
}

class FrameClock(@JvmField val choreographer: Choreographer) : AbstractCoroutineContextElement(FrameClock) {
    companion object Key : CoroutineContext.Key<FrameClock>
}

object Handlers {
    @JvmStatic fun createAsync(looper: Looper): Handler = Handler.createAsync(looper)
}

object RuntimeHelpers {
    @JvmStatic fun columnIndex(statement: SqlStatement, name: String): Int {
        val index = statement.columnIndexOf(name)
        require(index >= 0) { "column '$name' does not exist" }
        return index
    }

    @JvmStatic fun invalidate(node: DrawKindNode) = NodeRequirements.requireCoordinator(node, 4).invalidateLayer()

    @JvmStatic fun throwOnFailure(result: Any?) {
        if (result is Throwable) throw result
    }

    @JvmStatic fun combine(dispatcher: FrameDispatcher, clock: FrameClock): CoroutineContext = dispatcher + clock
}

object ListenerRegistry {
    @JvmField val LOCK = Any()
    @JvmField val listeners: MutableList<(Any?) -> Any?> = ArrayList()
}

class ScopedTask(@JvmField val scope: CoroutineScope)

object Scopes {
    suspend fun runScoped(task: PressTask) = coroutineScope { task.invoke(this) }
}

object Globals {
    @JvmField var sharedLayerScope: LayerScope? = null

    @JvmStatic fun launch(scope: CoroutineScope, context: CoroutineContext?, block: suspend CoroutineScope.() -> Unit, mask: Int): Job =
        scope.launch(context ?: EmptyCoroutineContext, block = block)
}

/** A continuation; resuming returns what the resumed code produced. */
interface SuspendContinuation {
    fun resumeWith(result: Any?): Any?
}

abstract class SuspendFrame(@JvmField val completion: SuspendContinuation?) : SuspendContinuation

/** A suspend lambda: create binds a fresh copy to its arguments, invokeSuspend runs its body. */
abstract class CoroutineBlock(@JvmField val arity: Int, completion: SuspendContinuation?) : SuspendFrame(completion) {
    abstract fun create(completion: SuspendContinuation?, value: Any?): SuspendContinuation
    abstract fun invokeSuspend(result: Any?): Any?
    override fun resumeWith(result: Any?) = invokeSuspend(result)
}

/** A suspend function's body, re-entered by its frame once that frame is resumed. */
class SuspendingService {
    fun execute(argument: Any?, flag: Boolean, frame: SuspendCallback): Any? {
        if (frame.label < 0) frame.label -= Int.MIN_VALUE
        return frame.result
    }
}

class SuspendingCall {
    fun invoke(argument: Any?, frame: SuspendResumer): Any? {
        if (frame.label < 0) frame.label -= Int.MIN_VALUE
        return frame.result
    }
}

interface CallbackRef
interface NodeCoordinates

/** A segment of a buffered channel's linked list. */
class SegmentNode(@JvmField val id: Long, @JvmField val prev: SegmentNode?, @JvmField val channel: Channel<*>?, @JvmField val pointers: Int)

class ChannelSupport

object ContextSwitch {
    suspend fun runIn(context: CoroutineContext, block: suspend () -> Any?): Any? = withContext(context) { block() }
}
