package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** The view model's start task: keeps the live result in step with the text. */
class InitTask(private val viewModel: CalculatorViewModel, completion: Continuation<Unit>?, id: Byte) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.textState.changes.collect { snapshot ->
            val result = evaluate(snapshot.text.toString())
            if (result != null) viewModel.expression.value = result
            viewModel.showResult.value = result != null
        }
    }

    companion object {
        private val PERCENT = Regex("""(\d+(?:\.\d+)?)\s*([+\-*])\s*(\d+(?:\.\d+)?)%""")
        private val EVALUATOR = EvaluatorBuilder().also { ActionHandler(7.toByte()).invoke(it) }

        /** The text's value as a plain decimal, or null when it does not evaluate. */
        @JvmStatic fun evaluate(text: String): String? = try {
            val expression = PERCENT.replace(text) { ActionHandler(11.toByte()).invoke(it) as String }.replace("π", "PI")
            EVALUATOR.eval(expression).stripTrailingZeros().toPlainString()
        } catch (e: RuntimeException) {
            null
        }
    }
}
