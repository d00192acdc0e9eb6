/*
 * Converts System's SmallLogo and LargeLogo from blobs to Base64 text. It reads the first row's
 * logos and rebuilds System with NVARCHAR logo columns and an autoincrement _id. It then copies
 * the other fields and writes the encoded logos back to that one row.
 */
package app.database.migrations;

import android.database.Cursor;
import android.util.Base64;

import app.db.Migration;

public class SystemLogoMigration extends Migration {
    @Override
    public void applyChanges() {
        Cursor cursor = rawQuery("SELECT RowId, SmallLogo, LargeLogo FROM System", null);
        // With no System row, the table is left with its old schema.
        if(!cursor.moveToFirst()) {
            cursor.close();
            return;
        }

        Integer rowId = cursor.getInt(0);
        byte[] smlLogo = cursor.getBlob(1);
        byte[] lrgLogo = cursor.getBlob(2);
        cursor.close();

        // Base64 text holds no quote character, so wrapping it in single quotes forms a valid SQL
        // literal, while a null blob becomes SQL NULL. Base64.DEFAULT inserts line breaks into the
        // output.
        String smlCipher = smlLogo == null ? "NULL" : "'" + Base64.encodeToString(smlLogo, Base64.DEFAULT) + "'";
        String lrgCipher = lrgLogo == null ? "NULL" : "'" + Base64.encodeToString(lrgLogo, Base64.DEFAULT) + "'";


        execSql("ALTER TABLE System RENAME TO SystemOld");
        execSql("CREATE TABLE [System] (" +
                "[_id] INTEGER  PRIMARY KEY AUTOINCREMENT NOT NULL," +       //0
                "[Name] NVARCHAR(200)  NULL," +                     //1
                "[Url] NVARCHAR(200)  NULL,"+                       //2
                "[Address] NVARCHAR(200)  NULL," +                  //3
                "[Phone] NVARCHAR(50)  NULL," +                     //4
                "[SmallLogo] NVARCHAR NULL," +                    //5
                "[LargeLogo] NVARCHAR NULL," +                    //6
                " [Updated]" +                //7
                ")" );

        execSql("INSERT INTO System (_id, Name, Url, Address, Phone, Updated) SELECT RowId, Name, Url, Address, Phone, Updated FROM SystemOld");
        // Only the row read above gets logos; any other copied rows keep NULL in both columns.
        execSql(String.format("UPDATE System SET SmallLogo = %s, LargeLogo = %s WHERE _id = %d",
                smlCipher, lrgCipher, rowId));

        execSql("DROP Table SystemOld");
    }
}
