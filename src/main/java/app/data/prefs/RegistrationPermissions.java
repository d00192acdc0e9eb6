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

/**
 * Computes the current user's flags for one registration when constructed. Calling loadPermissions
 * again recomputes them.
 */
public class RegistrationPermissions {
    private Registration registration;
    private boolean canAccess;
    private boolean canEditOwn;
    private boolean canEditCompany;
    private boolean isAssigned;
    private boolean canAssign;
    private boolean canApproveOwn;
    private boolean isQa;

    public RegistrationPermissions(final Registration registration) {
        super();
        this.registration = registration;
        this.loadPermissions();
    }

    /**
     * True if any edit, status or assignment flag holds, or if access is granted or inherited. It
     * is set before the Done check, so it stays true for finished registrations.
     */
    public boolean isEditable() {
        return this.canAccess;
    }

    public boolean isAssignedFlag() {
        return this.isAssigned;
    }

    /**
     * Backed by the delete permissions computed in loadPermissions.
     */
    public boolean isApprovable() {
        return this.canApproveOwn;
    }

    /**
     * Backed by the set-status-on-assigned permissions. Cleared when the status is Done.
     */
    public boolean canAssignFlag() {
        return this.canEditCompany;
    }

    /**
     * Backed by the edit permissions. Cleared when the status is Done.
     */
    public boolean isOwnedByUser() {
        return this.canEditOwn;
    }

    public boolean isQaType() {
        return this.isQa;
    }

    /**
     * Backed by the set-status-on-created permissions. The Done check never clears it.
     */
    public boolean canClose() {
        return this.canAssign;

    }

    public void loadPermissions() {
        // Needs a current user whose company resolves. These lookups, and the customer property
        // id, are dereferenced without checks.
        final PermissionResult permResult = app.data.access.RegistrationPermissions.create().check(AjourApplication.m().getId(), this.registration.getId());
        final UserRepository userRepo = new UserLookup();
        final CompanyStore companyStore = new CompanyDirectory();
        final RegistrationRepository repo = new RegistrationStore();
        final RegistrationStatusRepository statusRepo = new RegistrationStatusManager();
        final UUID userId = AjourApplication.m().getId();
        final Entity companyEntity = companyStore.findCompany(userRepo.findUserById(userId).getCompanyId());
        final RegistrationTypeEnum registrationType = this.registration.getRegistrationType();

        // Assignment and Maintenance always count as assigned. Other types count only if the
        // property allows them.
        if (registrationType == RegistrationTypeEnum.Assignment ||
                registrationType == RegistrationTypeEnum.Maintenance) {
            this.isAssigned = true;
        } else {
            this.isAssigned = Permissions.hasRegistrationType(this.registration.getCustomerPropertyId().intValue(), registrationType);
        }
        boolean isAssignedToUser = false;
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
        // Each of the three rules ORs into the flag. The third applies whenever the registration
        // is assigned to another company, whoever the user is.
        this.canEditCompany = isAssignedToUser && canSetStatusOwnAssigned;
        this.canEditCompany = (isAssignedToCompany && canSetStatusOwnCompanyAssigned) || this.canEditCompany;
        this.canEditCompany = (!isAssignedToCompany && canSetStatusOthersAssigned) || this.canEditCompany;

        // Here "others" means created by another company. The user check plays no part in the
        // third rule.
        this.canAssign = isCreatedByUser && canSetStatusOwnCreated;
        this.canAssign = (isCreatedByCompany && canSetStatusOwnCompanyCreated) || this.canAssign;
        this.canAssign = (!isCreatedByCompany && canSetStatusOthersCreated) || this.canAssign;
        this.isQa = (this.registration.getRegistrationType() == RegistrationTypeEnum.QA);

        // Here "others" requires that neither the user nor the user's company created the
        // registration.
        this.canEditOwn = isCreatedByUser && canEditRegistrationCreatedOwn;
        this.canEditOwn = (isCreatedByCompany && canEditRegistrationCreatedOwnCompany) || this.canEditOwn;
        this.canEditOwn = (!isCreatedByUser && !isCreatedByCompany && canEditRegistrationCreatedOthers) || this.canEditOwn;

        // Follows the same three rules, but uses the delete permissions.
        this.canApproveOwn = isCreatedByUser && canDeleteRegistrationCreatedOwn;
        this.canApproveOwn = (isCreatedByCompany && canDeleteRegistrationCreatedOwnCompany) || this.canApproveOwn;
        this.canApproveOwn = (!isCreatedByUser && !isCreatedByCompany && canDeleteRegistrationCreatedOthers) || this.canApproveOwn;

        final boolean userHasAssignedRegTypes = permResult.getPermissions().canView() || permResult.getPermissions().canAct();
        this.canAccess = this.canEditOwn || this.canAssign || this.canEditCompany || userHasAssignedRegTypes;

        // Finished registrations can no longer be edited or have their status changed.
        if ((this.canEditCompany || this.canEditOwn) && statusRepo.getStatus(this.registration.getId()) == RegistrationStatus.Done) {
            this.canEditCompany = false;
            this.canEditOwn = false;
        }
    }
}
