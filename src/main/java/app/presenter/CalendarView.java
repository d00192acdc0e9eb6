/*
 * Declares the callbacks of a filter screen: flag lists for sender and receiver companies and
 * users and for statuses, sender and receiver start and end dates with interval switches, a
 * deadline date, category and category-group choice, and save, cancel and reset. Unlike its
 * sibling interfaces it does not extend BaseView.
 */
package app.presenter;

import java.util.List;

import org.joda.time.LocalDate;

public interface CalendarView {

    void setReceiverCompanies(List<Boolean> flags);
    void setSenderStartDate(LocalDate date);
    void selectCategory(Integer index, Integer level);
    void setReceiverUsers(List<Boolean> flags);
    void setReceiverEndDate(LocalDate date);
    void selectCategoryGroup(Integer tabIndex);
    void setSenderCompanies(List<Boolean> flags);
    void setDeadlineDate(LocalDate date);

    void showFilter();
    void setSenderUsers(List<Boolean> flags);
    void setReceiverStartDate(LocalDate date);
    void setStatuses(List<Boolean> flags);
    void setSenderEndDate(LocalDate date);

    void onSave();
    void resetFilter();
    void onCancel();
    void setSenderInterval(boolean enabled);
    void setReceiverInterval(boolean enabled);
    void setOnlyForwards(boolean onlyForwards);
    void setDeadlineFilter(boolean enabled);
}
