/*
 * A single JUnit test under Robolectric that serves as a launchable entry point, with native
 * graphics so drawing the window produces real pixels. The goods server is started before the
 * activity, because the activity begins loading as soon as it is set up, and it is stopped in
 * finally, so a failed run still releases it. The port and the settle time come from the system
 * properties guide.server.port (default 0) and guide.start.wait (milliseconds, default 3000).
 */
package com.talmevo.shoppingguide;

import android.content.Intent;

import com.talmevo.shoppingguide.stub.server.GoodsApiServer;
import com.talmevo.shoppingguide.ui.activity.IndexActivity;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (see README): Robolectric is the host. Starts the goods API replacement server, launches
 * IndexActivity as the launcher does, writes target/screenshot.png and prints the screen's text.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h800dp")
public class StartApp {
    @Test
    public void start() throws Exception {
        // start returns the base URL that is printed below.
        String base = GoodsApiServer.start(Integer.getInteger("guide.server.port", 0));
        try {
            Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
            // setup() runs the activity through create, start, resume and visible, as a real
            // launch would.
            ActivityController<IndexActivity> controller = Robolectric.buildActivity(IndexActivity.class, launch).setup();
            IndexActivity activity = controller.get();
            // Running the main looper here lets the results of background loads reach the views
            // before the screenshot is drawn.
            TestSupport.settle(Long.getLong("guide.start.wait", 3000L));
            File png = new File("target/screenshot.png");
            TestSupport.screenshot(activity, png);
            System.out.println("Goods API replacement server: " + base);
            System.out.println("Screenshot: " + png.getAbsolutePath());
            System.out.println("Screen text:");
            // Only visible TextViews with non-blank text are listed, in view-tree order, trimmed.
            for (String text : TestSupport.shownTexts(activity.getWindow().getDecorView())) {
                System.out.println("  " + text);
            }
        } finally {
            GoodsApiServer.stop();
        }
    }
}
