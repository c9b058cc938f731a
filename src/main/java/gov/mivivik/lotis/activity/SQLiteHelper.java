/*
 * Owns the lotis.db database and its single users table. onCreate builds the table the first time
 * the database is opened. insertUser adds one row, and getAllUsers reads every row back as User
 * objects in id order.
 */
package gov.mivivik.lotis.activity;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The device's local table of registered agents (users).
 */
public class SQLiteHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "lotis.db";
    /**
     * Raising this makes onUpgrade run on existing installs; it drops the users table with every
     * row in it and recreates it empty.
     */
    private static final int DATABASE_VERSION = 1;

    public SQLiteHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE users (id INTEGER PRIMARY KEY AUTOINCREMENT, full_name TEXT, phone TEXT, "
                + "username TEXT, password TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS users");
        onCreate(db);
    }

    public boolean insertUser(String fullName, String phone, String username, String password) {
        ContentValues values = new ContentValues();
        values.put("full_name", fullName);
        values.put("phone", phone);
        values.put("username", username);
        values.put("password", password);
        // insert returns -1 on failure, so false means no row was added; ids come from
        // AUTOINCREMENT.
        return getWritableDatabase().insert("users", null, values) != -1;
    }

    public List<User> getAllUsers() {
        List<User> users = new ArrayList<>();
        try (Cursor cursor = getReadableDatabase().query("users",
                new String[]{"id", "full_name", "phone", "username", "password"}, null, null, null, null, "id")) {
            while (cursor.moveToNext()) {
                // Indexes 0 to 4 follow the projection order above. An empty table gives an empty
                // list, and try-with-resources closes the cursor.
                users.add(new User(cursor.getInt(0), cursor.getString(1), cursor.getString(2), cursor.getString(3),
                        cursor.getString(4)));
            }
        }
        return users;
    }
}
