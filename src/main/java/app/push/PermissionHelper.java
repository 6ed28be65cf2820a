/*
 * Handles a runtime permission request across two calls. If every permission is already held,
 * request runs the callback at once; otherwise it shows an explaining dialog whose button stores
 * the callback and starts the system request under code 101. The activity then forwards the
 * system's answer to onRequestPermissionsResult, which consumes the stored callback and runs it
 * only if every result is granted. The shared instance keeps one pending callback, so a newer tap
 * replaces an unanswered one.
 */
package app.push;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.widget.ImageView;

/**
 * Asks for runtime permissions: a granted request goes on at once; otherwise a dialog tells why,
 * then the system asks, and BaseActivity hands the answer back here.
 */
public class PermissionHelper {
    /**
     * Tags the system request, so answers carrying any other code are ignored.
     */
    private static final int REQUEST_CODE = 101;
    private static final PermissionHelper INSTANCE = new PermissionHelper();

    /**
     * Set when the user taps the dialog button, and cleared when an answer with the matching code
     * arrives.
     */
    private PermissionCallback pending;

    public static PermissionHelper getInstance() {
        return INSTANCE;
    }

    /**
     * Calls onGranted once every permission is granted. The context must be the activity in
     * front; the dialog shows the given title, message, button and image.
     */
    public void request(Context context, final String[] permissions, final PermissionCallback callback,
                        int titleRes, int messageRes, int buttonRes, int imageRes) {
        if (isGranted(context, permissions)) {
            callback.onGranted();
            return;
        }
        // The context must be an Activity. The cast is reached only after the already-granted
        // check.
        final Activity activity = (Activity) context;
        ImageView image = new ImageView(context);
        image.setImageResource(imageRes);
        new AlertDialog.Builder(context)
                .setTitle(titleRes)
                .setMessage(messageRes)
                .setView(image)
                .setPositiveButton(buttonRes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The callback is stored only on the button tap, so closing the dialog any
                        // other way leaves nothing waiting.
                        pending = callback;
                        ActivityCompat.requestPermissions(activity, permissions, REQUEST_CODE);
                    }
                })
                .show();
    }

    /**
     * The system's answer to the request, from the activity.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE || pending == null) {
            return;
        }
        PermissionCallback callback = pending;
        // Cleared before the results are checked. A denial therefore also discards the callback,
        // and a repeated answer cannot run it twice.
        pending = null;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return;
            }
        }
        // The loop lets an empty result array through, but an empty array is not treated as
        // granted.
        if (grantResults.length > 0) {
            callback.onGranted();
        }
    }

    private static boolean isGranted(Context context, String[] permissions) {
        for (String permission : permissions) {
            // A single missing permission sends the request down the dialog path. An empty array
            // counts as all granted.
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Hears that the permissions are granted.
     */
    public interface PermissionCallback {
        void onGranted();
    }
}
