/*
 * Names the single reminder table and its nine text columns, and builds the create statement
 * DatabaseHelper runs. ROBO_ID is the primary key, so a second row with the same id is refused.
 * ReminderStore reads and writes through these constants, so renaming one changes the stored
 * layout, while databases already created keep their old layout because onUpgrade does nothing.
 */
package com.org.smtlabs.ghost.prank.a;

public class ReminderSchema {

    public static final String TABLENAME = "ROBO_DROID_DATA_TABLE";

    public static final String COLUMN_ID = "ROBO_ID";
    public static final String COLUMN_TYPE = "ROBO_REMINDER_TYPE";
    public static final String COLUMN_SUBTYPE = "ROBO_REMINDER_SUBTYPE";
    public static final String COLUMN_CONTACT_NAME = "ROBO_CONTACT_NAME";
    public static final String COLUMN_CONTACT_NUMBER = "ROBO_CONTACT_NUMBER";
    public static final String COLUMN_CONTACT_IMAGE_URI = "ROBO_CONTACT_IMAGE_URI";
    public static final String COLUMN_CONTACT_VOICE_URI = "ROBO_CONTACT_VOICE_URI";
    public static final String COLUMN_CONTACT_RINGTONE_URI = "ROBO_CONTACT_RINGTONE_URI";
    public static final String COLUMN_CONTACT_MESSAGE = "ROBO_CONTACT_MESSAGE";

    //SCHEMA
    public static final String CREATE_TABLE_SQL = "create table IF NOT EXISTS "
            + TABLENAME + " ( "
            + COLUMN_ID + " varchar  primary key, "
            + COLUMN_TYPE + " varchar , "
            + COLUMN_SUBTYPE + " varchar , "
            + COLUMN_CONTACT_NAME + " varchar , "
            + COLUMN_CONTACT_NUMBER + " varchar , "
            + COLUMN_CONTACT_IMAGE_URI + " varchar , "
            + COLUMN_CONTACT_VOICE_URI + " varchar , "
            + COLUMN_CONTACT_RINGTONE_URI + " varchar , "
            + COLUMN_CONTACT_MESSAGE + " varchar "
            + " )";
}
