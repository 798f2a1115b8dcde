package com.melrito.palerp.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import com.melrito.palerp.AppTestBase;
import com.melrito.palerp.R;
import java.io.FileOutputStream;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ZzDebugTest extends AppTestBase {
    @Override protected String data() { return com.melrito.palerp.ui.main.msgcenter.MsgCenterUiManagerTest.SESSIONS; }
    static void shot(Activity a, String name) throws Exception {
        View v = a.getWindow().getDecorView();
        v.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        v.layout(0,0,480,800);
        Bitmap b = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        try (FileOutputStream o = new FileOutputStream("/tmp/shell-shot-" + name + ".png")) { b.compress(Bitmap.CompressFormat.PNG, 100, o); }
    }
    @Test
    public void shots() throws Exception {
        StartActivity s = launchApp(); shot(s, "start");
        MainActivity m = signIn(); shot(m, "home");
        m.findViewById(R.id.tab_msgcenter).performClick(); settle(); shot(m, "msg");
        m.findViewById(R.id.tab_me).performClick(); settle(); shot(m, "me");
    }
}
