/*
 * start builds the first intent and then loops. Each started activity is created through setup,
 * the main looper idles for the set time, and the next intent the application recorded becomes the
 * next screen, so the last activity created is the one inspected. printTexts walks the decor view
 * depth-first and skips hidden subtrees. The native graphics mode is what lets the final draw put
 * real pixels into the PNG.
 */
package cool.clean.master.boost;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Not a test: the app's start in Robolectric, which here stands in for the device. It launches
 * the launcher activity, or the declared activity the property start.activity names with the
 * string extras of start.extras (key=value,key=value), lets the main looper run for
 * start.seconds (default 5), follows the screens it opens, prints the visible texts of the one
 * in front and writes it to target/screen.png.
 *   mvn -B test -Dtest=StartApp -Dstart.activity=cool.clean.master.boost.m.s.PWActivity -Dstart.extras=url=https://example.org,title=Example
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String name = System.getProperty("start.activity", "");
        Intent intent;
        if (name.isEmpty()) {
            intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        } else {
            intent = new Intent().setClassName(app, name);
        }
        // An empty property splits into one empty string, which has no '=' and is skipped. A pair
        // whose '=' is at position 0, an empty key, is skipped too. Values may contain more '='
        // signs, since only the first one splits.
        for (String pair : System.getProperty("start.extras", "").split(",")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                intent.putExtra(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        // A non-numeric start.seconds throws NumberFormatException before any screen starts.
        Duration time = Duration.ofSeconds(Long.parseLong(System.getProperty("start.seconds", "5")));
        Activity front = null;
        // Each pass uses up one started-activity intent. The loop ends when the app starts nothing
        // new during the idle, so a screen that opens others is followed until one stays.
        while (intent != null) {
            // The component must name an Activity subclass on the test classpath, or asSubclass
            // throws ClassCastException.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            System.out.println("== screen " + type.getName());
            front = Robolectric.buildActivity(type, intent).setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(time);
            intent = shadowOf(app).getNextStartedActivity();
        }
        // front is the last activity the loop created.
        View root = front.getWindow().getDecorView();
        printTexts(root);
        // A size of 0, e.g. a window never laid out, is raised to 1 because createBitmap rejects
        // zero dimensions.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and the target directory must already
        // exist for the stream to open.
        File png = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== picture " + png.getAbsolutePath());
    }

    private static void printTexts(View view) {
        // Ends the walk for the whole subtree, since isShown is false when the view or any
        // ancestor is not visible.
        if (!view.isShown()) {
            return;
        }
        // Empty texts are skipped; each non-empty text prints on its own line, in depth-first
        // order.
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
