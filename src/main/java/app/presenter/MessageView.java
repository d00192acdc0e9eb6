/*
 * Declares two callbacks: adding a system from a URL and closing.
 */
package app.presenter;

public interface MessageView extends BaseView {
    void addSystem(String url);
    void onClose();
}
