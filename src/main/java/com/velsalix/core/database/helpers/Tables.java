package com.velsalix.core.database.helpers;

/**
 * Column names for the table used by AppDBOverseer. They match the "contact" table in
 * DatabaseHelper, plus create_time.
 */
class Tables {
    private static final String CREATE_STATMENT = "CREATE TABLE IF NOT EXISTS ";
    private static final String DROP_STATMENT = "DROP TABLE IF EXISTS ";

    public final static class ContactDetails {

        public static final String TABLE_NAME = "candidate_contact_table";

        public static final String ID = "_id";
        public static final String NAME = "name";
        public static final String PHONE = "phone";
        public static final String USER_ID = "user_id";
        public static final String CANDIDATE_ID = "candidate_id";
        public static final String HR_ID = "hr_id";
        public static final String ON_HR = "on_hr";
        public static final String ON_CANDIDATE = "on_candidate";
        public static final String PROFILE_PICTURE = "profile_picture";
        public static final String PROFILE_PICTURE_THUMB = "profile_picture_thumb";
        public static final String ADDED_ON_SERVER = "added_on_server";
        public static final String CREATE_TIME = "create_time";

        /**
         * Every column except _id is TEXT, so ids and flags are stored as strings. '-1' marks an
         * unset value, but only when an insert omits that column. _id aliases the rowid and is
         * assigned when omitted. create_time is filled by SQLite with local time on insert.
         */
        public static String getCreateStatment() {
            String sql = Tables.CREATE_STATMENT + TABLE_NAME + "(" +
                    ID + " integer primary key, " +
                    NAME + " TEXT, " +
                    PHONE + " TEXT, " +
                    USER_ID + " TEXT DEFAULT '-1', " +
                    CANDIDATE_ID + " TEXT DEFAULT '-1'," +
                    HR_ID + " TEXT DEFAULT '-1'," +
                    ON_HR + " TEXT DEFAULT '-1'," +
                    ON_CANDIDATE + " TEXT DEFAULT '-1'," +
                    PROFILE_PICTURE + " TEXT DEFAULT '-1'," +
                    PROFILE_PICTURE_THUMB + " TEXT, " +
                    ADDED_ON_SERVER + " TEXT, " +
                    CREATE_TIME + " datetime default (datetime('now','localtime')))";
            return sql;
        }

        public static String dropStatement() {
            return Tables.DROP_STATMENT + TABLE_NAME;
        }
    }
}
