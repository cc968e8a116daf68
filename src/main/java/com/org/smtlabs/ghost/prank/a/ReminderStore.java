/*
 * Saves and loads PrankCall records in the reminder table through the application-wide
 * DatabaseProvider. saveReminder and loadReminder pair each PrankCall field with the same column
 * in both directions, so a record read back holds the values that were written. Errors are printed
 * or logged and turned into 0, -1 or null results instead of being thrown.
 */
package com.org.smtlabs.ghost.prank.a;

import android.content.ContentValues;

import com.org.smtlabs.ghost.prank.application.GhostRiderApplication;
import com.org.smtlabs.ghost.prank.utils.Logger;
import com.org.smtlabs.ghost.prank.model.PrankCall;

import java.util.List;

public class ReminderStore {

    /**
     * Returns 0 both for an empty table and on any exception, such as the provider not existing
     * yet or the database not being open.
     */
    public static int countReminders(){
        int count = 0;

        try {
            GhostRiderApplication app = GhostRiderApplication.getInstance();
            DatabaseProvider db = app.getDatabaseProvider();
            count = db.countRows(ReminderSchema.TABLENAME);
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }

        return count;
    }

    /**
     * Fields are not paired with columns by name: contact name goes to SUBTYPE, caller name to
     * CONTACT_NAME, ringtone to VOICE_URI and avatar to RINGTONE_URI. loadReminder reads them back
     * the same way, so the two must change together.
     */
    public static long saveReminder(PrankCall reminder){
        GhostRiderApplication app = GhostRiderApplication.getInstance();
        DatabaseProvider db = app.getDatabaseProvider();
        long rowId=-1;

        // beginTransaction sits outside the try, so if it throws, the finally does not run and no
        // endTransaction is owed.
        db.beginTransaction();
        try
        {
            ContentValues values = new ContentValues();

            values.put(ReminderSchema.COLUMN_ID, reminder.getId());
            values.put(ReminderSchema.COLUMN_TYPE, reminder.getType());
            values.put(ReminderSchema.COLUMN_SUBTYPE, reminder.getContactName());
            values.put(ReminderSchema.COLUMN_CONTACT_NAME, reminder.getCallerName());
            values.put(ReminderSchema.COLUMN_CONTACT_NUMBER, reminder.getPhoneNumber());
            values.put(ReminderSchema.COLUMN_CONTACT_IMAGE_URI, reminder.getPhotoUri());
            values.put(ReminderSchema.COLUMN_CONTACT_VOICE_URI, reminder.getRingtone());
            values.put(ReminderSchema.COLUMN_CONTACT_RINGTONE_URI, reminder.getAvatar());
            values.put(ReminderSchema.COLUMN_CONTACT_MESSAGE, reminder.getNote());

            // insert reports a duplicate id as -1 rather than throwing, so rowId can be -1 with
            // the transaction still marked successful.
            rowId = db.insert(ReminderSchema.TABLENAME, values);
            db.setTransactionSuccessful();
        }catch(Exception e)
        {
            e.printStackTrace();
            // The finally still runs after this return, ending the transaction unmarked so its
            // writes roll back.
            return -1;
        }
        finally
        {
            db.endTransaction();
        }
        return rowId;
    }

    public static PrankCall loadReminder(String reminderId){
        List<ContentValues> rs = null;
        PrankCall event = null;

        try{

            //Check if there is at least one row in the table
            if(countReminders()<=0)
            {
                // An empty table logs here and returns null without querying; the count check
                // reads the whole table first.
                Logger.logError("", "No rows in RoboDroid Table....");
            }
            else
            {
                GhostRiderApplication app = GhostRiderApplication.getInstance();
                DatabaseProvider db = app.getDatabaseProvider();
                // reminderId is bound to the ? placeholder, and null columns makes query fetch
                // every column.
                rs = db.query(ReminderSchema.TABLENAME, null,
                        ReminderSchema.COLUMN_ID+" =? ",
                        new String[] {reminderId}, null);
                //Check whether there is a row with the ID
                if(rs != null && rs.size()>=1)
                {
                    // Only the first match is used; ROBO_ID is the primary key, so there is at
                    // most one.
                    ContentValues currentConfig = rs.get(0);
                    event = new PrankCall();

                    // getAsString returns null for a SQL NULL column; the optional fields keep it.
                    event.setId((currentConfig.getAsString(ReminderSchema.COLUMN_ID)).toString());
                    event.setType((currentConfig.getAsString(ReminderSchema.COLUMN_TYPE)).toString());
                    event.setContactName(currentConfig.getAsString(ReminderSchema.COLUMN_SUBTYPE));
                    event.setCallerName(currentConfig.getAsString(ReminderSchema.COLUMN_CONTACT_NAME));
                    event.setPhoneNumber(currentConfig.getAsString(ReminderSchema.COLUMN_CONTACT_NUMBER));
                    event.setPhotoUri(currentConfig.getAsString(ReminderSchema.COLUMN_CONTACT_IMAGE_URI));
                    event.setRingtone(currentConfig.getAsString(ReminderSchema.COLUMN_CONTACT_VOICE_URI));
                    event.setAvatar(currentConfig.getAsString(ReminderSchema.COLUMN_CONTACT_RINGTONE_URI));
                    event.setNote(currentConfig.getAsString(ReminderSchema.COLUMN_CONTACT_MESSAGE));
                }
                else
                {
                    event = null;
                }
            }
        }
        catch(Exception e)
        {
            // Exceptions are logged at debug level only and not rethrown.
            Logger.logDebug("", "Exception while retreving details");
        }

        return event;
    }
}
