// Stand-ins for the Compose runtime and its renderer: a composer that keeps what it was asked to show, states, snapshots, and the text-field state.
package unnamed

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import java.io.Serializable

/** The composer; each composable that runs records what it showed in [shown]. */
class UiComposer(@JvmField val skipping: Boolean = false) {
    @JvmField val shown = ArrayList<Pair<String, Any?>>()
    @JvmField var skipped = 0

    fun shouldRun(changedLowBit: Int, paramsChanged: Boolean) = paramsChanged || changedLowBit != 0 || !skipping

    fun skipToEnd() {
        skipped++
    }

    fun show(name: String, value: Any?) {
        shown.add(Pair(name, value))
    }

    /** What was last shown under [name], or null. */
    fun shownValue(name: String) = shown.lastOrNull { it.first == name }?.second
}

object ChangedFlags {
    private const val LOW_BITS = 0x12492492
    private const val HIGH_BITS = LOW_BITS shl 1

    /** Turns the caller's "same" bits into "different"-free flags for a restarted call. */
    @JvmStatic fun update(flags: Int): Int {
        val low = flags and LOW_BITS
        val high = flags and HIGH_BITS
        return (flags and (LOW_BITS or HIGH_BITS).inv()) or (low or (high shr 1)) or ((low shl 1) and high)
    }
}

interface ContentSlot
interface StyleSpec
interface ColorSpec
interface fqSlot
interface ContentSpec

object ComposableParts {
    /** The text-field decoration: shows the field's text. */
    @JvmStatic fun render(
        title: ContentSlot?, text: CharSequence?, hint: ContentSlot?, leading: ContentSlot?, trailing: ContentSlot?, prefix: ContentSlot?,
        suffix: ContentSlot?, label: ContentSlot?, singleLine: Boolean, style: StyleSpec?, colors: ColorSpec?, tints: ColorSpec?,
        handles: ColorSpec?, supporting: ContentSlot?, error: ContentSlot?, shape: ShapeSpec?, composer: UiComposer, changed: Int,
    ) = composer.show("textField", text)
}

object ComposableRenderer {
    /** The settings screen of [viewModel]. */
    @JvmStatic fun render(
        viewModel: SettingsViewModel, elevation: fqSlot?, modifier: fqSlot?, privacy: fqSlot?, sensor: fqSlot?, dirty: Int,
        backendUrls: Long, secondary: Long, media: StyleSpec?, capabilities: fqSlot?, composer: UiComposer, changed: Int, defaults: Int,
    ) = composer.show("settings", viewModel)
}

object ContentRenderer {
    @JvmStatic fun render(content: ContentSpec?, composer: UiComposer, changed: Int) = composer.show("content", content)
    @JvmStatic fun renderAlternate(content: ContentSpec?, composer: UiComposer, changed: Int) = composer.show("alternateContent", content)
}

object ComposeUtils {
    @JvmStatic fun outlineOf(scope: DrawCacheScope, radius: Float) = ShapeOutline(scope.sizeSource.packedSize(), radius)

    @JvmStatic fun toBundle(pairs: Array<Pair<String, Any?>>) = Bundle(pairs.size).apply {
        for (pair in pairs) {
            when (val value = pair.second) {
                null -> putString(pair.first, null)
                is Bundle -> putBundle(pair.first, value)
                is Parcelable -> putParcelable(pair.first, value)
                is Serializable -> putSerializable(pair.first, value)
                else -> throw IllegalArgumentException("Illegal value type ${value.javaClass.name} for key \"${pair.first}\"")
            }
        }
    }

    @JvmStatic fun density(context: Context) = DensityScope(context.resources.displayMetrics.density)

    /** The navigation display: shows the route on top of the back stack. */
    @JvmStatic fun showNavigation(flag: Boolean, onBack: ((Any?) -> Any?)?, modifier: Any?, state: NavState, composer: UiComposer, changed: Int) =
        composer.show("route", state.backStack.last())
}

interface MutableValue {
    var value: Any?
}

object States {
    @JvmStatic fun newState(initial: Any?): MutableValue = object : MutableValue {
        override var value = initial
    }
}

object FloatStates {
    @JvmStatic fun of(initial: Float) = States.newState(initial)
}

interface PolicyHolder { fun getPolicy(): StatePolicy? }
interface StatePolicy
interface MutationPolicy
interface LocalKey
interface StateOwner

/** A snapshot; a read observer is told of every state read inside it. */
class StateSnapshot(private val readObserver: ((Any?) -> Any?)?) {
    @JvmField var active = true
    @JvmField var pending = false

    fun observer() = readObserver
    fun isActive() = active
    fun isPending() = pending
}

object SnapshotUtils {
    private val current = ThreadLocal<StateSnapshot?>()

    @JvmStatic fun current(): StateSnapshot? = current.get()

    /** Makes a snapshot without a read observer current, so reads inside it are not observed. */
    @JvmStatic fun makeCurrent(previous: StateSnapshot?) = StateSnapshot(null).also { current.set(it) }

    @JvmStatic fun restore(previous: StateSnapshot?, nonObservable: StateSnapshot, observer: ((Any?) -> Any?)?) {
        current.set(previous)
    }
}

class SnapshotHolder(@JvmField val snapshot: StateSnapshot)

class StateSource(@JvmField var value: Any?) {
    fun current() = value
}

interface ValueSource
class ValueSourceImpl(@JvmField val value: Any?) : ValueSource

class ValuesStore {
    @JvmField var isReleased = false
    @JvmField var isEntered = false
    @JvmField var entered = 0

    fun onEnter() {
        entered++
    }
}

class ValuesRegistry {
    @JvmField val store = ValuesStore()
}

class ValuesStoreOwner {
    @JvmField val registry = ValuesRegistry()
}

object RuntimeErrors {
    @JvmStatic fun fail(message: String): Nothing = throw IllegalStateException(message)
}

object ErrorReporter {
    @JvmStatic fun report(message: String): Nothing = throw IllegalStateException("Compose Runtime internal error. $message")
}

class CachedValue
class Resource
class LazyHolder(@JvmField val lazyValue: Lazy<Any?>)
class LazyStarter(started: Boolean, @JvmField val task: Job?) {
    @JvmField val isStarted: MutableValue = States.newState(started)
}

class AnimatedState(value: PackedValue) {
    @JvmField val valueState: MutableValue = States.newState(value)
}

class PackedValue(@JvmField val packed: Long)

data class TextSnapshot(@JvmField val text: CharSequence, @JvmField val selection: Long)

/** The text of a field and its selection, packed as start in the high 32 bits and end in the low. */
class EditableText(text: String, selection: Long) {
    private val state = MutableStateFlow(TextSnapshot(text, selection))

    val changes: StateFlow<TextSnapshot> get() = state

    fun snapshot() = state.value

    fun startEdit(): TextBuffer {
        return TextBuffer(StringBuilder(snapshot().text), snapshot().selection)
    }

    fun commit(buffer: TextBuffer) {
        state.value = TextSnapshot(buffer.text.toString(), buffer.selection)
    }

    fun finishEdit() {}
}

class TextBuffer(@JvmField val text: StringBuilder, @JvmField var selection: Long) {
    /** Replaces [start, end); a selection edge at or after end moves with the text, one inside the range goes to the end of the new text. */
    fun replace(start: Int, end: Int, replacement: String) {
        text.replace(start, end, replacement)
        fun moved(edge: Int) = when {
            edge >= end -> edge + replacement.length - (end - start)
            edge >= start -> start + replacement.length
            else -> edge
        }
        selection = TextRanges.range(moved((selection shr 32).toInt()), moved(selection.toInt()))
    }
}

object TextRanges {
    @JvmStatic fun range(start: Int, end: Int) = (start.toLong() shl 32) or (end.toLong() and 0xFFFFFFFFL)

    @JvmStatic fun clearSelection(buffer: TextBuffer) {
        buffer.selection = range(0, 0)
    }
}

object RangeUtils {
    @JvmStatic fun isCollapsed(range: Long) = (range shr 32).toInt() == range.toInt()
}

object CharSeqUtils {
    @JvmStatic fun charAtOrNull(text: CharSequence, index: Int) = text.getOrNull(index)
}

object StateHelpers {
    /** Replaces the whole text and puts the cursor at its end. */
    @JvmStatic fun setText(state: EditableText, text: String) {
        val buffer = state.startEdit()
        try {
            buffer.replace(0, buffer.text.length, text)
            buffer.selection = TextRanges.range(text.length, text.length)
            state.commit(buffer)
        } finally {
            state.finishEdit()
        }
    }
}
