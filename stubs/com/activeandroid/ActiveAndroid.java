// Stand-in for the ActiveAndroid ORM (not served by a registry): initialize opens the configured SQLite database.
package com.activeandroid;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class ActiveAndroid {

	private static SQLiteOpenHelper helper;

	public static synchronized void initialize(Configuration configuration) {
		helper = new SQLiteOpenHelper(configuration.context, configuration.databaseName, null,
				configuration.databaseVersion) {
			@Override
			public void onCreate(SQLiteDatabase db) {
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			}
		};
		helper.getWritableDatabase();
	}
}
