/*
 * Presents the main menu: the constructor builds one ThumbnailItem from the current user's name,
 * two permission flags and the system's decoded logo, and showContent binds it to the view. The
 * other actions start sync, construction and task-group screens for result with codes 1, 2 and 3,
 * log out, or close the screen; no result handler is overridden, so this presenter does nothing
 * with those results.
 */
package app.presenter;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Base64;

import app.data.access.Permissions;
import app.ui.presenter.view.FilterView;

import com.dorrolin.ajourdemo.application.AjourApplication;
import com.dorrolin.ajourdemo.sync.SyncType;
import com.dorrolin.ajourdemo.ui.activity.ConstructionMainActivity;
import com.dorrolin.ajourdemo.ui.activity.SyncActivity;
import com.dorrolin.ajourdemo.ui.activity.TaskGroupActivity;

public class MainMenuPresenter extends BasePresenter<FilterView> implements MainMenuView {

    private com.dorrolin.ajourdemo.ui.viewmodels.ThumbnailItem viewModel;

    public MainMenuPresenter(FilterView view, Bundle state) {
        super(view, state);
        // Runs after BasePresenter's constructor and needs the application's current user and
        // system to be set, since both are dereferenced.
        buildViewModel();
    }

    @Override
    public void showContent() {
        getView().bindFilterView(viewModel);
    }

    private void buildViewModel() {
        viewModel = new com.dorrolin.ajourdemo.ui.viewmodels.ThumbnailItem();
        viewModel.selected = false;
        viewModel.enabled = false;
        viewModel.caption = AjourApplication.getCurrentUser().getUsername();
        // These overwrite the false defaults above, so the final flags come only from the
        // permission checks.
        viewModel.selected = Permissions.hasConstructionPda();
        viewModel.enabled = Permissions.hasOrmPdaAccess();

        // A null logo leaves thumbnail unset; otherwise the Base64 text is decoded and turned into
        // a bitmap, which BitmapFactory returns as null if the bytes are not a decodable image.
        String logo = AjourApplication.getSystem().getLargeLogo();

        if (logo != null) {
            byte[] bytes = Base64.decode(logo, Base64.DEFAULT);

            if (bytes != null && bytes.length > 0) {
                viewModel.thumbnail = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            }
        }
    }

    @Override
    public void openConstructionMain() {
        Intent intent = intentFor(ConstructionMainActivity.class);
        startActivityForResult2(intent, 2);
    }

    @Override
    public void onBack() {
        finishView();
    }

    @Override
    public void onSyncAll() {
        Intent intent = intentFor(SyncActivity.class);
        intent.putExtra("SyncType", SyncType.All);

        startActivityForResult2(intent, 1);
    }

    @Override
    public String getVersionName() {
        String versionName = "unknown";

        try {
            Context context = AjourApplication.getContext();
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
        }

        return versionName;
    }

    @Override
    public void onLogout() {
        AjourApplication.logout();
        finishView();
    }

    @Override
    public void openTaskGroups() {
        openScreenForResult(TaskGroupActivity.class, 3);
    }
}
