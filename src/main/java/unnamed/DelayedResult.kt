/*
 * Holds a value and an enabled flag; when enabled, the value must be a velocity source, and
 * waitFor returns what waitMillis leaves after the source consumes its share.
 */
package unnamed

class DelayedResult(var value: Any?, var enabled: Boolean) {
    constructor(enabled: Boolean, value: String) : this(value, enabled)

    constructor(value: ResultSource, enabled: Int) : this(value, enabled != 0)

    constructor() : this(null, false)

    suspend fun waitFor(timeoutMillis: Long, waitMillis: Long): PackedVelocity {
        // This stays zero when disabled, so a disabled result reports zero.
        var remaining = 0L
        if (enabled) {
            val source = value as VelocitySource
            var consumed = 0L
            // A finished source consumes nothing, so the full waitMillis goes into the
            // subtraction.
            if (!source.finished) {
                consumed = source.consume(waitMillis).packed
            }
            remaining = PackedVelocity.subtract(waitMillis, consumed)
        }
        return PackedVelocity(remaining)
    }
}
