package com.syrotec.sevenminutehomeworkouts;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.util.concurrent.TimeUnit;

/**
 * The README's start command: starts the backend stand-in, points the app's backendUrl setting at
 * it and launches MainActivity under Robolectric. It writes what the first screen shows (the texts
 * of its views and a PNG) to target/start/start.*, accepts the terms, and writes the main page
 * that follows to target/start/main.*. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // The URL is written before the activity is built, so the very first start already talks
        // to that server.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("backendUrl", backend.BackendServer.start()).commit();
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Posted work runs first, so the terms dialog is up for the first snapshot.
        ShadowLooper.idleMainLooper();
        File out = new File("target/start");
        out.mkdirs();
        write(activity, new File(out, "start"));

        ShadowDialog.getLatestDialog().findViewById(R.id.button_Terms_Accept).performClick();
        // the workout of the day comes from the backend on a background thread
        for (int i = 0; i < 20; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        write(activity, new File(out, "main"));
    }

    /** Writes the texts of the screen and of a dialog on top to name.txt, and both drawn to name.png. */
    private static void write(Activity activity, File name) throws Exception {
        View screen = activity.getWindow().getDecorView();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only a dialog that is still showing is captured; one dismissed earlier is skipped.
        View top = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : null;
        try (PrintWriter texts = new PrintWriter(name.getPath() + ".txt", "UTF-8")) {
            writeTexts(screen, texts);
            if (top != null) {
                texts.println("--- dialog ---");
                writeTexts(top, texts);
            }
        }
        // createBitmap rejects a zero width or height, which a view that was never laid out would
        // have.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(screen.getWidth(), 1), Math.max(screen.getHeight(), 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        screen.draw(canvas);
        if (top != null) {
            // The dialog is drawn over the screen in the same bitmap.
            top.draw(canvas);
        }
        try (FileOutputStream png = new FileOutputStream(name.getPath() + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
    }

    private static void writeTexts(View view, PrintWriter texts) {
        // INVISIBLE and GONE views are skipped along with all their children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are left out so the file holds only visible words.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                writeTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
