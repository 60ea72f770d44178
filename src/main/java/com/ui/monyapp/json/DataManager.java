/*
 * A shared access point to the brand table. It reads every row into Brand objects, checks whether
 * any row exists, inserts a row, clears the table, and updates by uuid or inserts when no row
 * matches. One helper, built with the application object, serves every call.
 */
package com.ui.monyapp.json;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ui.monyapp.MonyApplication;

import java.util.ArrayList;

import me.velmevex.library.entity.brand.Brand;

public class DataManager implements DBConstant.BrandNameTable{
	
	private static DataManager instance;
	DBOpenHelper dbHelper = new DBOpenHelper(MonyApplication.getThis());
	
	public static DataManager getInstance(){
		if(instance == null){
			instance = new DataManager();
		}
		return instance;
	}
	
	
	private DataManager(){
		
	}
	
	/**
	 * Returns all rows in query order with no sorting, and an empty list when the table is empty.
	 * Columns are looked up by name, so the result does not depend on column order.
	 */
	public ArrayList<Brand> getBrandList(){
		ArrayList<Brand> brandArrayList = new ArrayList<Brand>();
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = db.query(TABLE_NAME, new String[] {BRAND_NAME,BRAND_UUID, BRAND_SIMBOL_IMAGE },null,
				null, null, null, null);
		while(cursor.moveToNext()){
			Brand item = new Brand();
			item.setBrandName(cursor.getString(cursor.getColumnIndex(BRAND_NAME)));
			item.setUuid(cursor.getString(cursor.getColumnIndex(BRAND_UUID)));
			item.setBrandSymbolImageUuid(cursor.getString(cursor.getColumnIndex(BRAND_SIMBOL_IMAGE)));
			brandArrayList.add(item);
		}
		cursor.close();
		return brandArrayList;
	}
	
	/**
	 * Only checks whether a first row exists. The cursor is closed on both return paths.
	 */
	public boolean isBrandExist(){
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = db.query(TABLE_NAME, new String[] {BRAND_NAME,BRAND_UUID, BRAND_SIMBOL_IMAGE },null,
				null, null, null, null);
		if (cursor.moveToFirst()) { // 데이타가 있는지 확인..
			cursor.close();
			return true;
		}

		cursor.close();
		return false;
	}
	
	public void addBrand(Brand bName){
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		ContentValues cv = new ContentValues();
		cv.put(BRAND_NAME, bName.getBrandName());
		cv.put(BRAND_UUID, bName.getUuid());
		cv.put(BRAND_SIMBOL_IMAGE, bName.getBrandSymbolImageUuid());
		db.insert(TABLE_NAME, null, cv);
		db.close();
	}
	
	/**
	 * Removes every row but keeps the table itself.
	 */
	public void deleteAllBrand(){
		SQLiteDatabase db = dbHelper.getWritableDatabase(); 
		db.execSQL("delete from " + TABLE_NAME);
	}
	
	public void updateBrand(Brand bName){
		SQLiteDatabase db = dbHelper.getWritableDatabase(); 
		ContentValues cv = new ContentValues();
		cv.put(BRAND_NAME, bName.getBrandName());
		cv.put(BRAND_UUID, bName.getUuid());
		cv.put(BRAND_SIMBOL_IMAGE, bName.getBrandSymbolImageUuid());
		// Acts as an upsert. Every row whose uuid matches is overwritten, and if none changed
		// (update returns 0), a new row is inserted. For example, a uuid not yet stored gives 0
		// and is added once.
		if (db.update(TABLE_NAME, cv, BRAND_UUID + " = ?", new String[] { bName.getUuid() }) == 0) {
			db.insert(TABLE_NAME, null, cv);
		}
		db.close();
	}
}
