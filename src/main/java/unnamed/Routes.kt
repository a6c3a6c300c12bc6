/*
 * Navigation destinations; the main activity's navigation state starts at MainRoute.
 */
package unnamed

data object MainRoute

data object LookAndFeelRoute

data object MiscRoute

data object SettingsHomeRoute
