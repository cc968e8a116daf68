/*
 * Creates the reminder table the first time the helper's database is created, checking the SQLite
 * catalog before running the schema's create statement. Errors in that step are logged and not
 * rethrown, so the database can still open without the table.
 */
package com.org.smtlabs.ghost.prank.a;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import com.org.smtlabs.ghost.prank.utils.Logger;

public class DatabaseHelper extends SQLiteOpenHelper {

    private Context context;

    public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        try {

            // The create statement already says IF NOT EXISTS, so this catalog lookup is a second
            // guard; it matches on tbl_name in SQLITE_MASTER.
            if (!tableExists(ReminderSchema.TABLENAME, db))
                db.execSQL(ReminderSchema.CREATE_TABLE_SQL);

        } catch (SQLiteException e) {
            Logger.logError("DATABASEPROVIDER", "Error in getting writable Database " + e.getMessage());
        } catch (SQLException e) {
            Logger.logError("DATABASEPROVIDER", "Error in executing SQL " + e.getMessage());
        }
    }

    private boolean tableExists(String tableName, SQLiteDatabase db) {
        // The name is put in by text replacement, not bound, so "ROBO_DROID_DATA_TABLE" gives
        // "select * from SQLITE_MASTER where tbl_name='ROBO_DROID_DATA_TABLE'".
        final String sql = "select * from SQLITE_MASTER where tbl_name='?'".replace("?", tableName);
        Cursor cursor = db.rawQuery(sql, null);
        if (cursor != null && cursor.getCount() > 0) {
            cursor.close();
            return true;
        }
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        return false;
    }

    /**
     * Empty, so raising the version leaves existing schema and data as they are.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldversion, int newversion) {
    }
}
