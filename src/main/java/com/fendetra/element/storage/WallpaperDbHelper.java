/*
 * Opens wallpaper.db at schema version 1 and creates the single _manage table that ManageDatabase
 * reads and writes.
 */
package com.fendetra.element.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class WallpaperDbHelper extends SQLiteOpenHelper {

	public WallpaperDbHelper(Context context) {
		super(context, "wallpaper.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		StringBuffer sql = new StringBuffer();
		// _id is the autoincrement key, _p_id has no unique constraint, and _state is the only
		// integer column besides _id.
		sql.append("CREATE TABLE ").append("_manage").append("(").append("_id")
				.append(" integer primary key autoincrement,").append("_p_id").append(" text,")
				.append("_image").append(" text,").append("_apk").append(" text,")
				.append("_name").append(" text,").append("_pack_name").append(" text,")
				.append("_version_code").append(" text,").append("_version").append(" text,")
				.append("_type").append(" text,").append("_state").append(" integer").append(");");

		db.execSQL(sql.toString());

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Any version change drops the table and all its rows before building it again.
		db.execSQL("DROP TABLE IF EXISTS _manage");
		onCreate(db);
	}

}
