/*
 * Turns a change to a registration's active users into forward commands: with the acting user not
 * among them and every active user in one company, it reads the existing forward and returns a
 * DeleteForward, a ForwardRegistration, a ReassignForwardedUsersOnRegistration, a DeleteForward
 * followed by a ForwardRegistration, or nothing. companyUserLookup maps each user to a company id
 * and forwardReadService supplies the current forward for the registration. A user with no company
 * id makes the call throw NullPointerException.
 */
package app.presenter;

import app.data.access.ForwardLookup;
import app.data.access.ForwardReader;

import com.dorrolin.ajourdemo.commandhandling.Command;
import com.dorrolin.ajourdemo.commandhandling.DeleteForward;
import com.dorrolin.ajourdemo.commandhandling.ForwardRegistration;
import com.dorrolin.ajourdemo.commandhandling.ICompanyUserLookup;
import com.dorrolin.ajourdemo.commandhandling.ReassignForwardedUsersOnRegistration;
import com.dorrolin.ajourdemo.commandhandling.handlers.CompanyUserLookup;
import com.dorrolin.ajourdemo.dto.Forward;
import com.dorrolin.ajourdemo.dto.ForwardUser;
import com.dorrolin.ajourdemo.dto.RegistrationStatus;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.UUID;

import org.joda.time.DateTime;

final public class ForwardCommandFactory {

    /**
     * Maps a user id to its company id; a null result for the acting user makes createCommands
     * throw.
     */
    private final ICompanyUserLookup companyUserLookup;

    /**
     * Supplies the forward already stored for a registration, or null when there is none.
     */
    private final ForwardLookup forwardReadService;

    public ForwardCommandFactory(ICompanyUserLookup companyUserLookup, ForwardLookup forwardReadService) {
        // Intrinsics.checkParameterIsNotNull throws at once when an argument is null, so both
        // fields are non-null afterwards.
        Intrinsics.checkParameterIsNotNull(companyUserLookup, "companyUserLookup");
        Intrinsics.checkParameterIsNotNull(forwardReadService, "forwardReadService");
        this.companyUserLookup = companyUserLookup;
        this.forwardReadService = forwardReadService;
    }

    /**
     * The result is empty when the acting user is among the active users, when the active users
     * span two or more companies, when there is neither a forward nor a receiving company, when a
     * forward that needs removing was sent by another company, or when the assignees already
     * match.
     */
    public final List<Command> createCommands(UUID registrationId, List<UUID> activeUsers, int registrationVersion, UUID userId) {
        Intrinsics.checkParameterIsNotNull(registrationId, "registrationId");
        Intrinsics.checkParameterIsNotNull(activeUsers, "activeUsers");
        Intrinsics.checkParameterIsNotNull(userId, "userId");
        ArrayList<Command> noneCommand = new ArrayList<>();
        ArrayList<Command> changeAssignmentCommand = new ArrayList<>();
        if (!activeUsers.contains(userId)) {
            // Sized to the number of active users and filled in the same order, one company id per
            // user.
            Collection companyIds = new ArrayList(CollectionsKt.collectionSizeOrDefault(activeUsers, 10));
            for (UUID uuid : activeUsers) {
                companyIds.add(this.companyUserLookup.getCompanyIdForUser(uuid));
            }
            List distinctCompanyIds = CollectionsKt.distinct((Iterable) companyIds);
            // Zero distinct companies happens when activeUsers is empty; the code then goes on
            // only if a forward exists, and in that case removes it.
            if (distinctCompanyIds.size() <= 1) {
                Integer receivingCompanyId = (Integer) CollectionsKt.firstOrNull(distinctCompanyIds);
                Forward forward = this.forwardReadService.findForward(registrationId);
                boolean hasForward = forward != null;
                // True only when a forward exists, a receiving company is known and the two ids
                // differ; for example a forward to company 9 with all active users in company 12
                // gives true.
                boolean receiverChanged = (!hasForward || receivingCompanyId == null || forward.ReceivingCompanyId == receivingCompanyId.intValue()) ? false : true;
                if (hasForward || receivingCompanyId != null) {
                    boolean hasActiveUsers = !activeUsers.isEmpty();
                    // An empty user list or a new receiving company both mean the current forward
                    // has to go.
                    boolean removeForward = activeUsers.isEmpty() || receiverChanged;
                    Integer userCompanyId = this.companyUserLookup.getCompanyIdForUser(userId);
                    if (userCompanyId != null) {
                        int userCompany = userCompanyId.intValue();
                        // Removing or redirecting is allowed only from the forward's sender
                        // company; for example a sender of 4 and an acting user in company 7
                        // returns no commands.
                        if (hasForward && forward != null && userCompany != forward.SenderCompanyId && removeForward) {
                            return noneCommand;
                        }
                        if (removeForward) {
                            if (forward != null) {
                                changeAssignmentCommand.add(new DeleteForward(forward.RegistrationId, forward.getId(), userId));
                            }
                            // After a removal, the code below treats the registration as having no
                            // forward, so a new one is built for the new receiver.
                            forward = null;
                            hasForward = false;
                        }
                        if (hasActiveUsers) {
                            // A new Forward is built in memory only, with fresh ids, None as both
                            // statuses, the acting user and sender company, the receiving company,
                            // one ForwardUser per active user, and the current time.
                            if (!hasForward) {
                                Integer senderCompanyIdForUser = this.companyUserLookup.getCompanyIdForUser(userId);
                                UUID forwardId = UUID.randomUUID();
                                Intrinsics.checkExpressionValueIsNotNull(forwardId, "forwardId");
                                UUID randomId = UUID.randomUUID();
                                Intrinsics.checkExpressionValueIsNotNull(randomId, "UUID.randomUUID()");
                                RegistrationStatus registrationStatus = RegistrationStatus.None;
                                if (senderCompanyIdForUser != null) {
                                    int senderCompanyId = senderCompanyIdForUser.intValue();
                                    if (receivingCompanyId != null) {
                                        int receiverCompanyId = receivingCompanyId.intValue();
                                        ArrayList<ForwardUser> assignees = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(activeUsers, 10));
                                        for (UUID activeUser : activeUsers) {
                                            assignees.add(new ForwardUser(forwardId, activeUser));
                                        }
                                        DateTime now = DateTime.now();
                                        Intrinsics.checkExpressionValueIsNotNull(now, "DateTime.now()");
                                        forward = new Forward(forwardId, registrationVersion, randomId, registrationId, registrationStatus, registrationStatus, userId, senderCompanyId, receiverCompanyId, assignees, now);
                                    } else {
                                        Intrinsics.throwNpe();
                                        throw null;
                                    }
                                } else {
                                    Intrinsics.throwNpe();
                                    throw null;
                                }
                            }
                            // Trace: a forward to 9 sent by company 4, active users a and b in
                            // company 12, acting user in company 4, gives a DeleteForward followed
                            // by a ForwardRegistration for [a, b].
                            if (!hasForward) {
                                if (forward != null) {
                                    Iterable<ForwardUser> assigneeList = forward.Assignees;
                                    ArrayList<UUID> assigneeIds = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(assigneeList, 10));
                                    for (ForwardUser forwardUser : assigneeList) {
                                        assigneeIds.add(forwardUser.getUserId());
                                    }
                                    changeAssignmentCommand.add(new ForwardRegistration(forward.RegistrationId, forward.getId(), userId, assigneeIds));
                                } else {
                                    Intrinsics.throwNpe();
                                    throw null;
                                }
                            } else if (forward != null) {
                                Iterable<ForwardUser> currentAssignees = forward.Assignees;
                                Collection currentUserIds = new ArrayList(CollectionsKt.collectionSizeOrDefault(currentAssignees, 10));
                                for (ForwardUser currentAssignee : currentAssignees) {
                                    currentUserIds.add(currentAssignee.getUserId());
                                }
                                // Trace: assignees [a, b] and active users [b, c] give
                                // removedUsers [a] and addedUsers [c].
                                List removedUsers = CollectionsKt.minus(currentUserIds, activeUsers);
                                List addedUsers = CollectionsKt.minus(activeUsers, currentUserIds);
                                if (removedUsers.isEmpty() && addedUsers.isEmpty()) {
                                    // Nothing is queued when the code gets here, since a forward
                                    // still present means nothing was deleted, so this returns an
                                    // empty list.
                                    return CollectionsKt.emptyList();
                                }
                                ArrayList assigneeUserIds = new ArrayList();
                                for (ForwardUser assignee : forward.Assignees) {
                                    assigneeUserIds.add(assignee.component2());
                                }
                                changeAssignmentCommand.add(new ReassignForwardedUsersOnRegistration(forward.RegistrationId, forward.getId(), removedUsers, addedUsers, userId));
                            } else {
                                Intrinsics.throwNpe();
                                throw null;
                            }
                        }
                        // Holds the delete, creation or reassignment commands queued above, in the
                        // order they were added.
                        return changeAssignmentCommand;
                    } else {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                }
            }
        }
        // Reached when the acting user is active, the users span several companies, or there is
        // neither a forward nor a receiving company.
        return noneCommand;
    }

    public ForwardCommandFactory(ICompanyUserLookup lookup, ForwardLookup readService, int defaultsMask, DefaultConstructorMarker marker) {
        // Bit 1 of defaultsMask replaces lookup with a new CompanyUserLookup and bit 2 replaces
        // readService with a new ForwardReader; the passed value is used when its bit is clear.
        this((defaultsMask & 1) != 0 ? new CompanyUserLookup() : lookup, (defaultsMask & 2) != 0 ? new ForwardReader() : readService);
    }

    public ForwardCommandFactory() {
        // The mask 3 sets both bits, so both dependencies get their default implementations.
        this(null, null, 3, null);
    }
}
