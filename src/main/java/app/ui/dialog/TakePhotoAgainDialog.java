package app.ui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Build;
import android.os.Bundle;

import app.data.prefs.Logger;
import app.data.prefs.ResourceStrings;

import com.dorrolin.ajourdemo.R;
import com.dorrolin.ajourdemo.ui.activity.RegistrationActivity;

public class TakePhotoAgainDialog extends DialogFragment
{
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        // The yes button calls takeCameraPhoto, which only RegistrationActivity has. Any other
        // host logs an error and gets null back.
        if (!(getActivity() instanceof RegistrationActivity))
        {
            Logger.logError("RegistrationTakeAnotherPhotoDialog created" +
                    " by activity other than RegistrationActivity");
            return null;
        }

        RegistrationActivity activity = (RegistrationActivity) getActivity();

        AlertDialog.Builder builder;
        // From Android P on the custom alert theme is applied; older versions use the default
        // theme.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            builder = new AlertDialog.Builder(activity, R.style.CustomThemeAlertDialog);
        } else {
            builder = new AlertDialog.Builder(activity);
        }
        builder.setTitle(ResourceStrings.getString(R.string.photo_take_another));

        // Yes takes another photo with the camera; no only closes this dialog.
        builder.setPositiveButton(ResourceStrings.getString(R.string.yes),
                (d, w) -> activity.takeCameraPhoto());

        builder.setNegativeButton(ResourceStrings.getString(R.string.no),
                (d, w) -> d.dismiss());
        return builder.create();
    }
}
