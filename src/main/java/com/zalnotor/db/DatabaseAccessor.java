/*
 * The app's dictionary database. It is created on first open from the word list in res/raw/words.txt,
 * one word a line, and gives one word for each calendar day.
 */
package com.zalnotor.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.galdavia.bn.R;
import com.zalnotor.utils.Utils;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.TimeZone;

public class DatabaseAccessor extends SQLiteOpenHelper {
	private static final String DB_NAME = "dictionary.db";
	private static final long DAY = 24 * 60 * 60 * 1000L;
	private final Context context;

	/**
	 * The database path comes from the given context, so a service's getDatabasePath override is used.
	 */
	public DatabaseAccessor(Context context) {
		super(context, DB_NAME, null, 1);
		this.context = context;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE words (_id INTEGER PRIMARY KEY AUTOINCREMENT, word TEXT NOT NULL)");
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(context.getResources().openRawResource(R.raw.words), "UTF-8"))) {
			ContentValues values = new ContentValues();
			for (String line; (line = reader.readLine()) != null;) {
				if (line.trim().length() > 0) { values.put("word", line.trim()); db.insert("words", null, values); }
			}
		} catch(Exception e) { Utils.show(e); }
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {}

	public String getWordOfTheDay() {
		return getWordOfTheDay(System.currentTimeMillis());
	}

	/**
	 * The same word for every time of one local calendar day; the next day gives the next word.
	 */
	String getWordOfTheDay(long time) {
		SQLiteDatabase db = getReadableDatabase();
		long count = DatabaseUtils.queryNumEntries(db, "words");
		long day = (time + TimeZone.getDefault().getOffset(time)) / DAY;
		try (Cursor cursor = db.rawQuery("SELECT word FROM words WHERE _id = ?", new String[] { Long.toString(day % count + 1) })) {
			return cursor.moveToFirst() ? cursor.getString(0) : null;
		}
	}

	public void closeDB() {
		close();
	}
}
