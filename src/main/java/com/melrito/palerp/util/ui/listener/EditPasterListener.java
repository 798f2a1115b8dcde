/*
 * Long-click handler that does nothing and returns false, leaving the event unconsumed.
 */
package com.melrito.palerp.util.ui.listener;

import android.view.View;

public class EditPasterListener implements View.OnLongClickListener {

    @Override
    public boolean onLongClick(View view) {
        return false;
    }
}
