package app.ui.adapter;

/**
 * isForwarding returns a boxed Boolean, so callers that unbox it must handle null.
 */
public interface FilterChangeListener {

    void onUserSelected(Integer companyPosition, Integer userPosition, boolean checked);

    void onCompanyChecked(Integer companyPosition, boolean checked);

    void onCalendarClicked(int companyPosition);

    Boolean isForwarding();
}
