/*
 * Works out what the current user may do with one registration: open it, edit or delete it, set
 * its sender or recipient status, and whether its type is enabled for the property. The
 * constructor runs loadPermissions. That method gathers the user and the user's company, the
 * registration's assigned users, the property's permission flags and the stored status, and fills
 * boolean fields that the getters return as they are. The result is a snapshot until
 * loadPermissions is called again.
 */
package app.data.prefs;

import app.data.access.CompanyDirectory;
import app.data.access.CompanyStore;
import app.data.access.Permissions;
import app.data.access.PermissionResult;
import app.data.access.RegistrationRepository;
import app.data.access.RegistrationStatusManager;
import app.data.access.RegistrationStatusRepository;
import app.data.access.RegistrationStore;
import app.data.access.UserLookup;
import app.data.access.UserRepository;

import com.dorrolin.ajourdemo.application.AjourApplication;
import com.dorrolin.ajourdemo.dto.Entity;
import com.dorrolin.ajourdemo.dto.Registration;
import com.dorrolin.ajourdemo.dto.RegistrationAssignedUser;
import com.dorrolin.ajourdemo.dto.RegistrationStatus;
import com.dorrolin.ajourdemo.dto.enums.RegistrationTypeEnum;

import java.util.UUID;

public class RegistrationPermissions {
    private Registration registration;
    private boolean canAccess;
    private boolean canEdit;
    private boolean canSetRecipientStatus;
    /**
     * Reported only; none of the other flags, canAccess included, depend on it.
     */
    private boolean typeAllowed;
    private boolean canSetSenderStatus;
    private boolean canDelete;
    private boolean isQa;

    public RegistrationPermissions(final Registration registration) {
        super();
        this.registration = registration;
        this.loadPermissions();
    }

    public boolean canAccess() {
        return this.canAccess;
    }

    public boolean isTypeAllowed() {
        return this.typeAllowed;
    }

    public boolean canDelete() {
        return this.canDelete;
    }

    /**
     * Cleared when the status is Done.
     */
    public boolean canSetRecipientStatus() {
        return this.canSetRecipientStatus;
    }

    /**
     * Cleared when the status is Done.
     */
    public boolean canEdit() {
        return this.canEdit;
    }

    public boolean isQaType() {
        return this.isQa;
    }

    /**
     * The Done check never clears it.
     */
    public boolean canSetSenderStatus() {
        return this.canSetSenderStatus;

    }

    /**
     * Overwrites every flag on each call, so calling it again refreshes the snapshot from the
     * current user, the stores and the status.
     */
    public void loadPermissions() {
        // Check from the access layer's class of the same simple name; only its view and act
        // permissions are used, to widen canAccess below.
        final PermissionResult permResult = app.data.access.RegistrationPermissions.create().check(AjourApplication.getCurrentUser().getId(), this.registration.getId());
        final UserRepository userRepo = new UserLookup();
        final CompanyStore companyStore = new CompanyDirectory();
        final RegistrationRepository repo = new RegistrationStore();
        final RegistrationStatusRepository statusRepo = new RegistrationStatusManager();
        final UUID userId = AjourApplication.getCurrentUser().getId();
        final Entity companyEntity = companyStore.findCompany(userRepo.findUserById(userId).getCompanyId());
        final RegistrationTypeEnum registrationType = this.registration.getRegistrationType();

        // Assignment and Maintenance are always allowed. Any other type must be enabled for the
        // property, whose id is unboxed there and so must not be null.
        if (registrationType == RegistrationTypeEnum.Assignment ||
                registrationType == RegistrationTypeEnum.Maintenance) {
            this.typeAllowed = true;
        } else {
            this.typeAllowed = Permissions.hasRegistrationType(this.registration.getCustomerPropertyId().intValue(), registrationType);
        }
        boolean isAssignedToUser = false;
        // True when any assigned user's id equals the current user's id.
        for (final RegistrationAssignedUser assignedUser : repo.findAssignedUsers(this.registration.getId())) {
            if (userId.equals(assignedUser.getUserId())) isAssignedToUser = true;
        }
        final boolean isAssignedToCompany = companyEntity.getId().equals(this.registration.getAssignedCompanyId());
        final boolean isCreatedByUser = userId.equals(this.registration.getCreatedByUserId());
        final boolean isCreatedByCompany = companyEntity.getId().equals(this.registration.getCreatedByCompanyId());

        final boolean canEditRegistrationCreatedOwn = Permissions.canEditRegistrationCreatedOwn(this.registration.getCustomerPropertyId());
        final boolean canEditRegistrationCreatedOwnCompany = Permissions.canEditRegistrationCreatedOwnCompany(this.registration.getCustomerPropertyId());
        final boolean canEditRegistrationCreatedOthers = Permissions.canEditRegistrationCreatedOthers(this.registration.getCustomerPropertyId());
        final boolean canDeleteRegistrationCreatedOwn = Permissions.canDeleteRegistrationCreatedOwn(this.registration.getCustomerPropertyId());
        final boolean canDeleteRegistrationCreatedOwnCompany = Permissions.canDeleteRegistrationCreatedOwnCompany(this.registration.getCustomerPropertyId());
        final boolean canDeleteRegistrationCreatedOthers = Permissions.canDeleteRegistrationCreatedOthers(this.registration.getCustomerPropertyId());
        final boolean canSetStatusOwnCreated = Permissions.canSetStatusCreatedOwn(this.registration.getCustomerPropertyId());
        final boolean canSetStatusOwnCompanyCreated = Permissions.canSetStatusCreatedOwnCompany(this.registration.getCustomerPropertyId());
        final boolean canSetStatusOthersCreated = Permissions.canSetStatusCreatedOthers(this.registration.getCustomerPropertyId());

        final boolean canSetStatusOwnAssigned = Permissions.canSetStatusAssignedOwn(this.registration.getCustomerPropertyId());
        final boolean canSetStatusOwnCompanyAssigned = Permissions.canSetStatusAssignedOwnCompany(this.registration.getCustomerPropertyId());
        final boolean canSetStatusOthersAssigned = Permissions.canSetStatusAssignedOthers(this.registration.getCustomerPropertyId());
        // Three grants are ORed: assigned to the user, assigned to the user's company, or assigned
        // to another company. Example: a user of company A, on a registration assigned to company
        // B, gets it from the third grant alone, without being an assigned user.
        this.canSetRecipientStatus = isAssignedToUser && canSetStatusOwnAssigned;
        this.canSetRecipientStatus = (isAssignedToCompany && canSetStatusOwnCompanyAssigned) || this.canSetRecipientStatus;
        this.canSetRecipientStatus = (!isAssignedToCompany && canSetStatusOthersAssigned) || this.canSetRecipientStatus;

        // Same three-way OR over who created it. The others grant tests only the company, so a
        // creator recorded under another company is covered by either the own flag or the others
        // flag.
        this.canSetSenderStatus = isCreatedByUser && canSetStatusOwnCreated;
        this.canSetSenderStatus = (isCreatedByCompany && canSetStatusOwnCompanyCreated) || this.canSetSenderStatus;
        this.canSetSenderStatus = (!isCreatedByCompany && canSetStatusOthersCreated) || this.canSetSenderStatus;
        this.isQa = (this.registration.getRegistrationType() == RegistrationTypeEnum.QA);

        // Unlike the status rules, the others grant needs both tests false. So a registration
        // created by the user but recorded under another company is editable only through the
        // own-created flag.
        this.canEdit = isCreatedByUser && canEditRegistrationCreatedOwn;
        this.canEdit = (isCreatedByCompany && canEditRegistrationCreatedOwnCompany) || this.canEdit;
        this.canEdit = (!isCreatedByUser && !isCreatedByCompany && canEditRegistrationCreatedOthers) || this.canEdit;

        // Delete uses the same three grants as edit, with the delete flags.
        this.canDelete = isCreatedByUser && canDeleteRegistrationCreatedOwn;
        this.canDelete = (isCreatedByCompany && canDeleteRegistrationCreatedOwnCompany) || this.canDelete;
        this.canDelete = (!isCreatedByUser && !isCreatedByCompany && canDeleteRegistrationCreatedOthers) || this.canDelete;

        final boolean userHasAssignedRegTypes = permResult.getPermissions().canView() || permResult.getPermissions().canAct();
        // Computed before the Done check, so a finished registration stays accessible through
        // grants cleared below; canDelete and typeAllowed do not count.
        this.canAccess = this.canEdit || this.canSetSenderStatus || this.canSetRecipientStatus || userHasAssignedRegTypes;

        // Finished registrations can no longer be edited or have their status changed.
        if ((this.canSetRecipientStatus || this.canEdit) && statusRepo.getStatus(this.registration.getId()) == RegistrationStatus.Done) {
            // Reached only if one of the two flags was set, because the status is read only then;
            // sender status and delete keep their values.
            this.canSetRecipientStatus = false;
            this.canEdit = false;
        }
    }
}
