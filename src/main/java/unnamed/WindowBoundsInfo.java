/*
 * Window metrics value made of a BoundsRect and a display density, with equality, hashing and a
 * text form over both.
 */
package unnamed;

import android.graphics.Rect;

import kotlin.jvm.internal.Intrinsics;

public final class WindowBoundsInfo {

    public final BoundsRect bounds;

    public final float density;

    public WindowBoundsInfo(Rect rect, float density) {
        this.bounds = new BoundsRect(rect);
        this.density = density;
    }

    /**
     * Builds a new android Rect on each call, so changes to the returned Rect do not reach the
     * stored bounds.
     */
    public final Rect getBounds() {
        BoundsRect boundsRect = this.bounds;
        boundsRect.getClass();
        return new Rect(boundsRect.left, boundsRect.top, boundsRect.right, boundsRect.bottom);
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        Class<?> cls = null;
        if (obj != null) {
            cls = obj.getClass();
        }
        // Requires the exact runtime class; a null obj leaves cls null and returns false.
        if (!WindowBoundsInfo.class.equals(cls)) {
            return false;
        }
        obj.getClass();
        WindowBoundsInfo other = (WindowBoundsInfo) obj;
        // Density is compared with ==, so a NaN density never matches.
        return Intrinsics.areEqual(this.bounds, other.bounds) && this.density == other.density;
    }

    public final int hashCode() {
        return Float.hashCode(this.density) + (this.bounds.hashCode() * 31);
    }

    public final String toString() {
        return "WindowMetrics(_bounds=" + this.bounds + ", density=" + this.density + ")";
    }

    public WindowBoundsInfo(BoundsRect bounds, float density) {
        this.bounds = bounds;
        this.density = density;
    }
}
