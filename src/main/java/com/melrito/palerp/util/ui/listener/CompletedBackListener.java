/*
 * Single-method callback that hands one untyped object back to its caller.
 */
package com.melrito.palerp.util.ui.listener;

public interface CompletedBackListener {
	
	 void  OnCompletedBack(Object o);
	
	
}
