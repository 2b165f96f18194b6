/*
 * Builds an activity under Robolectric and idles it for a fixed time. It then prints the visible
 * texts of its window and of each showing dialog, and renders the decor view to a PNG. printTexts
 * walks the view tree depth first and skips every subtree whose root is not VISIBLE.
 */
package com.solsaza.sj;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app under Robolectric (its host here), not part of the plain test run:
 * mvn -B test -Dtest=Launch -Dsurefire.failIfNoSpecifiedTests=false [-Dshop.host=...] [-Dactivity=...] [-Dlog=true]
 * It launches MainActivity (or the activity named by -Dactivity), gives the device a location, lets the
 * server's replies arrive, prints the texts on screen and writes target/screen.png.
 */
@RunWith(ShopTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

    @Test
    public void launch() throws Exception {
        if (Boolean.getBoolean("log")) {
            // Sends Robolectric's log output to standard out only when -Dlog=true.
            ShadowLog.stream = System.out;
        }
        TestServer.giveLocation(RuntimeEnvironment.getApplication(), 39.9, 116.4);
        // Class.forName throws for a name that is not a class; asSubclass below throws if the
        // class is not an Activity.
        Class<?> type = Class.forName(System.getProperty("activity", MainActivity.class.getName()));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        final Activity activity = Robolectric.buildActivity(type.asSubclass(Activity.class), intent).setup().get();
        // The condition never holds, so this idles for the whole wait: the "wait" property in ms,
        // 3000 when unset.
        TestServer.idleUntil(new TestServer.Condition() {
            @Override
            public boolean holds() {
                return false;
            }
        }, Long.getLong("wait", 3000));
        View root = activity.getWindow().getDecorView();
        System.out.println("=== " + activity.getClass().getName() + " ===");
        printTexts(root);
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                System.out.println("=== dialog ===");
                printTexts(dialog.getWindow().getDecorView());
            }
        }
        // createBitmap rejects a zero width or height, which an unmeasured root would have, so
        // each side is at least 1 pixel.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The result of mkdirs is ignored; if the folder cannot be made, the stream below throws.
        new File("target").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen written to target/screen.png");
    }

    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are skipped, so blank views print no lines.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
