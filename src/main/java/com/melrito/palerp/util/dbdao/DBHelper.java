/*
 * Manages the app's SQLite database, creating settings, downloads, message-list and chat-message
 * tables, and wraps query, insert, update, delete and raw SQL calls. The wrappers take the
 * SQLiteDatabase as an argument, while getDatabase and getReadDatabase open a handle and remember
 * it so that close() can close it. Most wrappers catch errors and print or drop them, so callers
 * get no exception and must check the results themselves; getList is the exception and lets query
 * errors through.
 */
package com.melrito.palerp.util.dbdao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.eltatro.base.util.common.L;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DBHelper extends SQLiteOpenHelper {
    /**
     * Defaults used when the shorter constructors pass no name or no version.
     */
    private static final String DBNAME = "HZKM_PALERP";
    private static final int VERSION = 1;
    // 通用设置表名
    public static final String TabName_Setting = "palerp_setting";
    public static final String TabName_MsgList = "palerp_msglist";
    public static final String TabName_ChatMsgList = "palerp_chatmsglist";
    public static final String TabName_Downloads = "palerp_downloads";
    /**
     * Last handle opened by getDatabase or getReadDatabase; close() closes only this one.
     */
    private SQLiteDatabase db;

    public DBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    public DBHelper(Context context, String name, int version) {
        this(context, name, null, version);
    }

    public DBHelper(Context context, String name) {
        this(context, name, VERSION);
    }

    public DBHelper(Context context) {
        this(context, DBNAME, VERSION);
    }

    /**
     * Returns a writable handle, or null if opening throws, so callers need a null check.
     */
    public SQLiteDatabase getDatabase() {
        try {
            db = super.getWritableDatabase();
            return db;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }
    /**
     * Readable counterpart of getDatabase: it also replaces the remembered handle and returns null
     * on failure.
     */
    public SQLiteDatabase getReadDatabase() {
        try {
            db = super.getReadableDatabase();
            return db;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Every statement uses "if not exists", so running this on an existing database adds only
        // the missing tables and leaves existing tables and their columns unchanged; onUpgrade
        // relies on this.
        db.execSQL("create table if not exists " + TabName_Setting + " ( set_name text primary key not null, set_value text );");
        db.execSQL("create table if not exists " + TabName_Downloads + " (id integer primary key autoincrement, entUserId text,totalsize text,currsize text,status text,downtype text,url text,dirid text,dirname text,starttime text,endtime text,filetype text,filename text,filepath text,filekey text,extensionname text,smallimageruri text,sort text,GroupType text,SubId text,fileid text);");
        db.execSQL("create table if not exists " + TabName_MsgList + " (_id integer primary key autoincrement, saveEntUser text, Id text,Title text,IsTop int,IsSilence int,Content text, LogoUrl text,UpdatedTime text,SourceType text,SourceId text,MsgTag int,UnReadCount text);");
        db.execSQL("create table if not exists " + TabName_ChatMsgList + " (_id integer primary key autoincrement, saveEntUser text, uuid text,status int,User text,CreateTime text,Content text, ImFileModel text,MsgCmd text,MsgId text,HasRecalled int,isGroup int,entUserId text,groupId text,ChatSessionId text);");
    }

    @Override
    public void close() {
        if (db != null) {
            db.close();
        }
    }

    /**
     * Reads one column from the first matching row and returns it as a string. It returns null
     * when db is null, when nothing matches, or when the query throws. It is static and
     * synchronized, so concurrent calls to it run one at a time.
     */
    public static synchronized String getString(SQLiteDatabase db, String tableName, String cols, String whereStr, String[] whereArgs) {
        String str = null;
        if (db != null) {
            try {
                Cursor cursor = db.query(tableName, new String[]{cols}, whereStr, whereArgs, null, null, null);
                cursor.moveToFirst();
                // The loop runs at most once, because both paths close the cursor and break, so it
                // acts as a single if/else.
                while (java.lang.Boolean.TRUE) {
                    if (cursor.isAfterLast()) {
                        cursor.close();
                        break;
                    }
                    str = cursor.getString(cursor.getColumnIndex(cols));
                    cursor.close();
                    break;
                }
                cursor = null;
            } catch (Exception ex) {

            }
        }

        return str;
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Re-runs onCreate instead of migrating, so a version bump only adds missing tables;
        // changed column lists for tables that already exist are not applied.
        L.d("数据库版本变化", "oldVersion》》》" + oldVersion + "》》》newVersion>>>" + newVersion);
        onCreate(db);
        db.setVersion(newVersion);
    }

    /**
     * 删除表
     *
     * @param db
     * @param tableName
     */
    public void dropTable(SQLiteDatabase db, String tableName) {
        db.execSQL("drop table if exists " + tableName);
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
    }

    /**
     * A null bindArgs selects the plain execSQL form. Failures are printed and swallowed.
     */
    public void execAddUpdDelSql(SQLiteDatabase db, String sql, Object[] bindArgs) {
        try {
            if (bindArgs != null) {
                db.execSQL(sql, bindArgs);
            } else {
                db.execSQL(sql);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void insert(SQLiteDatabase db, String tableName, ContentValues ColsAndVals) {
        try {
            // The row id returned by insert is discarded, so callers can't tell whether a row was
            // added.
            db.insert(tableName, null, ColsAndVals);
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
    }

    public void delete(SQLiteDatabase db, String tableName, String whereCols, String[] whereArgs) {
        try {
            // SQLException is dropped without logging.
            db.delete(tableName, whereCols, whereArgs);
        } catch (SQLException e) {

        }
    }

    /**
     * Private, so rows are updated only from inside this class; failures are printed.
     */
    private void update(SQLiteDatabase db, String tableName, ContentValues ColsAndVals, String whereCols, String[] whereArgs) {
        try {
            db.update(tableName, ColsAndVals, whereCols, whereArgs);
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
    }



    /**
     * @param db
     * @param tableName
     * @param selectCols
     * @param whereCols
     * @param whereArgs
     * @param groupBy
     * @param having
     * @param orderby
     * @return
     */
    public List<Map<String, String>> getList(SQLiteDatabase db, String tableName, String[] selectCols, String whereCols, String[] whereArgs, String groupBy, String having, String orderby) {
        // Each row becomes a map keyed by the upper-cased column name, e.g. selecting "filename"
        // gives the key "FILENAME". selectCols must be non-null because it is looped over, and
        // each name must be a returned column.
        List<Map<String, String>> list = new ArrayList<Map<String, String>>();
        Cursor cursor = db.query(tableName, selectCols, whereCols, whereArgs, groupBy, having, orderby);
        // On an empty result moveToFirst leaves the cursor after the last row, so the loop exits
        // at once and an empty list is returned.
        cursor.moveToFirst();
        while (java.lang.Boolean.TRUE) {
            if (cursor.isAfterLast()) {
                break;
            }

            Map<String, String> rs = new HashMap<String, String>();
            for (String sl : selectCols) {
                rs.put(sl.toUpperCase(), cursor.getString(cursor.getColumnIndex(sl)));
            }
            list.add(rs);
            cursor.moveToNext();
        }
        cursor.close();
        cursor = null;
        L.d("list.size():", list.size() + "");
        return list;
    }

    /**
     * 不分组、不排序的查询
     *
     * @param db
     * @param tableName
     * @param selectCols
     * @param whereCols
     * @param whereArgs
     * @return
     */
    public List<Map<String, String>> getList(SQLiteDatabase db, String tableName, String[] selectCols, String whereCols, String[] whereArgs) {

        // Grouping, having and ordering are null, so rows come back in whatever order SQLite
        // returns them.
        return getList(db, tableName, selectCols, whereCols, whereArgs, null, null, null);
    }


}
