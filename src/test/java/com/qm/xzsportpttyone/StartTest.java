/*
 * Opens LaunchPage as a launcher would and checks that it starts MainActivity and finishes. It
 * then opens MainActivity with that intent, waits until tv_new_expert is shown with text, and
 * draws the whole window into a PNG. Native graphics mode makes the drawing produce real pixels,
 * and the qualifiers fix a 360×640 dp screen at xhdpi.
 */
package com.qm.xzsportpttyone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import com.qm.xzsportpttyone.activity.LaunchPage;
import com.qm.xzsportpttyone.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import standin.StandInServer;

/**
 * The start: LaunchPage as the launcher opens it, on the stand-in server's draws (stubs/draws.tsv,
 * or -Ddraws=file), then a screenshot of the screen it reaches under target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartTest {

    @Test
    public void launchShowsHomeTab() throws Exception {
        // A relative path is resolved against the working directory the tests run in.
        StandInServer server = StandInServer.start(new File(System.getProperty("draws", "stubs/draws.tsv")));
        try {
            LaunchPage launch = Robolectric.buildActivity(LaunchPage.class).setup().get();
            Intent next = shadowOf(launch).getNextStartedActivity();
            assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
            assertTrue(launch.isFinishing());

            MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
            TextView issue = main.findViewById(R.id.tv_new_expert);
            // The issue text arrives with the server's reply, so being shown and non-empty marks
            // the screen as loaded.
            Replies.await(() -> issue.isShown() && issue.getText().length() > 0);

            View screen = main.getWindow().getDecorView();
            // The bitmap takes the decor view's size after layout; the qualifiers give a 720×1280
            // pixel screen.
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            File png = new File("target/screenshots/start.png").getAbsoluteFile();
            png.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(png)) {
                // PNG is lossless, so Android ignores the quality of 100.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screenshot: " + png);
        } finally {
            // Stops the server even when a wait or assertion fails.
            server.shutdown();
        }
    }
}
