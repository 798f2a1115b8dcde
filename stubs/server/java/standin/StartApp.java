// STAND-IN host start (not a test of the app): the README's start command runs it with
// `mvn test -Dtest=StartApp`. Robolectric creates SysApp and launches the manifest's launcher,
// StartActivity, with the server stand-in serving stubs/server/sample-data.json, and leaves a
// screenshot of the first screen in target/start.png.
package standin;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        String data = new String(Files.readAllBytes(Paths.get("stubs/server/sample-data.json")), StandardCharsets.UTF_8);
        StubServer server = StubServer.start(0, data);
        System.setProperty("palerp.server", server.baseUrl());
        try {
            Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setClassName("com.melrito.palerp", "com.melrito.palerp.ui.StartActivity");
            Activity start = Robolectric.buildActivity(com.melrito.palerp.ui.StartActivity.class, launch).setup().get();
            View v = start.getWindow().getDecorView();
            v.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            v.layout(0, 0, 480, 800);
            Bitmap b = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
            v.draw(new Canvas(b));
            try (FileOutputStream o = new FileOutputStream("target/start.png")) {
                b.compress(Bitmap.CompressFormat.PNG, 100, o);
            }
            System.out.println("StartApp: " + start.getClass().getName() + " shown, screenshot in target/start.png; server at " + server.baseUrl());
        } finally {
            server.stop();
        }
    }
}
