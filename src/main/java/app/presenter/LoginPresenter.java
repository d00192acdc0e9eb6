/*
 * Signs a user in against one of the locally stored systems and shows those systems with the saved
 * credentials. The constructor opens the system database with this presenter as listener;
 * onReady(0) loads the systems into viewModel, and the resumed and loaded flags make sure the view
 * is bound once both that and onResume have happened. A submit first matches the MD5 hash locally
 * and otherwise runs RetrieveUserTask, which posts the credentials to the server and stores or
 * updates the user. proceedAfterLogin may ask to remember the password, then opens the user
 * database; onReady(1) then starts a first-login sync or opens MainActivity.
 */
package app.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;

import app.data.dao.AjourSystemTable;
import app.data.dao.AuthorizedUserDao;
import app.data.prefs.ApiRequest;
import app.data.prefs.GsonProvider;
import app.data.prefs.Logger;
import app.data.prefs.Md5Util;
import app.data.prefs.QueryArgs;
import app.data.prefs.SharedPrefs;
import app.data.prefs.UploadTask;
import app.data.prefs.UrlsKt;
import app.db.DatabaseListener;
import app.ui.presenter.view.GroupView;

import com.dorrolin.ajourdemo.R;
import com.dorrolin.ajourdemo.application.AjourApplication;
import com.dorrolin.ajourdemo.dto.AjourSystem;
import com.dorrolin.ajourdemo.dto.AuthorizedUser;
import com.dorrolin.ajourdemo.sync.SyncType;
import com.dorrolin.ajourdemo.ui.activity.CreateSystem;
import com.dorrolin.ajourdemo.ui.activity.MainActivity;
import com.dorrolin.ajourdemo.ui.activity.SyncActivity;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import okhttp3.Response;

public class LoginPresenter extends BasePresenter<GroupView> implements LoginView, DatabaseListener {

	/**
	 * The signed-in user, set by a local match in onLoginSubmit or by RetrieveUserTask; onReady(1)
	 * and the remember-password answer read it, so both depend on a login having set it first.
	 */
	private AuthorizedUser user;
	protected com.dorrolin.ajourdemo.ui.viewmodels.ProjectOption viewModel;
	private AjourSystemTable systemRepository;
	private AuthorizedUserDao userRepository;
	private final String authPath = "/User/GetAuthenticatedUser";
	/**
	 * Set once buildViewModel has filled viewModel; together with resumed it lets whichever of
	 * onReady(0) and onResume comes second bind the view.
	 */
	private boolean loaded = false;
	private String username;
	/**
	 * The clear-text password of the last submit; only local copies get hashed, so this is what
	 * gets saved in preferences, handed to the application and re-authenticated after the first
	 * sync.
	 */
	private String password;
	private boolean resumed = false;
	protected AjourSystem selectedSystem;
	private List<AjourSystem> systems;
	/**
	 * Index into systems; reloadSystems clamps it to the last entry and sets it to -1 when no
	 * system is stored.
	 */
	private int selectedIndex;

	public LoginPresenter(GroupView view, Bundle state) {
		super(view, state);
		systemRepository = new AjourSystemTable();
		userRepository = new AuthorizedUserDao();

		AjourApplication.getInstance().openSystemDatabase(this);
	}

	@Override
	public void onReady(int update) {
		switch (update) {
			case 0:
				viewModel = new com.dorrolin.ajourdemo.ui.viewmodels.ProjectOption();
				// Read before reloadSystems, which clamps it against the systems actually stored.
				selectedIndex = SharedPrefs.defaults.global().getInt("SelectedSystemIndex", 0);
				reloadSystems();
				buildViewModel();
				// If onResume already ran, the view is waiting for data and is bound now;
				// otherwise onResume binds it later.
				if (resumed) {
					refreshView();
				}
				break;

			// First login needs a basic sync before the main activity is opened
			case 1:

				// A null last login takes the sync path; request code 1 routes its result to
				// onActivityResult, which re-authenticates and calls openMain.
				if (user.getLastLogin() == null) {
					Intent intent = intentFor(SyncActivity.class);
					intent.putExtra("SyncType", SyncType.Basic);
					startActivityForResult2(intent, 1);
				} else {
					openMain(user);
				}
				break;

			default:
				break;
		}
	}

	// Creates the viewModel from the loaded systems and the saved credentials
	protected void buildViewModel() {
		// Saved credentials are shown only when some system is selected; with no system both
		// fields are blanked.
		if (selectedSystem != null) {
			viewModel.setLabel(SharedPrefs.defaults.user().getString("Username", ""));
			viewModel.setSubtitle(SharedPrefs.defaults.user().getString("Password", ""));
		} else {
			viewModel.setLabel("");
			viewModel.setSubtitle("");
		}

		List<com.dorrolin.ajourdemo.ui.viewmodels.TextPair> groups = new ArrayList<>();

		// One pair per stored system, title from its name and description from its URL, in findAll
		// order, so list positions match the indexes selectSystem uses on systems.
		for (AjourSystem system : systems) {
			com.dorrolin.ajourdemo.ui.viewmodels.TextPair group = new com.dorrolin.ajourdemo.ui.viewmodels.TextPair();
			group.setTitle(system.getName());
			group.setDescription(system.getUrl());
			groups.add(group);
		}

		viewModel.setItems(groups);
		// Passes the selected index, which is -1 when no system exists.
		viewModel.setCount(selectedIndex);
		loaded = true;
	}

	private void reloadSystems() {
		systems = systemRepository.findAll();
		// Clamps a stale saved index, e.g. 3 stored systems and saved index 5 give 2; an empty
		// list gives -1, which leaves selectedSystem null.
		if (selectedIndex >= systems.size()) {
			selectedIndex = systems.size() - 1;
		}

		// There may be no selected system
		if (selectedIndex >= 0) {
			selectedSystem = systems.get(selectedIndex);
		} else {
			selectedSystem = null;
		}

		// The application-wide system is updated even when null, so it follows the list after a
		// deletion.
		AjourApplication.getInstance().setSystem(selectedSystem);
	}

	// System selected by the user
	@Override
	public void selectSystem(int position) {

		// position must be a valid index into systems; it is persisted so the next onReady(0)
		// starts from the same system.
		selectedSystem = systems.get(position);
		AjourApplication.getInstance().setSystem(selectedSystem);

		selectedIndex = position;
		SharedPrefs.defaults.global().putInt("SelectedSystemIndex", selectedIndex);
		buildViewModel();
		refreshView();
	}

	@Override
	public String getVersionName() {
		String versionName = "unknown";

		// Any failure while reading package info leaves "unknown".
		try {
			Context context = AjourApplication.getContext();
			versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (Exception e) {
		}

		return versionName;
	}

	protected AuthorizedUser authenticate(String username, String password) {
		// Requires a selected system; onLoginSubmit returns earlier when there is none.
		Integer systemId = selectedSystem.get_id();
		// The password is hashed as MD5 hex of its ISO-8859-1 bytes and matched with username and
		// system id; only the parameter is reassigned, so the password field keeps the clear text.
		byte[] buffer = password.getBytes(Charset.forName("ISO-8859-1"));
		password = Md5Util.md5Hex(buffer);

		return userRepository.findByCredentials(username, password, systemId);
	}

	@Override
	public void onDialogConfirmed(int query) {

		// Code 2 is the remove-system dialog, 1 the remember-password dialog and 3 the
		// database-upgrade-failed dialog.
		if (query == 2) {
			if (selectedSystem != null) {
				// Saved credentials are cleared along with the system, and reloadSystems then
				// clamps selectedIndex against the shorter list, e.g. deleting the last of 3
				// systems moves the selection from 2 to 1.
				SharedPrefs.defaults.user().remove("SavePasswordAnswered");
				SharedPrefs.defaults.user().remove("PasswordSaved");
				SharedPrefs.defaults.user().remove("Username");
				SharedPrefs.defaults.user().remove("Password");
				systemRepository.delete(selectedSystem);

				reloadSystems();
				buildViewModel();
				refreshView();
			}
		} else if (query == 1) {
			// Stores the signed-in user's name and the clear-text password field as remembered
			// credentials, then calls proceedAfterLogin again, which now skips the question
			// because it is marked answered.
			SharedPrefs.defaults.user().putBoolean("SavePasswordAnswered", true);
			SharedPrefs.defaults.user().putBoolean("PasswordSaved", true);
			SharedPrefs.defaults.user().putString("Username", user.getUsername());
			SharedPrefs.defaults.user().putString("Password", password);
			proceedAfterLogin();
		} else if (query == 3) {
			showProgress(R.string.settings_advanced_export_spinner);
			// hideProgress2 is handed to the upload task as its callback so the spinner shown here
			// can be removed.
			new UploadTask(this::hideProgress2).execute();
		}
	}

	@Override
	public void onDialogDenied(int query) {
		// Declining still marks the question answered, so it is not asked again, and login
		// continues without saving the password.
		if (query == 1) {
			SharedPrefs.defaults.user().putBoolean("SavePasswordAnswered", true);
			SharedPrefs.defaults.user().putBoolean("PasswordSaved", false);
			proceedAfterLogin();
		}
	}

	@Override
	public void onUpgradeStarted(int oldVersion, boolean lastBetaInstall) {
		// A different progress message is shown when lastBetaInstall is set.
		int resId = lastBetaInstall ? R.string.login_updating_initial : R.string.login_updating;
		getView().showProgress(resId);
	}

	@Override
	public void onUpgradeFinished(int oldVersion, boolean lastBetaInstall) {
		getView().hideProgress();
	}

	@Override
	public void onUpgradeFailed(int oldVersion, boolean lastBetaInstall) {
		getView().hideProgress();
		// Uses code 3, whose confirmation starts the upload in onDialogConfirmed.
		getView().showDialogRes(R.string.login_database_upgrade_failed_title,R.string.login_database_upgrade_failed_description, 3);
	}

	@Override
	public void onResume() {
		// If the systems are not loaded yet, binding is left to onReady(0).
		resumed = true;
		if (loaded) {
			refreshView();
		}
	}

	private void refreshView() {
		getView().bindGroupView(viewModel);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Non-OK results are ignored.
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == 1) {
				// After the first-login sync the stored user is looked up again with the fields
				// kept from submit; openMain does nothing if none matches.
				openMain(authenticate(username, password));
			}

			// System was created in CreateSystem
			if (requestCode == 2) {
				// The new system's index when findAll lists it after the existing ones, e.g. 2
				// systems give index 2; if the list did not grow, reloadSystems clamps it back.
				selectedIndex = systems.size();
				SharedPrefs.defaults.global().putInt("SelectedSystemIndex", selectedIndex);
				reloadSystems();
				buildViewModel();
				refreshView();
			}
		}
	}

	@Override
	public void onLoginSubmit(String username, String password) {
		// Kept before any check so the sync result and the remember-password answer can reuse
		// them.
		this.username = username;
		this.password = password;

		if (selectedSystem == null) {
			showMessage2(getString3(R.string.login_no_system_selected));
			return;
		}

		// A null or empty username or password does nothing and shows no message.
		if (username != null && !username.equals("") && password != null && !password.equals("")) {
			user = authenticate(username, password);

			// No local match, whether an unknown user or a different password hash, falls back to
			// the server.
			if (user == null) {
				retrieveUser(username, password, selectedSystem.getUrl());
			} else {
				proceedAfterLogin();
			}
		}
	}

	private void proceedAfterLogin() {

		// If saving the password has not been answered yet, ask about it
		if (!SharedPrefs.defaults.user().getBoolean("SavePasswordAnswered", false)) {
			// The answer comes back through onDialogConfirmed or onDialogDenied with code 1, each
			// of which calls this method again.
			showDialogRes(R.string.login_remember_password, R.string.login_confirm_remember_password, 1);
		} else {
			AjourApplication application = AjourApplication.getInstance();
			application.setUser(user);

			// This presenter is passed as listener, so readiness of the user database comes back
			// through onReady.
			application.openUserDatabase(this);
			AjourApplication.setClearTextPassword(password);
		}
	}

	@Override
	public void askRemoveSystem() {
		showDialogRes(R.string.login_remove_system, R.string.login_confirm_remove_system, 2);
	}

	@Override
	public void openCreateSystem() {
		openScreenForResult(CreateSystem.class, 2);
	}

	private void retrieveUser(String username, String password, String url) {
		// The spinner is hidden in onPostExecute.
		showProgress(R.string.login_retrieving_user);
		// Arguments must be in the order username, password, url, as doInBackground reads them.
		new RetrieveUserTask().execute(username, password, url);
	}

	// String username, String password, String url
	private class RetrieveUserTask extends AsyncTask<String, Integer, AuthorizedUserResponse> {
		@Override
		protected AuthorizedUserResponse doInBackground(String... data) {

			// Invalid params
			if (data.length != 3) {
				// Any argument count other than three yields an error response instead of a
				// request.
				AuthorizedUserResponse response = new AuthorizedUserResponse();
				response.hasError = true;
				response.errorMessage = "Internal error (RetrieveUserTask)";

				return response;
			}

			String username = data[0];
			String password = data[1];
			String url = data[2];

			Gson gson = GsonProvider.getGson();

			AuthorizedUserResponse retrievedUser;

			try {
				// Joins authPath to the system URL; the credentials go as POST parameters.
				url = UrlsKt.buildApiUrl(authPath, url);
				ApiRequest request = new ApiRequest(url);
				request.addParam("username", username);
				request.addParam("password", password);
				Response response = request.execute(ApiRequest.HttpMethod.POST);
				try {
					// The body is read as UTF-8 JSON into an AuthorizedUserResponse, and the
					// response is closed even if parsing throws.
					InputStream stream = response.body().byteStream();
					com.google.gson.stream.JsonReader reader = new com.google.gson.stream.JsonReader(new InputStreamReader(stream, Charset.forName("UTF-8")));
					retrievedUser = gson.fromJson(reader, AuthorizedUserResponse.class);
				} finally {
					response.close();
				}

				if (retrievedUser == null) {
					throw new JsonParseException(""); // Exception is expected here in order to enter error code
				}

				// Reads selectedSystem from the background thread to tag the user with the
				// selected system's id.
				retrievedUser.setSystemId(selectedSystem.get_id());
			} catch (IOException e) {
				// Network failures and unparsable or empty responses both become error responses
				// carrying a localized message, which onPostExecute shows.
				retrievedUser = new AuthorizedUserResponse();
				retrievedUser.hasError = true;
				retrievedUser.errorMessage = getString3(R.string.login_network_error);
				Logger.logException(e);
			} catch (JsonParseException e) {
				retrievedUser = new AuthorizedUserResponse();
				retrievedUser.hasError = true;
				retrievedUser.errorMessage = getString3(R.string.login_unexpected_server_response);
				Logger.logException(e);
			}

			return retrievedUser;
		}

		@Override
		protected void onPostExecute(AuthorizedUserResponse retrievedUser) {
			hideProgress2();

			// If not valid user
			if (retrievedUser == null) {
				showMessage2(getString3(R.string.login_illegal_user));
				Logger.logInfo("retrievedUser == null");
			} else if (retrievedUser.hasError) {
				showMessage2(retrievedUser.errorMessage);
				Logger.logError("retrievedUser.Error");
			} else if (retrievedUser.getUsername() == null) {
				showMessage2(getString3(R.string.login_error_approving_user));
				Logger.logError("retrievedUser.getUsername() == null");
			} else if (retrievedUser.getSystemId() == null) {
				showMessage2(getString3(R.string.login_error_approving_user));
				Logger.logError("retrievedUser.getSystemId() == null");
			} else {

				// Update password for stored user if it already exists
				AuthorizedUser user = userRepository.findWhere("Username = ? And SystemId = ?", QueryArgs.of(retrievedUser.getUsername(), retrievedUser.getSystemId()));

				// An existing record for the same username and system only takes the server's
				// password; otherwise the whole response is inserted as a new user.
				if (user != null) {
					user.setPassword(retrievedUser.getPassword());
					userRepository.update(user);
					LoginPresenter.this.user = user;

					// When the password is remembered for this same username, the saved clear-text
					// password is replaced by the one just typed; password here is the presenter's
					// field.
					if (SharedPrefs.defaults.user().getBoolean("PasswordSaved", false) && SharedPrefs.defaults.user().getString("Username", "").equals(user.getUsername())) {
						SharedPrefs.defaults.user().putString("Password", password);
						getView().setTitle2(getString3(R.string.login_saving_password));
					}
				} else {
					userRepository.insert(retrievedUser);
					LoginPresenter.this.user = retrievedUser;
				}

				// Continues with the stored or updated record held in user.
				proceedAfterLogin();
			}
		}
	}

	private void openMain(AuthorizedUser user) {

		// A null user, e.g. no local match after the first sync, ends here without feedback.
		if (user == null) {
			return;
		}

		Logger.setCrashUser(user.getId());
		// Stamping the last login makes the next login skip the basic sync in onReady.
		user.setLastLogin(DateTime.now());
		userRepository.update(user);

		Intent intent = intentFor(MainActivity.class);
		// CLEAR_TOP closes activities above an existing MainActivity in the task when it is
		// started.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

		startActivity2(intent);
	}

	/**
	 * Gson fills these alongside the user fields; failures set them locally, and on success the
	 * object is inserted as an AuthorizedUser.
	 */
	private class AuthorizedUserResponse extends AuthorizedUser {
		public boolean hasError;
		public String errorMessage;
	}
}
