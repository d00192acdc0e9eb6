/*
 * Gathers string names spelled like the PascalCase field names of the dto classes, plus "_id" for
 * the internal row id of BaseEntity. Each is a public static final String set from a literal,
 * which makes it a compile-time constant that the Java compiler copies into every class that reads
 * it. Changing a value therefore means recompiling those classes as well. The class has no other
 * members.
 */
package com.dorrolin.ajourdemo.dto;

/**
 * Constants are sorted by name in ASCII order, which puts _ID after the letters; keeping that
 * order makes a duplicate or missing name easy to spot.
 */
public class C {

  /**
   * Values keep the exact casing of the field names, for example AcceptCriteria as in Category,
   * not the all-capitals spelling of the constant name.
   */
  public static final String ACCEPTCRITERIA = "AcceptCriteria";
  public static final String ACCEPTED = "Accepted";
  public static final String ACTIVE = "Active";
  public static final String ACTIVITYDESCRIPTION = "ActivityDescription";
  public static final String ADDRESS = "Address";
  public static final String ADMINONLY = "AdminOnly";
  public static final String AGGREGATEID = "AggregateId";
  public static final String AMOUNT = "Amount";
  /**
   * Same spelling as BuildingPartData's AreaBuildingPartSupply field and getter.
   */
  public static final String AREABUILDINGPARTSUPPLY = "AreaBuildingPartSupply";
  public static final String ASSIGNED = "Assigned";
  public static final String ASSIGNEDCOMPANYID = "AssignedCompanyId";
  public static final String BIMSYNCENABLED = "BimsyncEnabled";
  /**
   * Matches BuildingPartDataFile's BuildingPartDataId, the integer that links a file to its
   * building part data.
   */
  public static final String BUILDINGPARTDATAID = "BuildingPartDataId";
  public static final String CATEGORYGROUPID = "CategoryGroupId";
  public static final String CATEGORYGROUPNAME = "CategoryGroupName";
  public static final String CATEGORYID = "CategoryId";
  public static final String CHECKED = "Checked";
  /**
   * The value has a capital L, CheckList, as in Category's CheckList field.
   */
  public static final String CHECKLIST = "CheckList";
  public static final String CITY = "City";
  public static final String COMMANDBODY = "CommandBody";
  public static final String COMMANDTYPE = "CommandType";
  public static final String COMMENT = "Comment";
  public static final String COMPANYID = "CompanyId";
  public static final String COMPANYTYPE = "CompanyType";
  public static final String CONTACTPERSONID = "ContactPersonId";
  public static final String CONTENT = "Content";
  public static final String CONTROLTIME = "ControlTime";
  /**
   * CREATED and UPDATED match the timestamp fields that every BaseEntity constructor sets.
   */
  public static final String CREATED = "Created";
  public static final String CREATEDBYCOMPANYID = "CreatedByCompanyId";
  public static final String CREATEDBYUSERID = "CreatedByUserId";
  public static final String CURRENTSTATUS = "CurrentStatus";
  /**
   * Spelled as in BlueprintFile's CustomerPropertyId field and the setCustomerPropertyId call in
   * BuildingPartDataFile.
   */
  public static final String CUSTOMERPROPERTYID = "CustomerPropertyId";
  public static final String DELETED = "Deleted";
  public static final String DEPTH = "Depth";
  public static final String DESCRIPTION = "Description";
  public static final String DOCUMENTATION = "Documentation";
  public static final String EMAIL = "Email";
  public static final String ENDDATE = "EndDate";
  public static final String EXECUTIONCOMMENT = "ExecutionComment";
  public static final String EXECUTIONDATE = "ExecutionDate";
  public static final String EXECUTIONFROM = "ExecutionFrom";
  public static final String EXECUTIONTO = "ExecutionTo";
  /**
   * Matches the Expired flag held by both Blueprint and BlueprintFile.
   */
  public static final String EXPIRED = "Expired";
  public static final String FILECONTENTSTATE = "FileContentState";
  /**
   * Spelled the same in Blueprint, BlueprintFile, BuildingPartDataFile and ArchiveOfflineAccess.
   */
  public static final String FILEID = "FileId";
  public static final String FIRSTNAME = "FirstName";
  public static final String FOLDERID = "FolderId";
  public static final String FORWARDID = "ForwardId";
  /**
   * ID ("Id") and _ID ("_id") are different strings; BaseEntity keeps the second as its internal
   * row id, which defaults to -1.
   */
  public static final String ID = "Id";
  public static final String IDENTIFICATION = "Identification";
  public static final String ITEMID = "ItemId";
  public static final String JOBTITLE = "JobTitle";
  public static final String LASTNAME = "LastName";
  public static final String LASTUSE = "LastUse";
  public static final String LATESTSTATUSCHANGEAT = "LatestStatusChangeAt";
  public static final String LATESTSTATUSCHANGEBY = "LatestStatusChangeBy";
  public static final String LATITUDE = "Latitude";
  public static final String LENGTH = "Length";
  /**
   * LIFESPAN and LIFESPANTYPE match both BuildingPartData and BuildingPartDataInstructions, where
   * the lifespan is an int and its type a String.
   */
  public static final String LIFESPAN = "Lifespan";
  public static final String LIFESPANTYPE = "LifespanType";
  public static final String LOCATION = "Location";
  public static final String LONGITUDE = "Longitude";
  public static final String MAINTENANCETASKID = "MaintenanceTaskId";
  public static final String MANUFACTURE = "Manufacture";
  public static final String METHOD = "Method";
  public static final String MIMETYPE = "MimeType";
  public static final String NAME = "Name";
  public static final String NOTE = "Note";
  public static final String OVERRULEDSTATUS = "OverruledStatus";
  public static final String PARENTID = "ParentId";
  public static final String PHONENUMBER = "PhoneNumber";
  public static final String PHOTOFILEID = "PhotoFileId";
  public static final String PLACEMENT = "Placement";
  public static final String PLANNEDDATE = "PlannedDate";
  public static final String PLANNEDDATEFROM = "PlannedDateFrom";
  public static final String PLANNEDDATETO = "PlannedDateTo";
  public static final String PROJECTID = "ProjectId";
  /**
   * Spelled as the ProjectLevelId field of Blueprint and BlueprintFile.
   */
  public static final String PROJECTLEVELID = "ProjectLevelId";
  public static final String RECEIVERCOMPANYID = "ReceiverCompanyId";
  public static final String REGISTRATIONCOMMENTID = "RegistrationCommentId";
  public static final String REGISTRATIONHISTORYTYPE = "RegistrationHistoryType";
  public static final String REGISTRATIONID = "RegistrationId";
  public static final String REGISTRATIONTYPE = "RegistrationType";
  public static final String REJECTED = "Rejected";
  public static final String REMARKS = "Remarks";
  public static final String RESPONSIBLEUSER = "ResponsibleUser";
  public static final String RESPONSIBLEUSERID = "ResponsibleUserId";
  public static final String RESULT = "Result";
  public static final String REVISION = "Revision";
  public static final String SCOPE = "Scope";
  public static final String SENDERCOMPANYID = "SenderCompanyId";
  public static final String SENDERUSERID = "SenderUserId";
  public static final String SERIALNUMBER = "SerialNumber";
  /**
   * Matches Category's SortOrder, an Integer that may be null.
   */
  public static final String SORTORDER = "SortOrder";
  public static final String STARTDATE = "StartDate";
  public static final String STATUS = "Status";
  public static final String SUPPLYGOODOPERATINGBEHAVIOUR = "SupplyGoodOperatingBehaviour";
  public static final String SUPPLYNAME = "SupplyName";
  public static final String SYNC = "Sync";
  public static final String SYNCHRONIZEDDATE = "SynchronizedDate";
  public static final String SYNCSTATE = "SyncState";
  public static final String TAG = "Tag";
  public static final String TASKGROUPID = "TaskGroupId";
  public static final String TASKID = "TaskId";
  public static final String TASKSTATUS = "TaskStatus";
  public static final String TASKSTATUSDATE = "TaskStatusDate";
  public static final String TASKSTATUSUSERID = "TaskStatusUserId";
  public static final String TASKTYPE = "TaskType";
  public static final String TEMPLATEID = "TemplateId";
  public static final String TEXT = "Text";
  public static final String TITLE = "Title";
  public static final String TYPE = "Type";
  public static final String UNIT = "Unit";
  public static final String UNITTYPE = "UnitType";
  public static final String UPDATED = "Updated";
  public static final String USERID = "UserId";
  public static final String VENDORUSERID = "VendorUserId";
  public static final String WARRANTY = "Warranty";
  /**
   * Refer to it by the constant name exactly as written here; its value is the
   * WarrantyResponsibleUser field name of BuildingPartData.
   */
  public static final String WARRANTYREPONSIBLEUSER = "WarrantyResponsibleUser";
  /**
   * X and Y hold the single letters "X" and "Y" as their values.
   */
  public static final String X = "X";
  public static final String Y = "Y";
  public static final String ZIPCODE = "ZipCode";
  /**
   * An underscore sorts after the capital letters, so this constant stays last; its value matches
   * BaseEntity's _id.
   */
  public static final String _ID = "_id";
}
