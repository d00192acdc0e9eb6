/*
 * Base for screen presenters: it holds the screen only through a weak reference and forwards
 * navigation, dialogs, progress, toasts and string lookups to it, so subclasses never touch the
 * view directly. Construction runs onInit and then, only when a saved Bundle is given,
 * onRestoreState, recording that restore in a flag. Every callback of BaseView gets an empty
 * default here for subclasses to override.
 */
package app.presenter;

import android.content.Intent;
import android.os.Bundle;

import app.ui.presenter.view.ScreenView;

import java.lang.ref.WeakReference;

public abstract class BasePresenter<T extends ScreenView> implements BaseView {

	/**
	 * Weak so the presenter does not keep a closed screen alive; getView() then yields null, and
	 * each helper below dereferences it without a check, so helpers may only be called while the
	 * screen exists.
	 */
	private WeakReference<T> viewRef;
	/**
	 * True only when the constructor received a non-null state Bundle; nothing resets it.
	 */
	private boolean restored;

	public BasePresenter(T view, Bundle state) {
		viewRef = new WeakReference<>(view);
		// onInit runs inside this constructor, before a subclass's own field initializers, so a
		// subclass field assigned there must have no initializer or it is overwritten right after;
		// it also runs before onRestoreState, so restore code can use what onInit creates.
		onInit();

		if (state != null) {
			restored = true;
			onRestoreState(state);
		}
	}

	protected void onInit() {
	}

	public void onRestoreState(Bundle state) {
	}

	@Override
	public void onSaveState(Bundle state) {
	}

	@Override
	public void pause() {
	}

	@Override
	public void start() {
	}

	@Override
	public void stop() {
	}

	protected void finishView() {
		getView().closeScreen();
	}

	protected void closeActivity(int resultCode) {
		getView().finishActivity(resultCode);
	}

	protected String getString3(int resourceId) {
		return getView().getString(resourceId);
	}

	protected void setResultIntent(int requestCode, Intent intent) {
		getView().setResultIntent(requestCode, intent);
	}

	protected Intent intentFor(Class<?> cls) {
		return getView().intentFor(cls);
	}

	protected void showMessage2(String message) {
		getView().setTitle2(message);
	}

	protected void showProgress(int resourceId) {
		getView().showProgress(resourceId);
	}

	protected T getView() {
		return viewRef.get();
	}

	protected void startActivity2(Intent intent) {
		getView().startActivity(intent);
	}

	protected void startActivityForResult2(Intent intent, int requestCode) {
		getView().startActivityForResult(intent, requestCode);
	}

	/**
	 * The requestCode given here is the one a subclass later matches in onActivityResult.
	 */
	protected void openScreenForResult(Class<?> cls, int requestCode) {
		Intent intent = intentFor(cls);
		getView().startActivityForResult(intent, requestCode);
	}

	/**
	 * Same as showNotification with an empty string as the argument.
	 */
	protected void showDialog(int titleId, int description, int requestCode) {
		getView().showNotification(titleId, description, "", requestCode);
	}

	protected void showDialogRes(int resource, int message, int requestCode) {
		getView().showDialogRes(resource, message, requestCode);
	}

	protected void showNotification(int resource, int message, String arg, int requestCode) {
		getView().showNotification(resource, message, arg, requestCode);
	}

	protected void showFormattedMessage(int resource, String arg, int requestCode) {
		getView().showFormattedMessage(resource, arg, requestCode);
	}

	protected String getFormattedString(int resource, Object... args) {
		return getView().getString(resource, args);
	}

	protected void showToast(int resource) {
		getView().showToast(resource);
	}

	protected void hideProgress2() {
		getView().hideProgress();
	}

	// State was restored from bundle
	protected boolean isRestored() {
		return restored;
	}

	// UI callbacks implemented by typical screens (override where needed)
	@Override public void onViewDestroyed() {}
	@Override public void onViewResumed() {}
	@Override public void onWindowFocused() {}
	@Override
	public void onMessageAction(String messageTag, int selectedIndex) {}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {}
	@Override public void onDialogConfirmed(int tag) {}
	@Override public void onDialogDenied(int tag) {}
	@Override public void onDialogDismissed(int code) {}
}
