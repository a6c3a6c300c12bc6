// Stand-ins for Material 3 and Compose defaults: theme values, scales and the default holders that composition locals give.
package unnamed

class ModeValue(@JvmField val value: Int)

class IntPair(@JvmField val first: Int, @JvmField val second: Int)

class ColorScheme(@JvmField val colors: LongArray)

object ColorSchemeFactory {
    /** A color scheme of 45 packed colors; the two masks mark which were left to their defaults. */
    @JvmStatic fun create(c0: Long, c1: Long, c2: Long, c3: Long, c4: Long, c5: Long, c6: Long, c7: Long, c8: Long, c9: Long, c10: Long, c11: Long, c12: Long, c13: Long, c14: Long, c15: Long, c16: Long, c17: Long, c18: Long, c19: Long, c20: Long, c21: Long, c22: Long, c23: Long, c24: Long, c25: Long, c26: Long, c27: Long, c28: Long, c29: Long, c30: Long, c31: Long, c32: Long, c33: Long, c34: Long, c35: Long, c36: Long, c37: Long, c38: Long, c39: Long, c40: Long, c41: Long, c42: Long, c43: Long, c44: Long, mask0: Int, mask1: Int) = ColorScheme(longArrayOf(c0, c1, c2, c3, c4, c5, c6, c7, c8, c9, c10, c11, c12, c13, c14, c15, c16, c17, c18, c19, c20, c21, c22, c23, c24, c25, c26, c27, c28, c29, c30, c31, c32, c33, c34, c35, c36, c37, c38, c39, c40, c41, c42, c43, c44))
}

class TypeScale

class ShapeScale

object ThemeDefaults {
    @JvmField val VALUE = Any()
}

class DefaultHolder

class ScaleValue(@JvmField val value: Float)

object Scales {
    @JvmField val IDENTITY = ScaleValue(1f)
}

object Presets {
    @JvmField val DEFAULT = Any()
}

class IndexState(@JvmField var index: Int)

object DefaultValues {
    @JvmField val defaultLong = 0L
}

object DefaultValue

object ThemeSetup {
    @JvmStatic fun apply(value: Any?) = value

    @JvmStatic fun newStateFlow(initial: Boolean): MutableValueHolder = ValueHolderImpl(initial)

    /** The settings screen. */
    @JvmStatic fun show(viewModel: SettingsViewModel, store: PreferenceStore, flag: Boolean, composer: UiComposer, changed: Int) =
        composer.show("settings", viewModel)
}
