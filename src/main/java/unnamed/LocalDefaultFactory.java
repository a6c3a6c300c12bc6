/*
 * Supplies a default value chosen by the kind byte. Kinds 0 to 28 each map to a fixed result, and
 * any other kind yields a new ShapeScale. Kinds 2, 3 and 5 throw IllegalStateException instead of
 * returning, with messages that name a CompositionLocal that was not provided. Several kinds
 * return Unit or null, and most of the others build a new object on every call.
 */
package unnamed;

import android.graphics.PathMeasure;

import java.lang.annotation.Annotation;
import java.util.HashSet;
import java.util.LinkedHashMap;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;

public final class LocalDefaultFactory implements Function0 {
    public final /* synthetic */ byte kind;

    public /* synthetic */ LocalDefaultFactory(byte b) {
        this.kind = b;
    }

    @Override
    public final Object invoke() {
        byte b = this.kind;
        Unit unit = Unit.INSTANCE;
        switch (b) {
            case 0:
                return new ModeValue(3);
            case 1:
                return new IntPair(0, 0);
            case 2:
                // Throwing means reading this local without a provider fails at once rather than
                // returning a placeholder.
                throw new IllegalStateException("CompositionLocal LocalLifecycleOwner not present");
            case 3:
                throw new IllegalStateException("Unexpected access to LocalNavAnimatedContentScope. You should only access LocalNavAnimatedContentScope inside a NavEntry passed to NavDisplay. AnimatedContentScope in OverlayScenes are no-op.");
            case 4:
                return EmptyCoroutineContext.INSTANCE;
            case 5:
                throw new IllegalStateException("CompositionLocal LocalSavedStateRegistryOwner not present");
            case 6:
                // Kinds 6, 7, 10 and 28 each build a serializer for a route singleton, keyed by
                // its qualified name and with no annotations.
                return new SingletonSerializer("com.sosauce.vanilla.app.navigation.LookAndFeel", LookAndFeelRoute.INSTANCE, new Annotation[0]);
            case 7:
                return new SingletonSerializer("com.sosauce.vanilla.app.navigation.Main", MainRoute.INSTANCE, new Annotation[0]);
            case 8:
                return Boolean.FALSE;
            case 9:
                // The colour scheme is built from zero colour values, paired with new type and
                // shape scales.
                return new ThemeHolder(ColorSchemeFactory.create(0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, -1, 65535), new TypeScale(), new ShapeScale(), ThemeDefaults.VALUE);
            case 10:
                return new SingletonSerializer("com.sosauce.vanilla.app.navigation.Misc", MiscRoute.INSTANCE, new Annotation[0]);
            // Kinds 11, 12 and 13 all return Unit.
            case 11:
                return unit;
            case 12:
                return unit;
            case 13:
                return unit;
            case 14:
                return FloatStates.of(0.0f);
            case 15:
                // The scope runs on the default dispatcher.
                CoroutineScope scope = CoroutineScopeKt.CoroutineScope(Dispatchers.getDefault());
                // The scope is cancelled before it is returned.
                CoroutineScopeKt.cancel(scope, null);
                return scope;
            case 16:
                return new DefaultHolder();
            case 17:
                return new PathMeasurer(new PathMeasure());
            // Kinds 18, 20, 21, 24 and 27 all yield null.
            case 18:
                return null;
            case 19:
                return Scales.IDENTITY;
            case 20:
                return null;
            case 21:
                return null;
            case 22:
                return Presets.DEFAULT;
            case 23:
                return new MapStore(new LinkedHashMap<>());
            case 24:
                return null;
            case 25:
                return new HashSet<>();
            case 26:
                return new IndexState(0);
            case 27:
                return null;
            case 28:
                return new SingletonSerializer("com.sosauce.vanilla.app.navigation.SettingsHome", SettingsHomeRoute.INSTANCE, new Annotation[0]);
            // Covers every byte outside 0 to 28, negative values included.
            default:
                return new ShapeScale();
        }
    }
}
