/*
 * Answers permission questions by checking whether matching rows exist in the local permission
 * table. Nearly every check is scoped to one customer property id. The two PDA checks look for the
 * name under any property. Registration-type checks go through hasRegistrationType, which maps
 * each enum value to one permission name. Folder checks pick permission names from the folder's
 * assigned and admin-only flags. No result is cached, so each call, and each operand of a combined
 * check, runs its own query.
 */
package app.data.access;

import app.data.dao.PermissionTable;
import app.data.prefs.QueryArgs;
import app.filter.registration.ExistsClause;
import app.filter.registration.SqlClause;

import com.dorrolin.ajourdemo.dto.Folder;
import com.dorrolin.ajourdemo.dto.enums.RegistrationTypeEnum;

import java.util.List;

public class Permissions extends BaseStore {

    /**
     * Builds a fresh PermissionTable and filters on both the permission name and the property id.
     * It is true when at least one row comes back, so duplicate rows make no difference.
     */
    private static boolean hasPermission(String name, int customerPropertyId) {
        PermissionTable permissionTable = new PermissionTable();
        List<?> permissions = permissionTable.queryWithColumns(
                "name = ? AND CustomerPropertyId = ?",
                QueryArgs.of(name, customerPropertyId),
                new String[0]
        );
        return permissions.size() > 0;
    }

    /**
     * Same existence test as hasPermission but without the property filter. A grant under any
     * customer property makes it true.
     */
    private static boolean hasNamedPermission(String name) {
        PermissionTable permissionTable = new PermissionTable();
        List<?> permissions = permissionTable.queryWithColumns(
                "name = ?",
                QueryArgs.of(name),
                new String[0]
        );
        return permissions.size() > 0;
    }

    /**
     * True when the ORMPDA permission exists for any property.
     */
    public static boolean hasOrmPdaAccess() {
        return hasNamedPermission("ORMPDA");
    }

    public static boolean hasConstructionPda() {
        return hasNamedPermission("ConstructionPDA");
    }

    /**
     * Delegates to the Project case of hasRegistrationType.
     */
    public static boolean canCreateProject(int customerPropertyId) {
        return hasRegistrationType(customerPropertyId, RegistrationTypeEnum.Project);
    }

    /**
     * Each named enum case maps to exactly one permission name under the given property. Any other
     * constant falls to default and returns false without a query, so a new registration type
     * stays denied until a case is added here.
     */
    public static boolean hasRegistrationType(int customerPropertyId, RegistrationTypeEnum regType) {
        switch (regType) {
            case Defect:
                return hasPermission("ConstructionRegistrationTypesDefect", customerPropertyId);
            case PreRegistration:
                return hasPermission("ConstructionRegistrationTypesPreRegistration", customerPropertyId);
            case Project:
                return hasPermission("ConstructionRegistrationTypesProject", customerPropertyId);
            case QA:
                return hasPermission("ConstructionRegistrationTypesQA", customerPropertyId);
            case Supervisory:
                return hasPermission("ConstructionRegistrationTypesSupervisory", customerPropertyId);
            default:
                return false;
        }
    }

    /**
     * The three delete checks cover registrations created by others, by the user's own company,
     * and by the user. Each is an independent query, so callers must combine them themselves.
     */
    public static boolean canDeleteRegistrationCreatedOthers(int customerPropertyId) {
        return hasPermission("ConstructionRegistrationsDeleteCreatedOthers", customerPropertyId);
    }

    public static boolean canDeleteRegistrationCreatedOwnCompany(int customerPropertyId) {
        return hasPermission("ConstructionRegistrationsDeleteCreatedOwnCompany", customerPropertyId);
    }

    public static boolean canDeleteRegistrationCreatedOwn(int customerPropertyId) {
        return hasPermission("ConstructionRegistrationsDeleteCreatedOwn", customerPropertyId);
    }

    /**
     * The edit checks follow the same three creator scopes as the delete checks above.
     */
    public static boolean canEditRegistrationCreatedOthers(int customerPropertyId) {
        return hasPermission("ConstructionRegistrationsEditCreatedOthers", customerPropertyId);
    }

    public static boolean canEditRegistrationCreatedOwnCompany(int customerPropertyId) {
        return hasPermission("ConstructionRegistrationsEditCreatedOwnCompany", customerPropertyId);
    }

    public static boolean canEditRegistrationCreatedOwn(int customerPropertyId) {
        return hasPermission("ConstructionRegistrationsEditCreatedOwn", customerPropertyId);
    }

    /**
     * Status-change rights are split by who the registration is assigned to. The three variants
     * below split them by who created it.
     */
    public static boolean canSetStatusAssignedOthers(int customerPropertyId) {
        return hasPermission("ConstructionRegistrationsStatusAssignedOthers", customerPropertyId);
    }

    public static boolean canSetStatusAssignedOwnCompany(int customerPropertyId) {
        return hasPermission("ConstructionRegistrationsStatusAssignedOwnCompany", customerPropertyId);
    }

    public static boolean canSetStatusAssignedOwn(int customerPropertyId) {
        return hasPermission("ConstructionRegistrationsStatusAssignedOwn", customerPropertyId);
    }

    /**
     * Created-by variants of the status checks, one query each.
     */
    public static boolean canSetStatusCreatedOthers(int customerPropertyId) {
        return hasPermission("ConstructionRegistrationsStatusCreatedOthers", customerPropertyId);
    }

    public static boolean canSetStatusCreatedOwnCompany(int customerPropertyId) {
        return hasPermission("ConstructionRegistrationsStatusCreatedOwnCompany", customerPropertyId);
    }

    public static boolean canSetStatusCreatedOwn(int customerPropertyId) {
        return hasPermission("ConstructionRegistrationsStatusCreatedOwn", customerPropertyId);
    }


    /**
     * Each create check goes through hasRegistrationType, so it shares that method's permission
     * names.
     */
    public static boolean canCreateDefect(int customerPropertyId) {
        return hasRegistrationType(customerPropertyId, RegistrationTypeEnum.Defect);
    }

    public static boolean canCreatePreRegistration(int customerPropertyId) {
        return hasRegistrationType(customerPropertyId, RegistrationTypeEnum.PreRegistration);
    }

    public static boolean canCreateQa(int customerPropertyId) {
        return hasRegistrationType(customerPropertyId, RegistrationTypeEnum.QA);
    }

    public static boolean canCreateSupervisory(int customerPropertyId) {
        return hasRegistrationType(customerPropertyId, RegistrationTypeEnum.Supervisory);
    }

    /**
     * Single property-scoped check for editing drawings, independent of any folder flags.
     */
    public static boolean canEditRegistrationDrawings(int customerPropertyId) {
        return hasPermission("AjourBoxProjectFolderEditRegistrationDrawings", customerPropertyId);
    }

    /**
     * Chooses permissions from the folder's flags. Assigned only needs the assigned-folder
     * permission. Admin-only only needs the closed-folder permission. Both flags need both
     * permissions, checked with short-circuit &&, so the second query runs only if the first
     * passes. For example, assigned=true and adminOnly=true with only the closed permission
     * granted gives false.
     */
    public static boolean canEditFolder(Folder folder, int customerPropertyId) {
        if (folder.getAssigned() && !folder.getAdminOnly()) {
            return hasPermission("AjourBoxProjectAssignedFolderEditFolder", customerPropertyId);
        } else if (folder.getAdminOnly() && !folder.getAssigned()) {
            return hasPermission("AjourBoxProjectClosedFolderEditFolder", customerPropertyId);
        } else if (folder.getAdminOnly() && folder.getAssigned()) {
            return hasPermission("AjourBoxProjectClosedFolderEditFolder", customerPropertyId) &&
                    hasPermission("AjourBoxProjectAssignedFolderEditFolder", customerPropertyId);
        } else {
            // Neither flag is set, so the folder is treated as public. The public-folder
            // permission is enough; otherwise the general folder-edit permission decides.
            if (hasPermission("AjourBoxProjectPublicFolderEditFolder", customerPropertyId))
                return true;
            return hasPermission("AjourBoxProjectFolderEdit", customerPropertyId);
        }
    }

    /**
     * Same four-way flag scheme as canEditFolder, using the edit-own-file permission names. Its
     * final fallback is the general permission for editing one's own files.
     */
    public static boolean canEditFolderFileOwn(Folder folder, int customerPropertyId) {
        if (folder.getAssigned() && !folder.getAdminOnly()) {
            return hasPermission("AjourBoxProjectAssignedFolderEditFileOwn", customerPropertyId);
        } else if (folder.getAdminOnly() && !folder.getAssigned()) {
            return hasPermission("AjourBoxProjectClosedFolderEditFileOwn", customerPropertyId);
        } else if (folder.getAdminOnly() && folder.getAssigned()) {
            return hasPermission("AjourBoxProjectClosedFolderEditFileOwn", customerPropertyId) &&
                    hasPermission("AjourBoxProjectAssignedFolderEditFileOwn", customerPropertyId);
        } else {
            if (hasPermission("AjourBoxProjectPublicFolderEditFileOwn", customerPropertyId))
                return true;
            return hasPermission("FileEditOwn", customerPropertyId);
        }
    }

    /**
     * Same flag scheme for editing files made by others, falling back to the general edit-others
     * permission.
     */
    public static boolean canEditFolderFileOthers(Folder folder, int customerPropertyId) {
        if (folder.getAssigned() && !folder.getAdminOnly()) {
            return hasPermission("AjourBoxProjectAssignedFolderEditFileOthers", customerPropertyId);
        } else if (folder.getAdminOnly() && !folder.getAssigned()) {
            return hasPermission("AjourBoxProjectClosedFolderEditFileOthers", customerPropertyId);
        } else if (folder.getAdminOnly() && folder.getAssigned()) {
            return hasPermission("AjourBoxProjectClosedFolderEditFileOthers", customerPropertyId) &&
                    hasPermission("AjourBoxProjectAssignedFolderEditFileOthers", customerPropertyId);
        } else {
            if (hasPermission("AjourBoxProjectPublicFolderEditFileOthers", customerPropertyId))
                return true;
            return hasPermission("FileEditOthers", customerPropertyId);
        }
    }

    /**
     * Same flag scheme for files from the user's own company, falling back to the general
     * own-company permission.
     */
    public static boolean canEditFolderFileOwnCompany(Folder folder, int customerPropertyId) {
        if (folder.getAssigned() && !folder.getAdminOnly()) {
            return hasPermission("AjourBoxProjectAssignedFolderEditFileOwnCompany", customerPropertyId);
        } else if (folder.getAdminOnly() && !folder.getAssigned()) {
            return hasPermission("AjourBoxProjectClosedFolderEditFileOwnCompany", customerPropertyId);
        } else if (folder.getAdminOnly() && folder.getAssigned()) {
            return hasPermission("AjourBoxProjectClosedFolderEditFileOwnCompany", customerPropertyId) &&
                    hasPermission("AjourBoxProjectAssignedFolderEditFileOwnCompany", customerPropertyId);
        } else {
            if (hasPermission("AjourBoxProjectPublicFolderEditFileOwnCompany", customerPropertyId))
                return true;
            return hasPermission("FileEditOwnCompany", customerPropertyId);
        }
    }

    /**
     * Instance method, unlike the static checks above. It builds an SQL clause object from the
     * permission name, the CustomerPropertyId column and the Permission table instead of running a
     * query.
     */
    public SqlClause permissionQuery(String permissionName) {
        return new ExistsClause(permissionName, "CustomerPropertyId", "Permission");
    }
}
