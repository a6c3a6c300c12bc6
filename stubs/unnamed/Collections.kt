// Stand-ins for androidx.collection's maps and lists, with the public arrays their callers walk.
package unnamed

/** Maps an object key to an int; values[indexOf(key)] is its value. */
class ObjectIntMap {
    private var keys = arrayOfNulls<Any>(8)
    @JvmField var values = IntArray(8)
    private var size = 0

    fun indexOf(key: Any?): Int = (0 until size).firstOrNull { keys[it] == key } ?: -1

    fun put(key: Any?, value: Int) {
        var index = indexOf(key)
        if (index < 0) {
            if (size == keys.size) {
                keys = keys.copyOf(size * 2)
                values = values.copyOf(size * 2)
            }
            index = size++
            keys[index] = key
        }
        values[index] = value
    }
}

class IntKeyMap : HashMap<Int, Any?>()

/**
 * Open-addressed slots as scatter maps lay them out: one metadata byte per slot, in longs of eight;
 * a byte below 0x80 marks a full slot, 0x80 an empty one, 0xFE a deleted one, and 0xFF ends the table.
 */
abstract class ScatterSlots(initialCapacity: Int) {
    @JvmField var metadata = LongArray(0)
    @JvmField var size = 0
    protected var capacity = 0

    init {
        resetSlots(if (initialCapacity == 0) 0 else Integer.highestOneBit(initialCapacity * 8 / 7 + 1) * 2 - 1)
    }

    @JvmField var values = arrayOfNulls<Any>(capacity)

    protected fun isFull(index: Int) = (metadata[index shr 3] ushr ((index and 7) shl 3) and 0xFF) < 0x80

    private fun mark(index: Int, byte: Int) {
        val shift = (index and 7) shl 3
        metadata[index shr 3] = metadata[index shr 3] and (0xFFL shl shift).inv() or (byte.toLong() shl shift)
    }

    protected fun resetSlots(newCapacity: Int) {
        capacity = newCapacity
        metadata = LongArray((newCapacity + 15) / 8) { -0x7f7f7f7f7f7f7f80L }
        mark(newCapacity, 0xFF)
        size = 0
    }

    /** The slot of a key for which [same] is true, or -1 - the slot where that key goes; grows first when asked to. */
    protected fun find(hash: Int, forInsert: Boolean, same: (Int) -> Boolean): Int {
        if (forInsert && size + 1 > capacity * 7 / 8) grow(capacity * 2 + 1)
        if (capacity == 0) return -1
        var free = -1
        var index = (hash and 0x7fffffff) % capacity
        repeat(capacity) {
            val byte = (metadata[index shr 3] ushr ((index and 7) shl 3) and 0xFF).toInt()
            if (byte == 0x80) return -1 - (if (free >= 0) free else index)
            if (byte < 0x80 && same(index)) return index
            if (byte == 0xFE && free < 0) free = index
            index = (index + 1) % capacity
        }
        return -1 - free
    }

    /** Marks the slot that find gave as taken by a key of [hash], and returns its index. */
    protected fun claim(hash: Int, found: Int): Int {
        if (found >= 0) return found
        mark(-1 - found, hash and 0x7f)
        size++
        return -1 - found
    }

    protected abstract fun keyAt(index: Int): Any?
    protected abstract fun newKeys(capacity: Int)
    protected abstract fun place(key: Any?, value: Any?)

    private fun grow(newCapacity: Int) {
        val entries = (0 until capacity).filter { isFull(it) }.map { keyAt(it) to values[it] }
        resetSlots(newCapacity)
        newKeys(newCapacity)
        values = arrayOfNulls(newCapacity)
        for ((key, value) in entries) place(key, value)
    }

    fun removeAt(index: Int) {
        mark(index, 0xFE)
        size--
    }
}

open class IntKeyedMap(initialCapacity: Int) : ScatterSlots(initialCapacity) {
    @JvmField var keys = IntArray(capacity)

    fun containsKey(key: Int) = find(key, false) { keys[it] == key } >= 0

    override fun keyAt(index: Int) = keys[index]

    override fun newKeys(capacity: Int) {
        keys = IntArray(capacity)
    }

    override fun place(key: Any?, value: Any?) {
        val index = claim(key as Int, find(key, true) { keys[it] == key })
        keys[index] = key
        values[index] = value
    }
}

class MutableIntKeyedMap(initialCapacity: Int) : IntKeyedMap(initialCapacity) {
    fun put(key: Int, value: Any?) = place(key, value)
}

/** An object-keyed scatter map (MutableScatterMap). */
class SlotHashMap : ScatterSlots(6) {
    @JvmField var keys = arrayOfNulls<Any>(capacity)

    override fun keyAt(index: Int) = keys[index]

    override fun newKeys(capacity: Int) {
        keys = arrayOfNulls(capacity)
    }

    override fun place(key: Any?, value: Any?) {
        val index = claim(key.hashCode(), find(key.hashCode(), true) { keys[it] == key })
        keys[index] = key
        values[index] = value
    }

    fun put(key: Any?, value: Any?) = place(key, value)
}

class GrowableIntList(capacity: Int) {
    @JvmField var content = IntArray(capacity)
    @JvmField var size = 0

    fun add(value: Int) {
        ensureCapacity(size + 1)
        content[size++] = value
    }

    fun ensureCapacity(capacity: Int) {
        if (content.size < capacity) content = content.copyOf(maxOf(capacity, content.size * 3 / 2))
    }
}

open class ObjectList {
    @JvmField var content = arrayOfNulls<Any>(16)
    @JvmField var size = 0

    fun add(element: Any?) {
        if (size == content.size) content = content.copyOf(size * 2)
        content[size++] = element
    }

    operator fun get(index: Int): Any? {
        if (index !in 0 until size) throw IndexOutOfBoundsException("Index $index must be in 0..${size - 1}")
        return content[index]
    }

    fun indexOf(element: Any?) = (0 until size).firstOrNull { content[it] == element } ?: -1

    fun clear() {
        content.fill(null, 0, size)
        size = 0
    }
}

class KeyList : ObjectList()

class NodeSet : LinkedHashSet<LayoutTreeNode>()
