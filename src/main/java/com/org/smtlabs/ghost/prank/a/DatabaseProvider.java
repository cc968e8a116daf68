/*
 * Wraps one writable SQLite database opened through DatabaseHelper, with the name and version read
 * from DatabaseConfig at construction. Callers count rows, insert ContentValues, read rows back as
 * lists of ContentValues holding every value as a string, and group writes with the begin,
 * mark-successful, end transaction calls. The database field stays null if opening fails, and
 * every method except isOpen, close and closeCursor then throws on use.
 */
package com.org.smtlabs.ghost.prank.a;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.org.smtlabs.ghost.prank.utils.DatabaseConfig;
import com.org.smtlabs.ghost.prank.utils.Logger;

import java.util.ArrayList;
import java.util.List;

public class DatabaseProvider {

    private SQLiteDatabase database;

    private DatabaseHelper dbHelper;

    public DatabaseProvider(Context context){

        String dbName = DatabaseConfig.getDbName(context);

        String dbVersionStr = DatabaseConfig.getDbVersion(context);
        // parseInt throws NumberFormatException for a non-numeric version string; nothing here
        // catches it, so construction fails.
        int dbVersion = Integer.parseInt(dbVersionStr);

        dbHelper = new DatabaseHelper(context, dbName, null, dbVersion);
        openDatabase();
    }

    public boolean isOpen(){
        if(database==null){
            return false;
        }
        return database.isOpen();
    }

    /**
     * getWritableDatabase is where DatabaseHelper.onCreate runs on first use; an SQLException is
     * logged and leaves the field unchanged, null on the first call.
     */
    public final void openDatabase(){
        try {
            database = dbHelper.getWritableDatabase();
        }catch (SQLException sql){
            Logger.logException("DatabaseProvider", sql);
        }
    }

    public void closeCursor(Cursor cursor){

        if(cursor!=null && !cursor.isClosed()){
            cursor.close();
        }

    }

    public void close(){
        if(database!=null && database.isOpen()){
            database.close();
        }
    }

    public int countRows(String tableName){
        return countRowsWhere(tableName, null);
    }

    /**
     * whereClause is appended as raw SQL after WHERE; null or empty counts every row. The count
     * comes from loading the whole result set, not from COUNT(*).
     */
    public int countRowsWhere(String tableName, String whereClause){

        int count=0;
        // The name becomes a quoted literal, e.g. "select * from 'ROBO_DROID_DATA_TABLE'".
        final String sql = "select * from '?'".replace("?",tableName);

        StringBuilder sqlStatement = new StringBuilder(sql);

        if(!TextUtils.isEmpty(whereClause)){
            sqlStatement.append(" WHERE ").append(whereClause);
        }

        Cursor cursor = database.rawQuery(sqlStatement.toString(), null);
        if(cursor!=null){

            count = cursor.getCount();

            if(count>0){
                closeCursor(cursor);
            }

        }
        // closeCursor skips a closed cursor, so this second call after the count>0 branch does
        // nothing harmful.
        closeCursor(cursor);

        return count;
    }

    public long insert(String tableName, ContentValues values){

        // Returns the new row id, or -1 as SQLiteDatabase.insert does when the insert fails, such
        // as on a duplicate primary key.
        return database.insert(tableName, null, values);
    }

    public List<ContentValues> query(String table, String[] columns,
                                     String selection, String[] selectionArgs, String orderBy) {

        List<ContentValues> result = new ArrayList<ContentValues>();

        Cursor cursor = database.query(table, columns, selection,
                selectionArgs, null, null, orderBy);

        if(columns== null){
            columns = getColumnNames(table);
        }

        if (cursor != null &&  cursor.moveToFirst()) {
            do {
                ContentValues value = new ContentValues();
                // Each row becomes one ContentValues keyed by the cursor's column names, every
                // value read through getString.
                for(int i=0;i<columns.length;i++)
                    value.put(cursor.getColumnName(i), cursor.getString(i));
                result.add(value);
            } while (cursor.moveToNext());
        }

        closeCursor(cursor);

        return result;
    }

    public String[] getColumnNames(String table){

        List<String> columnNames = new ArrayList<String>();

        Cursor cursor=database.rawQuery("PRAGMA table_info("+table+")", null);

        if (cursor.moveToFirst()) {
            do {
                columnNames.add(cursor.getString(1));
            } while (cursor.moveToNext());
        }

        closeCursor(cursor);

        return columnNames.toArray(new String[columnNames.size()]);
    }

    /**
     * Calls run in the order begin, setTransactionSuccessful, end; ending without marking success
     * rolls the writes back.
     */
    public void beginTransaction(){

        database.beginTransaction();
    }

    public void setTransactionSuccessful(){

        database.setTransactionSuccessful();

    }

    public void endTransaction(){

        database.endTransaction();

    }

}
