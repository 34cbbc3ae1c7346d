/*
 * Marker view type for the archive screen; it adds nothing to BaseView.
 */
package app.archive.base;

import app.base.BaseView;

public interface  ArchiveView  extends BaseView {


}
