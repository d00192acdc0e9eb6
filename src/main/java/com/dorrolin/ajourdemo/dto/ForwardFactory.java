/*
 * Mutable builder for Forward. Callers take a new factory from Companion.create(), set the fields,
 * add one or more assignees, then call build(). build checks that the assignee list is not empty
 * and that every required field is non-null, and fails with an AssertionError naming the first
 * missing one. It then unboxes the integer ids and passes all values, including the factory's own
 * assignee list, to Forward's constructor. Nothing is reset afterwards, so build can be called
 * again.
 */
package com.dorrolin.ajourdemo.dto;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.joda.time.DateTime;

public final class ForwardFactory {

    /**
     * A static holder whose only method returns a fresh factory; the implicit public constructor
     * works too.
     */
    public static final Companion Companion = new Companion();
    /**
     * Starts empty so addAssignee works without setAssignees; if setAssignees is given null, build
     * fails with a NullPointerException on the isEmpty check.
     */
    private List<ForwardUser> assignees=new ArrayList<>();
    private RegistrationStatus currentStatus;
    private Integer customerPropertyId;
    private UUID id;
    private DateTime latestStatusChangeAt;
    private UUID latestStatusChangeBy;
    private RegistrationStatus overruledStatus;
    private Integer receivingCompanyId;
    private UUID registrationId;
    private Integer senderCompanyId;
    private UUID senderUserId;


    /**
     * Both ids must be non-null; the same pair can be added more than once, since nothing here
     * checks for duplicates.
     */
    public final void addAssignee(UUID forwardId, UUID userId) {
        if (forwardId == null) {
            failOnNull("ForwardId");
            // Never reached, because failOnNull always throws; each throw null after a failOnNull
            // call in this class is likewise unreachable.
            throw null;
        }
        if (userId == null) {
            failOnNull("userId");
            throw null;
        }
        assignees.add(new ForwardUser(forwardId, userId));
    }

    // Always throws; the Void return type lets callers use it where a value is expected.
    private Void failOnNull(String property) {
        throw new AssertionError(property + " cannot be null when building Forward");
    }

    /**
     * Checks run in a fixed order: assignees, Id, CustomerPropertyId, LatestStatusChangeBy,
     * RegistrationId, CurrentStatus, OverruledStatus, SenderUserId, SenderCompanyId,
     * ReceivingCompanyId, LatestStatusChangeAt. For example, a factory with one assignee but no id
     * and no sender fails with 'Id cannot be null when building Forward'.
     */
    public final Forward build() {
        if(assignees.isEmpty()) {
            throw new AssertionError("No assignees defined when building forward");
        }
        UUID id = this.id;
        if (id == null) {
            failOnNull("Id");
            throw null;
        }
        Integer customerPropertyId = this.customerPropertyId;
        if (customerPropertyId == null) {
            failOnNull("CustomerPropertyId");
            throw null;
        }
        // Unboxing comes only after the null check, so a missing value gives the AssertionError
        // rather than a NullPointerException.
        int intValue = customerPropertyId.intValue();
        UUID latestStatusChangeBy = this.latestStatusChangeBy;
        if (latestStatusChangeBy == null) {
            failOnNull("LatestStatusChangeBy");
            throw null;
        }
        UUID registrationId = this.registrationId;
        if (registrationId == null) {
            failOnNull("RegistrationId");
            throw null;
        }
        RegistrationStatus currentStatus = this.currentStatus;
        if (currentStatus == null) {
            failOnNull("CurrentStatus");
            throw null;
        }
        RegistrationStatus overruledStatus = this.overruledStatus;
        if (overruledStatus == null) {
            failOnNull("OverruledStatus");
            throw null;
        }
        UUID senderUserId = this.senderUserId;
        if (senderUserId == null) {
            failOnNull("SenderUserId");
            throw null;
        }
        Integer senderCompanyId = this.senderCompanyId;
        if (senderCompanyId == null) {
            failOnNull("SenderCompanyId");
            throw null;
        }
        int intValue2 = senderCompanyId.intValue();
        Integer receivingCompanyId = this.receivingCompanyId;
        if (receivingCompanyId == null) {
            failOnNull("ReceivingCompanyId");
            throw null;
        }
        int intValue3 = receivingCompanyId.intValue();
        DateTime latestStatusChangeAt=this.latestStatusChangeAt;
        if(latestStatusChangeAt == null){
            failOnNull("LatestStatusChangeAt");
            throw null;
        }

        // Argument order differs from the field order: the assignee list goes tenth and
        // latestStatusChangeAt last, so a new field must go where Forward's constructor expects
        // it. The list passed is the factory's own; no copy is made here.
        return new Forward(id, intValue , latestStatusChangeBy, registrationId, currentStatus, overruledStatus, senderUserId, intValue2, intValue3,assignees, latestStatusChangeAt);
    }

    /**
     * Returns the live list, so changes made through it affect what the next build passes on.
     */
    public final List<ForwardUser> getAssignees() {
        return this.assignees;
    }

    public final RegistrationStatus getCurrentStatus() {
        return this.currentStatus;
    }

    public final Integer getCustomerPropertyId() {
        return this.customerPropertyId;
    }

    public final UUID getId() {
        return this.id;
    }

    public final DateTime getLatestStatusChangeAt(){
        return  this.latestStatusChangeAt;
    }

    public final UUID getLatestStatusChangeBy(){
        return this.latestStatusChangeBy;
    }

    public final RegistrationStatus getOverruledStatus() {
        return this.overruledStatus;
    }

    public final Integer getReceivingCompanyId() {
        return this.receivingCompanyId;
    }

    public final UUID getRegistrationId() {
        return this.registrationId;
    }

    public final Integer getSenderCompanyId() {
        return this.senderCompanyId;
    }

    public final UUID getSenderUserId() {
        return this.senderUserId;
    }

    /**
     * Stores the given list itself; later addAssignee calls append to it.
     */
    public final void setAssignees(List<ForwardUser> assignees){
        this.assignees=assignees;
    }

    public final void setCurrentStatus(RegistrationStatus currentStatus) {
        this.currentStatus = currentStatus;
    }

    public final void setCustomerPropertyId(Integer customerPropertyId) {
        this.customerPropertyId = customerPropertyId;
    }

    public final void setId(UUID id) {
        this.id = id;
    }

    public final void setLatestStatusChangeAt(DateTime latestStatusChangeAt){
        this.latestStatusChangeAt=latestStatusChangeAt;
    }

    public final void setLatestStatusChangeBy(UUID latestStatusChangeBy){
        this.latestStatusChangeBy=latestStatusChangeBy;
    }

    public final void setOverruledStatus(RegistrationStatus overruledStatus) {
        this.overruledStatus = overruledStatus;
    }

    public final void setReceivingCompanyId(Integer receivingCompanyId) {
        this.receivingCompanyId = receivingCompanyId;
    }

    public final void setRegistrationId(UUID registrationId) {
        this.registrationId = registrationId;
    }

    public final void setSenderCompanyId(Integer senderCompanyId) {
        this.senderCompanyId = senderCompanyId;
    }

    public final void setSenderUserId(UUID senderUserId) {
        this.senderUserId = senderUserId;
    }

    public static final class Companion {
        private Companion() { }

        public final ForwardFactory create() {
            return new ForwardFactory();
       }

    }
}
