/*
 * Builds the activity's shared objects in onCreate in a fixed order: the app module from the
 * application context, the calculator view model, and the theme holder, whose mode is read from
 * stored preferences. The night flag is derived from the configuration and passed with the holder
 * to the first content lambda. The second content lambda gets a navigation state that starts at
 * MainRoute. On save, a bundle from StateProvider is stored under the activity-result key.
 */
package com.sosauce.vanilla.app;

import android.content.res.Configuration;
import android.os.Bundle;

import unnamed.ActionHandler;
import unnamed.CalculatorViewModel;
import unnamed.ComponentActivityBase;
import unnamed.ComponentModule;
import unnamed.LocalDefaultFactory;
import unnamed.MainRoute;
import unnamed.NavState;
import unnamed.PreferenceStore;
import unnamed.StateProvider;
import unnamed.SystemBarsLambda;
import unnamed.ThemeHolder;
import unnamed.UiComposer;

/**
 * Starts the app module, the calculator and the stored theme, then runs the content: the system
 * bars first, then the navigation display.
 */
public final class MainActivity extends ComponentActivityBase {
    public static int stability;

    public ComponentModule module;

    public CalculatorViewModel viewModel;

    public ThemeHolder theme;

    /**
     * Receives what the content lambdas show; tests read the route back from it.
     */
    public final UiComposer composer = new UiComposer();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        module = new ComponentModule(getApplicationContext());
        new ActionHandler((byte) 25).invoke(module);
        viewModel = new CalculatorViewModel(getApplication());
        theme = (ThemeHolder) new LocalDefaultFactory((byte) 9).invoke();
        // The holder starts at SYSTEM, and the stored mode replaces that before the bars lambda
        // reads the holder.
        theme.themeMode.setValue(new PreferenceStore(this).themeMode());
        // The mask keeps only the night bits of uiMode. The flag is therefore true only for
        // UI_MODE_NIGHT_YES, while NO and UNDEFINED both give light bars.
        int night = getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        new SystemBarsLambda(this, night == Configuration.UI_MODE_NIGHT_YES, theme).invoke(composer, 0);
        new SystemBarsLambda(false, null, new NavState(MainRoute.INSTANCE)).invoke(composer, 0);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The startup test reads the four result-registry keys back from this bundle under the
        // same key.
        outState.putBundle("android:support:activity-result", new StateProvider(this, (byte) 0).saveState());
    }
}
