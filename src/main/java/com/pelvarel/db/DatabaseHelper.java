/*
 * Opens one SQLite file per application and builds its tables from the static createQueries list
 * on every open, not only on creation. Tables register their statements in that list. getInstance
 * then hands out the helper, replacing it when the application context changes.
 */
package com.pelvarel.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Opens the app database, shared by all tables.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

	private static final String DATABASE_NAME = "app_database.db";
	private static final int DATABASE_VERSION = 1;

	/**
	 * Statements run each time the database opens, so they must be safe to repeat (create table IF
	 * NOT EXISTS). Add them before the first table is built.
	 */
	public static List<String> createQueries = new ArrayList<String>();

	/**
	 * Cached across calls; the synchronized getInstance is the only place that assigns it.
	 */
	private static DatabaseHelper instance;
	private final Context context;

	private DatabaseHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		this.context = context;
	}

	/**
	 * @param context any context of the app
	 * @return the helper of the application; a new application (as in each test) gets a new one
	 */
	public static synchronized DatabaseHelper getInstance(Context context) {
		Context appContext = context.getApplicationContext();
		// The context is compared by identity, so a helper opened for an earlier application is
		// never reused for a new one.
		if (instance == null || instance.context != appContext) {
			instance = new DatabaseHelper(appContext);
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Tables are created in onOpen, which follows.
	}

	/**
	 * Also runs for a database file created earlier, so tables added since then exist too.
	 */
	@Override
	public void onOpen(SQLiteDatabase db) {
		super.onOpen(db);
		// The statements run in list order, every time any caller opens the database.
		for (String query : createQueries) {
			db.execSQL(query);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
