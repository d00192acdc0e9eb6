/*
 * Converts Registration objects to and from rows of the Registration table, with the nested
 * RegistrationColumn enum as the one list of column names. getColumns and toContentValues both
 * walk the enum in declaration order, so a new constant joins queries and writes at once; mapRow
 * and the switch, though, each need their own branch or the column is skipped. Writes store every
 * non-null value as its toString text and write SQL NULL otherwise. Reads parse that text back and
 * give null for NULL in most nullable fields.
 */
package app.data.dao;

import android.content.ContentValues;
import android.database.Cursor;

import app.data.prefs.UuidUtils;

import com.dorrolin.ajourdemo.dto.Registration;
import com.dorrolin.ajourdemo.dto.RegistrationStatus;
import com.dorrolin.ajourdemo.dto.enums.RegistrationTypeEnum;
import com.dorrolin.ajourdemo.sync.SyncState;

import java.util.UUID;

import org.joda.time.DateTime;

public class RegistrationTable extends
		TypedEntityTable<Registration, UUID> implements RegistrationDao {

	@Override
	protected String getTableName() {
		return tableName;
	}

	/**
	 * Static, so the name is shared by every instance.
	 */
	private static String tableName = "Registration";

	@Override
	protected String[] getColumns() {
		// Builds a fresh array on each call, one entry per enum constant in declaration order; for
		// example, _id comes first and Revision last.
		RegistrationColumn[] values = RegistrationColumn.values();
		String[] r = new String[values.length];
		for (int i = 0; i < values.length; i++) {
			r[i] = values[i].name();
		}
		return r;
	}

	@Override
	protected ContentValues toContentValues(Registration value) {
		ContentValues values = new ContentValues();
		for (RegistrationColumn column : RegistrationColumn.values()) {
			// Starts as null, so a constant with no case falls to default and is written as NULL.
			Object v = null;
			
			switch (column) {
			case Id:
				v = value.getId();
				break;
			case Description:
				v = value.getDescription();
				break;
			case Created:
				v = value.getCreated();
				break;
			case Updated:
				v = value.getUpdated();
				break;
			case AssignedCompanyId:
				v = value.getAssignedCompanyId();
				break;
			case CategoryGroupId:
				v = value.getCategoryGroupId();
				break;
			case CategoryId:
				v = value.getCategoryId();
				break;
			case CreatedByUserId:
				v = value.getCreatedByUserId();
				break;
			case CustomerPropertyId:
				v = value.getCustomerPropertyId();
				break;
			case Deleted:
				// Deleted becomes 1 or 0 before the toString below, so it is stored as the text
				// "1" or "0", which mapRow's getInt reads back as a number.
				v = value.getDeleted() ? 1 : 0;
				break;
			case ExecutionFrom:
				v = value.getExecutionFrom();
				break;
			case ExecutionTo:
				v = value.getExecutionTo();
				break;
			case Latitude:
				v = value.getLatitude();
				break;
			case Longitude:
				v = value.getLongitude();
				break;
			case ProjectLevelId:
				v = value.getProjectLevelId();
				break;
			case RegistrationType:
				v = value.getRegistrationType();
				break;
			case SerialNumber:
				v = value.getSerialNumber();
				break;
			case VendorUserId:
				v = value.getVendorUserId();
				break;
			case SyncState:
				v = value.getSyncState();
				break;
			case _id:
				v = value.get_id();
				break;
			case SynchronizedDate:
				v = value.getSynchronizedDate();
				break;
			case CreatedByCompanyId:
				v = value.getCreatedByCompanyId();
				break;
			case Status:
				v = value.getStatus();
				break;
			case Revision:
				v = value.getRevision();
				break;
			default:
				break;
			}

			if (v != null) {
				// Every value, numbers included, is written as text: a UUID as its canonical form
				// and a DateTime as its ISO string, which mapRow parses back.
				values.put(column.name(), v.toString());
			} else {
				// putNull writes an explicit NULL, so an update clears a column whose field is now
				// null instead of leaving the old value.
				values.putNull(column.name());
			}
		}
		return values;
	}

	@Override
	protected Registration mapRow(Cursor cursor, String... columnNames) {
		Registration registration = new Registration();
		for (String cName : columnNames) {
			int i = cursor.getColumnIndex(cName);
			// valueExists guards most nullable fields; CreatedByUserId, CategoryId and
			// CategoryGroupId check getString for null instead, which gives the same result for
			// NULL.
			boolean valueExists = !cursor.isNull(i);

			if (cName.equals(RegistrationColumn._id.toString())) {
				registration.set_id(cursor.getInt(i));
			} else if (cName.equals(RegistrationColumn.Description.toString())) {
				registration.setDescription(cursor.getString(i));
			} else if (cName.equals(RegistrationColumn.CreatedByUserId
					.toString())) {
				String str = cursor.getString(i);
				if (str != null) {
					// A NULL CreatedByUserId leaves the field at whatever a new Registration
					// starts with, rather than setting it explicitly.
					registration.setCreatedByUserId(UuidUtils.parseUuid(str));
				}
			} else if (cName.equals(RegistrationColumn.Id.toString())) {
				registration.setId(UuidUtils.parseUuid(cursor.getString(i)));
			} else if (cName.equals(RegistrationColumn.CategoryId.toString())) {
				String str = cursor.getString(i);
				if (str != null) {
					// UUID.fromString throws IllegalArgumentException on text that is not in UUID
					// form.
					registration.setCategoryId(UUID.fromString(str));
				} else {
					registration.setCategoryId(null);
				}
			} else if (cName
					.equals(RegistrationColumn.CategoryGroupId.toString())) {
				String str = cursor.getString(i);
				if (str != null) {
					registration.setCategoryGroupId(UUID.fromString(str));
				} else {
					registration.setCategoryGroupId(null);
				}
			} else if (cName.equals(RegistrationColumn.VendorUserId.toString())) {
				registration.setVendorUserId(valueExists ? UUID.fromString(cursor.getString(i)) : null);
			} else if (cName.equals(RegistrationColumn.AssignedCompanyId.toString())) {
				// Gives a boxed null for NULL, because getInt alone would return 0 and an
				// unassigned company could not be told apart from id 0.
				registration.setAssignedCompanyId(valueExists ? cursor.getInt(i) : null);
			} else if (cName.equals(RegistrationColumn.ExecutionFrom.toString())) {
				registration.setExecutionFrom(valueExists ? new DateTime(cursor.getString(i)) : null);
			} else if (cName.equals(RegistrationColumn.ExecutionTo.toString())) {
				registration.setExecutionTo(valueExists ? new DateTime(cursor.getString(i)) : null);
			} else if (cName.equals(RegistrationColumn.SyncState.toString())) {
				// SyncState and RegistrationType are read with valueOf, so the stored text must
				// match a constant name exactly, and NULL makes it throw.
				registration.setSyncState(SyncState.valueOf(cursor.getString(i)));
			} else if (cName.equals(RegistrationColumn.CustomerPropertyId.toString())) {
				registration.setCustomerPropertyId(cursor.getInt(i));
			} else if (cName.equals(RegistrationColumn.RegistrationType.toString())) {
				registration.setRegistrationType(RegistrationTypeEnum
						.valueOf(cursor.getString(i)));
			} else if (cName.equals(RegistrationColumn.SerialNumber.toString())) {
				registration.setSerialNumber(valueExists ? cursor.getInt(i) : null);
			} else if (cName.equals(RegistrationColumn.ProjectLevelId.toString())) {
				registration.setProjectLevelId(valueExists ? UuidUtils.parseUuid(cursor.getString(i)) : null);
			} else if (cName.equals(RegistrationColumn.Created.toString())) {
				// Created is not null-guarded, unlike Updated below; the text is handed straight
				// to the DateTime constructor.
				registration.setCreated(new DateTime(cursor.getString(i)));
			} else if (cName.equals(RegistrationColumn.Updated.toString())) {
				registration.setUpdated(valueExists ? new DateTime(
						cursor.getString(i)) : null);
			} else if (cName.equals(RegistrationColumn.Deleted.toString())) {
				// Any nonzero value counts as deleted, matching the 1 or 0 written by
				// toContentValues.
				registration
						.setDeleted(cursor.getInt(i) == 0 ? false : true);
			} else if (cName.equals(RegistrationColumn.SynchronizedDate
					.toString())) {
				registration.setSynchronizedDate(valueExists ? new DateTime(
						cursor.getString(i)) : null);
			} else if (cName.equals(RegistrationColumn.Latitude.toString())) {
				registration.setLatitude(valueExists ? cursor
						.getDouble(i) : null);
			} else if (cName.equals(RegistrationColumn.Longitude.toString())) {
				registration.setLongitude(valueExists ? cursor
						.getDouble(i) : null);
			} else if (cName.equals(RegistrationColumn.CreatedByCompanyId
					.toString())) {
				registration.setCreatedByCompanyId(valueExists ? cursor.getInt(i) : null);
			} else if (cName.equals(RegistrationColumn.Status.toString())) {
				// The companion's fromString decides what NULL or unrecognized status text
				// becomes.
				registration.setStatus(RegistrationStatus.Companion.fromString(cursor.getString(i)));
			} else if (cName.equals(RegistrationColumn.Revision.toString())) {
				registration.setRevision(cursor.getInt(i));
			}
		}
		return registration;
	}

	/**
	 * Each constant's name is the exact column name, and this order is the order getColumns
	 * returns and toContentValues writes.
	 */
	enum RegistrationColumn {
		_id, Id, Description, VendorUserId, CreatedByUserId, CategoryId, CategoryGroupId, RegistrationType, AssignedCompanyId, 
		ExecutionFrom, ExecutionTo, ProjectLevelId, SerialNumber, Latitude, Longitude, SyncState,
		CustomerPropertyId, Created, Updated, Deleted, SynchronizedDate, CreatedByCompanyId, Status, Revision
	}
}
