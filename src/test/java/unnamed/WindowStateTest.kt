/*
 * Robolectric tests for window-related helpers. They cover saving rememberSaveable lists and a
 * state handle into Bundles, computing a view's window size in pixels and dp, and tag-based insets
 * listener dispatch. They also cover a one-shot pre-draw listener, looking up the
 * InputMethodManager from a view, and discarding a RenderNode's display list.
 */
package unnamed

import android.content.res.Configuration
import android.graphics.Point
import android.graphics.RenderNode
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.View
import android.view.WindowInsets
import android.view.inputmethod.InputMethodManager
import com.sosauce.cutecalc.R
import com.sosauce.vanilla.app.MainActivity
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
class WindowStateTest {
    @Test
    fun savedListsAndStateHandleGoIntoBundles() {
        val lists = ListRegistry().apply { lists["a"] = arrayListOf(Point(1, 2)); lists["b"] = listOf(Point(3, 4)) }
        // Kind 1 saves each list under its own key as a parcelable array list.
        val saved = StateProvider(lists, 1).saveState()
        assertEquals(listOf(Point(1, 2)), saved.getParcelableArrayList("a", Point::class.java))
        assertEquals(listOf(Point(3, 4)), saved.getParcelableArrayList("b", Point::class.java))
        val handle = StateHandle().apply { values["v"] = 5; flows["f"] = ValueHolderImpl("x"); providers["p"] = BundleStateProvider { Bundle().apply { putInt("k", 1) } } }
        // Kind 2 saves plain values, each flow's current value and each provider's Bundle, and
        // nothing else.
        val bundle = StateProvider(handle, 2).saveState()
        assertEquals(setOf("v", "f", "p"), bundle.keySet())
        assertEquals(listOf(5, "x", 1), listOf(bundle.getInt("v"), bundle.getString("f"), bundle.getBundle("p")!!.getInt("k")))
    }

    @Test
    @Config(qualifiers = "w400dp-h600dp-xhdpi")
    fun windowSizeOfViewFromActivityMetricsOrPlainContextConfiguration() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // pxSize packs width in the high 32 bits and height in the low 32; dpSize packs the two dp
        // values as float bits in the same order.
        fun size(view: View) = (SwitchTask(ViewHolder(view), 11).invoke() as WindowSizeInfo).let { s ->
            listOf(s.pxSize shr 32, s.pxSize and 0xFFFFFFFFL, Float.fromBits((s.dpSize shr 32).toInt()), Float.fromBits(s.dpSize.toInt()))
        }
        // A themed wrapper over the activity gives the activity's 800x1200 px window.
        assertEquals(listOf(800L, 1200L, 400f, 600f), size(View(ContextThemeWrapper(activity, 0))))
        val config = Configuration(activity.resources.configuration).apply { screenWidthDp = 300; screenHeightDp = 500 }
        // A configuration context of 300x500dp at density 2 gives 600x1000 px.
        assertEquals(listOf(600L, 1000L, 300f, 500f), size(View(activity.createConfigurationContext(config))))
    }

    @Test
    fun insetsListenerKeptUnderTagsAndCalledOnDispatch() {
        val view = View(RuntimeEnvironment.getApplication())
        val insets = WindowInsets.Builder().build()
        val calls = ArrayList<String>()
        // The listener is installed directly, so it receives the next dispatch, and the on-apply
        // tag stays null.
        WindowInsetsHelper.setWindowInsetsListener(view) { _, i -> calls += "set"; i }
        view.dispatchApplyWindowInsets(insets)
        assertNull(view.getTag(R.id.tag_on_apply_window_listener))
        view.setTag(R.id.tag_window_insets_animation_callback, View.OnApplyWindowInsetsListener { _, i -> calls += "callback"; i })
        // Once the animation callback tag is set, the helper's dispatch calls that callback.
        WindowInsetsHelper.dispatchApplyWindowInsets(insets, view)
        WindowInsetsHelper.setWindowInsetsListener(view, null)
        // With the listener cleared, a view dispatch still reaches the tagged callback.
        view.dispatchApplyWindowInsets(insets)
        view.setTag(R.id.tag_compat_insets_dispatch, true)
        // With the compat dispatch tag set, this listener never runs and the tagged callback is
        // called again.
        WindowInsetsHelper.setWindowInsetsListener(view) { _, i -> calls += "kept out"; i }
        view.dispatchApplyWindowInsets(insets)
        assertEquals(listOf("set", "callback", "callback", "callback"), calls)
    }

    @Test
    fun preDrawActionRunsOnceAndViewGivesInputMethodManager() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val view = View(activity)
        activity.setContentView(view)
        var runs = 0
        // The listener is registered for both pre-draw and attach events; two pre-draw passes
        // still run the action only once.
        val listener = OneShotPreDrawListener(view) { runs++ }
        view.viewTreeObserver.addOnPreDrawListener(listener)
        view.addOnAttachStateChangeListener(listener)
        repeat(2) { view.viewTreeObserver.dispatchOnPreDraw() }
        assertEquals(1, runs)
        // Kind 18 returns the activity's InputMethodManager for the view.
        assertSame(activity.getSystemService(InputMethodManager::class.java), SwitchTask(ViewRef(view), 18).invoke())
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun renderNodeHelperDiscardsRecordedDisplayList() {
        val node = RenderNode("n").apply { beginRecording().drawColor(0); endRecording() }
        assertTrue(node.hasDisplayList())
        RenderNodeHelper.discardDisplayList(node)
        assertFalse(node.hasDisplayList())
    }
}
