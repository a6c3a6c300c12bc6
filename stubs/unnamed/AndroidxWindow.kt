// Stand-ins for androidx.core and androidx.window: system bar appearance controllers, insets listeners, window metrics calculators.
package unnamed

import android.content.Context
import android.graphics.Point
import android.graphics.Rect
import android.view.View
import android.view.Window
import android.view.WindowInsets
import android.view.WindowInsetsController
import android.view.WindowManager

/** Sets whether the status and navigation bars are drawn for a light background. */
abstract class BarsController(@JvmField val window: Window) {
    abstract fun setLightStatusBars(light: Boolean)
    abstract fun setLightNavigationBars(light: Boolean)
}

open class Api30Controller(window: Window) : BarsController(window) {
    private fun appearance(light: Boolean, flag: Int) = window.insetsController!!.setSystemBarsAppearance(if (light) flag else 0, flag)

    override fun setLightStatusBars(light: Boolean) = appearance(light, WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS)
    override fun setLightNavigationBars(light: Boolean) = appearance(light, WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS)
}

class Api35Controller(window: Window) : Api30Controller(window)

@Suppress("DEPRECATION")
open class Api26Controller(window: Window) : BarsController(window) {
    protected fun visibility(light: Boolean, flag: Int) {
        val decor = window.decorView
        decor.systemUiVisibility = if (light) decor.systemUiVisibility or flag else decor.systemUiVisibility and flag.inv()
    }

    override fun setLightStatusBars(light: Boolean) = visibility(light, View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)
    override fun setLightNavigationBars(light: Boolean) = visibility(light, View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR)
}

/** Below API 26 only the status bar can be light. */
class LegacyController(window: Window) : Api26Controller(window) {
    override fun setLightNavigationBars(light: Boolean) {}
}

object SystemBarsUtil {
    /** The themed app content under the bars. */
    @JvmStatic fun apply(changed: Int, composer: UiComposer) = composer.show("systemBars", changed)
}

fun interface InsetsListener {
    fun onApplyWindowInsets(view: View, insets: WindowInsets): WindowInsets
}

class InsetsListenerWrapper(private val view: View, private val listener: InsetsListener) : View.OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(v: View, insets: WindowInsets) = listener.onApplyWindowInsets(v, insets)
}

class InsetsImpl {
    @JvmField var refreshes = 0

    fun refresh() {
        refreshes++
    }
}

class WindowInsetsData {
    @JvmField val impl = InsetsImpl()
}

interface InsetValues

open class BaseLayoutHandler(@JvmField val data: WindowInsetsData?) {
    constructor() : this(null)

    open fun onAttach(data: WindowInsetsData) {}
    open fun onChildChanged(index: Int, element: InsetValues?) {}
}

data class BoundsRect(@JvmField val left: Int, @JvmField val top: Int, @JvmField val right: Int, @JvmField val bottom: Int) {
    constructor(rect: Rect) : this(rect.left, rect.top, rect.right, rect.bottom)
}

/** Computes a context's window bounds; densityOf gives the density where the platform does not. */
abstract class MetricsCalculator {
    abstract fun compute(context: Context, densityOf: Any?): WindowBoundsInfo

    protected fun density(context: Context, densityOf: Any?) = (densityOf as (Any?) -> Any?).invoke(context) as Float
}

class Api34Metrics : MetricsCalculator() {
    override fun compute(context: Context, densityOf: Any?) =
        context.getSystemService(WindowManager::class.java)!!.currentWindowMetrics.let { WindowBoundsInfo(it.bounds, it.density) }

    companion object {
        @JvmField val CALCULATOR = Api34Metrics()
    }
}

class Api30Metrics : MetricsCalculator() {
    override fun compute(context: Context, densityOf: Any?) =
        WindowBoundsInfo(context.getSystemService(WindowManager::class.java)!!.currentWindowMetrics.bounds, density(context, densityOf))

    companion object {
        @JvmField val CALCULATOR = Api30Metrics()
    }
}

class LegacyMetrics : MetricsCalculator() {
    @Suppress("DEPRECATION")
    override fun compute(context: Context, densityOf: Any?): WindowBoundsInfo {
        val size = Point().also { context.getSystemService(WindowManager::class.java)!!.defaultDisplay.getRealSize(it) }
        return WindowBoundsInfo(Rect(0, 0, size.x, size.y), density(context, densityOf))
    }

    companion object {
        @JvmField val CALCULATOR = LegacyMetrics()
    }
}

object WindowMetricsCalculators {
    /**
     * The default is fixed to the display-size calculator at every API level, whereas
     * androidx.window picks its computation by SDK level.
     */
    @JvmField val DEFAULT: MetricsCalculator = LegacyMetrics.CALCULATOR
}

class SpecInfo(@JvmField val value: Any?)

object PlatformSpecs {
    /** The density of a context, from its display metrics. */
    @JvmField val spec = SpecInfo { context: Any? -> (context as Context).resources.displayMetrics.density }
}

data class WindowSizeInfo(@JvmField val pxSize: Long, @JvmField val dpSize: Long)

class ViewHolder(@JvmField val view: View)

class ViewRef(@JvmField val target: Any?)
