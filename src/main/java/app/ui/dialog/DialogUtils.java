/*
 * Dismisses the DialogFragment with a given tag, allowing state loss; a missing or non-dialog
 * fragment is ignored.
 */
package app.ui.dialog;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.Fragment;

public class DialogUtils {
	public static void dismissDialogByTag(Activity activity, String dialogTag) {
		Fragment prevDialog = activity.getFragmentManager().findFragmentByTag(dialogTag);
		if (prevDialog != null && prevDialog instanceof DialogFragment)
			((DialogFragment) prevDialog).dismissAllowingStateLoss();
	}
}
