package app.presenter;

import java.util.List;

import org.joda.time.LocalDate;

public interface CalendarView {

    void setWorkingDays(List<Boolean> days);
    void setStartDate(LocalDate date);
    void setMonthYear(Integer month, Integer year);
    void setBusyDays(List<Boolean> days);
    void setEndDate(LocalDate date);
    void selectDay(Integer day);
    void setHolidays(List<Boolean> days);
    void setSelectedDate(LocalDate date);

    void onPrevMonth();
    void markDays(List<Boolean> days);
    void markDate(LocalDate date);
    void unmarkDays(List<Boolean> days);
    void unmarkDate(LocalDate date);

    void onNextMonth();
    void onToday();
    void clearMarks();
    void setShowWeekNumbers(boolean show);
    void setShowWeekends(boolean show);
    void setFirstDayMonday(boolean monday);
    void setReadOnly(boolean readOnly);
}
