/*
 * Empty interface with no methods, usable only as a type.
 */
package app.ui.presenter.view;

public interface MarkerView {
}
