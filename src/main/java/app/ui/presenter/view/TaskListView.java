/*
 * Screen contract for a task list. It shows task names and a count and reads the list title. It
 * has one call per action on a RegistrationViewState: start, pause, complete, reopen, flag,
 * unflag, archive and delete.
 */
package app.ui.presenter.view;

import com.dorrolin.ajourdemo.ui.viewmodels.RegistrationViewState;

import java.util.List;

public interface TaskListView extends ScreenView {
    void showTaskNames(List<String> registrationNames);
    void setTaskCount(int c);
    void bindTask(RegistrationViewState task);
    String getTaskTitle();
    void completeTask(RegistrationViewState task);
    void startTask(RegistrationViewState task);
    void reopenTask(RegistrationViewState task);
    void pauseTask(RegistrationViewState task);
    void flagTask(RegistrationViewState task);
    void unflagTask(RegistrationViewState task);
    void archiveTask(RegistrationViewState task);
    void deleteTask(RegistrationViewState task);
}
