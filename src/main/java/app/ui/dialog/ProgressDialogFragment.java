/*
 * Wraps a ProgressDialog in a DialogFragment whose settings travel in the arguments Bundle.
 * newInstance stores the settings and onCreateDialog reads them back, so a recreated fragment
 * rebuilds the same dialog.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.os.Bundle;

public class ProgressDialogFragment extends DialogFragment {

	public static ProgressDialogFragment newInstance(final String title, final boolean indeterminate, final int progress, final int max, final int style, final boolean cancelable) {
		final ProgressDialogFragment f = new ProgressDialogFragment();
		final Bundle args = new Bundle();
		// The title parameter is stored under "message" and shown as the dialog's message text,
		// not as a title.
		args.putString("message", title);
		args.putBoolean("indeterminate", indeterminate);
		args.putInt("progress", progress);
		args.putInt("max", max);
		args.putInt("style", style);
		args.putBoolean("cancelable", cancelable);
		f.setArguments(args);
		return f;
	}

	@Override
	public Dialog onCreateDialog(final Bundle savedInstanceState) {
		ProgressDialog dialog = new ProgressDialog(getActivity());
		dialog.setMessage(getArguments().getString("message"));
		dialog.setIndeterminate(getArguments().getBoolean("indeterminate"));
		dialog.setProgress(getArguments().getInt("progress"));
		dialog.setMax(getArguments().getInt("max"));
		dialog.setProgressStyle(getArguments().getInt("style"));
		dialog.setCancelable(getArguments().getBoolean("cancelable"));
		// DialogFragment applies its own cancelable flag to the dialog it shows, so the flag is
		// set on the fragment as well as on the dialog.
		setCancelable(getArguments().getBoolean("cancelable"));
		return dialog;
	}
}
