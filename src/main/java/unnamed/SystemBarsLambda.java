/*
 * Holds one of three behaviors behind a single two-argument Kotlin function, picked by the
 * constructor through a kind code. Each constructor stores two objects and a flag. invoke casts
 * them back to match that code, treats its first argument as a UiComposer and its second as an
 * Integer, and then runs a theme settings call, a system-bar appearance update or a navigation
 * call.
 */
package unnamed;

import android.os.Build;
import android.view.Window;

import com.sosauce.vanilla.app.MainActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class SystemBarsLambda implements Function2 {
    /**
     * Set to 0, 1 or 2 by the constructors; invoke handles 0 and 1 explicitly and sends every
     * other value to the navigation branch.
     */
    public final byte kind;
    public final boolean flag;
    /**
     * Their real types depend on kind, and invoke casts them without checks, so a mismatched pair
     * would throw ClassCastException.
     */
    public final Object first;
    public final Object second;

    public SystemBarsLambda(SettingsViewModel viewModel, PreferenceStore store, boolean flag, int flags) {
        this.kind = 0;
        this.first = viewModel;
        this.second = store;
        this.flag = flag;
    }

    public SystemBarsLambda(MainActivity activity, boolean flag, ThemeHolder themeHolder) {
        this.kind = 1;
        this.first = activity;
        this.flag = flag;
        this.second = themeHolder;
    }

    public SystemBarsLambda(boolean flag, Function1 navHostState, NavState navState) {
        this.kind = (byte) 2;
        this.flag = flag;
        this.first = navHostState;
        this.second = navState;
    }

    @Override
    public final Object invoke(Object composerObj, Object changed) {
        byte kind = this.kind;
        boolean flag = this.flag;
        Unit unit = Unit.INSTANCE;
        Object second = this.second;
        Object first = this.first;
        // Stays true unless the bar branch changes it.
        boolean lightBars = true;
        switch (kind) {
            case 0:
                SettingsViewModel settingsViewModel = (SettingsViewModel) first;
                PreferenceStore preferenceStore = (PreferenceStore) second;
                UiComposer composer = (UiComposer) composerObj;
                ((Integer) changed).intValue();
                // The constant 49 goes through ChangedFlags.update unchanged by the incoming
                // value.
                ThemeSetup.show(settingsViewModel, preferenceStore, flag, composer, ChangedFlags.update(49));
                break;
            case 1:
                MainActivity mainActivity = (MainActivity) first;
                ThemeHolder themeHolder = (ThemeHolder) second;
                UiComposer composer2 = (UiComposer) composerObj;
                int intValue = ((Integer) changed).intValue();
                int stability = MainActivity.stability;
                // For changed=2, shouldRun gets 0 and false; for changed=3 it gets 1 and true.
                // When it declines, skipToEnd runs and the bars are left as they were.
                if (composer2.shouldRun(intValue & 1, (intValue & 3) != 2)) {
                    Window window = mainActivity.getWindow();
                    mainActivity.getWindow().getDecorView();
                    int sdkInt = Build.VERSION.SDK_INT;
                    // Pick the bar appearance controller matching the running API level
                    BarsController controller;
                    // The checks run from the highest level down, so API 31 gets Api30Controller
                    // and API 25 gets LegacyController.
                    if (sdkInt >= 35) {
                        controller = new Api35Controller(window);
                    } else if (sdkInt >= 30) {
                        controller = new Api30Controller(window);
                    } else if (sdkInt >= 26) {
                        controller = new Api26Controller(window);
                    } else {
                        controller = new LegacyController(window);
                    }
                    // With SYSTEM, lightBars becomes false only when flag is set. Any other mode
                    // gives light bars only for LIGHT, so DARK gives false.
                    if (Intrinsics.areEqual((String) themeHolder.themeMode.getValue(), "SYSTEM")) {
                        if (flag) {
                            lightBars = false;
                        }
                    } else {
                        lightBars = Intrinsics.areEqual((String) themeHolder.themeMode.getValue(), "LIGHT");
                    }
                    // Status and navigation bars always receive the same value.
                    controller.setLightStatusBars(lightBars);
                    controller.setLightNavigationBars(lightBars);
                    SystemBarsUtil.apply(0, composer2);
                } else {
                    composer2.skipToEnd();
                }
                break;
            default:
                Function1 navHostState = (Function1) first;
                NavState navState = (NavState) second;
                UiComposer composer3 = (UiComposer) composerObj;
                // Uses the same bit test as the bar branch before calling showNavigation.
                if (composer3.shouldRun(((Integer) changed).intValue() & 1, (((Integer) changed).intValue() & 3) != 2)) {
                    ComposeUtils.showNavigation(flag, navHostState, null, navState, composer3, 0);
                } else {
                    composer3.skipToEnd();
                }
                break;
        }
        // Every branch returns Unit.
        return unit;
    }
}
