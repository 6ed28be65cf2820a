/*
 * SQLite store with two tables, opened lazily through one process-wide helper on the application
 * context. The two DAO objects are inner classes that call the helper's own getWritableDatabase
 * and getReadableDatabase, so they share its connection. app_info keeps one row per package and is
 * updated either row by row or replaced whole. notification is an append-only log that is read
 * back in time order and cleared per package.
 */
package app.push;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.brivetix.app.database.Notification.AppInfoEntity;
import com.brivetix.app.database.Notification.NotificationEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The notification cleaner's database: the installed apps it knows (app_info) and the
 * notifications it caught (notification).
 */
public class AppDatabase extends SQLiteOpenHelper {
    static AppDatabase instance;

    private final AppInfoDao appInfoDao = new AppInfoDao();
    private final NotificationDao notificationDao = new NotificationDao();

    private AppDatabase(Context context) {
        // File app.db at schema version 1; onCreate runs only when that database does not yet
        // exist.
        super(context, "app.db", null, 1);
    }

    public static synchronized AppDatabase getInstance() {
        if (instance == null) {
            instance = new AppDatabase(PackageHelper.getAppContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // package_name is the primary key, which is what lets the inserts below replace by
        // package.
        db.execSQL("CREATE TABLE app_info (package_name TEXT PRIMARY KEY, label TEXT,"
                + " install_time INTEGER, version_name TEXT, size INTEGER, status TEXT)");
        // id grows with each insert and serves as the tie-break when two rows share a post_time.
        db.execSQL("CREATE TABLE notification (id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " package_name TEXT NOT NULL, icon_res INTEGER, post_time INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public AppInfoDao appInfoDao() {
        return appInfoDao;
    }

    public NotificationDao notificationDao() {
        return notificationDao;
    }

    /**
     * The app table: one row per package.
     */
    public class AppInfoDao {

        public List<AppInfoEntity> findByPackage(String packageName) {
            // Returns an empty list or a single app, since package_name is unique.
            return query("package_name = ?", new String[]{packageName});
        }

        public List<AppInfoEntity> findAll() {
            return query(null, null);
        }

        /** Adds the app, or replaces the row it already has. */
        public void insert(AppInfoEntity app) {
            // CONFLICT_REPLACE deletes any row with the same package_name and writes this one, so
            // fields left null in the entity become null in the table.
            getWritableDatabase().insertWithOnConflict("app_info", null, values(app),
                    SQLiteDatabase.CONFLICT_REPLACE);
        }

        public void replaceAll(List<AppInfoEntity> apps) {
            SQLiteDatabase db = getWritableDatabase();
            // The delete and the inserts run in one transaction: if any insert throws,
            // endTransaction rolls back and the old rows remain. An empty list leaves the table
            // empty, and a package listed twice keeps its last entry.
            db.beginTransaction();
            try {
                db.delete("app_info", null, null);
                for (AppInfoEntity app : apps) {
                    db.insertWithOnConflict("app_info", null, values(app), SQLiteDatabase.CONFLICT_REPLACE);
                }
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        }

        public void deleteByPackage(String packageName) {
            getWritableDatabase().delete("app_info", "package_name = ?", new String[]{packageName});
        }

        private ContentValues values(AppInfoEntity app) {
            ContentValues values = new ContentValues();
            values.put("package_name", app.getPackageName());
            values.put("label", app.getLabel());
            values.put("install_time", app.getInstallTime());
            values.put("version_name", app.getVersionName());
            values.put("size", app.getSize());
            values.put("status", app.getStatus());
            return values;
        }

        private List<AppInfoEntity> query(String selection, String[] args) {
            List<AppInfoEntity> apps = new ArrayList<>();
            // A null selection reads every row, and null columns returns all of them so each can
            // be looked up by name below. The finally block closes the cursor even when a lookup
            // throws.
            Cursor c = getReadableDatabase().query("app_info", null, selection, args, null, null, null);
            try {
                while (c.moveToNext()) {
                    AppInfoEntity app = new AppInfoEntity();
                    app.setPackageName(c.getString(c.getColumnIndexOrThrow("package_name")));
                    app.setLabel(c.getString(c.getColumnIndexOrThrow("label")));
                    app.setInstallTime(c.getLong(c.getColumnIndexOrThrow("install_time")));
                    app.setVersionName(c.getString(c.getColumnIndexOrThrow("version_name")));
                    app.setSize(c.getLong(c.getColumnIndexOrThrow("size")));
                    app.setStatus(c.getString(c.getColumnIndexOrThrow("status")));
                    apps.add(app);
                }
            } finally {
                c.close();
            }
            return apps;
        }
    }

    /**
     * The caught notifications.
     */
    public class NotificationDao {

        public void insert(NotificationEntity notification) {
            ContentValues values = new ContentValues();
            values.put("package_name", notification.getPackageName());
            values.put("icon_res", notification.getIconRes());
            values.put("post_time", notification.getPostTime());
            // package_name is NOT NULL, so a notification without one is not stored;
            // SQLiteDatabase.insert returns -1 for such a row instead of throwing.
            getWritableDatabase().insert("notification", null, values);
        }

        /** All caught notifications, oldest first. */
        public List<NotificationEntity> findAll() {
            List<NotificationEntity> notifications = new ArrayList<>();
            Cursor c = getReadableDatabase().query("notification", null, null, null, null, null,
                    "post_time, id");
            try {
                while (c.moveToNext()) {
                    NotificationEntity notification = new NotificationEntity();
                    notification.setPackageName(c.getString(c.getColumnIndexOrThrow("package_name")));
                    notification.setIconRes(c.getInt(c.getColumnIndexOrThrow("icon_res")));
                    notification.setPostTime(c.getLong(c.getColumnIndexOrThrow("post_time")));
                    notifications.add(notification);
                }
            } finally {
                c.close();
            }
            return notifications;
        }

        public void deleteByPackage(String packageName) {
            // Removes every caught notification of the package; app_info rows are left alone.
            getWritableDatabase().delete("notification", "package_name = ?", new String[]{packageName});
        }
    }
}
