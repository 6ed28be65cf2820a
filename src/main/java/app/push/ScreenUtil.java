/*
 * Converts dp and sp sizes to pixels with the context's display metrics, truncating toward zero;
 * for example, 10 dp at density 1.5 gives 15 px.
 */
package app.push;

import android.content.Context;
import android.util.TypedValue;

/**
 * Converts dp and sp to pixels.
 */
public class ScreenUtil {

    public static int dpToPx(Context context, float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static int spToPx(Context context, float sp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics());
    }
}
