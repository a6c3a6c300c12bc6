/*
 * Vector group description: a name, rotation, pivot, scale and translation, clip path data, and a
 * list of children that starts empty.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class VectorGroupData {
    public final String name;

    public final float rotation;

    public final float pivotX;

    public final float pivotY;

    public final float scaleX;

    public final float scaleY;

    public final float translationX;

    public final float translationY;

    public final List clipPathData;

    public final ArrayList children;

    // each set bit in mask selects the default for the matching parameter
    public VectorGroupData(String name, float rotation, float pivotX, float pivotY, float scaleX, float scaleY, float translationX, float translationY, List clipPathData, int mask) {
        // Defaults are an empty name, 0 for rotation, pivots and translations, 1 for both scales,
        // and an empty list for clip data. Example: mask 48 (bits 16 and 32) keeps every passed
        // value except scaleX and scaleY, which become 1.
        String str2 = (mask & 1) != 0 ? "" : name;
        float f13 = (mask & 2) != 0 ? 0.0f : rotation;
        float f14 = (mask & 4) != 0 ? 0.0f : pivotX;
        float f15 = (mask & 8) != 0 ? 0.0f : pivotY;
        float f16 = (mask & 16) != 0 ? 1.0f : scaleX;
        float f17 = (mask & 32) != 0 ? 1.0f : scaleY;
        float f18 = (mask & 64) != 0 ? 0.0f : translationX;
        float f12 = (mask & 128) != 0 ? 0.0f : translationY;
        List list2 = clipPathData;
        if ((mask & 256) != 0) {
            list2 = EmptyListHolder.INSTANCE;
        }
        // Each instance gets its own new children list, filled after construction rather than
        // taken from a parameter.
        ArrayList arrayList = new ArrayList();
        this.name = str2;
        this.rotation = f13;
        this.pivotX = f14;
        this.pivotY = f15;
        this.scaleX = f16;
        this.scaleY = f17;
        this.translationX = f18;
        this.translationY = f12;
        this.clipPathData = list2;
        this.children = arrayList;
    }
}
