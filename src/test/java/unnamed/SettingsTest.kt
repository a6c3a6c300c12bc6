/*
 * Robolectric tests checking that the stored theme mode decides whether MainActivity starts with
 * light or dark system bars, and that two composable entry points show the settings view model.
 * barsAtStart optionally writes a mode to the preference store and builds the activity. It then
 * presets the bars to a known appearance, runs setup and returns the resulting appearance, so a
 * result differing from the preset proves that startup changed it.
 */
package unnamed

import android.view.WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS
import android.view.WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
import com.sosauce.vanilla.app.MainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    private val light = APPEARANCE_LIGHT_STATUS_BARS or APPEARANCE_LIGHT_NAVIGATION_BARS

    /**
     * A null mode writes nothing, and the activity is then expected to report SYSTEM.
     */
    private fun barsAtStart(mode: String?, before: Int): Int {
        val app = RuntimeEnvironment.getApplication()
        if (mode != null) runBlocking { DataStoreEditor(PreferenceStore(app).store, Dispatchers.IO) { MapStore(linkedMapOf<String, Any?>(PreferenceStore.THEME_MODE to mode)) }() }
        val controller = Robolectric.buildActivity(MainActivity::class.java)
        // Reading decorView creates the window's decor view before the preset appearance is
        // applied.
        val window = controller.get().window.apply { decorView }
        // The mask covers both light flags, so before sets them both on (light) or both off (0).
        window.insetsController!!.setSystemBarsAppearance(before, light)
        assertEquals(mode ?: "SYSTEM", controller.setup().get().theme.themeMode.value)
        return window.insetsController!!.systemBarsAppearance
    }

    @Test
    fun storedThemeModeSetsBothBarsAtStart() {
        // LIGHT turns both flags on from a dark start; DARK clears both from a light start.
        assertEquals(light, barsAtStart("LIGHT", 0))
        assertEquals(0, barsAtStart("DARK", light))
    }

    @Test
    @Config(qualifiers = "night")
    fun systemModeInNightGivesDarkBars() = assertEquals(0, barsAtStart(null, light))

    @Test
    fun settingsScreenShownByBarsLambdaAndComposableAction() {
        val vm = SettingsViewModel()
        val composer = UiComposer()
        SystemBarsLambda(vm, PreferenceStore(RuntimeEnvironment.getApplication()), false, 0).invoke(composer, 0)
        assertSame(vm, composer.shownValue("settings"))
        val again = UiComposer()
        // Both entry points end up showing the same view model under the settings key.
        ComposableAction(vm, null, null, null, null, 0, 0L, 0L, null, null, 0, 0).invoke(again, 0)
        assertSame(vm, again.shownValue("settings"))
    }
}
