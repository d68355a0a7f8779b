/*
 * Stores queued events in one SQLite file with three tables and hands them back in batches. One
 * shared helper is created lazily, and getDatabase keeps reusing one writable handle once it has
 * opened. insertEvent writes one row inside its own transaction and reports failure only through
 * its callback. queryEvents turns rows back into BehaviorEvent objects, with extras parsed from
 * JSON, and deleteEvents removes sent rows by _id. The read and delete paths swallow their errors
 * and return an empty or partial result.
 */
package app.report2;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

/**
 * EventDatabase
 * 数据库表设计：有三张表，report_event / behavior_event / applog_event
 */
public final class EventDatabase extends SQLiteOpenHelper {

    /**
     * Double-checked singleton: volatile makes the fully built helper visible to other threads
     * once it is assigned. The helper keeps the Context from the first getInstance call.
     */
    @SuppressLint("StaticFieldLeak")
    public static volatile EventDatabase instance;

    /**
     * Cached writable handle shared by all operations; it is reset to null when opening throws.
     */
    public SQLiteDatabase database;

    /**
     * Counts getDatabase calls. It only increases, so after the first call only a null database
     * causes a reopen.
     */
    public final AtomicInteger openCount = new AtomicInteger(0);

    /**
     * Later calls ignore their context argument; the first one wins.
     */
    public static EventDatabase getInstance(Context context) {
        if (instance == null) {
            synchronized (EventDatabase.class) {
                if (instance == null) {
                    instance = new EventDatabase(context);
                }
            }
        }
        return instance;
    }

    /**
     * Create a helper object to create, open, and/or manage a database.
     * The database is not actually created or opened until one of
     * {@link #getWritableDatabase} or {@link #getReadableDatabase} is called.
     *
     * @param context      to use to open or create the database
     */

    public EventDatabase(Context context) {
        // Schema version 1 with an empty onUpgrade, so the tables exist only in the form onCreate
        // gives them.
        super(context, "fun_report_sdk_v4.db", null, 1);
    }

    @Nullable
    public SQLiteDatabase getDatabase() {
        try {
            // The counter is bumped before the null check, so every call counts, including calls
            // that fail to open.
            if (openCount.incrementAndGet() == 1 || database == null) {
                database = getWritableDatabase();
            }
        } catch (Exception e) {
            e.printStackTrace();
            database = null;
        }
        return database;
    }

    /**
     * limitSize is passed as SQLite's LIMIT clause. For example, "50" returns at most 50 rows in
     * the table's default order, and null returns all rows.
     */
    public ArrayList<BehaviorEvent> queryEvents(String tableName, String limitSize) {
        ArrayList<BehaviorEvent> events = new ArrayList<>();
        SQLiteDatabase database = getDatabase();
        if (database == null) {
            return events;
        }
        try (Cursor cursor = database.query(
                tableName,
                null,
                null,
                null,
                null,
                null,
                null,
                limitSize)) {
            // Any exception in the loop, such as malformed JSON in event_extra_events, ends the
            // scan, and the rows added so far are returned.
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    final long id = cursor.getLong(cursor.getColumnIndex("_id"));
                    final String eventKey = cursor.getString(cursor.getColumnIndex("event_key"));
                    final long eventTimestamp = cursor.getLong(cursor.getColumnIndex("event_timestamp"));
                    final String extraEvents = cursor.getString(cursor.getColumnIndex("event_extra_events"));
                    // Rows without extras get a null map rather than an empty one.
                    if (TextUtils.isEmpty(extraEvents)) {
                        events.add(new BehaviorEvent(id, eventKey, eventTimestamp, null));
                    } else {
                        JSONObject jsonObject = new JSONObject(extraEvents);
                        events.add(new BehaviorEvent(id, eventKey, eventTimestamp, DeviceInfo.jsonToMap(jsonObject)));
                    }
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
        }
        return events;
    }

    /**
     * 表中插入事件数据
     *
     * @param tableName 表名
     * @param eventKey  事件名称
     * @param timestamp 事件时间
     * @param extras    事件其他参数，json
     */
    public void insertEvent(String tableName, String eventKey,
                     long timestamp, Map<String, Object> extras,
                     @NonNull ReportCallback<Integer> errorCallback) {
        SQLiteDatabase database = getDatabase();
        if (database == null) {
            // Gets 0 when the database is unavailable or the insert throws or fails; it is never
            // called on success.
            errorCallback.onResult(0);
            return;
        }
        try {
            // Returning early after a failed insert skips setTransactionSuccessful, so the finally
            // block ends the transaction without committing.
            database.beginTransaction();
            ContentValues values = new ContentValues();
            values.put("event_key", eventKey);
            values.put("event_timestamp", timestamp);
            if (extras != null) {
                // Extras are stored as a JSON object string. A null map leaves the column NULL,
                // which queryEvents reads back as no extras.
                JSONObject jsonObject = new JSONObject(extras);
                values.put("event_extra_events", jsonObject.toString());
            }
            if (database.insert(tableName, null, values) == -1) {
                errorCallback.onResult(0);
                return;
            }
            database.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            errorCallback.onResult(0);
        } finally {
            try {
                database.endTransaction();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * 从表中删除数据
     */
    public void deleteEvents(String tableName, List<Long> ids) {
        SQLiteDatabase database = getDatabase();
        if (database == null) {
            return;
        }
        // All ids are deleted inside one transaction, so an exception partway through rolls back
        // every delete from this call.
        try {
            database.beginTransaction();
            for (Long eventId : ids) {
                database.delete(tableName, "_id = ?",
                        new String[]{String.valueOf(eventId)});
            }
            database.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                database.endTransaction();
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // report_event and behavior_event share one layout; applog_event keeps only an id and a
        // JSON text column.
        String eventTableSql =
                "CREATE TABLE report_event (" +
                        "_id INTEGER PRIMARY KEY AUTOINCREMENT ," +
                        "event_key TEXT NOT NULL ," +
                        "event_extra_events TEXT ," +
                        "event_timestamp LONG)";
        db.execSQL(eventTableSql);

        String behaviorTableSql =
                "CREATE TABLE behavior_event (" +
                        "_id INTEGER PRIMARY KEY AUTOINCREMENT ," +
                        "event_key TEXT NOT NULL ," +
                        "event_extra_events TEXT ," +
                        "event_timestamp LONG)";
        db.execSQL(behaviorTableSql);

        String appLogTableSql =
                "CREATE TABLE applog_event (" +
                        "_id INTEGER PRIMARY KEY AUTOINCREMENT ," +
                        "event_extra_events TEXT )";
        db.execSQL(appLogTableSql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
