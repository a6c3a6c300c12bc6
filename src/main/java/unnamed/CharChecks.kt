package unnamed

object CharChecks {
    /** The binary operators the keypad types. */
    @JvmStatic fun isOperator(c: Char) = c in "+-×/^"
}
