package app.ui.settings;

/**
 * Type of AppGlobals.adManager; nothing in the app reads or sets a member of it.
 */
public final class SettingsStore {
}
