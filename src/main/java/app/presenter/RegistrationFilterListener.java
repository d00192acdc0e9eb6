package app.presenter;

import org.joda.time.LocalDate;

/**
 * Receives filter dialog events; ids are ints, and date ranges also carry a month.
 */
public interface RegistrationFilterListener extends BaseView {

    void onClear();

    void onDateRangeSelected(LocalDate fromDate, LocalDate toDate, int fromMonth);

    void onDismiss();

    void onDone();

    void onItemSelected(int id);

    void onItemToggled(int id, boolean isToggled);

    void onSave();

    /**
     * Gets the item id, an int checked value, and the boolean state.
     */
    void onToggleChanged(int id, int checked, boolean isChecked);
}
