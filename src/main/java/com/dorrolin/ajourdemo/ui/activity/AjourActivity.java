/*
 * Base activity for screens that hand their logic to the presenter returned by getPresenter.
 * Lifecycle callbacks, activity results and dialog answers are forwarded to that presenter
 * whenever it is non-null. The confirm, update, text input, progress and spinner dialogs are built
 * here and share the title and message fields. Request codes are tracked so that only one confirm
 * or update dialog and one input dialog can be pending at a time. Application-wide state travels
 * in every saved instance state and is restored in onCreate. The saved language is applied to the
 * base context in attachBaseContext and again in onCreate.
 */
package com.dorrolin.ajourdemo.ui.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Toast;

import app.presenter.BaseView;
import app.ui.dialog.DialogUtils;
import app.ui.dialog.ProgressDialogFragment;
import app.ui.presenter.view.ScreenView;
import app.data.prefs.ActivityUtils;
import app.data.prefs.KeyboardUtils;
import app.data.prefs.Logger;

import com.dorrolin.ajourdemo.R;
import com.dorrolin.ajourdemo.application.AjourApplication;

import java.util.Locale;

public abstract class AjourActivity extends Activity implements ScreenView
{

    /**
     * Marks that no dialog is pending. Both pending codes start here in onCreate and return here
     * when a dialog is answered or closed.
     */
    private static final int NO_REQUEST_CODE = -1;
    /**
     * This request code makes showFormattedMessage show the single-button update dialog instead of
     * the yes/no dialog.
     */
    private static final int UPDATEVERSION_CODE = -2;

    private boolean sessionRestored;

    public abstract View getRootView();
    /**
     * Request code of the open confirm or update dialog. While it differs from NO_REQUEST_CODE,
     * showFormattedMessage drops new requests.
     */
    private int pendingRequestCode;
    /**
     * The same guard for the input dialog from showNotification; that dialog's dismiss listener
     * resets it.
     */
    private int pendingInputRequestCode;
    /**
     * Kept so the OK handler can read what the user typed.
     */
    private EditText inputField;
    private String inputText;

    SharedPreferences sharedPreferences;

    /**
     * Shared by every dialog built here. Each show method overwrites them, so they hold only the
     * latest request, and showSpinner overwrites message too.
     */
    private CharSequence message, title;
    private ProgressDialogFragment progressFragment;
    private Handler handler;
    /**
     * Kept so hideSpinner can dismiss the spinner; a newer spinner replaces this reference.
     */
    private ProgressDialogFragment spinnerFragment;

    public abstract BaseView getPresenter();

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        pendingRequestCode = NO_REQUEST_CODE;
        pendingInputRequestCode = NO_REQUEST_CODE;
        getWindow().getAttributes().format = PixelFormat.RGBA_8888;
        if (savedInstanceState != null)
        {
            // onSaveInstanceState writes both keys, so they are only present when the activity is
            // being recreated.
            sessionRestored = savedInstanceState.getBoolean("restoreSession");
            Bundle state = savedInstanceState.getBundle("globalState");
            if (state != null) AjourApplication.getInstance().restoreState(state);
        }
        // Reapplies the saved language each time the activity is created.
        ActivityUtils.applyLanguage(this, ActivityUtils.getLanguage(this));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        // Application-wide state rides in this activity's bundle and is handed back to
        // AjourApplication.restoreState in onCreate.
        outState.putBundle("globalState", AjourApplication.getInstance().saveState());
        outState.putBoolean("restoreSession", true);
        // The presenter may add its own entries to the same bundle.
        BaseView presenter = getPresenter();
        if (presenter != null)
            presenter.onSaveState(outState);
    }

    @Override
    public void finishScreen()
    {
        // Finishing the activity is the whole effect, so showToastAndFinish closes the screen through
        // this.
        finish();
    }

    @Override
    public void hideProgressDialog()
    {
        // Drops the reference first; the dialog tagged "progress" by showProgressDialog is then
        // dismissed.
        progressFragment = null;
        DialogUtils.dismissDialogByTag(this, "progress");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        BaseView presenter = getPresenter();
        if (presenter != null) presenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void setResultIntent(int resultCode, Intent data)
    {
        // When this activity is embedded in a parent activity, the result is set on the parent,
        // because that is the activity whose result reaches the caller.
        if (getParent() == null)
            setResult(resultCode, data);
        else
            getParent().setResult(resultCode, data);
        finish();
    }

    @Override
    public void finishActivity(int resultCode)
    {
        if (getParent() == null)
            setResult(resultCode);
        else
            getParent().setResult(resultCode);
        finish();
    }

    @Override
    public void setTitle2(String s)
    {
        // The text appears as a long toast; no title is changed.
        showToast(s);
    }

    @Override
    public Intent intentFor(Class<?> c)
    {
        return new Intent(this, c);
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        if (getPresenter() != null)
            getPresenter().pause();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        if (getPresenter() != null)
            getPresenter().onViewResumed();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        BaseView presenter = getPresenter();
        View rootView = getRootView();
        // The presenter is told before the view tree is released.
        if (getPresenter() != null)
            presenter.onViewDestroyed();
        if (rootView != null)
            releaseView(rootView);
    }

    @Override
    public void hideSpinner()
    {
        // Cancels a pending delayed spinner from showSpinnerDelayed; state-loss dismissal works
        // even after state is saved.
        if (handler != null)
            handler.removeCallbacksAndMessages(null);
        if (spinnerFragment != null)
            spinnerFragment.dismissAllowingStateLoss();
    }

    protected void setEditable(View view, boolean focusable)
    {
        // The view is always enabled. The focusable flag only decides whether touch can focus it,
        // and any current focus is dropped.
        view.setEnabled(true);
        view.setFocusableInTouchMode(focusable);
        view.clearFocus();
    }

    protected void setViewEnabled(View view, boolean enabled)
    {
        // This can only turn a view off. A view that is already disabled stays disabled even when
        // enabled is true, since false && true gives false.
        view.setEnabled(view.isEnabled() && (enabled));
    }

    @Override
    protected void onStart()
    {
        super.onStart();
        BaseView presenter = getPresenter();
        if (presenter != null)
            presenter.start();
    }

    @Override
    protected void onStop()
    {
        super.onStop();
        BaseView presenter = getPresenter();
        if (presenter != null)
            presenter.stop();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus)
    {
        super.onWindowFocusChanged(hasFocus);
        // Only gaining focus is forwarded to the presenter; losing focus is ignored.
        if (hasFocus)
            if (getPresenter() != null)
                getPresenter().onWindowFocused();
    }

    @Override
    public void showProgressDialog(String message)
    {
        this.message = message;
        // Horizontal progress dialog with range 0 to 100; setProgressDialogValue later sets its value.
        progressFragment = ProgressDialogFragment.newInstance(message, false, 0, 100, ProgressDialog.STYLE_HORIZONTAL, true);
        // hideProgressDialog looks up the dialog by the "progress" tag to dismiss it.
        progressFragment.show(getFragmentManager(), "progress");
    }

    @Override
    public void setProgressDialogValue(Integer progress)
    {
        // The value is unboxed, so a null progress throws.
        if (progressFragment != null)
            ((ProgressDialog) progressFragment.getDialog()).setProgress(progress);
    }

    @Override
    public void showSpinnerDelayed(final int messageId, int duration)
    {
        // The handler is created on the first call and bound to the calling thread's looper, so
        // that thread must have one, normally the UI thread. hideSpinner clears every callback
        // posted on it.
        if (handler == null)
            handler = new Handler();
        // After duration milliseconds the spinner for messageId is shown via showSpinner.
        handler.postDelayed(() -> showSpinner(messageId), duration);
    }

    public void showToast(String message)
    {
        // runOnUiThread lets background threads call this; the toast uses the application context.
        runOnUiThread(() -> Toast.makeText(AjourApplication.getContext(), message, Toast.LENGTH_LONG).show());
    }

    @Override
    public void showDialogRes(int titleId, int messageId, int requestCode)
    {
        showFormattedMessage(titleId, getString(messageId), requestCode);
    }

    @Override
    public void showFormattedMessage(int titleId, String message, int requestCode)
    {
        // Only one confirm or update dialog at a time: with request 5 pending, a call with request
        // 7 is dropped until an answer resets the code to NO_REQUEST_CODE.
        if (pendingRequestCode == NO_REQUEST_CODE)
        {
            pendingRequestCode = requestCode;
            title = getString(titleId);
            this.message = message;
            // Request code -2 selects the update dialog; every other code gets the yes/no dialog.
            if (pendingRequestCode == UPDATEVERSION_CODE)
                showUpdateDialog();
            else
                showConfirmDialog();
        }
    }

    @Override
    public void showNotification(int titleId, int messageId, String text, int requestCode)
    {
        // While an input dialog is pending, further input requests are dropped.
        if (pendingInputRequestCode == NO_REQUEST_CODE)
        {
            pendingInputRequestCode = requestCode;
            title = null;
            message = null;
            // showInputDialog prefills the input field with this text.
            inputText = text;
            // -1 means no title or message resource
            if (titleId != -1)
                title = getString(titleId);
            if (messageId != -1)
                message = getString(messageId);
            showInputDialog();
        }
    }

    @Override
    public void showSpinner(int messageId)
    {
        message = getString(messageId);
        spinnerFragment = ProgressDialogFragment.newInstance("" + message, true, 0, 0, -1, false);
        // hideSpinner dismisses this spinner through the kept reference, not by its tag.
        spinnerFragment.show(getFragmentManager(), "spinner");
    }

    @Override
    public void showToastAndFinish(int messageId)
    {
        // The toast is shown before finishing and uses the application context, so it stays
        // visible after the screen closes.
        showMessageToast(messageId);
        finishScreen();
    }

    @Override
    public void showMessageToast(int messageId)
    {
        showToast(getString(messageId));
    }

    private void showConfirmDialog()
    {
        AlertDialog.Builder builder;
        // From Android P on, the dialog uses the custom alert theme; older versions use the
        // default theme.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
            builder = new AlertDialog.Builder(this, R.style.CustomThemeAlertDialog);

        } else {
            builder = new AlertDialog.Builder(this);

        }
        builder.setTitle(title);
        builder.setMessage(message);
        // Each answer passes the pending request code to the presenter and then resets it, which
        // lets showFormattedMessage open the next dialog.
        builder.setPositiveButton(getString(R.string.yes), (dialog, which) -> {
            if (getPresenter() != null)
                getPresenter().onDialogConfirmed(pendingRequestCode);
            pendingRequestCode = NO_REQUEST_CODE;
            dialog.dismiss();
        })
                .setNegativeButton(getString(R.string.no), (dialog, which) -> {
                    if (getPresenter() != null)
                        getPresenter().onDialogDenied(pendingRequestCode);
                    pendingRequestCode = NO_REQUEST_CODE;
                    dialog.dismiss();
                })
                .setOnCancelListener(dialog -> {
                    if (getPresenter() != null
                            )
                        getPresenter().onDialogDenied(pendingRequestCode);
                    pendingRequestCode = NO_REQUEST_CODE;
                    dialog.cancel();
                });

        AlertDialog alertDialog = builder.create();
        // Asks for the soft keyboard to be visible when the dialog window gets focus.
        alertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        alertDialog.show();
    }

    private void showUpdateDialog()
    {
        AlertDialog.Builder builder;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
            builder = new AlertDialog.Builder(this, R.style.CustomThemeAlertDialog);

        } else {

            builder = new AlertDialog.Builder(this);

        }
        builder.setTitle(title);
        builder.setMessage(message);
        // This is the only button; confirming passes the update request code to the presenter.
        builder.setPositiveButton(getString(R.string.update_goto_appstore), (dialog, which) -> {
            if (getPresenter() != null)
                getPresenter().onDialogConfirmed(pendingRequestCode);
            pendingRequestCode = NO_REQUEST_CODE;
            dialog.cancel();
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        // Touching outside does not close the dialog. Back still cancels it, which resets the
        // pending code without telling the presenter.
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setOnCancelListener(dialog -> pendingRequestCode = NO_REQUEST_CODE);
        alertDialog.show();
    }

    @Override
    protected void attachBaseContext(Context newBase)
    {
        // attachBaseContext runs before onCreate, so resources resolve with the saved locale from
        // the start.
        super.attachBaseContext(applySavedLocale(newBase));
    }

    @SuppressWarnings("deprecation")
    private Context updateLocale(Context context, final Locale locale)
    {
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();

        // Before Android N, the shared Resources configuration is changed in place and the same
        // context is returned.
        configuration.locale = locale;
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return context;
    }

    private void showInputDialog()
    {
        inputField = new EditText(this);

        inputField.setMaxLines(1);
        inputField.setSingleLine();

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("_").setMessage("_")
                .setPositiveButton(getString(R.string.toolbar_ok), (dialog, which) -> {
                    // The text is read before the dialog is cancelled and the keyboard hidden.
                    String editText = inputField.getText().toString();
                    dialog.cancel();
                    KeyboardUtils.hideKeyboard(getCurrentFocus());
                    if (getPresenter() != null)
                        getPresenter().onMessageAction(editText, pendingInputRequestCode);
                })
                .setNegativeButton(getString(R.string.toolbar_cancel), (dialog, which) -> {
                    // Cancel passes only the request code to the presenter, not the typed text.
                    dialog.cancel();
                    KeyboardUtils.hideKeyboard(getCurrentFocus());
                    if (getPresenter() != null)
                        getPresenter().onDialogDismissed(pendingInputRequestCode);
                }).setView(inputField)
                .setTitle(title)
                .setMessage(message);

        // Prefills the field with the text given to showNotification.
        inputField.setText(inputText);
        AlertDialog alertDialog = builder.create();
        // Dismissal follows OK, Cancel and back alike, so the input guard is reset in all three
        // cases.
        alertDialog.setOnDismissListener(dialog -> pendingInputRequestCode = NO_REQUEST_CODE);

        alertDialog.show();
    }

    protected void releaseView(View view)
    {
        // Clearing the drawable callback drops the drawable's reference back to this view.
        if (view.getBackground() != null)
            view.getBackground().setCallback(null);
        if (view instanceof ViewGroup)
        {
            ViewGroup group = (ViewGroup) view;
            int count = group.getChildCount();

            // Children are released depth-first before this group empties itself.
            for (int i = 0; i < count; i++)
            {
                releaseView(group.getChildAt(i));
            }

            // AdapterView subclasses throw on removeAllViews. Their children were already released
            // above, so only a warning is logged.
            try
            {
                group.removeAllViews();
            }
            catch (UnsupportedOperationException e)
            {
                Logger.logWarning("removeAllViews unsupported by this view.\n" + e.toString());
            }
        }
    }

    private Context applySavedLocale(Context context)
    {
        // This preference key holds the chosen language code. When it is unset, the current
        // default language is kept.
        String language = PreferenceManager.getDefaultSharedPreferences(context).getString("Locale.Helper.Selected.Language", Locale.getDefault().getLanguage());
        Locale locale = new Locale(language);
        // The JVM default locale is switched as well, so locale-dependent formatting follows the
        // chosen language.
        Locale.setDefault(locale);
        // From Android N a new configuration context is returned; before that, the existing
        // context is updated in place.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            return createLocaleContext(context, locale);
        updateLocale(context, locale);
        return context;
    }

    @TargetApi(Build.VERSION_CODES.N)
    private Context createLocaleContext(Context context, Locale locale)
    {
        Configuration config = context.getResources().getConfiguration();
        config.setLocale(locale);
        // The returned context, not the original one, carries the locale, and it is what
        // attachBaseContext receives.
        return context.createConfigurationContext(config);
    }
}
