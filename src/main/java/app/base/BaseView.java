package app.base;

/**
 * Base type of the app's screen views (ArchiveView extends it); it declares nothing.
 */
public interface BaseView {
}
