package app.cast.widget;

/**
 * Empty class with no members or behaviour.
 */
public final class WidgetStub {}
