/*
 * Stores app data in one SQLite database reached through DatabaseManager: string settings with an
 * in-memory cache, per-user download records, the cached home message list, and per-conversation
 * chat logs. Every method opens the database with openDatabase and ends with close(null), which
 * calls closeDatabase, so each call is one open/close pair. Setting reads check the static cache
 * before the palerp_setting table, and writes update the cache and then upsert the row. Bulk saves
 * reuse one compiled insert inside a transaction. The "AndClearData" variants first delete the
 * owner's rows in that same transaction, so the stored set is replaced rather than extended.
 * Nested chat objects are kept as Gson JSON strings and decoded on read.
 */
package com.melrito.palerp.util.dbdao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;

import com.melrito.palerp.util.app.GsonUtil;
import com.melrito.palerp.util.doman.chat.EntUserModel;
import com.melrito.palerp.util.doman.chat.ImChatSessionModel;
import com.melrito.palerp.util.doman.chat.ImFileModel;
import com.melrito.palerp.util.doman.chat.ImMsgLogListModelForDB;
import com.melrito.palerp.util.doman.chat.ImMsgLogModel;
import com.melrito.palerp.util.doman.chat.MsgCmdModel;
import com.melrito.palerp.util.downloads.DownloadModel;
import com.eltatro.base.util.common.L;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 存储一般数据：设置项（带内存缓存）、下载记录、消息列表和聊天记录.
 */
public class AppStore {
    /**
     * Shared by all callers in the process and keyed by setting name. Reads add an entry only when
     * the database returns a non-empty value, so a key with no stored value goes back to the
     * database on every read. Writes always add an entry, and no shown code removes one.
     */
    private static Map<String, String> cache = new HashMap<>();

    /**
     * A cache hit returns at once without opening the database. On a miss, set_value is read for
     * the row whose set_name equals key. For example, if key has no row and default_value is "1",
     * the method returns "1", caches nothing, and the next call queries again.
     */
    public static String getSettingValue(Context context, String key, String default_value) {
        String value = cache.get(key);
        if (value ==null) {
            SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
            // The key is bound as a selection argument rather than joined into the SQL text.
            value = DBHelper.getString(db, "palerp_setting", "set_value", "set_name = ?", new String[] { key });
            L.d("===DB===", "getSettingValue('" + key + "') ===> " + value);
            // An empty stored string counts as missing, so this path never returns "" and returns
            // the default instead. A "" that putSettingValue placed in the cache is still returned
            // from the cache.
            if (value == null || "".equals(value)) {
                value = default_value;
            } else {
                cache.put(key, value);
            }
            // The close sits inside the miss branch because the database is opened only there,
            // which keeps opens and closes paired.
            close(null);
        }

        return value;
    }

    /**
     * Has the same lookup, caching and default rules as the overload that takes a Context.
     */
    public static String getSettingValue(String key, String default_value) {
        String value = cache.get(key);
        if (value ==null) {
            SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
            value = DBHelper.getString(db, "palerp_setting", "set_value", "set_name = ?", new String[] { key });
            L.d("===DB===", "getSettingValue('" + key + "') ===> " + value);
            if (value == null || "".equals(value)) {
                value = default_value;
            } else {
                cache.put(key, value);
            }
            close(null);
        }

        return value;
    }

    /**
     * The cache is written before the database, so later reads see the value even when db is null.
     * Putting "" caches "", and later reads return "" rather than a default. Putting null stores a
     * null entry that cache.get cannot tell apart from a missing one, so the next read goes to the
     * database.
     */
    public static void putSettingValue(Context context, String key, String value) {
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        cache.put(key, value);
        if (db != null) {
            ContentValues cv = new ContentValues();
            cv.put("set_value", value);

            // The update returns the number of rows it changed. Zero means no row has this
            // set_name, so set_name is added to the same ContentValues and a new row is inserted.
            // The result is one row per name when only these methods write it.
            if (db.update("palerp_setting", cv, "set_name = ?", new String[] { key }) == 0) {
                cv.put("set_name", key);
                db.insert("palerp_setting", null, cv);
            }
        }
        // The close runs even when db was null, so it always matches the openDatabase call above.
        close(null);
    }

    public static void putSettingValue(String key, String value) {
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        cache.put(key, value);
        if (db != null) {
            ContentValues cv = new ContentValues();
            cv.put("set_value", value);

            if (db.update("palerp_setting", cv, "set_name = ?", new String[] { key }) == 0) {
                cv.put("set_name", key);
                db.insert("palerp_setting", null, cv);
            }
        }
        close(null);
    }

    /**
     * The argument is ignored. Each call releases one open through DatabaseManager, so every
     * openDatabase in this class must be followed by exactly one close.
     */
    public static void close(DBHelper dbHelper) {
        DatabaseManager.getInstance().closeDatabase();
    }

    /**
     * 保存所有下载的数据
     */
    public static void saveDownloads(String entUserId, List<DownloadModel> downList) {
        // Adds every item of downList as a new row for entUserId. Existing rows are not deleted or
        // checked, so saving the same item twice leaves two rows.
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        int num = 0;
        String sql = "insert into palerp_downloads"
                + "(entUserId,"
                + "totalsize,"
                + "currsize,"
                + "status,"
                + "downtype,"
                + "url,"
                + "dirid,"
                + "dirname,"
                + "starttime,"
                + "endtime,"
                + "filetype,"
                + "filename,"
                + "filepath,"
                + "filekey,"
                + "extensionname,"
                + "smallimageruri,"
                + "sort,"
                + "GroupType,"
                + "SubId,"
                + "fileid"
                + ") values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

        // The statement is compiled once and rebound for each item, which avoids parsing the SQL
        // once per row.
        SQLiteStatement stat = db.compileStatement(sql);
        // The sort value starts from the current time and is pre-incremented for each row. For
        // example, a start of 1000 gives three items the values 1001, 1002 and 1003, so sorting by
        // sort returns them in list order.
        long currentTimeMillis = System.currentTimeMillis();
        db.beginTransaction();
        try {
        for (int i=0; i<downList.size(); i++) {
            DownloadModel item = downList.get(i);
            // Every column is bound as text, and numbers are turned into strings with +"" (a
            // totalsize of 2048 becomes "2048"). getAllDownloadsByStatus parses them back with
            // Integer.parseInt. Android's bindString rejects null, so url, filename, filekey and
            // the other String getters bound directly must not return null.
            stat.bindString(1, entUserId);
            stat.bindString(2, item.getTotalsize()+"");
            stat.bindString(3, item.getCurrsize()+"");
            stat.bindString(4, item.getStatus()+"");
            stat.bindString(5, item.getDowntype()+"");
            stat.bindString(6, item.getUrl());
            stat.bindString(7, item.getDirid());
            stat.bindString(8, item.getDirname());
            stat.bindString(9, item.getStarttime());
            stat.bindString(10, item.getEndtime());
            stat.bindString(11, item.getFiletype()+"");
            stat.bindString(12, item.getFilename());
            stat.bindString(13, item.getFilepath());
            stat.bindString(14, item.getFilekey());
            stat.bindString(15, item.getExtensionname());
            stat.bindString(16, item.getSmallimageruri());
            // 排序值：每条记录依次递增，保持插入顺序
            stat.bindString(17, ++currentTimeMillis + "");
            stat.bindString(18, item.getGroup() );
            stat.bindString(19, item.getSubId() );
            stat.bindString(20, item.getFileid() );
            stat.executeInsert();
            num++;
        }
        // The transaction commits only if this line is reached. A bind or insert that throws skips
        // it, and endTransaction then rolls back the whole batch, so no partial list is stored.
        db.setTransactionSuccessful();
        } finally {
            // The finally block ends the transaction, closes the statement and releases the
            // database whether or not an insert failed.
            db.endTransaction();
            stat.close();
            close(null);
        }

        L.d("AppStore", "共保存：" + num + "条群组成员记录");
    }

    /**
     * Inserts one model with the same column layout as saveDownloads. Its sort value is the
     * current time, not incremented. dirid and dirname are concatenated with "", so a null there
     * is stored as the text "null" instead of failing the bind.
     */
    public static void saveDownloadModel(String entUserId, DownloadModel downmodel) {
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        int num = 0;
        String sql = "insert into palerp_downloads"
                + "(entUserId,"
                + "totalsize,"
                + "currsize,"
                + "status,"
                + "downtype,"
                + "url,"
                + "dirid,"
                + "dirname,"
                + "starttime,"
                + "endtime,"
                + "filetype,"
                + "filename,"
                + "filepath,"
                + "filekey,"
                + "extensionname,"
                + "smallimageruri,"
                + "sort,"
                + "GroupType,"
                + "SubId,"
                + "fileid"
                + ") values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

        SQLiteStatement stat = db.compileStatement(sql);
        long currentTimeMillis = System.currentTimeMillis();
        db.beginTransaction();
        try {

        DownloadModel item = downmodel;
        stat.bindString(1, entUserId);
        stat.bindString(2, item.getTotalsize()+"");
        stat.bindString(3, item.getCurrsize()+"");
        stat.bindString(4, item.getStatus()+"");
        stat.bindString(5, item.getDowntype()+"");
        stat.bindString(6, item.getUrl());
        stat.bindString(7, item.getDirid()+"");
        stat.bindString(8, item.getDirname()+"");
        stat.bindString(9, item.getStarttime());
        stat.bindString(10, item.getEndtime());
        stat.bindString(11, item.getFiletype()+"");
        stat.bindString(12, item.getFilename());
        stat.bindString(13, item.getFilepath());
        stat.bindString(14, item.getFilekey());
        stat.bindString(15, item.getExtensionname());
        stat.bindString(16, item.getSmallimageruri());
        stat.bindString(17, currentTimeMillis + "");
        stat.bindString(18, item.getGroup() );
        stat.bindString(19, item.getSubId() );
        stat.bindString(20, item.getFileid() );
        stat.executeInsert();
        num++;

        db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            stat.close();
            close(null);
        }
        L.d("AppStore", "共保存：" + num + "条群组成员记录");
    }

    /**
     * Pairs keys[i] with value[i] into one ContentValues, so value needs at least as many entries
     * as keys. For example, keys {"currsize","status"} with value {"512","600"} updates both
     * columns. Only rows for this user and filekey change, and the result is true when at least
     * one row changed.
     */
    public static boolean upDataDownloadModel(String entUserId, String filekey, String[] keys, String[] value) {
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        boolean ret;
        ContentValues cv = new ContentValues();
        for (int i=0; i<keys.length; i++) {
            cv.put(keys[i], value[i]);
        }
        long cnt = db.update("palerp_downloads", cv, "entUserId=? and filekey = ?", new String[] { entUserId, filekey });
        ret =  cnt != 0;
        close(null);
        return ret;
    }

    /**
     * Applies the same key/value pairing to every download row of entUserId, whatever its filekey.
     * It returns false when the user has no rows.
     */
    public static boolean upDataDownloadModel(String entUserId, String[] keys, String[] value) {
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        boolean ret;
        ContentValues cv = new ContentValues();
        for (int i=0; i<keys.length; i++) {
            cv.put(keys[i], value[i]);
        }
        long cnt = db.update("palerp_downloads", cv, " entUserId=?", new String[] { entUserId});
        ret =  cnt != 0;
        close(null);
        return ret;
    }

    /**
     * The status is bound as a string such as "600", matching how saveDownloads stores it. Results
     * are ordered by status and then sort, and since status is fixed here the order is ascending
     * sort, which is insertion order.
     */
    public static List<DownloadModel> getAllDownloadsByStatus(String entUserId, int status) {
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();

        List<DownloadModel> modelList = new ArrayList<>();
        Cursor c = db.rawQuery("SELECT * from "
                + "palerp_downloads where  "
                + "entUserId=? and status = ? order by "
                + "status,"
                + "sort", new String[] { entUserId, status + "" });
        // Each row becomes one DownloadModel. The status argument is reused for the model instead
        // of being read from the column, because the query already limited rows to that value.
        while (c.moveToNext()) {
            // The numeric columns are stored as text and parsed here. A value that is not an int,
            // such as an empty string or a number above Integer.MAX_VALUE, throws
            // NumberFormatException and stops the read.
            int totalsize = Integer.parseInt(c.getString(c.getColumnIndex("totalsize")));
            int currsize = Integer.parseInt(c.getString(c.getColumnIndex("currsize")));
            int downtype = Integer.parseInt(c.getString(c.getColumnIndex("downtype")));
            String url = c.getString(c.getColumnIndex("url"));
            String dirid = c.getString(c.getColumnIndex("dirid"));
            String dirname = c.getString(c.getColumnIndex("dirname"));
            String starttime = c.getString(c.getColumnIndex("starttime"));
            String endtime = c.getString(c.getColumnIndex("endtime"));

            String filename = c.getString(c.getColumnIndex("filename"));
            String filepath = c.getString(c.getColumnIndex("filepath"));
            String filekey = c.getString(c.getColumnIndex("filekey"));
            String extensionname = c.getString(c.getColumnIndex("extensionname"));
            String smallimageruri = c.getString(c.getColumnIndex("smallimageruri"));
            int filetype = Integer.parseInt(c.getString(c.getColumnIndex("filetype")));
            String GroupType = c.getString(c.getColumnIndex("GroupType"));
            String SubId = c.getString(c.getColumnIndex("SubId"));
            String fileid= c.getString(c.getColumnIndex("fileid"));
            // Arguments follow the constructor's order, in which filekey comes before filepath,
            // unlike the order the columns were read in.
            DownloadModel downloadModel = new DownloadModel(totalsize, currsize, status, downtype, url, dirid, dirname, starttime, endtime, filetype, filename,
                    filekey, filepath, smallimageruri, extensionname, GroupType, SubId,fileid);
            modelList.add(downloadModel);
        }

        c.close();

        close(null);
        return modelList;
    }
    /**
     * 更新所有状态不是600（已完成）的数据的状态
     */
    public static boolean upDataDownloadAllToStatus(String entUserId, int status) {
        // Sets status on every row of entUserId whose status is not "600". For example, rows with
        // 100, 200 and 600 and a status argument of 300 end up as "300", "300" and "600". It
        // returns true when any row changed.
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        boolean ret;
        ContentValues cv = new ContentValues();
        cv.put(DownloadModel.STATUS,status+"");
        long cnt = db.update("palerp_downloads", cv, " entUserId=? and status!=?", new String[] { entUserId, "600"});
        ret =  cnt != 0;
        close(null);
        return ret;
    }

    /**
     * Removes the single file record for this user and filekey. It returns true when a row was
     * deleted.
     */
    public static boolean deleteDownloadModel(String entUserId, String filekey) {
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        boolean ret;
        int delete = db.delete("palerp_downloads", " entUserId=? and filekey = ?",  new String[] { entUserId, filekey });
        ret = delete != 0;
        close(null);
        return ret;
    }

    /**
     * Removes every download row of the user, whatever its status.
     */
    public static boolean deleteAllDownloadModel(String entUserId) {
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        boolean ret;
        int delete = db.delete("palerp_downloads", " entUserId=?",  new String[] { entUserId });
        ret = delete != 0;
        close(null);
        return ret;
    }

    /**
     * Removes only the user's rows whose stored status is "600", leaving every other status in
     * place.
     */
    public static boolean deleteAllDownloadModelSuccess(String entUserId) {
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        boolean ret;
        int delete = db.delete("palerp_downloads", " entUserId=? and status= ?",  new String[] { entUserId, "600" });
        ret = delete != 0;
        close(null);
        return ret;
    }

    //------------------------im数据库增删改查----------------

    /**
     * 首页消息列表缓存查询
     */
    public synchronized static List<ImChatSessionModel> getMsgList(String saveEntUser) {
        // Holds the class lock, as do the other synchronized chat methods here. There is no ORDER
        // BY, so rows come back in SQLite's own order. IsTop and IsSilence are stored as 1/0 and
        // turn back into booleans with the ==1 test.
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        Cursor c = db.rawQuery("SELECT * from palerp_msglist where saveEntUser = ?", new String[] { saveEntUser });
        List<ImChatSessionModel> temp = new ArrayList<ImChatSessionModel>();
        ImChatSessionModel model;
        while (c.moveToNext()) {
            model = new ImChatSessionModel();
            model.setId(c.getString(c.getColumnIndex("Id")));
            model.setTitle(c.getString(c.getColumnIndex("Title")));
            model.setIsTop(c.getInt(c.getColumnIndex("IsTop")) == 1 ? true : false);
            model.setIsSilence(c.getInt(c.getColumnIndex("IsSilence")) == 1 ? true : false);
            model.setContent(c.getString(c.getColumnIndex("Content")));
            model.setLogoUrl(c.getString(c.getColumnIndex("LogoUrl")));
            model.setUpdatedTime(c.getString(c.getColumnIndex("UpdatedTime")));
            model.setSourceType(c.getString(c.getColumnIndex("SourceType")));
            model.setSourceId(c.getString(c.getColumnIndex("SourceId")));
            model.setMsgTag(c.getInt(c.getColumnIndex("MsgTag")));
            model.setUnReadCount(c.getString(c.getColumnIndex("UnReadCount")));
            temp.add(model);
        }
        c.close();
        close(null);
        return temp;
    }

    /**
     * 首页消息列表缓存查询 只查找 消息标题里面有关键字的 单聊 和 群组聊天 微信群组
     */
    public synchronized static List<ImChatSessionModel> getMsgListForSearchTitleChat(String saveEntUser, String searchText) {


        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        // saveEntUser is bound as a parameter, while the escaped search text is placed inside the
        // quoted LIKE literal. ESCAPE '/' matches the escaping helper, so a typed %, _ or /
        // matches literally. For example, "50%_a" becomes the pattern '%50/%/_a%'. Only the three
        // listed SourceType values are returned.
        Cursor c = db.rawQuery("SELECT * from palerp_msglist where saveEntUser =? and Title like '%"+decodeSpecialCharsWhenLikeUseBackslash(searchText)+"%' ESCAPE '/' and (SourceType = 'ImPerMsg' or SourceType = 'ImGroupMsg' or SourceType = 'ImWxGroupMsg')" , new String[] { saveEntUser });

        List<ImChatSessionModel> temp = new ArrayList<ImChatSessionModel>();
        ImChatSessionModel model;
        while (c.moveToNext()) {
            model = new ImChatSessionModel();
            model.setId(c.getString(c.getColumnIndex("Id")));
            model.setTitle(c.getString(c.getColumnIndex("Title")));
            model.setIsTop(c.getInt(c.getColumnIndex("IsTop")) == 1 ? true : false);
            model.setIsSilence(c.getInt(c.getColumnIndex("IsSilence")) == 1 ? true : false);
            model.setContent(c.getString(c.getColumnIndex("Content")));
            model.setLogoUrl(c.getString(c.getColumnIndex("LogoUrl")));
            model.setUpdatedTime(c.getString(c.getColumnIndex("UpdatedTime")));
            model.setSourceType(c.getString(c.getColumnIndex("SourceType")));
            model.setSourceId(c.getString(c.getColumnIndex("SourceId")));
            model.setMsgTag(c.getInt(c.getColumnIndex("MsgTag")));
            model.setUnReadCount(c.getString(c.getColumnIndex("UnReadCount")));
            temp.add(model);
        }
        c.close();
        close(null);
        return temp;
    }

    /**
     * 首页消息列表保存（先清空该用户原有数据）
     */
    public static void saveMsgListAndClearData(List<ImChatSessionModel> msgList, String saveEntUser) {
        // Replaces the user's cached list. The old rows are deleted and the new ones inserted
        // inside one transaction. An empty msgList therefore leaves the user with no rows.
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        String sql = "insert into palerp_msglist (saveEntUser,"
                + "Id,"
                + "Title,"
                + "IsTop,"
                + "IsSilence,"
                + "Content, "
                + "LogoUrl,"
                + "UpdatedTime,"
                + "SourceType,"
                + "SourceId,"
                + "MsgTag,"
                + "UnReadCount) values(?,?,?,?,?,?,?,?,?,?,?,?)";

        SQLiteStatement stat = db.compileStatement(sql);
        db.beginTransaction();

        // Running the delete inside the transaction means the removal and the new inserts commit
        // together.
        db.delete("palerp_msglist", "saveEntUser = ?",  new String[] { saveEntUser });

        for (ImChatSessionModel chatSessionModel : msgList) {
            stat.bindString(1, saveEntUser);
            stat.bindString(2, chatSessionModel.getId());
            stat.bindString(3, chatSessionModel.getTitle());
            // Booleans are stored as 1 or 0, which the ==1 checks in getMsgList rely on.
            stat.bindLong(4, chatSessionModel.isIsTop() ? 1 : 0);
            stat.bindLong(5, chatSessionModel.isIsSilence() ? 1 : 0);
            stat.bindString(6, chatSessionModel.getContent());
            stat.bindString(7, chatSessionModel.getLogoUrl());
            stat.bindString(8, chatSessionModel.getUpdatedTime());
            stat.bindString(9, chatSessionModel.getSourceType());
            stat.bindString(10, chatSessionModel.getSourceId());
            stat.bindLong(11, chatSessionModel.getMsgTag());
            stat.bindString(12, chatSessionModel.getUnReadCount() );
            stat.executeInsert();
        }
        // Marking success before endTransaction makes the delete and the inserts commit as one
        // unit.
        db.setTransactionSuccessful();
        db.endTransaction();

        L.d("AppStore", "共保存："+(msgList == null ? 0 : msgList.size())+"条记录");
        stat.close();
        close(null);
    }

    /**
     * 根据群组 ID 获取 群组聊天
     */
    public static ImMsgLogListModelForDB getChatMsgListGroup(String saveEntUser, String groupId) {

        // Returns null when no row matches. Otherwise it returns a holder whose ChatSessionId and
        // groupId come from the first row, plus every matching message in cursor order.
        ImMsgLogListModelForDB imMsgLogListModelForDB = null;
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        Cursor c = db.rawQuery("SELECT * from palerp_chatmsglist where saveEntUser = ? and groupId = ? and isGroup = 1", new String[] { saveEntUser, groupId });

        List<ImMsgLogModel> temp = new ArrayList<ImMsgLogModel>();
        ImMsgLogModel model = null;
        while (c.moveToNext()) {

            // The first row fills in the header fields once. Later rows only add messages, on the
            // assumption that all rows of a group share the same session id.
            if (imMsgLogListModelForDB == null) {
                imMsgLogListModelForDB = new ImMsgLogListModelForDB();
                imMsgLogListModelForDB.setChatSessionId(c.getString(c.getColumnIndex("ChatSessionId")));
                imMsgLogListModelForDB.setGroupId(c.getString(c.getColumnIndex("groupId")));
                imMsgLogListModelForDB.setIsGroup(true);
            }
            model = new ImMsgLogModel();
            model.setCreateTime(c.getString(c.getColumnIndex("CreateTime")));
            model.uuid = c.getString(c.getColumnIndex("uuid"));
            model.status = c.getInt(c.getColumnIndex("status"));
            model.setContent(c.getString(c.getColumnIndex("Content")));
            model.setMsgId(c.getString(c.getColumnIndex("MsgId")));
            model.setHasRecalled(c.getInt(c.getColumnIndex("HasRecalled")) == 1 ? true : false);
            String User = c.getString(c.getColumnIndex("User"));
            // Saves store an absent nested object as "", and isEmpty skips it so the field stays
            // unset instead of going to Gson.
            if (!TextUtils.isEmpty(User)) {
                model.setUser(GsonUtil.getGson().fromJson(User, EntUserModel.class));
            }
            String ImFileModel = c.getString(c.getColumnIndex("ImFileModel"));
            if (!TextUtils.isEmpty(ImFileModel)) {
                model.setImFileModel(GsonUtil.getGson().fromJson(ImFileModel, ImFileModel.class));
            }
            String MsgCmd = c.getString(c.getColumnIndex("MsgCmd"));
            if (!TextUtils.isEmpty(MsgCmd)) {
                model.setMsgCmd(GsonUtil.getGson().fromJson(MsgCmd, MsgCmdModel.class));
            }
            temp.add(model);
        }

        if (imMsgLogListModelForDB != null) {
            imMsgLogListModelForDB.setImMsgLogModelList(temp);
        }
        c.close();
        close(null);
        return imMsgLogListModelForDB;
    }

    public synchronized static void saveChatMsgListGroup(List<ImMsgLogModel> chatlist, String saveEntUser,String groupId,String ChatSessionId) {
        // Appends rows with isGroup set to 1. Nothing already stored is deleted or compared, so
        // saving an overlapping list again adds new rows beside the old ones.
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        String sql = "insert into palerp_chatmsglist(saveEntUser,"
                + " uuid ,"
                + "status,"
                + "User,"
                + "CreateTime,"
                + "Content , "
                + "ImFileModel,"
                + "MsgCmd,"
                + "MsgId,"
                + "HasRecalled,"
                + "isGroup,"
                + "groupId ,"
                + "ChatSessionId) values(?,?,?,?,?,?,?,?,?,?,?,?,?)";

        SQLiteStatement stat = db.compileStatement(sql);
        db.beginTransaction();

        for (ImMsgLogModel chatsma : chatlist) {
            stat.bindString(1, saveEntUser);
            stat.bindString(2, chatsma.uuid);
            stat.bindLong(3, chatsma.status);
            // A null user, file or command is stored as "" rather than null, because bindString
            // rejects null. The read methods treat "" as absent.
            stat.bindString(4, chatsma.getUser() != null ? GsonUtil.getGson().toJson(chatsma.getUser()) : "");
            stat.bindString(5, chatsma.getCreateTime());
            stat.bindString(6, chatsma.getContent());
            stat.bindString(7, chatsma.getImFileModel() != null ? GsonUtil.getGson().toJson(chatsma.getImFileModel()) : "");
            stat.bindString(8, chatsma.getMsgCmd() != null ? GsonUtil.getGson().toJson(chatsma.getMsgCmd()) : "");
            stat.bindString(9, chatsma.getMsgId() );
            stat.bindLong(10, chatsma.isHasRecalled() ? 1 : 0);
            // isGroup is 1 and groupId is filled, while entUserId is left out. This is what the
            // group reads and deletes filter on.
            stat.bindLong(11, 1);
            stat.bindString(12, groupId);
            stat.bindString(13, ChatSessionId);
            stat.executeInsert();
        }
        db.setTransactionSuccessful();
        db.endTransaction();

        L.d("AppStore", "共保存："+(chatlist == null ? 0 : chatlist.size())+"条记录");
        stat.close();
        close(null);
    }

    /**
     * Deletes this group's stored messages and inserts chatlist in one transaction. The delete is
     * limited to isGroup = 1, so one-to-one rows for the same user are untouched.
     */
    public synchronized static void saveChatMsgListGroupAndClearData(List<ImMsgLogModel> chatlist, String saveEntUser,String groupId,String ChatSessionId) {
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        String sql = "insert into palerp_chatmsglist (saveEntUser,"
                + " uuid ,"
                + "status,"
                + "User,"
                + "CreateTime,"
                + "Content , "
                + "ImFileModel,"
                + "MsgCmd,"
                + "MsgId,"
                + "HasRecalled,"
                + "isGroup,"
                + "groupId ,"
                + "ChatSessionId) values(?,?,?,?,?,?,?,?,?,?,?,?,?)";

        SQLiteStatement stat = db.compileStatement(sql);
        db.beginTransaction();
        db.delete("palerp_chatmsglist", "saveEntUser = ? and groupId = ?  and isGroup = 1", new String[] { saveEntUser, groupId });

        for (ImMsgLogModel chatsma : chatlist) {
            stat.bindString(1, saveEntUser);
            stat.bindString(2, chatsma.uuid);
            stat.bindLong(3, chatsma.status);
            stat.bindString(4, chatsma.getUser() != null ? GsonUtil.getGson().toJson(chatsma.getUser()) : "");
            stat.bindString(5, chatsma.getCreateTime());
            stat.bindString(6, chatsma.getContent());
            stat.bindString(7, chatsma.getImFileModel() != null ? GsonUtil.getGson().toJson(chatsma.getImFileModel()) : "");
            stat.bindString(8, chatsma.getMsgCmd() != null ? GsonUtil.getGson().toJson(chatsma.getMsgCmd()) : "");
            stat.bindString(9, chatsma.getMsgId() );
            stat.bindLong(10, chatsma.isHasRecalled() ? 1 : 0);
            stat.bindLong(11, 1);
            stat.bindString(12, groupId);
            stat.bindString(13, ChatSessionId);
            stat.executeInsert();
        }
        db.setTransactionSuccessful();
        db.endTransaction();

        L.d("AppStore", "共保存："+(chatlist == null ? 0 : chatlist.size())+"条记录");
        stat.close();
        close(null);
    }




    /**
     * Is the one-to-one counterpart of getChatMsgListGroup. It matches on entUserId with isGroup =
     * 0, returns null when nothing matches, and otherwise takes the header fields from the first
     * row.
     */
    public synchronized static ImMsgLogListModelForDB getChatMsgListOne(String saveEntUser , String entUserId) {
        ImMsgLogListModelForDB imMsgLogListModelForDB = null;
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        Cursor c = db.rawQuery("SELECT * from palerp_chatmsglist where saveEntUser = ?  and entUserId = ? and isGroup = 0", new String[] {saveEntUser,  entUserId });
        List<ImMsgLogModel> temp = new ArrayList<ImMsgLogModel>();
        ImMsgLogModel model = null;
        while (c.moveToNext()) {

            if (imMsgLogListModelForDB == null) {
                imMsgLogListModelForDB = new ImMsgLogListModelForDB();
                imMsgLogListModelForDB.setChatSessionId(c.getString(c.getColumnIndex("ChatSessionId")));
                imMsgLogListModelForDB.setEntUserId(c.getString(c.getColumnIndex("entUserId")));
            }
            model = new ImMsgLogModel();
            model.setCreateTime(c.getString(c.getColumnIndex("CreateTime")));
            model.uuid = c.getString(c.getColumnIndex("uuid"));
            model.status = c.getInt(c.getColumnIndex("status"));
            model.setContent(c.getString(c.getColumnIndex("Content")));
            model.setMsgId(c.getString(c.getColumnIndex("MsgId")));
            model.setHasRecalled(c.getInt(c.getColumnIndex("HasRecalled")) == 1 ? true : false);
            String User = c.getString(c.getColumnIndex("User"));
            if (!TextUtils.isEmpty(User)) {
                model.setUser(GsonUtil.getGson().fromJson(User, EntUserModel.class));
            }
            String ImFileModel = c.getString(c.getColumnIndex("ImFileModel"));
            if (!TextUtils.isEmpty(ImFileModel)) {
                model.setImFileModel(GsonUtil.getGson().fromJson(ImFileModel, ImFileModel.class));
            }
            String MsgCmd = c.getString(c.getColumnIndex("MsgCmd"));
            if (!TextUtils.isEmpty(MsgCmd)) {
                model.setMsgCmd(GsonUtil.getGson().fromJson(MsgCmd, MsgCmdModel.class));
            }
            temp.add(model);
        }
        if (imMsgLogListModelForDB != null) {
            imMsgLogListModelForDB.setImMsgLogModelList(temp);
        }
        c.close();
        close(null);
        return imMsgLogListModelForDB;
    }

    /**
     * Appends one-to-one messages without removing earlier rows. It stores entUserId instead of
     * groupId.
     */
    public synchronized static void saveChatMsgListOne(List<ImMsgLogModel> chatlist, String saveEntUser,String entUserId,String ChatSessionId) {
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        String sql = "insert into palerp_chatmsglist (saveEntUser,"
                + " uuid ,"
                + "status,"
                + "User,"
                + "CreateTime,"
                + "Content , "
                + "ImFileModel,"
                + "MsgCmd,"
                + "MsgId,"
                + "HasRecalled,"
                + "isGroup,"
                + "entUserId,"
                + "ChatSessionId) values(?,?,?,?,?,?,?,?,?,?,?,?,?)";

        SQLiteStatement stat = db.compileStatement(sql);
        db.beginTransaction();

        for (ImMsgLogModel chatsma : chatlist) {
            stat.bindString(1, saveEntUser);
            stat.bindString(2, chatsma.uuid);
            stat.bindLong(3, chatsma.status);
            stat.bindString(4, chatsma.getUser() != null ? GsonUtil.getGson().toJson(chatsma.getUser()) : "");
            stat.bindString(5, chatsma.getCreateTime());
            stat.bindString(6, chatsma.getContent());
            stat.bindString(7, chatsma.getImFileModel() != null ? GsonUtil.getGson().toJson(chatsma.getImFileModel()) : "");
            stat.bindString(8, chatsma.getMsgCmd() != null ? GsonUtil.getGson().toJson(chatsma.getMsgCmd()) : "");
            stat.bindString(9, chatsma.getMsgId() );
            stat.bindLong(10, chatsma.isHasRecalled() ? 1 : 0);
            // isGroup = 0 keeps these rows apart from group rows, so the isGroup filters in the
            // reads and deletes never mix the two kinds.
            stat.bindLong(11, 0);
            stat.bindString(12, entUserId);
            stat.bindString(13, ChatSessionId);
            stat.executeInsert();
        }
        db.setTransactionSuccessful();
        db.endTransaction();

        L.d("AppStore", "共保存："+(chatlist == null ? 0 : chatlist.size())+"条记录");
        stat.close();
        close(null);
    }

    /**
     * Replaces the stored one-to-one conversation with chatlist. The delete and the inserts share
     * one transaction, so they commit together.
     */
    public synchronized static void saveChatMsgListOneAndClearData(List<ImMsgLogModel> chatlist, String saveEntUser,String entUserId,String ChatSessionId) {
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        String sql = "insert into palerp_chatmsglist (saveEntUser,"
                + " uuid ,"
                + "status,"
                + "User,"
                + "CreateTime,"
                + "Content , "
                + "ImFileModel,"
                + "MsgCmd,"
                + "MsgId,"
                + "HasRecalled,"
                + "isGroup,"
                + "entUserId,"
                + "ChatSessionId) values(?,?,?,?,?,?,?,?,?,?,?,?,?)";

        SQLiteStatement stat = db.compileStatement(sql);
        db.beginTransaction();
        // The delete uses the same three conditions as getChatMsgListOne, so exactly the rows that
        // method would read are replaced.
        db.delete("palerp_chatmsglist", "saveEntUser = ?  and entUserId = ? and isGroup = 0", new String[] {saveEntUser,  entUserId });

        for (ImMsgLogModel chatsma : chatlist) {
            stat.bindString(1, saveEntUser);
            stat.bindString(2, chatsma.uuid);
            stat.bindLong(3, chatsma.status);
            stat.bindString(4, chatsma.getUser() != null ? GsonUtil.getGson().toJson(chatsma.getUser()) : "");
            stat.bindString(5, chatsma.getCreateTime());
            stat.bindString(6, chatsma.getContent());
            stat.bindString(7, chatsma.getImFileModel() != null ? GsonUtil.getGson().toJson(chatsma.getImFileModel()) : "");
            stat.bindString(8, chatsma.getMsgCmd() != null ? GsonUtil.getGson().toJson(chatsma.getMsgCmd()) : "");
            stat.bindString(9, chatsma.getMsgId() );
            stat.bindLong(10, chatsma.isHasRecalled() ? 1 : 0);
            stat.bindLong(11, 0);
            stat.bindString(12, entUserId);
            stat.bindString(13, ChatSessionId);
            stat.executeInsert();
        }
        db.setTransactionSuccessful();
        db.endTransaction();

        L.d("AppStore", "共保存："+(chatlist == null ? 0 : chatlist.size())+"条记录");
        stat.close();
        close(null);
    }


    /**
     * 转义字符串，用于以 / 作为转义符的 like 查询（需配合 ESCAPE '/'）
     * <p> ' 转义成 '' </p>
     * <p> "/"   ==>>   "//"</p>
     * <p> "%"   ==>>   "/%"</p>
     * <p> "_"   ==>>   "/_"</p>
     * <p> 顺序不可以调动</p>
     */
    public static String decodeSpecialCharsWhenLikeUseBackslash(String content) {
        // The single quote is doubled first so the text stays inside the SQL literal. "/" must be
        // doubled before % and _ receive their "/" prefix. Otherwise "a%" would become "a/%" and
        // then "a//%", where the escape character escapes itself and % becomes a wildcard again.
        // In the given order, "a%" becomes "a/%". None of these patterns contains regex
        // metacharacters.
        return content.
                replaceAll("'", "''").
                replaceAll("/", "//").
                replaceAll("%", "/%").
                replaceAll("_", "/_");
    }

    /**
     * 转义字符串，用于以反斜杠作为转义符的 like 查询（需配合 ESCAPE '\'）
     * <p> ' 转义成 '' </p>
     * <p> "\"   ==>>   "\\"</p>
     * <p> "%"   ==>>   "\%"</p>
     * <p> "_"   ==>>   "\_"</p>
     * <p> 顺序不可以调动</p>
     */
    public static String decodeSpecialCharsWhenLikeUseSlash(String content) {
        // In the regex, "\\\\" matches one backslash and the replacement writes two. The % and _
        // replacements write a literal backslash before the character. For example, a\b% becomes
        // a\\b\%. The backslash is handled before % and _ for the same ordering reason as in the
        // "/" variant.
        return content.
                replaceAll("'", "''").
                replaceAll("\\\\", "\\\\\\\\").
                replaceAll("%", "\\\\%").
                replaceAll("_", "\\\\_");
    }
}
