package com.melrito.palerp;

import android.app.Activity;

import com.melrito.palerp.util.doman.msg.PushMsgModel;
import com.melrito.palerp.util.pushdao.buss.msghandler.EventHandler;

/**
 * Parent of BaseActivity: while a screen is in front and hasMess is true it sits in
 * EventHandler.msgList, so pushes reach its onMessage.
 */
public class BaseMessActivity extends Activity implements EventHandler {

    /** Whether this screen takes pushes; screens may clear it after super.onCreate. */
    protected boolean hasMess = true;

    @Override
    protected void onResume() {
        super.onResume();
        if (hasMess && !msgList.contains(this))
            msgList.add(this);
    }

    @Override
    protected void onPause() {
        msgList.remove(this);
        super.onPause();
    }

    @Override
    public boolean onMessage(PushMsgModel model) {
        return false;
    }

    /** Finishes every other screen that DataManager holds. */
    public void closeOtherActivity() {
        DataManager.finishAllBut(this);
    }
}
