/*
 * Orders UserModel entries by the sort key CharacterParser.getSortKey gives for each name. "@"
 * keys come first and "#" keys last, other keys follow string order, and equal keys are ordered by
 * their getSelling strings.
 */
package com.melrito.palerp.util.common;

import com.melrito.palerp.util.doman.UserModel;

import java.util.Comparator;

/**
 * 
 * Description : 使用这个方法排序 所需调用的方法
 *
 */
public class PinyinComparator implements Comparator<UserModel> {
	CharacterParser charParser = new CharacterParser();

	@Override
	public int compare(UserModel o1, UserModel o2) {
		// compare writes the key into both models, so sorting also fills every model's sort
		// letters.
		o1.setSortLetters(charParser.getSortKey(o1.getName()));
		o2.setSortLetters(charParser.getSortKey(o2.getName()));

		int flag = 0;
		// 这里主要是用来对ListView里面的数据根据ABCDEFG...来排序
		if (!o1.getSortLetters().equals(o2.getSortLetters())
				&& (o1.getSortLetters().equals("@")
				|| o2.getSortLetters().equals("#"))) {
			flag = -1;
		} else if (!o1.getSortLetters().equals(o2.getSortLetters())
				&& (o1.getSortLetters().equals("#")
				|| o2.getSortLetters().equals("@"))) {
			flag = 1;
		} else {
			if (o1.getSortLetters().equals(o2.getSortLetters())) {
				String str1 = charParser.getSelling(o1.getName());
				String str2 = charParser.getSelling(o2.getName());
				flag = str1.compareTo(str2);

			} else {
				flag = o1.getSortLetters().compareTo(o2.getSortLetters());
			}

		}
		return flag;
	}
}
