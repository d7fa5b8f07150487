/*
 * After reset() and online(), builds MainActivity visible and idled, prints what it shows by
 * walking the decor view, then draws that view into a bitmap. NATIVE graphics mode makes the
 * drawing produce real pixels.
 */
package com.example.dhruva.mohuae;

import static com.example.dhruva.mohuae.AppTestSupport.*;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;

/**
 * Starts the app as Android does (MyApp, then MainActivity) on a network with internet, prints
 * what its first screen shows and saves it as target/main-screen.png. Run: mvn test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        reset();
        online();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        idle();
        System.out.println("Application: " + activity.getApplication().getClass().getName());
        System.out.println("Screen: " + activity.getClass().getName() + ", dialogs shown: " + ShadowDialog.getShownDialogs().size());
        print(activity.getWindow().getDecorView());

        View root = activity.getWindow().getDecorView();
        // createBitmap throws on a zero width or height, so the window must already be laid out by
        // visible() and idle().
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory and needs an existing target folder, as
        // under Maven.
        try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        assertTrue(((ViewGroup) activity.findViewById(com.krackit.dhruva.moh.R.id.buttonContainer)).getChildCount() > 0);
    }

    private static void print(View view) {
        // Buttons are TextViews, so their labels print too. isShown() also drops views inside
        // hidden parents.
        if (view instanceof TextView && view.isShown() && ((TextView) view).length() > 0) {
            System.out.println("  " + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        }
        // Depth-first; the loop condition stops at once for a view that is not a ViewGroup.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            print(((ViewGroup) view).getChildAt(i));
        }
    }
}
