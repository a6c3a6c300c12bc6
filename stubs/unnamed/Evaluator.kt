// Stand-in for the BigDecimal expression evaluator: its builder, operator and function specs, default operations and a precedence-climbing parser.
package unnamed

import java.math.BigDecimal
import java.math.MathContext
import java.math.RoundingMode

class BinaryOperatorSpec(@JvmField val precedence: Int, @JvmField val leftAssociative: Boolean, @JvmField val implementation: (Any?, Any?) -> Any?)

class UnaryOperatorSpec {
    @JvmField var symbol = ' '
    @JvmField var prefix: Boolean? = null
    @JvmField var implementation: ((Any?) -> Any?)? = null
}

class ConstantResource(@JvmField val value: BigDecimal)

class InfixOperator(@JvmField val precedence: Int, @JvmField val leftAssociative: Boolean, @JvmField val implementation: (Any?, Any?) -> Any?)

/** A unary operator, written before its operand when isPrefix and after it otherwise. */
class PrefixOperator(@JvmField val implementation: (Any?) -> Any?, @JvmField val isPrefix: Boolean)

class CombinedOperator(@JvmField val infix: InfixOperator, @JvmField val unary: PrefixOperator)

/** A function given its arguments as one array; a null arity takes any count. */
class FunctionDef(@JvmField val arity: Int?, @JvmField val implementation: (Any?) -> Any?)

class NamedEntry(@JvmField val name: String, @JvmField val value: Any?)

class EvaluationException(message: String) : RuntimeException(message)

class InvalidInputException(message: String) : RuntimeException(message)

object ArgumentErrors {
    @JvmStatic fun raise(message: String): Nothing = throw IllegalArgumentException(message)
}

/** The default constants by name, and the precision of division. */
class ExpressionEngine(@JvmField val symbols: Map<String, Double>, @JvmField val options: MathContext)

object FunctionTables {
    /** Each symbol's value converted by [convert], then made into an entry by [entry]. */
    @JvmStatic fun buildConstants(convert: EngineFunction, symbols: Map<String, Double>, options: MathContext, entry: IndexedLambda): Map<String, Any?> =
        symbols.entries.associate { (name, value) -> (entry.invoke(name, convert.invoke(value)) as NamedEntry).let { it.name to it.value } }
}

private fun Any?.numbers() = (this as Array<*>).map { it as BigDecimal }

class IndexedLambda(private val id: Byte) : (Any?, Any?) -> Any? {
    override fun invoke(p0: Any?, p1: Any?): Any = when (id.toInt()) {
        24 -> NamedEntry(p0 as String, ConstantResource(p1 as BigDecimal))
        25 -> (p0 as BigDecimal).add(p1 as BigDecimal)
        26 -> (p0 as BigDecimal).subtract(p1 as BigDecimal)
        else -> (p0 as BigDecimal).multiply(p1 as BigDecimal)
    }
}

class MathLambda(private val id: Byte) : (Any?) -> Any? {
    override fun invoke(p0: Any?): Any = when (id.toInt()) {
        9 -> p0 as BigDecimal
        10 -> (p0 as BigDecimal).negate()
        11 -> p0.numbers()[0].negate()
        12 -> p0.numbers()[0].abs()
        13 -> p0.numbers().min()
        14 -> p0.numbers().max()
        15 -> p0.numbers()[0].setScale(0, RoundingMode.CEILING)
        6 -> p0.numbers()[0].setScale(0, RoundingMode.FLOOR)
        7 -> p0.numbers()[0].setScale(0, RoundingMode.HALF_UP)
        else -> p0.numbers()[0].setScale(0, RoundingMode.DOWN)
    }
}

class EngineFunction(private val engine: ExpressionEngine, private val id: Byte) : (Any?) -> Any? {
    override fun invoke(p0: Any?): Any = when (id.toInt()) {
        0 -> BigDecimal.valueOf(p0 as Double).round(engine.options)
        1 -> BigDecimal.valueOf(p0.numbers()[0].signum().toLong())
        2 -> p0.numbers().fold(BigDecimal.ZERO, BigDecimal::add)
        else -> p0.numbers().let { it.fold(BigDecimal.ZERO, BigDecimal::add).divide(BigDecimal(it.size), engine.options) }
    }
}

class EngineOperator(private val engine: ExpressionEngine, private val id: Byte) : (Any?, Any?) -> Any? {
    override fun invoke(p0: Any?, p1: Any?): Any {
        val a = p0 as BigDecimal
        val b = p1 as BigDecimal
        return when (id.toInt()) {
            0 -> a.divide(b, engine.options)
            1 -> a.remainder(b, engine.options)
            else -> if (b.signum() == 0 || b.stripTrailingZeros().scale() <= 0) a.pow(b.intValueExact(), engine.options)
            else BigDecimal(Math.pow(a.toDouble(), b.toDouble()), engine.options)
        }
    }
}

/** The operators, functions and constants of [engine] (SwitchTask kind 20). */
class EvaluatorDefaults(private val engine: ExpressionEngine) {
    @Suppress("UNCHECKED_CAST")
    fun all() = SwitchTask(engine, 20).invoke() as Map<String, Any?>
}

/** Builds an evaluator from resources by symbol or name, and evaluates with them. */
class EvaluatorBuilder {
    @JvmField val resources = LinkedHashMap<String, Any?>()
    @JvmField val defaults = EvaluatorDefaults(ExpressionEngine(mapOf("PI" to Math.PI, "e" to Math.E), MathContext.DECIMAL128))

    fun addBinaryOperator(symbol: Char, spec: BinaryOperatorSpec, flag: Boolean) {
        resources[symbol.toString()] = InfixOperator(spec.precedence, spec.leftAssociative, spec.implementation)
    }

    fun addUnaryOperator(configure: (Any?) -> Any?) {
        val spec = UnaryOperatorSpec().also { configure.invoke(it) }
        val unary = PrefixOperator(checkNotNull(spec.implementation) { "a unary operator needs an implementation" }, spec.prefix == true)
        resources[spec.symbol.toString()] = when (val old = resources[spec.symbol.toString()]) {
            is InfixOperator -> CombinedOperator(old, unary)
            else -> unary
        }
    }

    fun eval(expression: String) = ExpressionParser(expression, resources).parse()

    companion object {
        @JvmStatic fun isValidSymbol(symbol: Char) = !symbol.isLetterOrDigit() && symbol !in "_(),"
    }
}

private class ExpressionParser(private val text: String, private val resources: Map<String, Any?>) {
    private var pos = 0

    fun parse(): BigDecimal {
        val value = expression(0)
        if (more()) throw EvaluationException("unexpected '${text[pos]}' at $pos")
        return value
    }

    private fun more(): Boolean {
        while (pos < text.length && text[pos].isWhitespace()) pos++
        return pos < text.length
    }

    private fun accept(c: Char) = (more() && text[pos] == c).also { if (it) pos++ }

    private fun expect(c: Char) {
        if (!accept(c)) throw EvaluationException("expected '$c' at $pos")
    }

    private fun operator() = if (more() && !text[pos].isLetterOrDigit() && text[pos] !in "_().,") resources[text[pos].toString()] else null

    private fun infix() = when (val op = operator()) {
        is InfixOperator -> op
        is CombinedOperator -> op.infix
        else -> null
    }

    private fun unary(prefix: Boolean) = when (val op = operator()) {
        is PrefixOperator -> op
        is CombinedOperator -> op.unary
        else -> null
    }?.takeIf { it.isPrefix == prefix }

    private fun expression(minPrecedence: Int): BigDecimal {
        var left = operand()
        while (true) {
            val op = infix()?.takeIf { it.precedence >= minPrecedence } ?: return left
            pos++
            left = op.implementation.invoke(left, expression(if (op.leftAssociative) op.precedence + 1 else op.precedence)) as BigDecimal
        }
    }

    private fun operand(): BigDecimal {
        unary(true)?.let {
            pos++
            return it.implementation.invoke(operand()) as BigDecimal
        }
        var value = primary()
        while (true) {
            val postfix = unary(false) ?: return value
            // A symbol that is also infix is read as postfix unless an operand follows it.
            if (infix() != null && startsOperand(pos + 1)) return value
            pos++
            value = postfix.implementation.invoke(value) as BigDecimal
        }
    }

    private fun startsOperand(from: Int): Boolean {
        val save = pos
        pos = from
        val starts = more() && (text[pos].isLetterOrDigit() || text[pos] in "_.(" || unary(true) != null && infix() == null)
        pos = save
        return starts
    }

    private fun primary(): BigDecimal {
        if (!more()) throw EvaluationException("missing operand at $pos")
        val start = pos
        if (accept('(')) return expression(0).also { expect(')') }
        if (text[pos].isDigit() || text[pos] == '.') {
            while (pos < text.length && (text[pos].isDigit() || text[pos] == '.')) pos++
            return BigDecimal(text.substring(start, pos))
        }
        while (pos < text.length && (text[pos].isLetterOrDigit() || text[pos] == '_')) pos++
        val name = text.substring(start, pos)
        return when (val resource = resources[name]) {
            is ConstantResource -> resource.value
            is FunctionDef -> call(name, resource)
            else -> throw EvaluationException("unknown '${name.ifEmpty { text[pos].toString() }}' at $start")
        }
    }

    private fun call(name: String, function: FunctionDef): BigDecimal {
        expect('(')
        val args = ArrayList<BigDecimal>()
        if (!accept(')')) {
            do args += expression(0) while (accept(','))
            expect(')')
        }
        if (function.arity != null && function.arity != args.size) throw EvaluationException("$name takes ${function.arity} arguments, not ${args.size}")
        return function.implementation.invoke(args.toTypedArray()) as BigDecimal
    }
}

/** Token kinds of the operator adjacency table; ids stay below 64. */
class Kind(@JvmField val id: Int)

object Kinds {
    @JvmField val FIRST = Kind(0)
    @JvmField val SECOND = Kind(1)
}

class SameKindEntry(@JvmField val first: Kind, @JvmField val second: Kind, @JvmField val weight: Int)

class CrossKindEntry(@JvmField val first: Kind, @JvmField val second: Kind, @JvmField val weight: Int)
