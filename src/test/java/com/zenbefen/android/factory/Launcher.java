/*
 * Smoke run of the whole app under Robolectric. It starts the stub news server, reads the first
 * column's name from the server's columns api, builds MainActivity, and steps the main looper
 * until that name has been seen on screen often enough. It then measures, lays out and draws the
 * decor view into a bitmap and writes the PNG. Finally it prints every visible text and the texts
 * of dialogs still showing. The finally block stops the server and clears zenbefen.api.base, the
 * property that selects the server the app talks to.
 */
package com.zenbefen.android.factory;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenbefen.android.factory.base.MainActivity;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import server.NewsServer;

/**
 * Starts the app under Robolectric against the stub server: runs MainActivity until the columns
 * show, prints the texts on screen and saves target/launcher.png. Run: mvn -q test -Dtest=Launcher
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Launcher {

    @Test
    public void launch() throws Exception {
        NewsServer server = NewsServer.startForApp();
        String base = server.base();
        try (InputStream in = new URL(base + "columns?module=news").openStream()) {
            // The columns response is a JSON array, and the first object's name is the tab text to
            // wait for. The "\\A" delimiter makes Scanner return the whole stream as a single
            // token.
            String column = new JSONArray(new Scanner(in, "UTF-8").useDelimiter("\\A").next()).getJSONObject(0).getString("name");
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            View root = activity.getWindow().getDecorView();
            // until the column tabs show, then a little longer for the images
            for (int i = 0, after = 0; i < 300 && after < 20; i++) {
                // Each pass advances the paused main looper by 50 ms of virtual time and sleeps 50
                // ms of real time so network threads can answer. after counts the passes in which
                // the name was visible, not only consecutive ones. The loop stops at 20 such
                // passes or after 300 passes, about 15 s.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                Thread.sleep(50);
                after += texts(root, new ArrayList<String>()).contains(column) ? 1 : 0;
            }
            int width = root.getResources().getDisplayMetrics().widthPixels;
            int height = root.getResources().getDisplayMetrics().heightPixels;
            // Measuring and laying out at exactly the display size makes the drawing fill the
            // bitmap; with w360dp-h640dp-xhdpi, which is density 2, that is 720×1280 pixels.
            root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, width, height);
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File png = new File("target/launcher.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Main screen:");
            for (String text : texts(root, new ArrayList<String>())) {
                System.out.println("  " + text);
            }
            // getShownDialogs also lists dialogs that have since been dismissed, so isShowing
            // keeps only the ones still open.
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog.isShowing()) {
                    System.out.println("Dialog: " + texts(dialog.getWindow().getDecorView(), new ArrayList<String>()));
                }
            }
            System.out.println("Screenshot: " + png.getAbsolutePath());
        } finally {
            server.stop();
            System.clearProperty("zenbefen.api.base");
        }
    }

    /**
     * Collects texts depth-first in view order. A shown, non-empty TextView with some part on
     * screen is taken, and a shown ViewGroup is walked into. Hidden subtrees are skipped. out is
     * returned so calls can be chained.
     */
    private static List<String> texts(View view, List<String> out) {
        if (view.isShown() && view instanceof TextView && ((TextView) view).getText().length() > 0 && view.getGlobalVisibleRect(new Rect())) {
            out.add(((TextView) view).getText().toString());
        } else if (view.isShown() && view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }
}
