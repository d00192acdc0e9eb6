/*
 * Asks the user whether to start a sync. OK opens SyncActivity with SyncType.Construction as the
 * "SyncType" extra, and Cancel only closes the dialog. All texts are fetched through
 * ResourceStrings.
 */
package app.ui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.Bundle;

import app.data.prefs.ResourceStrings;

import com.dorrolin.ajourdemo.R;
import com.dorrolin.ajourdemo.sync.SyncType;
import com.dorrolin.ajourdemo.ui.activity.SyncActivity;

public class SyncNotificationDialog extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(ResourceStrings.getString(R.string.sync_notification_title));
        builder.setMessage(ResourceStrings.getString(R.string.sync_notification_message));
        
        // The intent is built from the host activity, so this button needs the fragment to still
        // be attached when it is tapped.
        builder.setPositiveButton(ResourceStrings.getString(R.string.ok), (d,w) -> {
            Intent intent = new Intent(getActivity(), SyncActivity.class);
            intent.putExtra("SyncType", SyncType.Construction);
            startActivity(intent);
        });
        builder.setNegativeButton(ResourceStrings.getString(R.string.cancel), (d,w) -> d.dismiss());
        return builder.create();
    }
}
