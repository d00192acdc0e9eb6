/*
 * Adds no members; an implementation has just the callbacks of BaseView.
 */
package app.presenter;

public interface BasicView extends BaseView {
}
