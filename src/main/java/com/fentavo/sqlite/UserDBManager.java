/*
 * Keeps a SQLite table named "userable" that stores one user name and one gesture password per
 * row. The helper opens a writable database once, and every method shares that handle. Callers can
 * insert rows one at a time or as a batch in a transaction, update or delete rows by user name,
 * read matching rows into UserTable objects, or get a raw cursor over all rows. closeDB must be
 * the last call, because after it the shared handle can no longer be used.
 */
package com.fentavo.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.fentavo.sqlite.model.UserTable;

import java.util.ArrayList;
import java.util.List;

public class UserDBManager {

	private UserDBHelper helper;
	private SQLiteDatabase db;

	public UserDBManager(Context context) {
		helper = new UserDBHelper(context);
		// The database is opened here, once, and stays open for every method until closeDB is
		// called.
		db = helper.getWritableDatabase();
	}

	public void add(List<UserTable> persons) {
		// The whole batch commits together: if any execSQL throws, setTransactionSuccessful is
		// skipped and endTransaction rolls back every insert in the list.
		db.beginTransaction();
		try {
			for (UserTable person : persons) {
				// The values are positional, so they must match the table's column order; the
				// first column gets null so the table assigns the key.
				db.execSQL("INSERT INTO userable VALUES(null, ?, ?)", new Object[] { person.getSusername(), person.getSgesturepass()});
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}
	
	public void add(UserTable person) {  
        ContentValues cv = new ContentValues();  
        cv.put("susername", person.getSusername());  
        cv.put("sgesturepass", person.getSgesturepass());  
        db.insert("userable", null, cv);  
	}  
	
	public void updateGesturePass(UserTable person) {  
        ContentValues cv = new ContentValues();  
        cv.put("sgesturepass", person.getSgesturepass());  
        // Every row whose user name matches gets the new gesture password, and a name with no row
        // changes nothing.
        db.update("userable", cv, "susername = ?", new String[]{person.getSusername()});     }  
		
	public void deleteOldPerson(UserTable person) {  
		db.delete("userable", "susername = ?", new String[]{String.valueOf(person.getSusername())});     }
	
	public List<UserTable> query(String susername) {
		ArrayList<UserTable> persons = new ArrayList<UserTable>();
		// A null column list selects all columns; an empty result returns an empty list, and the
		// cursor is closed below before returning.
		Cursor c = db.query("userable", null, "susername=?", new String[] { susername }, null, null, null);
		while (c.moveToNext()) {
			UserTable person = new UserTable();
			
			person.set_id(c.getInt(c.getColumnIndex("_id")));
			person.setSgesturepass(c.getString(c.getColumnIndex("sgesturepass")));
			person.setSusername(c.getString(c.getColumnIndex("susername")));
			persons.add(person);
		}
		c.close();
		return persons;
	}

	/**
	 * The caller owns this cursor over every row and must close it.
	 */
	public Cursor queryTheCursor() {
		return db.rawQuery("SELECT * FROM userable", null);
	}

	public void closeDB() {
		db.close();
	}
}
