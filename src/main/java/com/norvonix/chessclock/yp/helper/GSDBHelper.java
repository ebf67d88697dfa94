/*
 * Stores finished games in one SQLite table inside the GS_AC database and offers static helpers to
 * count, insert, delete and read them. Each helper builds its own GSDBHelper for GS_AC, opens the
 * database, runs one statement or query and closes it before returning, so no connection is kept
 * between calls. Rows come back as TransactionPojo objects built from the cursor, and
 * getAllTransactions orders them by start time, descending, for the list adapters. The table is
 * created only when the helper opens GS_AC, and a version rise drops and recreates it.
 */
package com.norvonix.chessclock.yp.helper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.norvonix.chessclock.yp.other.TransactionPojo;

import java.util.ArrayList;
import java.util.List;

public class GSDBHelper extends SQLiteOpenHelper {
    public static final String TAG = "GSDBHelper";
    public static int DB_VERSION = 1;
    public static final String DB_NAME = "GS_AC";
    private Context context;
    /**
     * True only when the helper targets GS_AC; onCreate builds the table only then, so a helper
     * first opened on another name yields a database without TRANSACTION_TABLE.
     */
    private boolean isOrgDB = false;

    // #1 Transaction_Table
    public static final String TRANSACTION_TABLE = "TRANSACTION_TABLE";
    public static final String TRANSACTION_ID = "TRANSACTION_ID";
    public static final String RUNNER = "RUNNER";
    public static final String DESC = "DESC";
    public static final String START_DATETIME = "START_DATETIME";
    public static final String GAME_TIME = "GAME_TIME";

    public static final String WINNER = "WINNER";
    public static final String PLAYER1_CHECKS = "PLAYER1_CHECKS";
    public static final String PLAYER2_CHECKS = "PLAYER2_CHECKS";
    public static final String PLAYER1_POINTS = "PLAYER1_POINTS";

    /**
     * Every column except the autoincrement id is text defaulting to an empty string, so numbers
     * such as GAME_TIME are kept as strings and parsed by readers.
     */
    private static final String Transaction_Table_Create =
            "create table IF NOT EXISTS " + TRANSACTION_TABLE + " ("
                    + TRANSACTION_ID + " integer primary key autoincrement, "
                    + GAME_TIME + " VARCHAR(50) DEFAULT '', "
                    + START_DATETIME + " VARCHAR(50) DEFAULT '', "
                    + PLAYER1_POINTS + " VARCHAR(5) DEFAULT '', "
                    + DESC + " TEXT DEFAULT '', "
                    + WINNER + " VARCHAR(5) DEFAULT '', "
                    + RUNNER + " VARCHAR(45) DEFAULT '', "
                    + PLAYER1_CHECKS + " VARCHAR(5) DEFAULT '', "
                    + PLAYER2_CHECKS + " VARCHAR(5) DEFAULT '');";

    private static final String[] Tran_columns = new String[]{TRANSACTION_ID, RUNNER, DESC, START_DATETIME, GAME_TIME, WINNER, PLAYER1_CHECKS, PLAYER2_CHECKS, PLAYER1_POINTS};

    /**
     * Any name other than DB_NAME leaves isOrgDB false.
     */
    public GSDBHelper(Context ctx, String dbName) {
        super(ctx, dbName, null, DB_VERSION);
        this.context = ctx;
        if (DB_NAME.equals(dbName))
            isOrgDB = true;
        System.out.println(dbName + " DB just now invoked.");
    }

    public GSDBHelper(Context ctx) {
        super(ctx, DB_NAME, null, DB_VERSION);
        this.isOrgDB = true;
        System.out.println(DB_NAME + " DB just now invoked.");
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        if (isOrgDB) {
            System.out.println("Original DB created now");
            createTables(db);
        } else
            System.out.println("Other DB created now");
    }

    /**
     * Runs when DB_VERSION is raised above the stored version: the table and every saved game are
     * dropped, then onCreate rebuilds an empty table.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.w(TAG, "Upgrading database from version " + oldVersion + " to "
                + newVersion + ", which will destroy all old data");
        db.execSQL("DROP TABLE IF EXISTS " + TRANSACTION_TABLE);

        onCreate(db);
    }

    /**
     * IF NOT EXISTS makes a repeat run do nothing; a failure is only logged, not rethrown.
     */
    public void createTables(SQLiteDatabase db) {
        try {

            db.execSQL(Transaction_Table_Create);

            Log.d(TAG, "Tables created!");
        } catch (Exception e) {
            Log.d(TAG, "Error in createTables() : " + e.getMessage());
        }
    }

    /**
     * tableName must name an existing table or rawQuery throws; COUNT(*) returns exactly one row,
     * read as a string and parsed to int.
     */
    public static int getCount(Context ctx, String tableName) {
        GSDBHelper dbh = new GSDBHelper(ctx, DB_NAME);
        SQLiteDatabase db = dbh.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM " + tableName, null);
        cursor.moveToFirst();
        int count = Integer.parseInt(cursor.getString(0));
        cursor.close();
        db.close();
        return count;
    }

    // **************** TRANSACTION PART *********************
    //
    public static boolean insertTransaction(Context ctx, TransactionPojo pojo) {
        // A null pojo returns false without opening the database. Every field except the id is
        // copied into the ContentValues, and SQLite assigns TRANSACTION_ID.
        if (pojo == null) {
            return false;
        }
        GSDBHelper gsDBh = new GSDBHelper(ctx, DB_NAME);
        SQLiteDatabase db = gsDBh.getReadableDatabase();

        try {

            ContentValues values = new ContentValues();
            values.put(RUNNER, pojo.RUNNER);
            values.put(START_DATETIME, pojo.START_DATETIME);
            values.put(GAME_TIME, pojo.GAME_TIME);
            values.put(PLAYER1_CHECKS, pojo.PLAYER1_CHECKS);
            values.put(PLAYER2_CHECKS, pojo.PLAYER2_CHECKS);
            values.put(DESC, pojo.DESC);
            values.put(WINNER, pojo.WINNER);
            values.put(PLAYER1_POINTS, pojo.PLAYER1_POINTS);

            // insert
            db.insert(TRANSACTION_TABLE, // table
                    null, // nullColumnHack
                    values); // key/value pair
            // Closed here on the success path; an exception skips to the close below instead.
            db.close();

            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        db.close();
        return false;
    }

    /**
     * Removes the row whose TRANSACTION_ID equals this text and returns true whenever delete does
     * not throw, including when no row matched.
     */
    public static boolean deleteTransaction(Context ctx, String transactionId) {
        if (transactionId == null) {
            return false;
        }
        GSDBHelper gsDBh = new GSDBHelper(ctx, DB_NAME);
        SQLiteDatabase db = gsDBh.getReadableDatabase();

        try {
            db.delete(TRANSACTION_TABLE, TRANSACTION_ID + "=?", new String[]{transactionId});
            db.close();

            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        db.close();
        return false;
    }

    /**
     * The id is bound as a query argument; String.valueOf turns a null id into "null", which
     * matches nothing, so null is returned. TRANSACTION_ID is the primary key, so the loop sees at
     * most one row.
     */
    public static TransactionPojo getTransactionPojo(Context ctx, String TransactionID) {
        SQLiteOpenHelper dbh = new GSDBHelper(ctx, DB_NAME);
        SQLiteDatabase db = dbh.getReadableDatabase();
        String q = "SELECT * FROM " + TRANSACTION_TABLE + " where " + TRANSACTION_ID + "=?;";
        Cursor cursor = db.rawQuery(q, new String[]{String.valueOf(TransactionID)});
        TransactionPojo pojo = null;

        if (cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                pojo = new TransactionPojo(cursor);
            }
        }
        cursor.close();
        db.close();
        // SQLiteOpenHelper.close releases the helper after the cursor and database are closed.
        dbh.close();
        return pojo;
    }

    /**
     * Always returns a list, empty when the table has no rows.
     */
    public static List<TransactionPojo> getAllTransactions(Context ctx) {

        SQLiteOpenHelper dbh = new GSDBHelper(ctx, DB_NAME);
        SQLiteDatabase db = dbh.getReadableDatabase();
        // START_DATETIME is text, so the descending sort compares characters; newest-first holds
        // only if the stored timestamps sort that way as strings.
        String q = "SELECT * FROM " + TRANSACTION_TABLE + " order by " + START_DATETIME + " desc;";

        Cursor cursor = db.rawQuery(q, null);

        List<TransactionPojo> arrayList = new ArrayList<TransactionPojo>();

        if (cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                TransactionPojo c = new TransactionPojo(cursor);

                arrayList.add(c);
            }
        }
        cursor.close();
        db.close();
        dbh.close();
        return arrayList;
    }

}
