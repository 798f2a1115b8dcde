/*
 * Subclass of UserModel with no members of its own; ImMsgLogModel uses it as the sender.
 */
package com.melrito.palerp.util.doman.chat;

import com.melrito.palerp.util.doman.UserModel;

public class EntUserModel extends UserModel {


}
