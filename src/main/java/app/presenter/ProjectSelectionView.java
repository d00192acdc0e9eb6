package app.presenter;

import com.dorrolin.ajourdemo.dto.Project;

/**
 * View that shows either a project or a project error.
 */
public interface ProjectSelectionView extends BaseView {


    public void showProject(Project project);
    public void showProjectError();
}
