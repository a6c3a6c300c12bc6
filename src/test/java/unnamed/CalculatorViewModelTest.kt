/*
 * Drives the calculator view model through onInput actions under Robolectric and checks the text
 * and cursor after each one. The at helper sets the text, then moves the selection inside one edit
 * that is committed and finished.
 */
package unnamed

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class CalculatorViewModelTest {
    private val vm = CalculatorViewModel(RuntimeEnvironment.getApplication())

    private fun type(keys: String) = keys.forEach { vm.onInput(CharInputAction(it)) }

    /**
     * The packed selection holds start in the high 32 bits and end in the low 32. "12+3" with the
     * cursor at the end therefore prints as "12+3|4-4".
     */
    private fun state() = vm.textState.snapshot().let { "${it.text}|${it.selection shr 32}-${it.selection.toInt()}" }

    private fun at(text: String, start: Int, end: Int = start) {
        vm.onInput(SetTextAction(text))
        val b = vm.textState.startEdit()
        b.selection = TextRanges.range(start, end)
        vm.textState.commit(b)
        vm.textState.finishEdit()
    }

    @Test
    fun typingKeysEditsTextAtTheCursor() {
        type("12+3")
        assertEquals("12+3|4-4", state())
    }

    @Test
    fun liveResultFollowsTheTextAndShowResultPutsItInTheText() {
        type("12+3")
        assertEquals("15", vm.getDisplayText())
        assertTrue(vm.showResult.value as Boolean)
        vm.onInput(ShowResultAction)
        assertEquals("15|2-2", state())
        type("+")
        // "15+" does not evaluate, so showResult turns false, while the display keeps the last
        // good value 15.
        assertFalse(vm.showResult.value as Boolean)
        assertEquals("15", vm.getDisplayText())
    }

    @Test
    fun operatorsMinusAndPoint() {
        type("+")
        assertEquals("+|1-1", state())
        type("1+×/")
        // A leading + is kept. Each later operator replaces the one before it: "+1+", then ×, then
        // / leaves "+1/".
        assertEquals("+1/|3-3", state())
        vm.onInput(ClearAction)
        type("3×-2)")
        // A minus after × is kept and opens a bracket, and ) closes it. 3×(-2) then evaluates to
        // -6.
        assertEquals("3×(-2)|6-6", state())
        assertEquals("-6", vm.getDisplayText())
        at("1+2", 1)
        type("^")
        assertEquals("1^2|2-2", state())
        at("1+2", 1)
        type("-")
        assertEquals("1-2|2-2", state())
        at("1", 0)
        type("-")
        assertEquals("-1|1-1", state())
        at("", 0)
        type(".")
        // A point typed on empty text gets a 0 in front, and the cursor lands after both
        // characters.
        assertEquals("0.|2-2", state())
        at("1+", 2)
        type("√π(!%)5.")
        assertEquals("1+√π(!%)5.|10-10", state())
        at("12", 1)
        type("3")
        // Keys insert at the cursor, not at the end: "12" with the cursor at 1 becomes "132".
        assertEquals("132|2-2", state())
    }

    @Test
    fun backspaceClearSetTextAndUnknownChar() {
        vm.onInput(SetTextAction("12×3"))
        assertEquals("12×3|4-4", state())
        vm.onInput(BackspaceAction)
        assertEquals("12×|3-3", state())
        type("a")
        assertEquals("12×|3-3", state())
        at("12×", 1)
        vm.onInput(BackspaceAction)
        // Backspace removes the character before the cursor. At position 0 it does nothing, and
        // with the 1-2 selection both text and selection stay unchanged.
        assertEquals("2×|0-0", state())
        vm.onInput(BackspaceAction)
        assertEquals("2×|0-0", state())
        at("12×", 1, 2)
        vm.onInput(BackspaceAction)
        assertEquals("12×|1-2", state())
        vm.onInput(ClearAction)
        assertEquals("|0-0", state())
    }
}
