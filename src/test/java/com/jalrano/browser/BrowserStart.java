/*
 * Builds the activity through its full start-up, runs the main looper so posted work lands, then
 * renders the decor view into a bitmap of its laid-out size and walks the view tree to print
 * texts. The qualifiers fix the screen at 360 by 640 dp at twice density, which is 720 by 1280
 * pixels.
 */
package com.jalrano.browser;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;

/**
 * The start: Robolectric, the host here, launches BrowserActivity, lets its looper run, writes a
 * picture of the window to target/screen.png and prints the texts that the screen shows. Run by
 * the README's start command, not by the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class BrowserStart {

    @Test
    public void start() throws Exception {
        BrowserActivity activity = Robolectric.buildActivity(BrowserActivity.class).setup().visible().get();
        // Setup has already run the lifecycle; this runs what the activity posted afterwards, so
        // the picture and the texts show its results.
        ShadowLooper.idleMainLooper();
        View root = activity.getWindow().getDecorView();
        Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        // The path is relative to the working directory, and the target folder must already exist
        // or opening the stream throws.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("BrowserActivity is showing; picture in target/screen.png. Texts on the screen:");
        printTexts(root);
    }

    /**
     * Depth-first, parent before children; a view that is not VISIBLE skips its whole subtree, and
     * a TextView with empty text prints nothing.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
