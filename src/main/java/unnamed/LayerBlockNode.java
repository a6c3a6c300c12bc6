/*
 * Modifier node that measures its child unchanged and, when drawing, works out a shape and a clip
 * flag for the layer. The layout takes the child's width and height and places the child through a
 * PlaceBlock. At draw time, the coordinator's stored shape and clip are used when it has layer
 * state; otherwise the block runs on a shared LayerScope to produce them. The shape is applied to
 * the draw target only when clip is true.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class LayerBlockNode extends ModifierNode implements MeasuringNode, DrawingNode {

    public Function1 block;

    public LayerBlockNode(Function1 block) {
        this.block = block;
    }

    @Override
    public final MeasuredLayout measure(MeasureContext scope, MeasurableChild measurable, long l) {
        PlacedItem placeable = measurable.measure(l);
        return scope.layout(placeable.width, placeable.height, EmptyMapHolder.INSTANCE, new PlaceBlock(placeable, this, (byte) 4));
    }

    @Override
    public final boolean isClipEnabled() {
        return false;
    }

    @Override
    public final boolean hasSolidColor() {
        return false;
    }

    @Override
    public final void draw(DrawTarget target) {
        ShapeSpec shape;
        boolean clip;
        LayoutCoordinator coordinator = NodeRequirements.requireCoordinator(this, 2);
        if (coordinator.hasLayerState) {
            shape = coordinator.shape;
            clip = coordinator.clip;
        } else {
            // reuse one shared layer scope instead of allocating per call
            LayerScope layerScope = Globals.sharedLayerScope;
            if (layerScope == null) {
                LayerScope created = new LayerScope();
                Globals.sharedLayerScope = created;
                layerScope = created;
            } else {
                layerScope.reset();
            }
            // The shared scope is reset before reuse and given this coordinator's density and
            // size, because an earlier call may have left another node's values in it.
            layerScope.density = coordinator.owner.density;
            layerScope.size = Sizes.toSize(coordinator.size);
            StateSnapshot previous = SnapshotUtils.current();
            Function1 observer = previous != null ? previous.observer() : null;
            // The block runs under a snapshot made current from the previous one, and the previous
            // snapshot is restored in finally, even if the block throws.
            StateSnapshot current = SnapshotUtils.makeCurrent(previous);
            try {
                this.block.invoke(layerScope);
            } finally {
                SnapshotUtils.restore(previous, current, observer);
            }
            shape = layerScope.shape;
            clip = layerScope.clip;
        }
        if (clip) {
            DrawUtils.applyShape(target, shape);
        }
    }

    public final String toString() {
        return "BlockGraphicsLayerModifier(block=" + this.block + ")";
    }
}
