/*
 * Creates and versions the local SQLite file that holds the brand table. A file at a version below
 * 2 goes through onUpgrade.
 */
package com.ui.monyapp.json;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBOpenHelper extends SQLiteOpenHelper {

	public final static int DB_VERSION = 2;
	public final static String DB_NAME = "BrandDataBase";

	/**
	 * Three untyped-key text columns with no primary key or uniqueness, so the table can hold
	 * several rows with the same brand uuid.
	 */
	private static final String CREATE_BRAND_DATAABSE = "CREATE TABLE "
			+ DBConstant.BrandNameTable.TABLE_NAME + "("
			+ DBConstant.BrandNameTable.BRAND_NAME + " text,"
			+DBConstant.BrandNameTable.BRAND_UUID+" text,"
			+DBConstant.BrandNameTable.BRAND_SIMBOL_IMAGE
			+ " text);";

	public DBOpenHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(CREATE_BRAND_DATAABSE);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// 테이블이 업그레이드 변경되면 유저의 기록이 붙으로 업그래이드 정책을 잘 세워야 한다.
		// 우선 모든 로컬을 자르고 처리한다.
		db.execSQL("DROP TABLE IF EXISTS " + DBConstant.BrandNameTable.TABLE_NAME);
		// Rebuilds the empty table after the drop, so an upgrade from any older version leaves no
		// brand rows.
		this.onCreate(db);
	}

}
