/*
 * Empty interface: it declares no action ids or methods for BackTask.
 */
package com.melrito.palerp.util.threadtask;

public interface BackTaskAction {
}
