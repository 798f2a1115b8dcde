/*
 * Holds one selectable option: a numeric id, a display string, a key string and a chosen flag.
 * Equality and hashing use the id alone.
 */
package com.melrito.palerp.util.ui.dialog;

public class ChooseObject {
	public int id;
	public String showStr;
	public String keyStr;
	public boolean isChoose;
	
	public ChooseObject(int id,String showStr,boolean isChoose,String keyStr){
		this.id=id;
		this.showStr=showStr;
		this.keyStr=keyStr;
		this.isChoose=isChoose;
	}
	

	public void setId(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}
	
	public void setKeyStr(String keyStr) {
		this.keyStr = keyStr;
	}


	public String getKeyStr() {
		return keyStr;
	}


	public void setIsChoose(boolean isChoose) {
		this.isChoose = isChoose;
	}


	public String getShowStr() {
		return showStr;
	}


	public boolean isChoose() {
		return isChoose;
	}


	public void setShowStr(String showStr) {
		this.showStr = showStr;
	}
	
	/**
	 * Only id is compared. Two options with the same id but different text or chosen state are
	 * equal, so a HashSet keeps just one of them.
	 */
	@Override
	public boolean equals(Object object) {
		if(this==object){
			return true;
		}
		if(object==null || getClass()!=object.getClass()){
			return false;
		}
		ChooseObject listModel= (ChooseObject)object;
        if (id!=listModel.id ) return false;
        return true;
	}

	/**
	 * Returning the id keeps hashing consistent with equals.
	 */
	@Override
	public int hashCode() {
		return id;
	}
}
