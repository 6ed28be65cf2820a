/*
 * SQLite helper for one events table: getInstance builds a helper per application context,
 * onCreate makes the table the first time the file is opened, and saveEvent appends a row.
 */
package app.push;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The local store of the events that could not be posted, one row per event with its key.
 */
public class EventDbStore extends SQLiteOpenHelper {
    private static EventDbStore instance;
    private final Context appContext;

    private EventDbStore(Context appContext) {
        super(appContext, "events.db", null, 1);
        this.appContext = appContext;
    }

    public static synchronized EventDbStore getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        // Comparing by identity means a changed application context gets a fresh helper.
        if (instance == null || instance.appContext != appContext) {
            instance = new EventDbStore(appContext);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY AUTOINCREMENT, event_key TEXT, event TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void saveEvent(String event, String key) {
        // Bind arguments run in column order, key first, though the method takes the event first.
        getWritableDatabase().execSQL("INSERT INTO events (event_key, event) VALUES (?, ?)", new Object[]{key, event});
    }
}
