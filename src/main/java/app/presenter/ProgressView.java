package app.presenter;

public interface ProgressView extends BaseView {

    void setProgress(int percent, int step);
    void hideProgress();
    void setProgressMessage(int resId);
}
