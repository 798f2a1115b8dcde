/*
 * Serializable wrapper for a map from String keys to Long speeds.
 */
package com.melrito.palerp.util.downloads;

import java.io.Serializable;
import java.util.Map;

/**
 * 下载速度
 * 
 */
public class SpeedModel implements Serializable {
	public Map<String, Long> speedMap;
}
