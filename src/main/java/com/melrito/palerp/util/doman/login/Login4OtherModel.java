/*
 * Pairs a third-party login token with a list of Ent4ThirdModel entries.
 */
package com.melrito.palerp.util.doman.login;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：其他
 */

public class Login4OtherModel {
    //第三方用户的登录凭证
    private String TokenId;

    //我的企业列表
    private List<Ent4ThirdModel> MyEnts;

    public String getTokenId() {
        return TokenId;
    }

    public void setTokenId(String tokenId) {
        TokenId = tokenId;
    }

    /**
     * Never returns null: a missing list, including one cleared by setMyEnts(null), is replaced by
     * a new empty ArrayList that is kept and returned on later calls.
     */
    public List<Ent4ThirdModel> getMyEnts() {
        if (MyEnts == null) {
            MyEnts = new ArrayList<>();
        }
        return MyEnts;
    }

    public void setMyEnts(List<Ent4ThirdModel> myEnts) {
        MyEnts = myEnts;
    }
}
