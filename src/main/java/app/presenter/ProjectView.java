/*
 * Declares the callbacks of a registration detail screen: choosing type, categories at three
 * depths, top category and category group, project levels one to three and drawings; setting own
 * and forwarded status flags; coordinates and location; photos, comments, contacts and calls; and
 * asking to delete, copy, forward or create registrations.
 */
package app.presenter;

import com.dorrolin.ajourdemo.ui.viewmodels.ContactItem;

import java.util.List;

public interface ProjectView extends BaseView {

    void selectCategory3(int index);
    void askDeleteRegistration();
    void removeCoordinate();
    void forwardRegistration();
    void openContacts();
    void requestLocation();
    void askCallContact(ContactItem item);
    /**
     * Check states and notes arrive as two separate lists.
     */
    void saveCategoryChecks(List<Boolean> checkStates, List<String> notes);
    void addComment(String text);
    void askCopyRegistration();
    void setRejected(boolean apply);
    void onViewCreated();
    void setForwardNotApproved(boolean apply);
    void onBack();
    void selectRegistrationType(int index);
    void onPhotoSourcePicked(int index);
    void setForwardDone(boolean apply);
    void setDone(boolean apply);
    void askNewRegistration();
    void openPhoto(int index);
    void openArchive();

    void setForwardRejected(boolean apply);
    void setCompleted(boolean apply);
    void saveCoordinate();
    void setNotApproved(boolean apply);
    void selectDrawing(int index);
    void showDescriptionHistory();
    void selectCategoryGroup(int index);
    void showCoordinate();
    boolean isOnlyForwards();

    void selectTopCategory(int index);
    void selectProjectLevel1(int index);
    void askCallSender();
    void reopenDrawing(int index);
    void setForwardCompleted(boolean apply);
    void selectCategory1(int index);
    void selectProjectLevel2(int index);
    void selectProjectLevel3(int index);
    void openCommentPhoto();
    void selectCategory2(int index);
    void askCallForwardSender();
}
