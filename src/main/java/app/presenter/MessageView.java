package app.presenter;

public interface MessageView extends BaseView {
    void showMessage(String text);
    void hideMessage();
}
