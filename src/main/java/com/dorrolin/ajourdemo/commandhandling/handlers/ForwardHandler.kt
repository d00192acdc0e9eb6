/*
 * Turns forwarding commands for a registration into reads and writes of its forward record. Each
 * public handle checks the caller's permission through the injected permission query first. Only
 * after that does it load the forward or registration and look up user companies. Status changes
 * go through addStatus or cancelStatus, and both persist through saveForwardWithNewStatus, so a
 * forward keeps one current status plus the one it overruled. Creating and reassigning a forward
 * require all receivers to resolve to a single company, and every path returns CommandHandled with
 * the customer property id or a singleton failure result.
 */
package com.dorrolin.ajourdemo.commandhandling.handlers

import app.data.access.ForwardCallback
import app.data.access.ForwardLookup
import app.data.access.ForwardReader
import app.data.access.ForwardStore
import app.data.access.PermissionQuery
import app.data.access.PermissionResult
import app.data.access.RegistrationFinder
import app.data.access.RegistrationLookup
import app.data.access.RegistrationPermissions

import com.dorrolin.ajourdemo.commandhandling.AggregateDoesNotExist
import com.dorrolin.ajourdemo.commandhandling.AlreadyForwarded
import com.dorrolin.ajourdemo.commandhandling.CancelForwardReceiverStatus
import com.dorrolin.ajourdemo.commandhandling.CancelForwardSenderStatus
import com.dorrolin.ajourdemo.commandhandling.CantAssignToMultipleCompanies
import com.dorrolin.ajourdemo.commandhandling.CantCancelStateByCounterPart
import com.dorrolin.ajourdemo.commandhandling.CantReassignToDifferentCompany
import com.dorrolin.ajourdemo.commandhandling.ChangeForwardReceiverStatus
import com.dorrolin.ajourdemo.commandhandling.ChangeForwardSenderStatus
import com.dorrolin.ajourdemo.commandhandling.CommandHandled
import com.dorrolin.ajourdemo.commandhandling.CommandResult
import com.dorrolin.ajourdemo.commandhandling.CompanyDoesNotExist
import com.dorrolin.ajourdemo.commandhandling.DeleteForward
import com.dorrolin.ajourdemo.commandhandling.DoneCantBeOverruled
import com.dorrolin.ajourdemo.commandhandling.ForwardDoesNotExist
import com.dorrolin.ajourdemo.commandhandling.ForwardMustHaveAssignees
import com.dorrolin.ajourdemo.commandhandling.ForwardRegistration
import com.dorrolin.ajourdemo.commandhandling.ICompanyUserLookup
import com.dorrolin.ajourdemo.commandhandling.OperationNotAllowed
import com.dorrolin.ajourdemo.commandhandling.ReassignForwardedUsersOnRegistration
import com.dorrolin.ajourdemo.commandhandling.RegistrationDoesNotExist
import com.dorrolin.ajourdemo.dto.Forward
import com.dorrolin.ajourdemo.dto.ForwardUser
import com.dorrolin.ajourdemo.dto.RegistrationStatus

import org.joda.time.DateTime

import java.util.UUID

/**
 * Every collaborator has a default, so a no-argument construction wires ForwardReader,
 * ForwardStore, RegistrationLookup, CompanyUserLookup and a query from
 * RegistrationPermissions.FACTORY, while callers can pass their own.
 */
class ForwardHandler constructor(

        private val forwardReadService: ForwardLookup = ForwardReader(),
        private val forwardWriteService: ForwardCallback = ForwardStore(),
        private val registrationReadService: RegistrationFinder = RegistrationLookup(),
        private val companyUserLookup: ICompanyUserLookup = CompanyUserLookup(),
        private val forwardRules: PermissionQuery = RegistrationPermissions.FACTORY.create())
{

    /**
     * The returns inside let leave this function, so the elvis branch runs only when no forward is
     * found for the registration.
     */
    private fun addStatus(registrationId: UUID, status: RegistrationStatus, userId: UUID, role: Role): CommandResult {
        forwardReadService.findForward(registrationId)?.let {forward ->
            when {
                // Once the current status is Done, a receiver can no longer replace it with any
                // status; senders are not blocked here.
                forward.CurrentStatus == RegistrationStatus.Done && role == Role.Receiver ->
                    return DoneCantBeOverruled.INSTANCE
                else -> {
                    // For example, with current S1 over overruled R1, a new S2 whose role matches
                    // S1's is stored as S2 over R1, while a new R2 of another role is stored as R2
                    // over S1.
                    saveForwardWithNewStatus(
                            forward,
                            userId,
                            status,
                            // make sure we overrule previous status of the same role
                            if (status.role() == forward.CurrentStatus.role()) forward.OverruledStatus else forward.CurrentStatus)
                    return CommandHandled(forward.CustomerPropertyId)
                }
            }
        } ?: return AggregateDoesNotExist.INSTANCE
    }

    /**
     * Undoes a role's status by restoring the overruled status as current and clearing overruled
     * to None; for example, current Done over Completed becomes current Completed over None.
     */
    private fun cancelStatus(registrationId: UUID, userId: UUID, role: Role): CommandResult {
        forwardReadService.findForward(registrationId)?.let {
            // A role may cancel only these statuses. Any other current status, including None,
            // yields CantCancelStateByCounterPart and nothing is saved.
            val statusAllowedToBeChanged = when (role) {
                Role.Sender -> listOf(RegistrationStatus.Done, RegistrationStatus.NotApproved)
                Role.Receiver -> listOf(RegistrationStatus.Completed, RegistrationStatus.Rejected)
            }
            return when {
                it.CurrentStatus !in statusAllowedToBeChanged ->
                    CantCancelStateByCounterPart.INSTANCE
                else -> {
                    saveForwardWithNewStatus(
                            it,
                            userId,
                            it.OverruledStatus,
                            RegistrationStatus.None)
                    CommandHandled(it.CustomerPropertyId)
                }
            }
        } ?: return AggregateDoesNotExist.INSTANCE
    }

    /**
     * Runs the given predicate with the permission result as receiver and negates it, so true
     * means refuse. Every handle calls this before touching data, so a caller without rights gets
     * OperationNotAllowed even when the registration or forward is missing.
     */
    private fun lackPermission(userId: UUID, registrationId: UUID, function: PermissionResult.() -> Boolean): Boolean {
        return !forwardRules.check(userId, registrationId).run(function)
    }

    /**
     * Writes a copy of the loaded forward with the acting user, both statuses and the current
     * time; assignees, companies and ids are carried over unchanged.
     */
    private fun saveForwardWithNewStatus(forward: Forward, userId: UUID, currentStatus: RegistrationStatus, overruledStatus: RegistrationStatus) {
        forwardWriteService.onForward(
                forward.copy(
                        LatestStatusChangeBy = userId,
                        CurrentStatus = currentStatus,
                        OverruledStatus = overruledStatus,
                        LatestStatusChangeAt = DateTime.now()
                )
        )
    }

    /**
     * Setting and cancelling share a permission per role: canSend for Sender and canReceive for
     * Receiver. The Role passed on decides which Done rule and which cancel list apply.
     */
    fun handle(command: ChangeForwardSenderStatus): CommandResult =
            when {
                lackPermission(command.UserId, command.RegistrationId, { this.permissions.canSend() }) -> OperationNotAllowed.INSTANCE
                else -> addStatus(command.RegistrationId, command.DesiredState, command.UserId, Role.Sender)
            }

    fun handle(command: ChangeForwardReceiverStatus): CommandResult =
            when {
                lackPermission(command.UserId, command.RegistrationId, { this.permissions.canReceive() }) -> OperationNotAllowed.INSTANCE
                else -> addStatus(command.RegistrationId, command.DesiredState, command.UserId, Role.Receiver)
            }

    fun handle(command: CancelForwardSenderStatus): CommandResult =
            when {
                lackPermission(command.UserId, command.RegistrationId, { permissions.canSend() }) -> OperationNotAllowed.INSTANCE
                else -> cancelStatus(command.RegistrationId, command.UserId, Role.Sender)
            }

    fun handle(command: CancelForwardReceiverStatus): CommandResult =
            when {
                lackPermission(command.UserId, command.RegistrationId, { permissions.canReceive() }) -> OperationNotAllowed.INSTANCE
                else -> cancelStatus(command.RegistrationId, command.UserId, Role.Receiver)
            }

    /**
     * Checks run in this order: view permission for the sender, registration exists, at least one
     * receiver, no forward yet for the registration, sender has a company, and receivers resolve
     * to one company.
     */
    fun handle(cmd: ForwardRegistration): CommandResult =
            when {
                lackPermission(cmd.SenderId, cmd.RegistrationId, { this.permissions.canView() }) ->
                    OperationNotAllowed.INSTANCE
                else -> registrationReadService.findRegistration(cmd.RegistrationId)?.let {
                    when {
                        cmd.ForwardReceiverIds.isEmpty() -> ForwardMustHaveAssignees.INSTANCE
                        // A second ForwardRegistration for the same registration is refused; it
                        // does not replace the existing forward.
                        forwardReadService.findForward(cmd.RegistrationId) != null -> AlreadyForwarded.INSTANCE
                        else ->
                            companyUserLookup.getCompanyIdForUser(cmd.SenderId)?.let { sendingCompanyId ->

                                val forwardReceiverCompanies =
                                        cmd.ForwardReceiverIds.map { companyUserLookup.getCompanyIdForUser(it) }.filterNotNull().distinct()

                                // Receivers whose company lookup returns null are dropped before
                                // distinct. For example, receivers in C1, C1 and one without a
                                // company give [C1] and pass, while C1 plus C2 gives size 2 and
                                // fails.
                                val notAllAssignedToSingleCompany = forwardReceiverCompanies.size > 1

                                // If no receiver has a company, the list is empty, firstOrNull is
                                // null and the result is CompanyDoesNotExist, the same result as
                                // for a sender without a company.
                                when {
                                    notAllAssignedToSingleCompany -> CantAssignToMultipleCompanies.INSTANCE
                                    else ->
                                        forwardReceiverCompanies.firstOrNull()?.let { receivingCompanyId ->

                                            val forward = Forward(
                                                    cmd.NewForwardId,
                                                    it.customerPropertyId,
                                                    cmd.SenderId,
                                                    cmd.RegistrationId,
                                                    RegistrationStatus.None,
                                                    RegistrationStatus.None,
                                                    cmd.SenderId,
                                                    sendingCompanyId,
                                                    receivingCompanyId,
                                                    cmd.ForwardReceiverIds.map { ForwardUser(cmd.NewForwardId, it) }
                                            )

                                            // The stored forward starts with None as both statuses
                                            // and takes its customer property id from the
                                            // registration (the outer it). It lists every
                                            // requested receiver as a ForwardUser under the new
                                            // forward id, including any receiver without a
                                            // company; inside that map, it is the receiver id.
                                            forwardWriteService.onForward(forward)

                                            CommandHandled(forward.CustomerPropertyId)
                                        } ?: CompanyDoesNotExist.INSTANCE
                                }
                            }
                            ?: CompanyDoesNotExist.INSTANCE
                    }
                } ?: RegistrationDoesNotExist.INSTANCE
            }

    /**
     * When a forward exists, the registration id is handed to the write service's onRegistration
     * and the forward's customer property id is returned.
     */
    fun handle(cmd: DeleteForward): CommandResult =
            when {
                lackPermission(cmd.UserId, cmd.RegistrationId, { permissions.canComplete() }) -> OperationNotAllowed.INSTANCE
                else ->
                    forwardReadService.findForward(cmd.RegistrationId)?.let { forward ->
                        forwardWriteService.onRegistration(cmd.RegistrationId)
                        CommandHandled(forward.CustomerPropertyId)
                    } ?: ForwardDoesNotExist.INSTANCE
            }

    /**
     * Requires canAct and changes only the assignee list of an existing forward; statuses and
     * timestamps stay as loaded.
     */
    fun handle(cmd: ReassignForwardedUsersOnRegistration): CommandResult =
            when {
                lackPermission(cmd.UserId, cmd.RegistrationId, { permissions.canAct() }) -> OperationNotAllowed.INSTANCE
                else ->
                    forwardReadService.findForward(cmd.RegistrationId)?.let { forward ->

                        val forwardReceiverCompanies =
                                (cmd.NewUserIds + cmd.RemoveUserIds).map { companyUserLookup.getCompanyIdForUser(it) }.filterNotNull().distinct()

                        // Both added and removed users are checked, so a user from another company
                        // on either side refuses the whole command.
                        val notAllAssignedToSingleCompany = forwardReceiverCompanies.size > 1
                        // If none of the users has a company, firstOrNull is null and this is
                        // false unless the forward's receiving company is null too, so the command
                        // is refused.
                        val isCorrectCompanyAsOnForward = forwardReceiverCompanies.firstOrNull() == forward.ReceivingCompanyId

                        when {
                            notAllAssignedToSingleCompany || !isCorrectCompanyAsOnForward ->
                                CantReassignToDifferentCompany.INSTANCE
                            else -> {
                                // delete any users supposed to be removed - accept any userIds presumed to already exist
                                val newUserList = ((forward.Assignees.map { it.userId } + cmd.NewUserIds) - cmd.RemoveUserIds).distinct()

                                // List minus removes every occurrence of each removed id and
                                // ignores ids that are not present. For example, existing [A, B],
                                // new [B, C] and remove [A] give [B, B, C], then [B, C]. An empty
                                // result writes nothing.
                                when {
                                    newUserList.isEmpty() -> ForwardMustHaveAssignees.INSTANCE
                                    else -> {
                                        // Each assignee is rebuilt with the command's ForwardId
                                        // rather than the stored forward's own id.
                                        val newForward = forward.copy(
                                                Assignees = newUserList.map { ForwardUser(cmd.ForwardId, it) }
                                        )

                                        // The whole updated forward goes to onForward, the same
                                        // call used when creating a forward and when changing its
                                        // status.
                                        forwardWriteService.onForward(newForward)

                                        CommandHandled(forward.CustomerPropertyId)
                                    }
                                }
                            }
                        }
                    } ?: ForwardDoesNotExist.INSTANCE
            }
}
