package app.presenter;

import org.joda.time.LocalDate;

/**
 * Receives contact screen events; companies and users are picked by index, and a date range
 * carries its range type.
 */
public interface RegistrationFilterListener extends BaseView {

    void onBack();

    void onDateRangeSelected(LocalDate fromDate, LocalDate toDate, int rangeType);

    void pickActivityRange();

    void onCancel();

    void pickExecutionRange(int index);

    void setCompanySelected(int companyIndex, boolean selected);

    void onSave();

    /**
     * Gets the company index, the user index within that company, and the new selected state.
     */
    void setUserSelected(int companyIndex, int userIndex, boolean selected);
}
