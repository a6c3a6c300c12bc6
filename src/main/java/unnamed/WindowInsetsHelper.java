/*
 * Static helpers that route window insets through listeners kept in View tags.
 */
package unnamed;

import android.os.Build;
import android.view.View;
import android.view.WindowInsets;

import com.sosauce.cutecalc.R;

public abstract class WindowInsetsHelper {

    public static void dispatchApplyWindowInsets(WindowInsets windowInsets, View view) {
        // Forwards the insets to the listener stored under the animation callback tag; if no
        // listener is stored there, the call does nothing.
        View.OnApplyWindowInsetsListener onApplyWindowInsetsListener = (View.OnApplyWindowInsetsListener) view.getTag(R.id.tag_window_insets_animation_callback);
        if (onApplyWindowInsetsListener != null) {
            onApplyWindowInsetsListener.onApplyWindowInsets(view, windowInsets);
        }
    }

    public static void setWindowInsetsListener(View view, InsetsListener listener) {
        // A non-null listener is wrapped together with its view, and below API 30 the wrapper is
        // also saved in a tag. When the compat dispatch tag is set, the view's listener is left as
        // it is. Otherwise the view's listener becomes the wrapper, or for a null listener the one
        // stored under the animation callback tag.
        InsetsListenerWrapper wrapper = listener != null ? new InsetsListenerWrapper(view, listener) : null;
        if (Build.VERSION.SDK_INT < 30) {
            view.setTag(R.id.tag_on_apply_window_listener, wrapper);
        }
        if (view.getTag(R.id.tag_compat_insets_dispatch) != null) {
            return;
        }
        if (wrapper != null) {
            view.setOnApplyWindowInsetsListener(wrapper);
        } else {
            view.setOnApplyWindowInsetsListener((View.OnApplyWindowInsetsListener) view.getTag(R.id.tag_window_insets_animation_callback));
        }
    }

}
