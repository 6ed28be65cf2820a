/*
 * Fetches an app icon from the package manager and returns it as a bitmap, drawing non-bitmap
 * drawables onto a new one.
 */
package app.push;

import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 * Loads an app's icon as a bitmap.
 */
public class IconLoader {
    private static final IconLoader INSTANCE = new IconLoader();

    public static IconLoader getInstance() {
        return INSTANCE;
    }

    public Bitmap loadIcon(ApplicationInfo info) {
        Drawable icon = PackageHelper.getAppContext().getPackageManager().getApplicationIcon(info);
        if (icon instanceof BitmapDrawable) {
            return ((BitmapDrawable) icon).getBitmap();
        }
        // Vector and adaptive icons have no bitmap; a drawable with no intrinsic size reports -1,
        // which the max turns into 1 pixel.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(icon.getIntrinsicWidth(), 1),
                Math.max(icon.getIntrinsicHeight(), 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        icon.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        icon.draw(canvas);
        return bitmap;
    }
}
