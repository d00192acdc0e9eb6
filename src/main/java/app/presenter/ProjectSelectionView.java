package app.presenter;

import com.dorrolin.ajourdemo.dto.Project;

/**
 * Creates a project or cancels.
 */
public interface ProjectSelectionView extends BaseView {


    public void createProject(Project project);
    public void onCancel();
}
