/*
 * Screen for adding a system by typing its address. onCreate focuses the address field, builds an
 * AddSystemPresenter and schedules a CreateSystemTimerTask to run once after 100 ms. It also keeps
 * the soft keyboard hidden and attaches click handling. Create sends the typed text to the
 * presenter, and close tells it to close.
 */
package com.dorrolin.ajourdemo.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import app.data.prefs.KeyboardUtils;
import app.presenter.AddSystemPresenter;
import app.presenter.BaseView;
import app.presenter.MessageView;
import app.ui.presenter.view.RegistrationDetailView;

import butterknife.ButterKnife;

import com.dorrolin.ajourdemo.R;

import java.util.Timer;

public class CreateSystem extends AjourActivity implements RegistrationDetailView, View.OnClickListener {
    Button _btnClose;

    Button _btnCreate;

    View _createSystemRoot;

    EditText _systemUrl;

    private MessageView presenter;

    private void scheduleDelayedSetup() {
        // Each call makes a new java.util.Timer, which runs the task 100 ms later on its own
        // background thread, not on the UI thread.
        new Timer().schedule(new CreateSystemTimerTask(this), 100);
    }

    @Override
    public BaseView getPresenter() {
        return this.presenter;
    }

    @Override
    public View getRootView() {
        return this._createSystemRoot;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.createsystem_button_close:
                this.presenter.onClose();
                return;
            case R.id.createsystem_button_create:
                String name = this._systemUrl.getText().toString();
                // The keyboard is hidden before addSystem runs, using whichever view holds focus
                // at click time.
                KeyboardUtils.hideKeyboard(getCurrentFocus());
                this.presenter.addSystem(name);
                return;
            default:
                return;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.createsystem);
        ButterKnife.bind(this);
        setTitle(getString(R.string.login_create_system));
        this._systemUrl.requestFocus();
        this.presenter = new AddSystemPresenter(this, savedInstanceState);
        scheduleDelayedSetup();
        // Asks the window to keep the soft keyboard hidden even though the address field requested
        // focus above.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        this._btnCreate.setOnClickListener(this);
        this._btnClose.setOnClickListener(this);
    }
}
