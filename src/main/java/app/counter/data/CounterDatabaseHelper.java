/*
 * Stores counters in one SQLite table, where each row holds a name, a value, a color, an increment
 * and two integer flags that default to 1. SQLiteOpenHelper calls onCreate on first open and
 * onUpgrade when DATABASE_VERSION rises. Every other method opens the database through
 * getWritableDatabase or getReadableDatabase and works on that table. Updates and deletes match a
 * row by COUNTER_ID and return true only when exactly one row changed, so an unknown id yields
 * false. getAllCounters and getCheckState read columns by position, so they depend on the column
 * order created in onCreate.
 */
package app.counter.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.peltadex.number.button.click.tally.digital.Model.CounterModel;

import java.util.ArrayList;
import java.util.List;

public class CounterDatabaseHelper extends SQLiteOpenHelper {

    /**
     * Raising this makes onUpgrade drop and recreate the table, so all stored counters are lost.
     */
    public static final int DATABASE_VERSION = 2;
    public static final String DATABASE_NAME = "Counter_Manager.db";
    public static final String TABLE_COUNTER = "Counter_Table";
    public static final String COUNTER_ID = "COUNTER_Id";
    public static final String COUNTER_NAME = "COUNTER_Name";
    public static final String COUNTER_VALUE = "COUNTER_Value";
    public static final String COUNTER_COLOR = "COUNTER_Color";
    public static final String COUNTER_INCREMENT_VALUE = "COUNTER_Increment_Value";

    /**
     * Both flags are stored as integers; onCreate gives each a default of 1, which applies when an
     * insert leaves them out.
     */
    public static final String COUNTER_ISPOSITIVE = "ispositive";
    public static final String COUNTER_ISCHEAK = "isCheak";





    public CounterDatabaseHelper(Context context) {


        super(context, DATABASE_NAME, null, DATABASE_VERSION);

    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        Log.e("SQLite", "MyDatabaseHelper.onCreate ... ");
        // Column order here fixes the indexes 0 to 6 used by getAllCounters and getCheckState. The
        // type LONG contains no "INT", so under SQLite's affinity rules the value column gets
        // NUMERIC affinity, which still keeps whole numbers as integers. SQLite column names
        // ignore case, so "COUNTER_VALUE" names the same column as the constant.
        String create = "CREATE TABLE " + TABLE_COUNTER + "("
                + COUNTER_ID + " INTEGER PRIMARY KEY AUTOINCREMENT" + ", "
                + COUNTER_NAME + " TEXT" + ", "
                + "COUNTER_VALUE" + " LONG" + ", "
                + COUNTER_COLOR + " INTEGER" + ","
                + COUNTER_INCREMENT_VALUE + " INTEGER" + ", "
                + COUNTER_ISPOSITIVE + " INTEGER" + " DEFAULT " + 1+ ","
                + COUNTER_ISCHEAK + " INTEGER" + " DEFAULT " + 1
                + ")";
        db.execSQL(create);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.e("SQLite", "MyDatabaseHelper.onUpgrade ... ");
        // Drop existing table
        String sql = "DROP TABLE IF EXISTS " + TABLE_COUNTER;
        // Any old version, for example 1 going to 2, takes this path, and no data is carried over.
        db.execSQL(sql);

// Create new table
        onCreate(db);
    }







    // Sets the value of every counter in the table to the given number.
    public boolean resetCounter(int value) {
        SQLiteDatabase db = this.getWritableDatabase();
        // The bound argument arrives as text; adding it to 0 makes SQLite convert it to a number,
        // so value 5 stores the number 5 rather than the string "5". There is no WHERE clause. The
        // method returns true regardless, since a failing statement throws from execSQL instead.
        db.execSQL( "UPDATE "+TABLE_COUNTER+" SET "+COUNTER_VALUE+" = "+ "0 + ? ",new String[]{String.valueOf(value)});

        return true;
    }


    /**
     * Returns an open cursor over zero or one row, and the caller must close it. The id is written
     * as a quoted literal, which SQLite converts to an integer for the comparison with the INTEGER
     * PRIMARY KEY.
     */
    public Cursor queryCounter(int counterId) {
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor res = db.rawQuery("select * from " + TABLE_COUNTER + " where " + COUNTER_ID + " = '" + counterId + "'", null);
        return res;

    }


    /**
     * Java overloading picks this version when the new value is an int; the long overload below
     * does the same for larger values.
     */
    public boolean updateCounterValue(int COUNTER_Id, int COUNTER_VALUE_Number) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(COUNTER_VALUE, COUNTER_VALUE_Number);
        int count = db.update(TABLE_COUNTER,
                contentValues,
                COUNTER_ID + " = ?",
                new String[]{String.valueOf(COUNTER_Id)});
        return count == 1;
    }



    /**
     * Writes all six data columns, while the row id comes from AUTOINCREMENT. db.insert reports
     * failure as -1 rather than throwing, and that maps to false.
     */
    public boolean insertCounter(String Counter_Name, long Counter_Value, int counter_color, int counter_incr, int counter_ispositive, int ischeak){

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(COUNTER_NAME, Counter_Name);
        contentValues.put(COUNTER_VALUE, Counter_Value);
        contentValues.put(COUNTER_COLOR, counter_color);
        contentValues.put(COUNTER_INCREMENT_VALUE, counter_incr);
        contentValues.put(COUNTER_ISPOSITIVE, counter_ispositive);
        contentValues.put(COUNTER_ISCHEAK,ischeak);


        long result = db.insert(TABLE_COUNTER, null, contentValues);

        if (result == -1) {
            return false;
        } else {
            return true;
        }



    }

    /**
     * Same as the six-argument form but leaves isCheak out, so the row takes the column default of
     * 1.
     */
    public boolean insertCounter(String Counter_Name, long Counter_Value, int counter_color, int counter_incr, int counter_ispositive ){

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(COUNTER_NAME, Counter_Name);
        contentValues.put(COUNTER_VALUE, Counter_Value);
        contentValues.put(COUNTER_COLOR, counter_color);
        contentValues.put(COUNTER_INCREMENT_VALUE, counter_incr);
        contentValues.put(COUNTER_ISPOSITIVE, counter_ispositive);


        long result = db.insert(TABLE_COUNTER, null, contentValues);

        if (result == -1) {
            return false;
        } else {
            return true;
        }


    }


    /**
     * The caller owns the returned cursor and must close it.
     */
    public Cursor getAllCursor() {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery("select * from " + TABLE_COUNTER, null);
        return cursor;
    }
    /**
     * Counts rows in whatever table name is passed, not only the counter table, and returns true
     * when that table has none.
     */
    public boolean isEmpty(String table) {
         SQLiteDatabase db = this.getReadableDatabase();
        long count = DatabaseUtils.queryNumEntries(db, table);
        return (int) count == 0;
    }


    /**
     * Builds one CounterModel per row in table order, or returns an empty list when there are no
     * rows. Each numeric column is read as text and parsed, so a NULL in any of them would make
     * the parse throw NumberFormatException. The insert methods always set these columns.
     */
    public List<CounterModel> getAllCounters() {
        List<CounterModel> allCounter = new ArrayList<>();
        String selectQuery = "SELECT  * FROM " + TABLE_COUNTER;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                CounterModel counterModel = new CounterModel();
                counterModel.setCounter_Id(Integer.parseInt(cursor.getString(0)));
                counterModel.setCounter_Name(cursor.getString(1));
                counterModel.setCounter_Value(Long.parseLong(cursor.getString(2)));
                counterModel.setCounter_Color(Integer.parseInt(cursor.getString(3)));
                counterModel.setCounter_Increment_Value(Integer.parseInt(cursor.getString(4)));
                counterModel.setCounter_isPositive(Integer.parseInt(cursor.getString(5)));
                counterModel.setCounter_isCheak(Integer.parseInt(cursor.getString(6)));
                allCounter.add(counterModel);
            } while (cursor.moveToNext());
        }
        cursor.close();

        return allCounter;
    }


    /**
     * Changes only the name of the matching row.
     */
    public boolean updateName(int COUNTER_Id, String COUNTER_NAME_NAME) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(COUNTER_NAME, COUNTER_NAME_NAME);
        int count = db.update(TABLE_COUNTER,
                contentValues,
                COUNTER_ID + " = ?",
                new String[]{String.valueOf(COUNTER_Id)});
        return count == 1;
    }

    public boolean updateIncrementValue(int COUNTER_Id, int COUNTER_INCREMENT_VALUE_NAME) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(COUNTER_INCREMENT_VALUE, COUNTER_INCREMENT_VALUE_NAME);
        int count = db.update(TABLE_COUNTER,
                contentValues,
                COUNTER_ID + " = ?",
                new String[]{String.valueOf(COUNTER_Id)});
        return count == 1;
    }


    public boolean updateColor(int COUNTER_Id, int counter_color) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(COUNTER_COLOR, counter_color);
        int count = db.update(TABLE_COUNTER,
                contentValues,
                COUNTER_ID + " = ?",
                new String[]{String.valueOf(COUNTER_Id)});
        return count == 1;
    }



    /**
     * Sets the isCheak flag of one row, which getCheckState reads back.
     */
    public boolean updateCheck(int COUNTER_Id, int ischeak) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(COUNTER_ISCHEAK, ischeak);
        int count = db.update(TABLE_COUNTER,
                contentValues,
                COUNTER_ID + " = ?",
                new String[]{String.valueOf(COUNTER_Id)});
        return count == 1;
    }


    public boolean updatePositive(int COUNTER_Id, int ispositive) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(COUNTER_ISPOSITIVE, ispositive);
        int count = db.update(TABLE_COUNTER,
                contentValues,
                COUNTER_ID + " = ?",
                new String[]{String.valueOf(COUNTER_Id)});
        return count == 1;
    }


    /**
     * This long overload is picked when the caller passes a long, so values above the int range
     * are kept.
     */
    public boolean updateCounterValue(int COUNTER_Id, long COUNTER_VALUE_Number) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(COUNTER_VALUE, COUNTER_VALUE_Number);
        int count = db.update(TABLE_COUNTER,
                contentValues,
                COUNTER_ID + " = ?",
                new String[]{String.valueOf(COUNTER_Id)});
        return count == 1;
    }

    /**
     * Logs the id before deleting, and returns true only when exactly one row was removed.
     */
    public boolean deleteCounter(int counterId) {
        Log.e("DELETE", "MyDatabaseHelper.Delete ... ");
        SQLiteDatabase db = this.getWritableDatabase();
        Log.e("ID", "deleteCounter: " + counterId);
        int count = db.delete(TABLE_COUNTER
                , COUNTER_ID + " = ?", new String[]{String.valueOf(counterId)});
        if (count == 1)
            return true;
        else
            return false;
    }


    /**
     * Reads column index 6 (isCheak) of the matching row. When no row has that id, it returns 1,
     * the column's default.
     */
    public int getCheckState(int COUNTER_Id) {

        String countQuery = "SELECT  * FROM " + TABLE_COUNTER + " WHERE " + COUNTER_ID + " = " + COUNTER_Id;

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        int value = 1;
        if (cursor != null && cursor.moveToFirst()) {
            value=Integer.parseInt(cursor.getString(6));
        }
        cursor.close();

        return value;


    }



}
