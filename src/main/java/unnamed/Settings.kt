package unnamed

import android.content.Context
import java.io.File

/** The settings screen's state. */
class SettingsViewModel : AppViewModel()

/** The stored settings, in the app's files folder. */
class PreferenceStore(context: Context) {
    @JvmField val store = StoreCore(File(context.filesDir, "datastore/settings.preferences_pb"), LocalDefaultFactory(23))

    /** SYSTEM, LIGHT or DARK; SYSTEM while nothing is stored. */
    fun themeMode() = (store.readState().value as MapStore)[THEME_MODE] as String? ?: "SYSTEM"

    companion object {
        const val THEME_MODE = "theme_mode"
    }
}

/** The theme's values, and the theme mode the app is shown in. */
class ThemeHolder(@JvmField val colorScheme: Any?, @JvmField val typography: TypeScale, @JvmField val shapes: ShapeScale, @JvmField val defaults: Any?) {
    @JvmField val themeMode: MutableValue = States.newState("SYSTEM")
}
