// Stand-ins for androidx.activity, saved state, lifecycle view models and navigation: the activity base, result registry, state holders, view-model scope and back stack.
package unnamed

import android.app.Activity
import android.os.Bundle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow

open class ComponentActivityBase : Activity() {
    @JvmField val resultRegistry = ResultRegistry()
}

class ResultRegistry {
    @JvmField val keyToRequestCode = LinkedHashMap<String, Int>()
    @JvmField val launchedKeys = ArrayList<String>()
    @JvmField val pendingResults = Bundle()
}

fun interface BundleStateProvider {
    fun saveState(): Bundle
}

/** The lists saved by rememberSaveable, by key. */
class ListRegistry {
    @JvmField val lists = LinkedHashMap<String, List<Any?>>()

    fun asMap(): Map<String, List<Any?>> = lists
}

class StateHandle {
    @JvmField val values = LinkedHashMap<String, Any?>()
    @JvmField val flows = LinkedHashMap<String, MutableValueHolder>()
    @JvmField val providers = LinkedHashMap<String, BundleStateProvider>()

    fun put(value: Any?, key: String) {
        values[key] = value
    }
}

/** A state flow's value holder. */
interface MutableValueHolder {
    var value: Any?
}

class ValueHolderImpl(initial: Any?) : MutableValueHolder {
    @JvmField val flow = MutableStateFlow(initial)

    override var value: Any?
        get() = flow.value
        set(value) {
            flow.value = value
        }
}

class ReadOnlyFlow(source: MutableValueHolder)

abstract class AppViewModel {
    @JvmField var scope: CoroutineScope? = null
}

object ViewModelScopes {
    /** The view model's scope, made on first use; it runs on the main thread, at once when already there. */
    @JvmStatic fun scopeOf(viewModel: AppViewModel) =
        viewModel.scope ?: CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate).also { viewModel.scope = it }
}

/** The navigation back stack; its last route is on screen. */
class NavState(start: Any) {
    @JvmField val backStack = arrayListOf(start)
}
