// Stand-ins for types the code only passes, casts or tests with instanceof, and the slot-table pieces FilterProducer builds from.
package unnamed

interface Element
class SkippedElement : Element
class LoadStatus
class CombinedStates
class ValueCollector
class Subject
class Marker
interface Processor
interface ProcessorInput
interface EventObserver
interface EventSource
interface EventType
interface UpdateTarget
interface LinkNode
interface BaseElement

fun interface SlotTableFactory {
    fun create(context: SlotContext): SlotTable?
}

class SlotConfig(@JvmField val specs: MutableIntKeyedMap, @JvmField val rootKey: Int)

class SlotRegistry {
    @JvmField val items = HashMap<Any?, SlotItem>()

    fun lookup(id: Any?) = items[id]
}

class SlotContext {
    @JvmField val registry = SlotRegistry()
}

class SlotSpec(@JvmField val id: Any?, @JvmField val payload: Any?)
class SlotEntry(@JvmField val item: SlotItem?, @JvmField val payload: Any?)
class SlotItem

enum class SlotMode { STANDARD }
