/*
 * Placement callback that places one measured child inside a box of the stored width and height.
 * When invoked with a PlacingScope, it reads the layout direction from the measure context and
 * passes the placeable, measurable, direction, size and the policy's alignment to
 * BoxLayout.placeChild.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ContentDrawer implements Function1 {

    public final PlacedItem placeable;

    public final MeasurableChild measurable;

    public final MeasureContext measureContext;

    public final int width;

    public final int height;

    public final AlignmentPolicy policy;

    public ContentDrawer(PlacedItem placeable, MeasurableChild measurable, MeasureContext measureContext, int width, int height, AlignmentPolicy policy) {
        this.placeable = placeable;
        this.measurable = measurable;
        this.measureContext = measureContext;
        this.width = width;
        this.height = height;
        this.policy = policy;
    }

    @Override
    public final Object invoke(Object obj) {
        PlacingScope scope = (PlacingScope) obj;
        // The direction is read when placement runs, not when this object is built.
        DirectionValue layoutDirection = this.measureContext.getLayoutDirection();
        AlignmentSpec alignment = this.policy.alignment;
        BoxLayout.placeChild(scope, this.placeable, this.measurable, layoutDirection, this.width, this.height, alignment);
        return Unit.INSTANCE;
    }
}
