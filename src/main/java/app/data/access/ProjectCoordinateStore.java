/*
 * Declares storage for registration coordinates and blueprints. Coordinates are listed through a
 * RegistrationFilter, saved one at a time and deleted per registration id. Blueprints are listed
 * per customer property and project level, and files are attached to a ProjectHierarchy.
 */
package app.data.access;

import app.filter.registration.RegistrationFilter;

import com.dorrolin.ajourdemo.dto.BlueprintFile;
import com.dorrolin.ajourdemo.dto.File;
import com.dorrolin.ajourdemo.dto.RegistrationCoordinate;
import com.dorrolin.ajourdemo.pojo.ProjectHierarchy;

import java.util.List;
import java.util.UUID;

public interface ProjectCoordinateStore extends StoreBase {
    List<RegistrationCoordinate> listCoordinates(RegistrationFilter filter);

    List<BlueprintFile> listBlueprints(Integer customerPropertyId, UUID projectLevelId);

    void saveCoordinate(RegistrationCoordinate registrationCoordinate);

    void attachFile(ProjectHierarchy hierarchy, File file);

    void deleteCoordinates(UUID registrationId);
}
