/*
 * Lets the drag-and-drop grid delegate scrolling for the current X and Y overrun.
 */
package com.melrito.palerp.util.ui.gridview;

public interface ScrollingStrategy {

    boolean performScrolling(int currentOverX, int currentOverY, CoolDragAndDropGridView grid);
}
