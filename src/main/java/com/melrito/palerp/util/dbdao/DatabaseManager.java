/*
 * Shares one SQLite connection across callers by counting references. openDatabase raises the
 * counter and opens the writable database only when it goes from 0 to 1. closeDatabase lowers it
 * and closes the connection only when it reaches 0.
 */
package com.melrito.palerp.util.dbdao;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 全进程共用一个数据库连接：openDatabase 与 closeDatabase 成对调用，最后一个使用者关闭时才真正关闭连接。
 * 使用前须在 Application 中 initializeInstance。
 */
public class DatabaseManager {

	private static DatabaseManager instance;
	private static SQLiteOpenHelper mDatabaseHelper;

	private int mOpenCounter;
	private SQLiteDatabase mDatabase;

	/**
	 * 每次 Application 创建时调用（一个进程一次），以该 helper 建立新的管理实例
	 */
	public static synchronized void initializeInstance(SQLiteOpenHelper helper) {
		// Replaces any earlier instance, so the open count starts again at zero. The helper is
		// kept in a static field.
		instance = new DatabaseManager();
		mDatabaseHelper = helper;
	}

	public static synchronized DatabaseManager getInstance() {
		if (instance == null) {
			throw new IllegalStateException(DatabaseManager.class.getSimpleName()
					+ " is not initialized, call initializeInstance(..) method first.");
		}
		return instance;
	}

	public synchronized SQLiteDatabase openDatabase() {
		// Example: two callers open (count 2) and one closes (count 1); the connection stays open
		// until the second close.
		mOpenCounter++;
		if (mOpenCounter == 1) {
			// 第一个使用者打开连接
			mDatabase = mDatabaseHelper.getWritableDatabase();
		}
		return mDatabase;
	}

	public synchronized void closeDatabase() {
		mOpenCounter--;
		if (mOpenCounter == 0) {
			// 最后一个使用者关闭连接
			mDatabase.close();
		}
	}
}
