/*
 * A home-screen widget provider. Each update broadcast builds one layout whose view R.id.lc opens
 * MainActivity with an "action" extra. That layout is then pushed to the widget. Each of the other
 * lifecycle callbacks only hands off to the base class and writes a debug log line.
 */
package cool.clean.master.boost.m.appwidget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.RemoteViews;

import cool.clean.master.boost.R;
import cool.clean.master.boost.m.m.MainActivity;

import app.push.DebugLog;

public class MyAppWidgets extends AppWidgetProvider {
    @Override
    public void onRestored(Context context, int[] oldWidgetIds, int[] newWidgetIds) {
        super.onRestored(context, oldWidgetIds, newWidgetIds);


        DebugLog.log("LAppWidgets", "===onRestored=====");
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The base implementation reads the broadcast action and dispatches to onUpdate,
        // onDeleted, onEnabled and the other callbacks, so dropping this call would silence all of
        // them.
        super.onReceive(context, intent);


        DebugLog.log("LAppWidgets", "===onReceive=====");
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);

        DebugLog.log("LAppWidgets", "===onUpdate=====");

        //创建一个Intent,点击桌面图标后跳转到MainActivity
        Intent intent = new Intent(context, MainActivity.class);
        // The value 4097 reaches MainActivity under the key "action" when the widget is tapped.
        intent.putExtra("action", 4097);
        // FLAG_CANCEL_CURRENT cancels any matching pending intent with request code 0 and creates
        // a new one, so a tap delivers the extras set by the latest update.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        //创建一个RemoteViews
        RemoteViews updateView = new RemoteViews(context.getPackageName(), R.layout.b4);
        //点击R.id.lc后，跳转到MainActivity
        updateView.setOnClickPendingIntent(R.id.lc, pendingIntent);
        // Updating by component rather than by the passed appWidgetIds applies the same views to
        // every instance of this provider, including ones not named in this broadcast.
        ComponentName thisWidget = new ComponentName(context, MyAppWidgets.class);
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        /**************************更新小部件***************************/
        manager.updateAppWidget(thisWidget, updateView);
    }

    @Override
    public void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager,
                                          int appWidgetId, Bundle newOptions) {
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions);


        DebugLog.log("LAppWidgets", "===onAppWidgetOptionsChanged=====");
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        super.onDeleted(context, appWidgetIds);


        DebugLog.log("LAppWidgets", "===onEnabled=====");
    }

    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);


        DebugLog.log("LAppWidgets", "===onRestored=====");
    }

    @Override
    public void onDisabled(Context context) {
        super.onDisabled(context);


        DebugLog.log("LAppWidgets", "===onDisabled=====");
    }
}
