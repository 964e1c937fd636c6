/*
 * Base of the table classes: each one opens the shared writable database through DatabaseHelper in
 * its constructor, maps models to column values through toContentValues, and closes its cursors
 * with closeCursor.
 */
package com.pelvarel.db;

import android.app.Application;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.pelvarel.model.BaseModel;

/**
 * Base of the database tables: holds the writable app database.
 */
public abstract class BaseTable {

	protected SQLiteDatabase database;

	/**
	 * Opens the app database, creating the tables of DatabaseHelper.createQueries.
	 * @param app application object
	 * @param tableName name of the table
	 */
	public BaseTable(Application app, String tableName) {
		// getInstance keys the helper on the application context, so every table of one
		// application uses the same helper and database.
		database = DatabaseHelper.getInstance(app).getWritableDatabase();
	}

	/**
	 * Maps a model to the columns of this table.
	 * @param model model to store
	 * @param insert true when the values go into a new row
	 * @return column values
	 */
	protected abstract ContentValues toContentValues(BaseModel model, boolean insert);

	/**
	 * Closes the cursor; null is ignored.
	 */
	protected void closeCursor(Cursor cursor) {
		if (cursor != null) {
			cursor.close();
		}
	}
}
