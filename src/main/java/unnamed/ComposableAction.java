/*
 * Defers one call to ComposableRenderer.render until a composer is available, replaying the view
 * model, slots, style and flag values captured at construction. When invoked, it takes the
 * composer from the first argument, derives fresh changed flags and passes everything else through
 * unchanged.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ComposableAction implements Function2 {
    public final /* synthetic */ long $backendUrls;
    public final /* synthetic */ long $secondary;
    public final /* synthetic */ fqSlot $elevation;
    public final /* synthetic */ StyleSpec $media;
    public final /* synthetic */ fqSlot $modifier;
    public final /* synthetic */ fqSlot $privacy;
    public final /* synthetic */ fqSlot $sensor;
    public final /* synthetic */ fqSlot $videoCaptureCapabilities;
    public final /* synthetic */ SettingsViewModel $viewModel;
    /**
     * Narrowed from the int defaults argument in the constructor, so only its low sixteen bits are
     * kept.
     */
    public final /* synthetic */ short $$default;
    /**
     * Narrowed from the int dirty argument, so only its low eight bits reach render.
     */
    public final /* synthetic */ byte $$dirty;
    public final /* synthetic */ int $$dirty1;

    public ComposableAction(SettingsViewModel settingsViewModel, fqSlot elevation, fqSlot modifier, fqSlot privacy, fqSlot sensor, int dirty, long backendUrls, long secondary, StyleSpec media, fqSlot videoCaptureCapabilities, int dirty1, int defaults) {
        this.$viewModel = settingsViewModel;
        this.$elevation = elevation;
        this.$modifier = modifier;
        this.$privacy = privacy;
        this.$sensor = sensor;
        this.$$dirty = (byte) dirty;
        this.$backendUrls = backendUrls;
        this.$secondary = secondary;
        this.$media = media;
        this.$videoCaptureCapabilities = videoCaptureCapabilities;
        this.$$dirty1 = dirty1;
        this.$$default = (short) defaults;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((Integer) obj2).intValue();
        // Sets the lowest bit before the update, for example dirty1 6 becomes 7.
        int changedFlags = ChangedFlags.update(this.$$dirty1 | 1);
        SettingsViewModel settingsViewModel = this.$viewModel;
        long backendUrls = this.$backendUrls;
        long secondary = this.$secondary;
        ComposableRenderer.render(settingsViewModel, this.$elevation, this.$modifier, this.$privacy, this.$sensor, this.$$dirty, backendUrls, secondary, this.$media, this.$videoCaptureCapabilities, (UiComposer) obj, changedFlags, this.$$default);
        return Unit.INSTANCE;
    }
}
