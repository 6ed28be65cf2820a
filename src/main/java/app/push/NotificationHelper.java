/*
 * Keeps an ongoing status-bar notification (id 17) that summarises the notifications JunkCleaner
 * has collected, and maintains a database of launchable installed apps with cached icons. The
 * notification path runs showNotification, then buildRemoteViews, then filterNotifications, and
 * takes icons from the PNG cache that createAppInfo fills through saveIcon. The app-list path runs
 * from reloadAppInfo into AppInfoLoadTask, which calls getLaunchableAppList and sortAppList in the
 * background and then syncAppInfo against AppDatabase. Everything is reached through the single
 * instance that InstanceHolder creates. The toast and the three sort lists are shared state that
 * is reused across calls.
 */
package app.push;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.TextView;
import android.widget.Toast;

import com.brivetix.app.MyApp;
import com.brivetix.app.database.Notification.AppInfoEntity;
import com.brivetix.app.database.Notification.NotificationEntity;
import com.brivetix.app.modules.NotificationFuncRelevant.NotificationListActivity;
import com.brivetix.app.modules.NotificationFuncRelevant.NotificationWelcomeActivity;

import cool.clean.master.boost.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NotificationHelper {

    /**
     * Created on the first showToast call and reused afterwards, together with toastTextView, so
     * later calls only change its text.
     */
    private Toast toast = null;
    private TextView toastTextView;
    /**
     * Scratch lists that sortAppList clears and refills on each call; the list it returns is
     * sortedAppList itself, not a copy.
     */
    private List<AppInfoEntity> sortedAppList = new ArrayList<>();
    private List<AppInfoEntity> enabledAppList = new ArrayList<>();
    private List<AppInfoEntity> disabledAppList = new ArrayList<>();
    /**
     * Only read and written through isShown and setShown; nothing in this class sets it.
     */
    private boolean shown = false;

    public boolean isShown() {
        return shown;
    }

    public void setShown(boolean shown) {
        this.shown = shown;
    }

    private NotificationManager notificationManager;

    /**
     * Private, so the only instance is the one InstanceHolder builds eagerly when that class is
     * first loaded. The notification manager is taken from the application object, not from a
     * caller's context.
     */
    private NotificationHelper() {
        notificationManager = (NotificationManager) MyApp.getInstance()
                .getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Eager holder singleton: the instance exists as soon as getInstance is first called, with no
     * lazy check.
     */
    public static class InstanceHolder {
        private static NotificationHelper instance = new NotificationHelper();

        public static NotificationHelper getInstance() {
            return instance;
        }
    }

    /**
     * The preference defaults to true, so the notification is shown until the switch is explicitly
     * stored as false. Any exception from fetching entities or posting is printed and swallowed.
     */
    public void showNotificationIfEnabled(Context context) {
        if (Prefs.getBoolean("notification_switch_state", true)) {
            try {
                List<NotificationEntity> entityList = JunkCleaner.InstanceHolder.getInstance().getEntities();
                InstanceHolder.getInstance().showNotification(context, entityList);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Same as showNotificationIfEnabled but ignores the switch preference, so it can post the
     * notification even when the user turned it off.
     */
    public void refreshNotification(Context context) {
        try {
            List<NotificationEntity> entityList = JunkCleaner.InstanceHolder.getInstance().getEntities();
            InstanceHolder.getInstance().showNotification(context, entityList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the same id 17 that showNotification posts with, so it removes exactly that
     * notification.
     */
    public void cancelNotification() {
        if (notificationManager != null) {
            notificationManager.cancel(17);
        }
    }


    /**
     * When buildRemoteViews returns null (nothing left after filtering), any earlier notification
     * is cancelled instead of being posted empty. The result is ongoing and not auto-cancelled, so
     * it stays until cancelNotification or an empty refresh removes it.
     */
    private void showNotification(Context context, List<NotificationEntity> entities) {
        final NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "channel_1");
        RemoteViews remoteViews = buildRemoteViews(context, entities);
        if (remoteViews == null) {
            if (notificationManager != null) {
                notificationManager.cancel(17);
            }
            return;
        }
        // A stored time of 0 means never shown, so the analytics event and the first-show
        // timestamp (in seconds) are recorded once only, with the raw entity count as the event
        // value.
        if (Prefs.getLong("notification_show_time", 0) == 0) {
            Analytics.logEvent("NotiMNotiShow", "" + entities.size());
            Prefs.putLong("notification_show_time", System.currentTimeMillis() / 1000);
        }
        // On API 26 and later a notification needs an existing channel; creating the same channel
        // id again on every call is allowed by the platform.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel("channel_1", "channel_name_1", NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(notificationChannel);
        }
        Intent intent;
        // Without notification access the tap opens the welcome screen; with it, the list screen
        // opens with extras that mark a clean action started from this notification.
        if (!JunkCleaner.InstanceHolder.getInstance().hasNotificationAccess(context)) {
            intent = new Intent(context, NotificationWelcomeActivity.class);
        } else {
            intent = new Intent(context, NotificationListActivity.class);
            intent.putExtra("NotificationMng", "clean");
            intent.putExtra("source", "notification");
        }
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        Notification notification = builder
                .setSmallIcon(R.drawable.rr)
                .setWhen(System.currentTimeMillis())
                .setAutoCancel(false)
                .setContentIntent(contentIntent)
                .setOngoing(true)
                .setPriority(Notification.PRIORITY_HIGH)
                .setDefaults(Notification.DEFAULT_LIGHTS)
                .setContent(remoteViews)
                .build();
        // A failure to post is swallowed silently, so the caller never sees an error from this
        // step.
        try {
            notificationManager.notify(17, notification);
        } catch (Exception e) {

        }

    }

    /**
     * Returns null when no entity survives filtering. Otherwise it fills container vp with one
     * wide slot (icon plus app label) for a single app, or with up to four small icon slots. It
     * then sets the button click target and the texts. Icon fallback order is cached PNG, then the
     * entity's icon resource, then the default drawable cg.
     */
    private RemoteViews buildRemoteViews(Context context, List<NotificationEntity> allEntities) {
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.ee);
        List<NotificationEntity> entities = filterNotifications(context, allEntities);
        if (entities == null || entities.size() == 0) {
            return null;
        }
        // Clears the container before adding slots so that no children from a previous layout
        // state are kept.
        remoteViews.removeAllViews(R.id.vp);
        // The null check is redundant here because null and empty were already returned above, so
        // this branch simply means exactly one app.
        if (entities != null && entities.size() == 1) {
            NotificationEntity entity = entities.get(0);
            RemoteViews simpleIconRemoteView = new RemoteViews(context.getPackageName(), R.layout.en);
            Bitmap iconBitmap = loadIconByPackage(entity.getPackageName());
            if (iconBitmap != null) {
                simpleIconRemoteView.setImageViewBitmap(R.id.v2, iconBitmap);
            } else if (entity.getIconRes() != 0) {
                simpleIconRemoteView.setImageViewResource(R.id.v2, entity.getIconRes());
            } else {
                simpleIconRemoteView.setImageViewResource(R.id.v2, R.drawable.cg);
            }

            AppInfoEntity appInfoEntity = getAppInfo(context, entity.getPackageName());
            if (appInfoEntity != null && !TextUtils.isEmpty(appInfoEntity.getLabel())) {
                simpleIconRemoteView.setTextViewText(R.id.w2, appInfoEntity.getLabel());
            }
            remoteViews.addView(R.id.vp, simpleIconRemoteView);
        } else {
            // Shows at most four slots. The fourth slot always gets R.drawable.mp instead of an
            // app icon.
            int max = entities.size() < 4 ? entities.size() : 4;
            // Example: 6 distinct packages give max 4, so slots 0 to 2 show app icons and slot 3
            // shows mp; 3 packages give three icon slots and no mp.
            for (int i = 0; i < max; i++) {
                NotificationEntity entity = entities.get(i);
                RemoteViews simpleIconRemoteView = new RemoteViews(context.getPackageName(), R.layout.ed);
                Bitmap iconBitmap = loadIconByPackage(entity.getPackageName());
                if (i == 3) {
                    simpleIconRemoteView.setImageViewResource(R.id.v2, R.drawable.mp);
                } else if (iconBitmap != null) {
                    simpleIconRemoteView.setImageViewBitmap(R.id.v2, iconBitmap);
                } else if (entity.getIconRes() != 0) {
                    simpleIconRemoteView.setImageViewResource(R.id.v2, entity.getIconRes());
                } else {
                    simpleIconRemoteView.setImageViewResource(R.id.v2, R.drawable.cg);
                }
                remoteViews.addView(R.id.vp, simpleIconRemoteView);
            }
        }
        // Same target choice as in showNotification, here bound to the vm view as its own click
        // action.
        Intent clickIntent;
        if (!JunkCleaner.InstanceHolder.getInstance().hasNotificationAccess(context)) {
            clickIntent = new Intent(context, NotificationWelcomeActivity.class);
        } else {
            clickIntent = new Intent(context, NotificationListActivity.class);
            clickIntent.putExtra("NotificationMng", "clean");
            clickIntent.putExtra("source", "notification");
        }
        // FLAG_CANCEL_CURRENT replaces any existing matching PendingIntent, so the click always
        // carries the extras built just now.
        PendingIntent pi = PendingIntent.getActivity(context, 0, clickIntent,
                PendingIntent.FLAG_CANCEL_CURRENT);
        remoteViews.setOnClickPendingIntent(R.id.vm, pi);
        // The counter shows all notifications, before duplicates and the own package were filtered out
        int size = allEntities != null ? allEntities.size() : 0;
        remoteViews.setTextViewText(R.id.vn, context.getString(R.string.p6));
        remoteViews.setTextViewText(R.id.vm, context.getString(R.string.p5));
        remoteViews.setTextViewText(R.id.vo, "" + size);
        return remoteViews;
    }

    /**
     * Keeps the first entity seen for each package and drops the app's own package, preserving the
     * input order. Example: packages [A, B, A, own] give [A, B]. A null input yields an empty
     * list, never null.
     */
    private List<NotificationEntity> filterNotifications(Context context, List<NotificationEntity> entities) {
        List<NotificationEntity> entityList = new ArrayList<>();
        if (entities != null) {
            for (int i = 0; i < entities.size(); i++) {
                NotificationEntity noti = entities.get(i);
                // containsPackage scans the output built so far, so the whole filter is quadratic
                // in the number of entities.
                if (!containsPackage(noti, entityList) && !noti.getPackageName().equals(context.getPackageName())) {
                    entityList.add(noti);
                }
            }
        }

        return entityList;
    }

    /**
     * Linear scan comparing package names with equals; it stops at the first match.
     */
    private boolean containsPackage(NotificationEntity entity, List<NotificationEntity> entityList) {
        boolean result = false;
        for (int i = 0; i < entityList.size(); i++) {
            NotificationEntity listed = entityList.get(i);
            if (entity.getPackageName().equals(listed.getPackageName())) {
                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * Lists installed packages, skips this app's own package and keeps those that own at least one
     * MAIN/LAUNCHER activity, building an AppInfoEntity for each. Because the result is copied out
     * of a HashMap, its order is unspecified; sortAppList imposes the only ordering later.
     */
    public List<AppInfoEntity> getLaunchableAppList(Context context) {
        PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> installedPackages = getInstalledPackages(context, 0);
        Intent launcherIntent = new Intent();
        launcherIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        launcherIntent.setAction(Intent.ACTION_MAIN);
        // Queried once and reused for every package, which avoids one package-manager query per
        // installed app.
        List<ResolveInfo> launcherActivities = packageManager.queryIntentActivities(launcherIntent, 0);
        List<AppInfoEntity> appInfos = new ArrayList<>();
        Map<String, AppInfoEntity> appsByPackage = new HashMap<>();
        if (installedPackages != null) {
            for (PackageInfo pi : installedPackages) {
                if (pi.packageName.equals(context.getPackageName())) {
                    continue;
                }

                // A package with several launcher activities is built once per matching activity;
                // the map keeps only the last build, and each build also queues an icon save.
                for (ResolveInfo info : launcherActivities) {
                    if (pi.packageName.equals(info.activityInfo.packageName)) {
                        AppInfoEntity app = createAppInfo(pi, packageManager);
                        appsByPackage.put(pi.packageName, app);
                    }
                }
            }
            for (String key : appsByPackage.keySet()) {
                appInfos.add(appsByPackage.get(key));
            }
        }
        return appInfos;
    }

    /**
     * FLAG_SYSTEM is bit 0, so both tests look at the same bit; the result is true only when that
     * bit is clear.
     */
    public boolean isUserApp(ApplicationInfo ai) {
        boolean isSysApp = (ai.flags & ApplicationInfo.FLAG_SYSTEM) == 1;
        return !isSysApp && (ai.flags & ApplicationInfo.FLAG_SYSTEM) == 0;
    }

    /**
     * Size is always set to 0 here. The icon comes from the PNG cache for this exact package and
     * version, otherwise from IconLoader, and is then handed to saveIcon. Status is off when
     * DisabledAppStore lists the package or when it is a system app, and on for all other apps.
     */
    public AppInfoEntity createAppInfo(PackageInfo pi, PackageManager pm) {
        ApplicationInfo ai = pi.applicationInfo;
        AppInfoEntity appInfoEntity = new AppInfoEntity();
        appInfoEntity.setLabel(pm.getApplicationLabel(pi.applicationInfo).toString());
        appInfoEntity.setInstallTime(pi.firstInstallTime);
        appInfoEntity.setPackageName(pi.packageName);
        appInfoEntity.setVersionName(pi.versionName);
        appInfoEntity.setSize(0);
        Bitmap bitmap = findCachedIcon(pi.packageName, pi.versionName);
        if (bitmap == null) {
            bitmap = IconLoader.getInstance().loadIcon(ai);
        }

        saveIcon(bitmap, pi);
        if (DisabledAppStore.getInstance().isDisabled(pi.packageName)) {
            appInfoEntity.setStatus("off");
        } else {
            if (isUserApp(pi.applicationInfo)) {
                appInfoEntity.setStatus("on");
            } else {
                appInfoEntity.setStatus("off");
            }
        }
        return appInfoEntity;
    }

    /**
     * The write runs later on TaskRunner, so callers return before the file exists. The file name
     * package_version.png matches what findCachedIcon searches for, and a new version produces a
     * new file instead of overwriting the old one.
     */
    public void saveIcon(final Bitmap bitmap, final PackageInfo packageInfo) {
        TaskRunner.post(new Runnable() {
            @Override
            public void run() {
                File parentDir = PackageHelper.getContext().getDir("icon", Context.MODE_PRIVATE);
                if (bitmap != null) {
                    File file = new File(parentDir, packageInfo.packageName + "_" + packageInfo.versionName + ".png");
                    // An existing non-empty file is kept as is, so an icon is written only once
                    // per package and version.
                    if (!file.exists() || file.length() <= 0) {
                        FileOutputStream fos = null;
                        try {
                            fos = new FileOutputStream(file);
                            // PNG is lossless, so the quality argument of 100 has no effect on the
                            // output.
                            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            if (fos != null) {
                                try {
                                    fos.close();

                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Takes the version name from the first database row for the package and looks up the matching
     * cached file. It returns null when the package has no row or no cached icon.
     */
    public Bitmap loadIconByPackage(String packageName) {
        List<AppInfoEntity> appInfoEntityList = AppDatabase.getInstance().appInfoDao().findByPackage(packageName);
        Bitmap iconBitmap = null;
        if (appInfoEntityList != null && appInfoEntityList.size() != 0) {
            iconBitmap = findCachedIcon(packageName, appInfoEntityList.get(0).getVersionName());
        }
        return iconBitmap;
    }

    /**
     * Lists the private icon directory and compares each name exactly with package_version.png, so
     * a cached icon from an older version is not found.
     */
    public Bitmap findCachedIcon(String packageName, String versionName) {
        File parentDir = PackageHelper.getContext().getDir("icon", Context.MODE_PRIVATE);
        String filePath = "";
        if (parentDir.exists() && parentDir.isDirectory()) {
            File[] files = parentDir.listFiles();
            if (files != null) {
                for (File file : files) {
                    // Matches the file named "<package>_<version>.png". When nothing matches,
                    // decoding yields null.
                    if (file.getName().equals(packageName + "_" + versionName + ".png")) {
                        DebugLog.print("file path :" + file.getPath());
                        filePath = file.getAbsolutePath();
                        break;
                    }
                }
            }
        }
        return BitmapFactory.decodeFile(filePath);
    }

    // Reads the installed packages from the shell's "pm list packages" output ("package:<name>" per line)
    public static List<PackageInfo> getInstalledPackages(Context context, int flag) {
        // The flag is passed straight to getPackageInfo for each listed name.
        PackageManager pm = context.getPackageManager();
        List<PackageInfo> packages = new ArrayList<PackageInfo>();
        Process process = null;
        BufferedReader reader = null;
        try {
            process = Runtime.getRuntime().exec("pm list packages");
            reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line;
            while ((line = reader.readLine()) != null) {
                // The text after the first colon is the name; a line without a colon gives indexOf
                // -1, so the whole line is used.
                String packageName = line.substring(line.indexOf(':') + 1);
                // A package that fails to resolve, for example one uninstalled meanwhile, is
                // skipped.
                try {
                    packages.add(pm.getPackageInfo(packageName, flag));
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
            }
            // Waits for the shell to exit after all of its output has been read, so the process is
            // destroyed in the finally block only after it has finished.
            process.waitFor();
            return packages;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (process != null) {
                process.destroy();
            }
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Reached after an exception, returning the packages gathered up to the failure rather
        // than null.
        return packages;
    }

    /**
     * Shows the package name followed by one of two strings chosen by status; any value other than
     * on uses the second string. The text is updated even when the toast is then skipped.
     */
    public void showToast(Context context, String packageName, String status) {
        // The view is inflated once with the first caller's context, and later callers reuse it.
        if (toast == null) {
            toast = new Toast(context);
            View rootView = LayoutInflater.from(context).inflate(R.layout.h4, null);
            toastTextView = rootView.findViewById(R.id.a5s);
            toast.setView(rootView);
        }
        String text;
        if ("on".equals(status)) {
            text = packageName + " " + context.getResources().getString(R.string.pi);
        } else {
            text = packageName + " " + context.getResources().getString(R.string.ph);
        }
        toastTextView.setText(text);
        // The toast is skipped when the context is an activity that is destroyed or finishing;
        // other contexts always show it.
        if (context instanceof Activity) {
            final Activity activity = (Activity) context;
            if (activity.isDestroyed()) {
                return;
            } else {
                if (activity.isFinishing()) {
                    return;
                }
            }
        }
        toast.show();
    }

    /**
     * Inserts a fresh record only for non-system packages; a package that is not found is logged
     * and ignored.
     */
    public void updateAppInfo(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        try {
            if (pm != null) {
                PackageInfo info = pm.getPackageInfo(packageName, 0);
                // Tests the system flag bit directly, the same rule isUserApp applies.
                if ((info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                    AppInfoEntity appInfoEntity = createAppInfo(info, pm);
                    AppDatabase.getInstance().appInfoDao().insert(appInfoEntity);
                }
            }

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null when the package is not installed. Each call builds the entity anew, so it may
     * also queue an icon save.
     */
    public AppInfoEntity getAppInfo(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        AppInfoEntity appInfoEntity = null;
        try {
            if (pm != null) {
                PackageInfo info = pm.getPackageInfo(packageName, 0);
                appInfoEntity = createAppInfo(info, pm);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return appInfoEntity;
    }

    /**
     * Reports false when AppConfigManager has no instance.
     */
    public boolean isNotificationManagementShown() {
        return AppConfigManager.getInstance()!=null?AppConfigManager.getInstance().getConsts().isShowNotificationManagement():false;
    }

    public boolean isMainNotificationButtonShown() {
        return AppConfigManager.getInstance()!=null?AppConfigManager.getInstance().getConsts().isShowMainNotificationButton():false;
    }

    /**
     * Starts a new load each time, so calls in quick succession run independent tasks.
     */
    public void reloadAppInfo(Context context) {
        new AppInfoLoadTask(context).execute();
    }

    /**
     * Loads and sorts launchable apps off the main thread, then writes them to the database from a
     * TaskRunner job.
     */
    class AppInfoLoadTask extends SafeAsyncTask<Void, Void, List<AppInfoEntity>> {
        private Context context;
        /**
         * Serves as the empty fallback result and, after completion, holds a copy of the result
         * that is written to the database.
         */
        private List<AppInfoEntity> appInfos = new ArrayList<>();

        public AppInfoLoadTask(Context context) {
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * An empty scan, or an empty sort result, falls back to the empty appInfos list, so the
         * result is never null.
         */
        @Override
        protected List<AppInfoEntity> doInBackground(Void... voids) {
            List<AppInfoEntity> appInfoList = getLaunchableAppList(context);
            if (appInfoList != null && appInfoList.size() != 0) {
                appInfoList = sortAppList(appInfoList);
                if (appInfoList == null || appInfoList.size() == 0) {
                    appInfoList = appInfos;
                }
            } else {
                appInfoList = appInfos;
            }
            return appInfoList;
        }

        @Override
        protected void onPostExecute(final List<AppInfoEntity> result) {
            super.onPostExecute(result);
            if (context != null) {
                // The database work is posted to TaskRunner, not done on the thread that runs
                // onPostExecute.
                TaskRunner.post(new Runnable() {
                    @Override
                    public void run() {
                        appInfos.clear();
                        appInfos.addAll(result);
                        Log.e("zzzz", "appInfoList = " + appInfos.toString());
                        // An empty table is filled in a single replaceAll; otherwise only the
                        // differences are applied by syncAppInfo.
                        List<AppInfoEntity> dbList = AppDatabase.getInstance().appInfoDao().findAll();
                        if (dbList != null && dbList.size() != 0) {
                            syncAppInfo(context, appInfos, dbList);

                        } else {
                            AppDatabase.getInstance().appInfoDao().replaceAll(appInfos);
                        }
                    }
                });
            }

        }
    }

    /**
     * Deletes stored apps that are no longer in newList and inserts apps that are new; apps
     * present in both keep their stored row unchanged. Example: old [A, B] and new [B, C] delete
     * A, insert C, and report [A] to JunkCleaner.
     */
    public void syncAppInfo(Context context, List<AppInfoEntity> newList, List<AppInfoEntity> oldList) {
        List<String> deleteList = new ArrayList<>();
        // Each containsApp call is a linear scan, so the sync is quadratic in the list sizes.
        for (AppInfoEntity old : oldList) {
            if (!containsApp(old.getPackageName(), newList)) {
                AppDatabase.getInstance().appInfoDao().deleteByPackage(old.getPackageName());
                deleteList.add(old.getPackageName());
            }
        }
        for (AppInfoEntity newApp : newList) {
            if (!containsApp(newApp.getPackageName(), oldList)) {
                AppDatabase.getInstance().appInfoDao().insert(newApp);
            }
        }
        // JunkCleaner is notified only when at least one app was removed; insertions alone trigger
        // no callback.
        if (deleteList.size() > 0) {
            JunkCleaner.InstanceHolder.getInstance().onAppsChanged(context, deleteList);
        }
    }

    /**
     * Null entries are skipped, and TextUtils.equals also treats two null names as equal.
     */
    private boolean containsApp(String packageName, List<AppInfoEntity> appInfoEntityList) {
        boolean result = false;
        for (int i = 0; i < appInfoEntityList.size(); i++) {
            if (appInfoEntityList.get(i)!=null && TextUtils.equals(appInfoEntityList.get(i).getPackageName(), packageName)) {
                result = true;
                break;
            }
        }
        return result;
    }



    // Enabled apps first, then the ones switched off
    public List<AppInfoEntity> sortAppList(List<AppInfoEntity> appInfoList) {
        // Clearing shared fields means a list returned by an earlier call is emptied and refilled
        // here.
        sortedAppList.clear();
        enabledAppList.clear();
        disabledAppList.clear();
        for (int i = 0; i < appInfoList.size(); i++) {
            AppInfoEntity app = appInfoList.get(i);
            // Only the exact string off counts as disabled; any other status is treated as
            // enabled. The order within each group is kept, so [A on, B off, C on] becomes [A, C,
            // B].
            if (app.getStatus().equals("off")) {
                app.setStatus("off");
                disabledAppList.add(app);
            } else {
                enabledAppList.add(app);
            }
        }
        sortedAppList.addAll(enabledAppList);
        sortedAppList.addAll(disabledAppList);
        return sortedAppList;
    }
}
