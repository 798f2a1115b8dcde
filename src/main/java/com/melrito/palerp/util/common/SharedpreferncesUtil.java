/*
 * Keeps small values in SharedPreferences. A per-enterprise lock flag goes in a preferences file
 * named by the enterprise id, under "isLock". Whole objects are Java-serialized, Base64-encoded
 * and saved as strings in the "obj" file; getProvice and setProvice pass the province list through
 * readObj and saveObj under PROVICE_CITY. Writes use commit, so they reach storage before the call
 * returns.
 */
package com.melrito.palerp.util.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.melrito.palerp.util.doman.glassoo.AreaProvinceWithCityModel;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.codec.binary.Base64;

/**
 * description 使用 sharedPreference 记录一些信息
 */
public class SharedpreferncesUtil {
	/**
	 * 记录对象信息的文件名
	 */
	public static final String PREFERNCE_FILE_NAME = "obj";
	
	/**
	 * description 记录对象信息 -- 保存 混入地区的 省份和城市
	 */
	public static final String PROVICE_CITY = "Province_And_City";

	/**
	 * description 保存企业是否锁定 
	 */
	public static void setCheckEnt(Context contex,boolean b,String entId) {
		SharedPreferences prefe = contex.getSharedPreferences(
				entId, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefe.edit();
		editor.putBoolean("isLock", b);
		editor.commit();
	}
	
	/**
	 * description  获取企业是否锁定 
	 */
	public static boolean getCheckEnt(Context contex,String entId) {
		SharedPreferences prefe = contex.getSharedPreferences(
				entId, Context.MODE_PRIVATE);
		// An enterprise id that was never saved reads as false.
		return prefe.getBoolean("isLock", false);
	}
	
	
	
	
	/**
	 * description 获取省份的内容( 其中 Province 含有城市的 list ) 
	 * @param contex
	 * @return List<AreaProvinceWithCityModel>
	 */
	@SuppressWarnings("unchecked")
	public static List<AreaProvinceWithCityModel> getProvice(Context contex) {
		// The cast is unchecked; null comes back when nothing was saved or reading failed.
		return (List<AreaProvinceWithCityModel>) readObj(contex, PROVICE_CITY);
	}
	
	/**
	 * description 保存省份的内容( 其中 Province 含有城市的 list )  
	 * @param contex
	 * @param provice void
	 */
	public static void setProvice(Context contex,List<AreaProvinceWithCityModel> provice) {
		// A null list is saved as an empty list, so a later getProvice returns an empty list
		// rather than null.
		if(provice == null) {
			provice = new ArrayList<AreaProvinceWithCityModel>();
		}
		saveObj(contex, provice, PROVICE_CITY);
	}
	

	public static Object readObj(Context context, String objName) {
		Object obj = null;
		SharedPreferences prefe = context.getSharedPreferences(
				PREFERNCE_FILE_NAME, Context.MODE_PRIVATE);
		String replysBase64 = prefe.getString(objName, "");
		
		// An absent key reads as "", which skips decoding and leaves obj null.
		if (!TextUtils.isEmpty(replysBase64)) {
			byte[] base64 = Base64.decodeBase64(replysBase64.getBytes());
			ByteArrayInputStream bais = new ByteArrayInputStream(base64);
			try {
				ObjectInputStream ois = new ObjectInputStream(bais);
				try {
					// A failed read is only printed, and obj stays null.
					obj = ois.readObject();
				} catch (ClassNotFoundException e) {
					e.printStackTrace();
				}
			} catch (StreamCorruptedException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return obj;
	}

	public static <T> void saveObj(Context context, T obj, String objName) {

		SharedPreferences prefe = context.getSharedPreferences(
				PREFERNCE_FILE_NAME, Context.MODE_PRIVATE);
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		try {
			ObjectOutputStream oos = new ObjectOutputStream(baos);
			// obj and its contents must be Serializable; otherwise the exception is printed and
			// any value saved earlier stays.
			oos.writeObject(obj);

			String list_base64 = new String(Base64.encodeBase64(baos.toByteArray()));
			SharedPreferences.Editor editor = prefe.edit();
			editor.putString(objName, list_base64);
			editor.commit();

		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}
}
