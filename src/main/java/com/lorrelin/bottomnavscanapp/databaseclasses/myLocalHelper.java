/*
 * Keeps the app's local SQLite store. The framework calls onCreate or onUpgrade the first time a
 * database is opened through this helper. Each insert method then writes one table, and getAllData
 * reads the four code tables back into ScannedDataModel objects. The four code tables share one
 * column layout, so scans, generated codes and both favorite lists all use the same row shape.
 * Except for insertData, every method opens the helper's database itself and closes it before
 * returning, and insertData closes the one it is given, so a database a caller got earlier from
 * the same helper is closed as well.
 */
package com.lorrelin.bottomnavscanapp.databaseclasses;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import android.widget.Toast;

import com.lorrelin.bottomnavscanapp.models.ScannedDataModel;

import java.util.ArrayList;

/**
 * Opens the "ladsApp" SQLite database and creates the settings table, four tables of saved
 * codes and the MYDATA table on first use.
 */
public class myLocalHelper extends SQLiteOpenHelper {

    private static final String DB_Name = "ladsApp";
    /**
     * Raising this number makes the framework call onUpgrade on devices that store a lower
     * version, and that upgrade drops only the settings table.
     */
    private static final int DB_Version = 2;
    private static final String LOGCAT = null;

    /**
     * Used only by the Toast messages in insertData.
     */
    private Context context;

    public myLocalHelper(Context context) {
        // The null cursor factory gives the default cursor type; no file is opened until the first
        // getReadableDatabase or getWritableDatabase call.
        super(context, DB_Name, null, DB_Version);
        this.context = context;



    }

    /**
     * Runs when the database file does not exist yet, and from onUpgrade, inside the helper's own
     * transaction, so a failing statement leaves no partial set of tables. Tables that already
     * exist are kept with their rows.
     */
    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {

        // This statement has no IF NOT EXISTS, so it succeeds from onUpgrade only because settings
        // is dropped just before; any other table added here without IF NOT EXISTS would make an
        // upgrade fail once that table exists.
        String settings = "CREATE TABLE settings(id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "sound STRING, " +
                "vibrate STRING);";
        sqLiteDatabase.execSQL(settings);


        // Each of the four code tables uses this layout: f1 to f6 hold the code's fields, and id
        // is assigned on insert, so every insert adds a new row with the next id.
        String scannedData = "CREATE TABLE IF NOT EXISTS scannedData(" + "id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "f1 STRING," +
                "f2 STRING," +
                "f3 STRING," +
                "f4 STRING," +
                "f5 STRING," +
                "f6 STRING," +
                "date_time STRING," +
                "code_type STRING," +
                "view_type STRING," +
                "data_type STRING);";
        sqLiteDatabase.execSQL(scannedData);


        String generatedData = "CREATE TABLE IF NOT EXISTS generatedData(" + "id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "f1 STRING," +
                "f2 STRING," +
                "f3 STRING," +
                "f4 STRING," +
                "f5 STRING," +
                "f6 STRING," +
                "date_time STRING," +
                "code_type STRING," +
                "view_type STRING," +
                "data_type STRING);";
        sqLiteDatabase.execSQL(generatedData);



        String favGeneratedData = "CREATE TABLE IF NOT EXISTS favGeneratedData(" +
                "id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "f1 STRING," +
                "f2 STRING," +
                "f3 STRING," +
                "f4 STRING," +
                "f5 STRING," +
                "f6 STRING," +
                "date_time STRING," +
                "code_type STRING," +
                "view_type STRING," +
                "data_type STRING);";
        sqLiteDatabase.execSQL(favGeneratedData);


        // The table name is spelled favScanneddData here and in insertFavoriteScannedData, and a
        // query using any other spelling will not find it.
        String favScanneddData = "CREATE TABLE IF NOT EXISTS favScanneddData(" +
                "id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "f1 STRING," +
                "f2 STRING," +
                "f3 STRING," +
                "f4 STRING," +
                "f5 STRING," +
                "f6 STRING," +
                "date_time STRING," +
                "code_type STRING," +
                "view_type STRING," +
                "data_type STRING);";
        sqLiteDatabase.execSQL(favScanneddData);


        // The table that insertData writes.
        String myData = "CREATE TABLE IF NOT EXISTS MYDATA(" +
                "id STRING PRIMARY KEY," +
                "NAME STRING," +
                "FIELD_EMAIL STRING," +
                "FIELD_URL STRING," +
                "LOGO_IMAGE STRING);";
        // Unlike the code tables, id here is text that the caller supplies, and insertData looks
        // it up to choose between update and insert.
        sqLiteDatabase.execSQL(myData);

        Log.d(LOGCAT, "TABLE Created");

    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        // Only settings is dropped, so the saved switches are lost on upgrade. The fragment then
        // finds no row and shows both switches off until one is flipped.
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS settings");
        // Create tables again; the tables that were not dropped keep their rows
        onCreate(sqLiteDatabase);
        Log.d(LOGCAT, "TABLE Updated");

    }

    // Insert data
    public void insertData(SQLiteDatabase db, String id, String Name, String FieldEmail, String FieldUrl, String Logo) {
        // Acts as an upsert keyed on id. If a row with this id exists, all four other columns are
        // overwritten; otherwise a new row is inserted.
        ContentValues values = new ContentValues();

        values.put("id", id);
        values.put("NAME", Name);
        values.put("FIELD_URL", FieldUrl);
        values.put("FIELD_EMAIL", FieldEmail);
        values.put("LOGO_IMAGE", Logo);

        Cursor cursor = db.query(
                "MYDATA",                    // The table to query
                new String[]{"id", "NAME"},  // The array of columns to return (pass null to get all)
                "id = ?",              // The columns for the WHERE clause
                new String[]{id},     // The values for the WHERE clause
                null,           // don't group the rows
                null,            // don't filter by row groups
                null               // The sort order
        );

        // moveToFirst returns false when no row has this id, which leads to the insert in the
        // outer else.
        if (cursor.moveToFirst()) {
            String TS = cursor.getString(cursor.getColumnIndex("id"));
            if (TS.equals(id)) {
                db.update("MYDATA", values, "id = ?", new String[]{TS});
                Toast.makeText(context, "Sqlite Updated: " + TS, Toast.LENGTH_SHORT).show();
            } else {
                long newRowId = db.insert("MYDATA", null, values);
                // insert returns -1 when SQLite rejects the row, for example on a constraint
                // failure.
                if (newRowId != -1) {
                    Toast.makeText(context, "Name: " + Name + " Image: " + Logo, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context, "Something wrong", Toast.LENGTH_SHORT).show();
                }
            }
        } else {
            long newRowId = db.insert("MYDATA", null, values);
            if (newRowId != -1) {
                Toast.makeText(context, "New row added, Name: " + Name + " Image: " + Logo, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(context, "Something wrong", Toast.LENGTH_SHORT).show();
            }
        }

        cursor.close();
        // The caller's database is closed here, so the caller must get a new one before using it
        // again.
        db.close();
    }


    public void insertSettingsData(SQLiteDatabase db, String sound, String vibrate) {
        // getWritableDatabase may run onCreate or onUpgrade first, if the file is new or its
        // stored version is older.
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        // The id is fixed at 1, so every call writes the same row. For example, a first call with
        // "1","0" on an empty table takes the insert at the end, and a second call with "0","0"
        // finds row 1 and updates it.
        values.put("id", 1);
        values.put("sound", sound);
        values.put("vibrate", vibrate);

        // This only checks whether settings has any row at all; an empty table goes straight to
        // the insert in the outer else.
        Cursor cursor = sqLiteDatabase.rawQuery("SELECT * FROM settings", null);   //here we are getting all the data from table!

        if (cursor.moveToFirst()) {
            try {
                Cursor cursor1 = sqLiteDatabase.query(
                        "settings",                    // The table to query
                        new String[]{"id", "sound", "vibrate"},  // The array of columns to return (pass null to get all)
                        "id = ?",              // The columns for the WHERE clause
                        new String[]{Integer.toString(1)},     // The values for the WHERE clause
                        null,           // don't group the rows
                        null,            // don't filter by row groups
                        null               // The sort order
                );
                if (cursor1.moveToFirst()) {
                    sqLiteDatabase.update("settings", values, "id = ?", new String[]{Integer.toString(1)});
                    Log.d("ContentValues", "SQLite updated: ");

                } else {
                    // Reached when the table has rows but none with id 1; this adds row 1 beside
                    // them.
                    long newRowId = sqLiteDatabase.insert("settings", null, values);
                    if (newRowId != -1) {
                        Log.d("ContentValues", "data Inserted: ");
                    } else {
                        Log.d("ContentValues", "Something wrong: ");
                    }
                }

                cursor1.close();
            } catch (SQLiteException e) {
                // A failed query or write is only printed here, so the caller gets no sign that
                // the setting was not saved.
                e.printStackTrace();
            }catch (NullPointerException e){
                e.printStackTrace();
            }
        } else {
            // Empty table: row 1 is inserted directly.
            sqLiteDatabase.insert("settings", null, values);
            Log.d("ContentValues", "table doesn't exists: ");
        }
        cursor.close();
        sqLiteDatabase.close();
    }


    public void insertScannedData(SQLiteDatabase db, String f1, String f2, String f3, String f4, String f5, String f6, String date_time, String code_type, String view_type, String data_type) {
        // Each call appends a new row with no check for an earlier identical row, so scanning the
        // same code twice stores it twice.
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();


        ContentValues values = new ContentValues();
        values.put("f1", f1);
        values.put("f2", f2);
        values.put("f3", f3);
        values.put("f4", f4);
        values.put("f5", f5);
        values.put("f6", f6);
        values.put("date_time", date_time);
        values.put("code_type", code_type);
        values.put("view_type", view_type);
        values.put("data_type", data_type);

        Cursor cursor = sqLiteDatabase.rawQuery("SELECT * FROM scannedData", null);   //here we are getting all the data from table!

        sqLiteDatabase.insert("scannedData", null, values);


        Log.d("ContentValues", "table doesn't exists: ");

        cursor.close();
        sqLiteDatabase.close();
    }


    public void insertGeneratedData(SQLiteDatabase db, String f1, String f2, String f3, String f4, String f5, String f6, String date_time, String code_type, String view_type, String data_type) {
        // Same row shape and behaviour as insertScannedData, but written to generatedData.
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();


        ContentValues values = new ContentValues();
        values.put("f1", f1);
        values.put("f2", f2);
        values.put("f3", f3);
        values.put("f4", f4);
        values.put("f5", f5);
        values.put("f6", f6);
        values.put("date_time", date_time);
        values.put("code_type", code_type);
        values.put("view_type", view_type);
        values.put("data_type", data_type);

        sqLiteDatabase.rawQuery("SELECT * FROM generatedData", null).close();   //here we are getting all the data from table!

        sqLiteDatabase.insert("generatedData", null, values);


        sqLiteDatabase.close();
    }

    public void insertFavoriteScannedData(SQLiteDatabase db, String f1, String f2, String f3, String f4, String f5, String f6, String date_time, String code_type, String data_type) {
        // view_type is not put, so the new row holds NULL there; getAllData does not read that
        // column.
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();


        ContentValues values = new ContentValues();
        values.put("f1", f1);
        values.put("f2", f2);
        values.put("f3", f3);
        values.put("f4", f4);
        values.put("f5", f5);
        values.put("f6", f6);
        values.put("date_time", date_time);
        values.put("code_type", code_type);
        values.put("data_type", data_type);

        Cursor cursor = sqLiteDatabase.rawQuery("SELECT * FROM favScanneddData", null);   //here we are getting all the data from table!

        // Appended like scans, so marking the same code as a favorite twice gives two rows.
        sqLiteDatabase.insert("favScanneddData", null, values);

        cursor.close();
        sqLiteDatabase.close();
    }

    /**
     * Like insertFavoriteScannedData: appends a row with view_type left NULL.
     */
    public void insertFavoriteGeneratedData(SQLiteDatabase db, String f1, String f2, String f3, String f4, String f5, String f6, String date_time, String code_type, String data_type) {
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("f1", f1);
        values.put("f2", f2);
        values.put("f3", f3);
        values.put("f4", f4);
        values.put("f5", f5);
        values.put("f6", f6);
        values.put("date_time", date_time);
        values.put("code_type", code_type);
        values.put("data_type", data_type);



        Cursor cursor = sqLiteDatabase.rawQuery("SELECT * FROM favGeneratedData", null);
        sqLiteDatabase.insert("favGeneratedData",null,values);

        Log.d("ContentValues", "insertFavoriteGeneratedData: ");

        cursor.close();
        sqLiteDatabase.close();
    }


    /**
     * Reads every row of one of the four code tables, newest first.
     */
    public ArrayList<ScannedDataModel> getAllData(String tableName) {
        ArrayList<ScannedDataModel> rows = new ArrayList<>();
        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();
        // tableName is concatenated into the SQL, so it must be one of the four code table names
        // created in onCreate. Rows come back in date_time text order, so newest-first holds only
        // if that text sorts in time order, as a year-first format does. Equal date_time values
        // fall back to id, so rows 5 and 3 come back as 5 then 3.
        Cursor cursor = sqLiteDatabase.rawQuery("SELECT id, f1, f2, f3, f4, f5, f6, date_time, data_type FROM "
                + tableName + " ORDER BY date_time DESC, id DESC", null);
        while (cursor.moveToNext()) {
            // Indexes 0 to 8 follow the SELECT list: id, f1 to f6, date_time, data_type. Adding a
            // column means shifting these indexes and the constructor arguments to match.
            // code_type and view_type are not read.
            rows.add(new ScannedDataModel(cursor.getString(0), cursor.getString(1), cursor.getString(2),
                    cursor.getString(3), cursor.getString(4), cursor.getString(5), cursor.getString(6),
                    cursor.getString(7), cursor.getString(8)));
        }
        cursor.close();
        sqLiteDatabase.close();
        // A table with no rows gives an empty list, not null.
        return rows;
    }

}
