/*
 * Checks DatabaseHandler's Adm_Data table through plain SQLite on the Robolectric application. The
 * tests show Add_UserAdmin rewriting the row whose mobile matches and inserting otherwise,
 * get_currentUserID giving 1001 while both rows exist, and Delete_userDetails emptying the table
 * or rebuilding it once it has been dropped.
 */
package com.seltano.seltano;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHandlerTest {

    /**
     * Dumps each row as "id name mobile;" in rowid order, so a row updated in place keeps its
     * position; an empty table gives "".
     */
    private static String rows(DatabaseHandler db) {
        StringBuilder rows = new StringBuilder();
        SQLiteDatabase sql = db.getReadableDatabase();
        Cursor cur = sql.rawQuery("SELECT UserID, UserName, Mobile FROM Adm_Data ORDER BY rowid", null);
        while (cur.moveToNext()) rows.append(cur.getString(0)).append(' ').append(cur.getString(1)).append(' ').append(cur.getString(2)).append(';');
        cur.close();
        sql.close();
        return rows.toString();
    }

    @Test
    public void addUserAdminUpdatesByMobileElseInserts() throws Exception {
        DatabaseHandler db = new DatabaseHandler(RuntimeEnvironment.getApplication());
        // Even the insert of the first row answers with this text.
        assertEquals("Successfully Updated...", db.Add_UserAdmin("SELTANO", "9800000001", "Asha", "1001", "a@example.com"));
        db.Add_UserAdmin("SELTANO", "9800000001", "Asha Rao", "1001", "a@example.com");
        assertEquals("1001 Asha Rao 9800000001;", rows(db));
        db.Add_UserAdmin("SELTANO", "9800000002", "Ravi", "1002", "r@example.com");
        assertEquals("1001 Asha Rao 9800000001;1002 Ravi 9800000002;", rows(db));
        assertEquals("1001", db.get_currentUserID());
    }

    @Test
    public void deleteUserDetailsEmptiesOrRecreatesTheTable() throws Exception {
        DatabaseHandler db = new DatabaseHandler(RuntimeEnvironment.getApplication());
        db.Add_UserAdmin("SELTANO", "9800000001", "Asha", "1001", "a@example.com");
        db.Delete_userDetails();
        assertEquals("", rows(db));

        // Dropping the table checks that Delete_userDetails leaves a table that Add_UserAdmin can
        // fill.
        db.getWritableDatabase().execSQL("DROP TABLE Adm_Data");
        db.Delete_userDetails();
        db.Add_UserAdmin("SELTANO", "9800000002", "Ravi", "1002", "r@example.com");
        assertEquals("1002 Ravi 9800000002;", rows(db));
    }
}
