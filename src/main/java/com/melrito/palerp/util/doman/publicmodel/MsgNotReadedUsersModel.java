/*
 * Holds a list of UserModel entries; getUsers never returns null.
 */
package com.melrito.palerp.util.doman.publicmodel;

import com.melrito.palerp.util.doman.UserModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MsgNotReadedUsersModel implements Serializable {

    public List<UserModel> Users;

    public List<UserModel> getUsers() {
        // The first read after a null value stores a new empty ArrayList, so setUsers(null)
        // followed by getUsers() gives an empty, writable list.
        if (Users==null) {
            Users = new ArrayList<>();
        }
        return Users;
    }

    public void setUsers(List<UserModel> users) {
        Users = users;
    }
}
