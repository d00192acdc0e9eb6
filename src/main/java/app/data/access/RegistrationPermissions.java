/*
 * Decides what a user may do with a construction registration. check loads the user's id and
 * company, the registration's assigned and creating companies, and the registration's forward
 * through ForwardLookup. A missing user or registration gives all-false permissions, and without a
 * forward only view can be true, by company match. With a forward, send and receive first place
 * the user as Own, OwnCompany or Other relative to the sender or receiving side, then test whether
 * a permission row of the matching name exists for the forward's customer property; complete and
 * view compare companies and the forward's status.
 */
package app.data.access;

import app.data.access.PermissionResult.Identity;
import app.data.access.PermissionResult.Permissions;
import app.data.dao.PermissionDao;
import app.data.dao.RegistrationDao;
import app.data.dao.UserDao;
import app.data.dao.PermissionTable;
import app.data.dao.RegistrationTable;
import app.data.dao.UserTable;
import app.data.prefs.QueryArgs;

import com.dorrolin.ajourdemo.dto.Forward;
import com.dorrolin.ajourdemo.dto.ForwardUser;
import com.dorrolin.ajourdemo.dto.Registration;
import com.dorrolin.ajourdemo.dto.RegistrationStatus;
import com.dorrolin.ajourdemo.dto.User;

import java.util.UUID;

import static kotlin.jvm.internal.Intrinsics.areEqual;

/**
 * Provides an answer to permission questions regarding receiving, sending and
 * viewing a construction registration through its forward.
 */
public final class RegistrationPermissions implements PermissionQuery {
    /**
     * Builds instances wired to table-backed DAOs; create() delegates to it.
     */
    public static final Factory FACTORY = new Factory();

    private final UserDao userDao;
    private final PermissionDao permissionDao;
    private final ForwardLookup forwardLookup;
    private final RegistrationDao registrationDao;
    /**
     * Binds a permission name and the forward's customer property id; any matching row means that
     * permission is granted.
     */
    private final String whereClause = "Name = ? AND CustomerPropertyId = ?";

    public RegistrationPermissions(UserDao userDao,
                                   PermissionDao permissionDao,
                                   ForwardLookup forwardLookup,
                                   RegistrationDao registrationDao) {
        this.userDao = userDao;
        this.permissionDao = permissionDao;
        this.forwardLookup = forwardLookup;
        this.registrationDao = registrationDao;
    }

    public static PermissionQuery create() {
        return FACTORY.create();
    }

    private boolean isSenderOwn(Forward forward) {
        String name = "ConstructionRegistrationsForwardSenderOwn";
        return permissionDao.findFirstWithColumns(whereClause, QueryArgs.of(name, forward.getCustomerPropertyId())) != null;
    }

    private boolean isSenderOwnCompany(Forward forward) {
        String name = "ConstructionRegistrationsForwardSenderOwnCompany";
        return permissionDao.findFirstWithColumns(whereClause, QueryArgs.of(name, forward.getCustomerPropertyId())) != null;
    }

    private boolean isSenderOthers(Forward forward) {
        String name = "ConstructionRegistrationsForwardSenderOthers";
        return permissionDao.findFirstWithColumns(whereClause, QueryArgs.of(name, forward.getCustomerPropertyId())) != null;
    }

    private Scope senderScope(User user, Forward forward) {
        // areEqual treats two nulls as equal and otherwise uses equals, so the ids compare by
        // value.
        if (areEqual(user.getId(), forward.SenderUserId)) {
            return Scope.Own;
        }

        Integer companyId = user.getCompanyId();
        int senderCompanyId = forward.SenderCompanyId;
        // The null check comes first because unboxing a null company id would throw. With user
        // company 7 and sender company 7 this gives OwnCompany, unless the user is the sender, who
        // is Own since that test runs first.
        if (companyId != null && companyId == senderCompanyId) {
            return Scope.OwnCompany;
        }

        return Scope.Other;
    }

    private boolean isReceiverOwn(Forward forward) {
        String name = "ConstructionRegistrationsForwardReceiverOwn";
        return permissionDao.findFirstWithColumns(whereClause, QueryArgs.of(name, forward.getCustomerPropertyId())) != null;
    }

    private boolean isReceiverOwnCompany(Forward forward) {
        String name = "ConstructionRegistrationsForwardReceiverOwnCompany";
        return permissionDao.findFirstWithColumns(whereClause, QueryArgs.of(name, forward.getCustomerPropertyId())) != null;
    }

    private boolean isReceiverOthers(Forward forward) {
        String name = "ConstructionRegistrationsForwardReceiverOthers";
        return permissionDao.findFirstWithColumns(whereClause, QueryArgs.of(name, forward.getCustomerPropertyId())) != null;
    }

    private Scope receiverScope(User user, Forward forward) {
        // The user is one of the forward's assignees
        boolean assigned = false;
        // Being an assignee outranks company membership, so an assignee from another company is
        // still Own.
        for (ForwardUser assignee : forward.Assignees) {
            if (areEqual(assignee.getUserId(), user.getId())) {
                assigned = true;
                break;
            }
        }
        if (assigned) {
            return Scope.Own;
        }

        Integer companyId = user.getCompanyId();
        int receivingCompanyId = forward.ReceivingCompanyId;
        if (companyId != null && companyId == receivingCompanyId) {
            return Scope.OwnCompany;
        }
        return Scope.Other;
    }

    private boolean canReceive(User user, Forward forward) {
        Scope scope = receiverScope(user, forward);
        // A Done forward cannot be received, whatever the scope or permission rows.
        if (RegistrationStatus.Done == forward.CurrentStatus) {
            return false;
        }

        switch (scope) {
            case Own:
                return isReceiverOwn(forward);
            case OwnCompany:
                return isReceiverOwnCompany(forward);
            case Other:
                return isReceiverOthers(forward);
            // Unreachable with the three Scope values; it throws if a value is added without a
            // case.
            default:
                throw new RuntimeException();
        }
    }

    private boolean canSend(User user, Forward forward) {
        Scope scope = senderScope(user, forward);

        switch (scope) {
            case Own:
                return isSenderOwn(forward);
            case OwnCompany:
                return isSenderOwnCompany(forward);
            case Other:
                return isSenderOthers(forward);
            default:
                throw new RuntimeException();
        }
    }

    private boolean canComplete(User user, Forward forward) {
        Integer companyId = user.getCompanyId();
        RegistrationStatus currentStatus = forward.CurrentStatus;
        int senderCompanyId = forward.SenderCompanyId;
        // Completion reads no permission rows, only whether the user's company is the sender
        // company.
        boolean fromOwnCompany = companyId != null && companyId == senderCompanyId;

        // With sender company 5 and user company 5, status None or any status but Done gives true
        // and Done gives false; a user with no company always gets false.
        if (currentStatus == RegistrationStatus.None) {
            return fromOwnCompany;
        }

        return fromOwnCompany && RegistrationStatus.Done != currentStatus;
    }

    private boolean canAct(User user, Forward forward) {
        // Short-circuits, so the send lookup is skipped when receive is granted; both are
        // evaluated again apart from the calls in check.
        return canReceive(user, forward) || canSend(user, forward);
    }

    private boolean canView(User user, Registration registration, Forward forward) {
        Integer companyId = user.getCompanyId();
        // Matches the assigned or the creating company; a user with no company matches only where
        // that registration id is null too.
        boolean userCompanyFound = areEqual(registration.getAssignedCompanyId(), companyId) ||
                areEqual(registration.getCreatedByCompanyId(), companyId);

        if (forward == null) {
            return userCompanyFound;
        }

        // With a forward, view is decided by canComplete alone and the company match above is not
        // used.
        return canComplete(user, forward);
    }

    @Override
    public PermissionResult check(UUID userId, UUID registrationId) {
        // Only Id and CompanyId are loaded, which is all the scope and company checks read.
        User user = userDao.findById(userId, "Id", "CompanyId");
        Registration registration = registrationDao.findById(registrationId, "AssignedCompanyId", "CreatedByCompanyId");
        // Loaded before the null checks, so the lookup runs even when the answer is all false.
        Forward forward = loadForward(registrationId);

        if (user == null || registration == null) {
            return new PermissionResult(
                    new Identity(userId, registrationId, null),
                    Permissions.EMPTY_FACTORY.empty()
            );
        }

        // Without a forward the identity has no forward id and only view is computed.
        if (forward == null) {
            return new PermissionResult(
                    new Identity(userId, registrationId, null),
                    new Permissions(canView(user, registration, forward), false, false, false, false)
            );
        }

        return new PermissionResult(
                new Identity(userId, registrationId, forward.getId()),
                new Permissions(
                        canView(user, registration, forward),
                        canSend(user, forward),
                        canReceive(user, forward),
                        canComplete(user, forward),
                        canAct(user, forward)
                )
        );
    }

    private Forward loadForward(UUID registrationId) {
        return forwardLookup.findForward(registrationId);
    }

    enum Scope {
        Own,
        OwnCompany,
        Other
    }

    public static final class Factory {
        /**
         * Each call makes fresh DAOs; the constructor takes them as parameters so other
         * implementations can be passed in.
         */
        public PermissionQuery create() {
            return new RegistrationPermissions(
                    new UserTable(),
                    new PermissionTable(),
                    new ForwardReader(),
                    new RegistrationTable());
        }
    }
}
