/*
 * Stores download records in the _manage table of WallpaperDbHelper's database and looks rows up
 * by _p_id. Each method opens the database, runs one statement or query and closes it before
 * returning, so no connection is kept between calls. loadAll turns every row into a ManageRecord
 * in the caller's list.
 */
package com.fendetra.element.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.fendetra.element.model.ManageRecord;

import java.util.ArrayList;

public class ManageDatabase {
	private WallpaperDbHelper dbHelper;

	public ManageDatabase(Context context) {
		dbHelper = new WallpaperDbHelper(context);
	}

	/**
	 * Returns the new row id, or -1 if the insert fails. The table has no unique key on _p_id, so
	 * inserting the same pid twice gives two rows.
	 */
	public long insertRecord(String pid, String name, String image, String apk, String pack_name, String version_code, String version, String type,
			int state) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put("_p_id", pid);
		values.put("_name", name);
		values.put("_image", image);
		values.put("_apk", apk);
		values.put("_pack_name", pack_name);
		values.put("_version_code", version_code);
		values.put("_version", version);
		values.put("_type", type);
		values.put("_state", state);

		long rowId = db.insert("_manage", null, values);
		db.close();

		return rowId;
	}

	public void deleteRecord(String pid) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();

		StringBuffer sql = new StringBuffer();
		sql.append("delete ").append("from ").append("_manage").append(" where ").append("_p_id")
				.append("=?;");

		// Removes every row with this pid; String.valueOf turns a null pid into the text "null"
		// rather than a SQL NULL.
		db.execSQL(sql.toString(), new Object[] { String.valueOf(pid) });
		db.close();
	}

	public void updateState(String pid, int state) {
		SQLiteDatabase db = dbHelper.getReadableDatabase();

		StringBuffer sql = new StringBuffer();
		// The state number is written into the SQL text while pid is bound as a parameter; state 2
		// gives update _manage set _state=2 where _p_id=?.
		sql.append("update ").append("_manage").append(" set ").append("_state").append("=").append(state)
				.append(" where ").append("_p_id").append("=?;");
		db.execSQL(sql.toString(), new Object[] { String.valueOf(pid) });

		db.close();
	}

	public void loadAll(ArrayList<ManageRecord> arrayList) {
		// The list is cleared first, so an empty table leaves the caller with an empty list.
		arrayList.clear();

		SQLiteDatabase db = dbHelper.getReadableDatabase();

		Cursor cursor = db.rawQuery("select * from _manage", null);

		ManageRecord record = null;

		while (cursor.moveToNext()) {
			record = new ManageRecord();
			record.setPackId(cursor.getString(cursor.getColumnIndex("_p_id")));
			record.setName(cursor.getString(cursor.getColumnIndex("_name")));
			record.setImage(cursor.getString(cursor.getColumnIndex("_image")));
			record.setApk(cursor.getString(cursor.getColumnIndex("_apk")));
			record.setPackName(cursor.getString(cursor.getColumnIndex("_pack_name")));

			record.setVersionCode(cursor.getString(cursor.getColumnIndex("_version_code")));
			record.setVersion(cursor.getString(cursor.getColumnIndex("_version")));
			record.setType(cursor.getString(cursor.getColumnIndex("_type")));
			record.setState(cursor.getInt(cursor.getColumnIndex("_state")));

			arrayList.add(record);
		}

		cursor.close();
		db.close();
	}

	/**
	 * The argument is compared against _p_id, the pack id.
	 */
	public boolean exists(String pid) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();

		StringBuffer sql = new StringBuffer();
		sql.append("select * from ").append("_manage").append(" where ").append("_p_id").append("=?;");

		Cursor cursor = db.rawQuery(sql.toString(), new String[] { String.valueOf(pid) });

		int count = 0;

		// Only the first match is read, and column 0 of select * is the autoincrement _id, which
		// starts at 1, so any matching row makes count greater than 0.
		if (cursor.moveToNext()) {
			count = cursor.getInt(0);
		}

		cursor.close();
		db.close();

		return count > 0;
	}
}
