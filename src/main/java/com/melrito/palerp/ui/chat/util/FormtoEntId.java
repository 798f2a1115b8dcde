/*
 * Picks the other party out of a "|"-separated conversation id by skipping the current user's
 * segment. For example, "u1|u2" seen by user u1 gives "u2". If every segment is the user's own,
 * the first segment is returned.
 */
package com.melrito.palerp.ui.chat.util;

import com.melrito.palerp.util.doman.login.LoginComModel;

public class FormtoEntId {

    public static String getEntUserId(LoginComModel userModel, String msgid) {
        String[] split1 = msgid.split("\\|");
        for (int i = 0; i < split1.length; i++) {
            if (!split1[i].equals(userModel.getUserModel().getUserId())) {
                return split1[i];
            }
        }
        return split1[0];
    }


    public static String getEntId(LoginComModel userModel, String msgid) {

        // Segments here take the form userId@accountId, and the part after "@" is returned. An id
        // with no "@" gives "".
        if (msgid.contains("@")) {
            String[] split1 = msgid.split("\\|");
            for (int i = 0; i < split1.length; i++) {
                if (!split1[i].equals(userModel.getUserModel().getUserId() + "@" + userModel.getUserModel().getAccountId())) {
                    return split1[i].split("@")[1];
                }
            }
            return split1[0].split("@")[1];
        }
        return "";

    }

}
