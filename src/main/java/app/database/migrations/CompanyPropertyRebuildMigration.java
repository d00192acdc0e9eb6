/*
 * Rebuilds the Company and Property tables by renaming each to a temporary table, creating a new
 * table under the old name, copying the rows across and then dropping both temporary tables. Both
 * new schemas make the (Id, CustomerPropertyId) pair unique, and the copies keep _id, so existing
 * row ids survive.
 */
package app.database.migrations;

import app.db.Migration;

public class CompanyPropertyRebuildMigration extends Migration {

    @Override
    public void applyChanges(){
        //Company
        execSql("alter table [Company] rename to Company_TMP");

        // The unique pair makes the copy below fail if Company_TMP holds two rows with the same Id
        // and CustomerPropertyId.
        execSql("create table Company (_id INTEGER not null primary key autoincrement, Id INTEGER, Name NVARCHAR(200), Address TEXT, ZipCode INTEGER, City  NVARCHAR(100), Email NVARCHAR(100), ContactPersonId TEXT, PhoneNumber INTEGER, CompanyType NVARCHAR(100), CustomerPropertyId INTEGER, AggregateId TEXT, Updated, unique (Id, CustomerPropertyId));");

        // Every listed column, including Updated, must exist in Company_TMP or the statement
        // fails; AggregateId is not copied, so copied rows hold NULL there.
        execSql("insert into Company (_id, Id, Name, Address, ZipCode, City, Email, ContactPersonId, PhoneNumber, CompanyType, CustomerPropertyId, Updated) select _id, Id, Name, Address, ZipCode, City, Email, ContactPersonId, PhoneNumber, CompanyType, CustomerPropertyId, Updated from Company_TMP ");

        //Property
        execSql("alter table [Property] rename to Property_TMP");

        // collate NOCASE makes comparisons and sorting on Name ignore case.
        execSql("create table Property (_id INTEGER not null primary key autoincrement, Id INTEGER, Name NVARCHAR(200) collate NOCASE, CustomerPropertyId INTEGER, Updated, BimsyncEnabled BOOLEAN, ProjectId TEXT, unique (Id, CustomerPropertyId));");

        // ProjectId is not copied and stays NULL; Property_TMP must already have BimsyncEnabled
        // and Updated.
        execSql("insert into Property(_id, Id, Name, CustomerPropertyId, Updated, BimsyncEnabled) select _id, Id, Name, CustomerPropertyId, Updated, BimsyncEnabled from Property_TMP");

        // The temporary tables are dropped only after both copies have run.
        execSql("drop table Company_TMP");
        execSql("drop table Property_TMP");

    }
}
