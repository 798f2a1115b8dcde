/*
 * Subclass of EntUserModel that adds no members of its own.
 */
package com.melrito.palerp.util.doman.chat;

public class GroupUserModel extends EntUserModel {

}
