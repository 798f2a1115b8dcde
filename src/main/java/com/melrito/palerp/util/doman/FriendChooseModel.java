/*
 * Serializable wrapper around a mutable list of UserModel, starting empty; the setter replaces the
 * list outright and accepts null.
 */
package com.melrito.palerp.util.doman;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FriendChooseModel implements Serializable {
	
	private List<UserModel> chooseList = new ArrayList<UserModel>();

	/**
	 * @return the chooseList
	 */
	public List<UserModel> getChooseList() {
		return chooseList;
	}

	/**
	 * @param chooseList the chooseList to set
	 */
	public void setChooseList(List<UserModel> chooseList) {
		this.chooseList = chooseList;
	}
	
	

}
