/*
 * Wraps the list of UserScoreRankModel rows. Unlike the other list wrappers, its getter has no
 * lazy default, so it returns null until the setter is called.
 */
package com.melrito.palerp.util.doman.bbfx;

import java.io.Serializable;
import java.util.List;

public class UserScoreRankListModel implements Serializable {

    public List<UserScoreRankModel> UserScoreRankModelList;

    public List<UserScoreRankModel> getUserScoreRankModelList() {
        return UserScoreRankModelList;
    }

    public void setUserScoreRankModelList(List<UserScoreRankModel> UserScoreRankModelList) {
        this.UserScoreRankModelList = UserScoreRankModelList;
    }

}
