/*
 * Calls InitTask.evaluate directly, with no view model, and compares each text with its expected
 * plain decimal or null.
 */
package unnamed

import org.junit.Assert.assertEquals
import org.junit.Test

class EvaluationTest {
    private fun check(vararg cases: Pair<String, String?>) = cases.forEach { (text, result) -> assertEquals(text, result, InitTask.evaluate(text)) }

    @Test
    fun resultsArePlainDecimals() = check(
        "12+3" to "15", "2^10" to "1024", "10/4" to "2.5",
        "5!" to "120", "0!" to "1",
        "√16" to "4", "√0" to "0", "√(16+9)" to "5",
        "π" to "3.141592653589793",
    )

    @Test
    fun precedenceAndAssociativity() = check(
        "2+3×4" to "14", "(2+3)×4" to "20", "2^3^2" to "512", "10-4-3" to "3", "-2+5" to "3",
    )

    /**
     * With + or -, x% is that share of the left number, so 50+10% is 50+5 = 55. After * or ×, 10%
     * is a hundredth, so 50×10% is 5. 7%3 is a remainder, and 10%+5 is 5.1.
     */
    @Test
    fun percent() = check(
        "50+10%" to "55", "50-10%" to "45", "50 * 10%" to "5", "50×10%" to "5", "7%3" to "1", "10%+5" to "5.1",
    )

    @Test
    fun noResult() = check("5+" to null, "(-1)!" to null, "2.5!" to null, "√(-4)" to null, "1/0" to null)
}
