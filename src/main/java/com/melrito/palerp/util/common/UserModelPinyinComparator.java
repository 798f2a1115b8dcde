/*
 * Orders UserModel entries by a sort key computed from each name: "@" keys first, "#" keys last,
 * other keys ascending, and names that share a key in reverse string order.
 */
package com.melrito.palerp.util.common;

import com.melrito.palerp.util.doman.UserModel;

import java.util.Comparator;

/**
 * @description: 根据拼音来排列ListView里面的数据类
 */

public class UserModelPinyinComparator implements Comparator<UserModel> {
	CharacterParser charParser = new CharacterParser();

	@Override
	public int compare(UserModel o1, UserModel o2) {
        // Both models' sort letters are recomputed and stored on each comparison, so sorting
        // changes the models themselves.
        o1.setSortLetters(charParser.getSortKey(o1.getName()));
        o2.setSortLetters(charParser.getSortKey(o2.getName()));
        if ((o1.getSortLetters().equals("@") && !o2.getSortLetters().equals("@"))
				|| (o2.getSortLetters().equals("#") && !o1.getSortLetters().equals("#"))) {
			return -1;
		} else if ((o1.getSortLetters().equals("#") && !o2.getSortLetters().equals("#"))
				|| (o2.getSortLetters().equals("@") && !o1.getSortLetters().equals("@"))) {
			return 1;
		} else {
			if(o1.getSortLetters().equals(o2.getSortLetters())){
				// For equal keys the names are compared in reverse, e.g. "Bob" sorts before "Ben".
				return o2.getName().compareTo(o1.getName());
			}else{
				return o1.getSortLetters().compareTo(o2.getSortLetters());
			}
		}
	}

}
