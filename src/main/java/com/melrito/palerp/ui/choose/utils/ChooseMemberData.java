/*
 * Holds the member picker's selection as static state shared by every screen in the process: the
 * chosen list, chosen members that may not be removed, a preset starting list, one single-choice
 * member and a scratch Bundle. Callers change the lists in place through the getters. The add,
 * remove and all-selected helpers compare members with UserModel's equals through contains.
 */
package com.melrito.palerp.ui.choose.utils;

import android.os.Bundle;

import com.melrito.palerp.util.doman.UserModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 所有数据集合
 *
 */
public class ChooseMemberData {
    private static List<UserModel> chooseList = new ArrayList<UserModel>();// 已选择的列表
    private static List<UserModel> cannotClickAndChooseList = new ArrayList<UserModel>();// 已选择好的可选择但是不能操作的列表
    private static List<UserModel> startChooseList = new ArrayList<UserModel>();// 有值初始化的选择列表
    private static UserModel chooseModel = null;// 单选的项
    private static Bundle tempObject;// 临时存储的对象

    public static List<UserModel> getChooseList() {
        if (chooseList == null) {
            chooseList = new ArrayList<UserModel>();
        }
        return chooseList;
    }

    public static List<UserModel> getCannotClickAndChooseList() {
        if (cannotClickAndChooseList == null) {
            cannotClickAndChooseList = new ArrayList<UserModel>();
        }
        return cannotClickAndChooseList;
    }

    public static List<UserModel> getStartChooseList() {
        if (startChooseList == null) {
            startChooseList = new ArrayList<UserModel>();
        }
        return startChooseList;
    }

    public static void setChooseModel(UserModel model) {
        chooseModel = model;
    }

    public static UserModel getChooseModel() {
        return chooseModel;
    }

    /**
     * Clears the three lists in place rather than assigning new ones, so references already handed
     * out also become empty; the next getTempObject call then creates a fresh empty Bundle.
     */
    public static void cleanData() {
        getChooseList().clear();
        getCannotClickAndChooseList().clear();
        getStartChooseList().clear();
        setChooseModel(null);
        setTempObject(null);
    }

    /**
     * Walks list1 from its last item to its first and inserts each absent one at index 0, so new
     * members land at the front in list1's order: with chooseList [C] and list1 [A, B], B is
     * inserted first giving [B, C], then A giving [A, B, C]. A null list1 changes nothing.
     */
    public static List<UserModel> addChooseList(List<UserModel> list1) {
        if (chooseList == null) {
            chooseList = new ArrayList<UserModel>();
        }
        if (list1 != null) {
            UserModel model = null;
            for (int i = 0; i < list1.size(); i++) {
                model = list1.get(list1.size() - 1 - i);// 倒叙一遍
                if (!chooseList.contains(model)) {
                    chooseList.add(0, model);
                }
            }
        }
        return chooseList;
    }

    /**
     * List.remove(Object) drops only the first equal entry, so a member present twice in
     * chooseList loses one copy per matching item in list1.
     */
    public static List<UserModel> delChooseList(List<UserModel> list1) {
        if (chooseList == null) {
            chooseList = new ArrayList<UserModel>();
        }
        if (list1 != null) {
            UserModel model = null;
            for (int i = 0; i < list1.size(); i++) {
                model = list1.get(i);
                if (chooseList.contains(model)) {
                    chooseList.remove(model);
                }
            }
        }
        return chooseList;
    }

    /**
     * Returns true for a null or empty list1, and false as soon as one member is missing from
     * chooseList.
     */
    public static boolean isAllSelect(List<UserModel> list1) {
        if (chooseList == null) {
            chooseList = new ArrayList<UserModel>();
        }
        if (list1 != null) {
            UserModel model = null;
            for (int i = 0; i < list1.size(); i++) {
                model = list1.get(i);
                if (!chooseList.contains(model)) {
                    return false;
                }
            }
        }
        return true;
    }

    public static Bundle getTempObject() {
        if (tempObject == null) {
            tempObject = new Bundle();
        }
        return tempObject;
    }

    public static void setTempObject(Bundle userOrGroup) {
        ChooseMemberData.tempObject = userOrGroup;
    }

}
