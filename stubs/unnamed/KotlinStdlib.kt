// Stand-ins for Kotlin stdlib internals (failures, string, array and collection helpers) under the names the code calls.
package unnamed

import java.io.Serializable

object Failures {
    @JvmStatic fun raiseUnmatched(): Nothing = throw NoWhenBranchMatchedException()
    @JvmStatic fun raise(): Nothing = throw IllegalStateException("a call that never returns has returned")
    @JvmStatic fun illegalState(message: String): Nothing = throw IllegalStateException(message)
}

object StringHelpers {
    @JvmStatic fun builderOf(vararg parts: String?) = StringBuilder().apply { parts.forEach { append(it) } }
    @JvmStatic fun mixHash(value: Float, acc: Int, multiplier: Int) = (value.hashCode() + acc) * multiplier
    @JvmStatic fun concat(a: String?, b: String?, c: String?) = "$a$b$c"
}

object StringJoins {
    @JvmStatic fun appendElement(builder: StringBuilder, element: Any?, transform: ((Any?) -> Any?)?) {
        builder.append(if (transform != null) transform.invoke(element) else element)
    }
}

object CommonUtils {
    @JvmStatic fun formatFloat(value: Float) = String.format(java.util.Locale.ROOT, "%.1f", value)

    @JvmStatic fun longProperty(name: String, default: Long, min: Long, max: Long): Long {
        val text = System.getProperty(name) ?: return default
        val value = text.toLongOrNull() ?: error("System property '$name' has unrecognized value '$text'")
        require(value in min..max) { "System property '$name' should be in range $min..$max, but is '$value'" }
        return value
    }
}

class ArrayIterable(private val array: Array<Any?>) : Iterable<Any?> {
    override fun iterator() = array.iterator()
}

/**
 * No readResolve or RandomAccess here, unlike the stdlib's empty list: deserializing gives a new
 * instance instead of resolving back to its one object.
 */
object EmptyListHolder : List<Any?> by emptyList(), Serializable {
    override fun equals(other: Any?) = emptyList<Any?>() == other
    override fun hashCode() = emptyList<Any?>().hashCode()
    override fun toString() = emptyList<Any?>().toString()
}

/**
 * Likewise has no readResolve, so deserializing gives a new instance, unlike the stdlib's empty
 * map.
 */
object EmptyMapHolder : Map<Any?, Any?> by emptyMap(), Serializable {
    override fun equals(other: Any?) = emptyMap<Any?, Any?>() == other
    override fun hashCode() = emptyMap<Any?, Any?>().hashCode()
    override fun toString() = emptyMap<Any?, Any?>().toString()
}

object Maps {
    @JvmStatic fun fromEntries(entries: Array<NamedEntry>) = entries.associate { it.name to it.value }
    @JvmStatic fun plus(a: Map<*, *>, b: Map<*, *>): Map<Any?, Any?> = LinkedHashMap<Any?, Any?>(a).apply { putAll(b) }
}

object CollectionErrors {
    @JvmStatic fun throwIndexOutOfBounds(message: String): Nothing = throw IndexOutOfBoundsException(message)
}
