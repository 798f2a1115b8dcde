/*
 * Turns JSON strings into the app's model objects and lists through one shared Gson instance. Each
 * getter builds its Type from a TypeToken on first use and keeps it in a static field, so later
 * calls reuse it. The TypeToken subclass is what lets List<UserModel> and the other generic lists
 * keep their element type at runtime; a plain List.class would give Gson no element type to map
 * each JSON object into. Results follow Gson's rules: null or empty input returns null, and
 * malformed JSON throws JsonSyntaxException to the caller.
 */
package com.melrito.palerp.util.app;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melrito.palerp.util.doman.FileModel;
import com.melrito.palerp.util.doman.FileModels;
import com.melrito.palerp.util.doman.UpdateModel;
import com.melrito.palerp.util.doman.UserModel;
import com.melrito.palerp.util.doman.chat.GroupDetailModel;
import com.melrito.palerp.util.doman.chat.GroupListModel;
import com.melrito.palerp.util.doman.chat.ImChatSessionModel;
import com.melrito.palerp.util.doman.homepage.Home4MobileModel;
import com.melrito.palerp.util.doman.msg.PushMsgModel;
import com.melrito.palerp.util.doman.msg.PushMsgUpdateModel;

import java.lang.reflect.Type;
import java.util.List;

public class GsonUtil {
    /**
     * Single Gson shared by every getter and handed out by getGson, so all parsing here uses
     * default Gson settings.
     */
    private static Gson gson = new Gson();
    /**
     * Type cache fields; each starts null and is set by its getter on first use. Several share a
     * name with their model class, so inside this class those names refer to the fields.
     */
    private static Type UserModelList;
    private static Type UserModel;
    private static Type PushMsgModel;
    private static Type PushMsgUpdateModel;
    private static Type UpdateModel;
    private static Type FileModelList;
    private static Type FileModelsList;
    private static Type Home4MobileModel;
    private static Type GroupListModelList;
    private static Type GroupDetailModel;
    private static Type ChatSessionModel;
    public static List<UserModel> getUserModelList(String result) {
        // Only the first call builds the Type; later calls reuse the cached one.
        if (UserModelList == null)
        UserModelList = new TypeToken<List<UserModel>>(){}.getType();
        // Example: "[{...},{...}]" gives a two-element list, while an empty array gives an empty
        // list.
        return gson.fromJson(result, UserModelList);
    }
    public static UserModel getUserModel(String result) {
        if (UserModel == null)
            UserModel = new TypeToken<UserModel>(){}.getType();
        return gson.fromJson(result, UserModel);
    }
    public static PushMsgModel getMsg(String result) {
        if (PushMsgModel == null)
            PushMsgModel = new TypeToken<PushMsgModel>(){}.getType();
        return gson.fromJson(result, PushMsgModel);
    }
    public static PushMsgUpdateModel getUpdMsg(String result) {
        if (PushMsgUpdateModel == null)
            PushMsgUpdateModel = new TypeToken<PushMsgUpdateModel>(){}.getType();
        return gson.fromJson(result, PushMsgUpdateModel);
    }
    public static UpdateModel getUpdateModel(String result) {
        if (UpdateModel == null)
            UpdateModel = new TypeToken<UpdateModel>(){}.getType();
        return gson.fromJson(result, UpdateModel);
    }
    public static List<FileModel> getFileModelList(String result) {
        if (FileModelList == null)
            FileModelList = new TypeToken<List<FileModel>>(){}.getType();
        return gson.fromJson(result, FileModelList);
    }
    public static List<FileModels> getFileModelsList(String result) {
        if (FileModelsList == null)
            FileModelsList = new TypeToken<List<FileModels>>(){}.getType();
        return gson.fromJson(result, FileModelsList);
    }
    public static Home4MobileModel getHome4MobileModel(String result) {
        if (Home4MobileModel == null)
            Home4MobileModel = new TypeToken<Home4MobileModel>(){}.getType();
        return gson.fromJson(result, Home4MobileModel);
    }
    public static List<GroupListModel> getGroupListModelList(String result) {
        if (GroupListModelList == null)
            GroupListModelList = new TypeToken<List<GroupListModel>>(){}.getType();
        return gson.fromJson(result, GroupListModelList);
    }
    public static GroupDetailModel getGroupDetailModel(String result) {
        if (GroupDetailModel == null)
            GroupDetailModel = new TypeToken<GroupDetailModel>(){}.getType();
        return gson.fromJson(result, GroupDetailModel);
    }
    public static List<ImChatSessionModel> getChatSessionModelList(String result) {
        // Despite the field name, this caches the List<ImChatSessionModel> type, so the result is
        // a list of sessions.
        if (ChatSessionModel == null)
            ChatSessionModel = new TypeToken<List<ImChatSessionModel>>(){}.getType();
        return gson.fromJson(result, ChatSessionModel);
    }
    /**
     * Returns the same shared instance the getters use, so callers get identical default settings.
     */
    public static Gson getGson() {
        return gson;
    }
    
}
