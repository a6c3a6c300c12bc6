/*
 * Starts MainActivity through Robolectric and checks, in one pass, the shown route, the theme
 * mode, the system bar appearance, the saved result-registry keys and a sum typed into the view
 * model.
 */
package unnamed

import android.view.WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS
import android.view.WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
import com.sosauce.vanilla.app.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @Test
    fun startShowsMainRouteWithBarsOfTheStoredThemeAndSavesResultRegistry() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = controller.get()
        println("MainActivity started: shown ${activity.composer.shown.map { "${it.first}=${it.second}" }}, theme ${activity.theme.themeMode.value}")
        assertEquals(MainRoute, activity.composer.shownValue("route"))
        // With nothing stored, the theme mode stays SYSTEM.
        assertEquals("SYSTEM", activity.theme.themeMode.value)
        val appearance = activity.window.insetsController!!.systemBarsAppearance
        // Under the default configuration, both light-bar flags are expected to be set.
        assertEquals(APPEARANCE_LIGHT_STATUS_BARS or APPEARANCE_LIGHT_NAVIGATION_BARS, appearance)
        val saved = android.os.Bundle()
        controller.saveInstanceState(saved)
        val registry = saved.getBundle("android:support:activity-result")!!
        // The bundle saved under the activity-result key must hold all four registry keys.
        assertTrue(registry.keySet().containsAll(listOf("KEY_COMPONENT_ACTIVITY_REGISTERED_RCS", "KEY_COMPONENT_ACTIVITY_REGISTERED_KEYS", "KEY_COMPONENT_ACTIVITY_LAUNCHED_KEYS", "KEY_COMPONENT_ACTIVITY_PENDING_RESULT")))
        activity.viewModel.onInput(CharInputAction('1'))
        activity.viewModel.onInput(CharInputAction('+'))
        activity.viewModel.onInput(CharInputAction('2'))
        // Typing 1, + and 2 makes the live result 3.
        assertEquals("3", activity.viewModel.getDisplayText())
    }
}
