/*
 * Starts the app's launcher activity under Robolectric, pumps the main looper so work posted from
 * other threads lands, then prints each laid-out list row's texts and renders the decor view into
 * a PNG.
 */
package dev.valnoria.hisnalmuslim.audio;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The host's part of starting the app under Robolectric: launches the launcher activity, prints
 * what its list shows and saves a picture of the window as target/main-activity.png. Run it with
 * mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The launch intent names the activity class, which is loaded by reflection; the cast is
        // unchecked, hence the suppression on the method.
        Class<? extends Activity> activityClass = (Class<? extends Activity>) Class.forName(launcher.getComponent().getClassName());
        // setup() drives the activity through create, start and resume, so its views exist and are
        // laid out before the looper is pumped.
        Activity activity = Robolectric.buildActivity(activityClass, launcher).setup().get();
        // Glide loads the row images on its own threads and hands them to the main looper.
        for (int i = 0; i < 20; i++) {
            // Twenty rounds of 50 ms give background threads about one second in total, and each
            // idle() runs whatever they have posted so far.
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        ListView list = activity.findViewById(R.id.list);
        // Only rows currently laid out as child views are visited, not every adapter item.
        for (int i = 0; i < list.getChildCount(); i++) {
            StringBuilder row = new StringBuilder();
            ViewGroup item = (ViewGroup) list.getChildAt(i);
            appendTexts(item, row);
            System.out.println(row.toString().trim());
        }

        View window = activity.getWindow().getDecorView();
        // The decor view's size comes from the layout done by setup(); a zero width or height
        // would make createBitmap throw.
        Bitmap picture = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(picture));
        try (FileOutputStream out = new FileOutputStream("target/main-activity.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved target/main-activity.png");
    }

    /**
     * Depth-first walk that appends texts in child order, each followed by two spaces, which the
     * caller trims; leaves that are not TextViews add nothing.
     */
    private static void appendTexts(View view, StringBuilder row) {
        if (view instanceof TextView)
            row.append(((TextView) view).getText()).append("  ");
        else if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                appendTexts(((ViewGroup) view).getChildAt(i), row);
    }
}
