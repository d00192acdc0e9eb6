/*
 * Reads and writes blueprint files and registration coordinates through three DAOs built in the
 * constructor. Blueprint listings are keyed by customer property and an optional project level.
 * Coordinates are soft-deleted by a flag rather than removed, and the filtered listing leaves
 * flagged ones out. Attaching a file inserts a new, non-expired Blueprint row that links the file
 * to the location's property and level.
 */
package app.data.access;

import app.data.dao.BlueprintDaoImpl;
import app.data.dao.BlueprintFileDao;
import app.data.dao.RegistrationCoordinateMapper;
import app.filter.registration.RegistrationFilter;
import app.filter.registration.RegistrationFilterQuery;
import app.filter.registration.SqlClause;
import app.data.prefs.QueryArgs;

import com.dorrolin.ajourdemo.dto.Blueprint;
import com.dorrolin.ajourdemo.dto.BlueprintFile;
import com.dorrolin.ajourdemo.dto.File;
import com.dorrolin.ajourdemo.dto.RegistrationCoordinate;
import com.dorrolin.ajourdemo.pojo.ProjectHierarchy;

import java.util.List;
import java.util.UUID;

public class BlueprintFileRepo extends BaseStore implements ProjectCoordinateStore {

    private BlueprintDaoImpl blueprintDao;
    private BlueprintFileDao blueprintFileDao;
    private RegistrationCoordinateMapper coordinateDao;

    public BlueprintFileRepo() {
        this.blueprintDao = new BlueprintDaoImpl();
        this.blueprintFileDao = new BlueprintFileDao();
        this.coordinateDao = new RegistrationCoordinateMapper();
    }

    @Override
    public List<BlueprintFile> listBlueprints(Integer customerPropertyId, UUID projectLevelId) {
        // SQL equality never matches NULL, so a missing level needs its own IS NULL clause with a
        // single argument instead of two; both branches order by Name.
        if (projectLevelId == null) {
            return blueprintFileDao.queryColumns("CustomerPropertyId = ? AND ProjectLevelId IS NULL", QueryArgs.of(customerPropertyId), "Name");
        } else {
            return blueprintFileDao.queryColumns("CustomerPropertyId = ? AND ProjectLevelId = ?", QueryArgs.of(customerPropertyId, projectLevelId), "Name");
        }
    }

    /**
     * Each coordinate is flagged deleted and marked updated, then saved.
     */
    @Override
    public void deleteCoordinates(UUID registrationId) {
        List<RegistrationCoordinate> coordinates = coordinateDao.queryWithColumns("RegistrationId = ?", QueryArgs.of(registrationId));
        for (RegistrationCoordinate coord : coordinates) {
            coord.setDeleted(true);
            markEntityUpdated(coord);
        }
        for (RegistrationCoordinate coord : coordinates) {
            coordinateDao.update(coord);
        }
    }

    @Override
    public void saveCoordinate(RegistrationCoordinate coordinate) {
        // This always inserts, so passing a coordinate that is already stored is not turned into
        // an update here.
        coordinateDao.insert(coordinate);
    }

    @Override
    public List<RegistrationCoordinate> listCoordinates(RegistrationFilter registrationFilter) {
        SqlClause where = new RegistrationFilterQuery(registrationFilter).buildWhereClause();
        // The filter's clause is nested unchanged inside a subquery on Registration, so its
        // placeholders keep their order and its arguments can be reused as they are; coordinates
        // flagged deleted are excluded first.
        String c = String.format("Deleted = 0 AND RegistrationId IN (SELECT Id FROM Registration WHERE (%s))", where.getClause());
        SqlClause whereClause = new SqlClause(c, where.getArguments());
        return coordinateDao.findAllBySpec(whereClause);
    }

    @Override
    public void attachFile(ProjectHierarchy registrationLocation, File newFile) {

        Blueprint blueprint = new Blueprint();
        // The blueprint takes its level and property from the registration location and only the
        // id from the file, and it starts out not expired.
        blueprint.setProjectLevelId(registrationLocation.getProjectLevelId());
        blueprint.setCustomerPropertyId(registrationLocation.getPropertyId());
        blueprint.setFileId(newFile.getId());
        blueprint.setExpired(false);

        blueprintDao.insert(blueprint);

    }
}
