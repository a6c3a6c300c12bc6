/*
 * Static helper that discards a RenderNode's display list.
 */
package unnamed;

import android.graphics.RenderNode;

public abstract class RenderNodeHelper {

    public static void discardDisplayList(RenderNode renderNode) {
        renderNode.discardDisplayList();
    }
}
