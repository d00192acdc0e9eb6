package app.presenter;

import com.dorrolin.ajourdemo.R;

/**
 * Actions offered for one archive item; each carries the string resource of its title.
 */
public enum ItemAction {
    Share(R.string.archive_action_share),
    Rename(R.string.archive_action_rename),
    Delete(R.string.archive_action_delete),
    Available(R.string.archive_action_available);

    private final int titleRes;

    ItemAction(int titleRes) {
        this.titleRes = titleRes;
    }

    public int getTitleRes() {
        return titleRes;
    }
}
