/* LitePal replacement (LitePal is not served): the members the app calls, over SQLite. The
 * database name, version and tables come from assets/litepal.xml; each table is named after its
 * class and holds an id plus a column for each field of a plain type. */
package org.litepal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Xml;

import org.litepal.crud.LitePalSupport;
import org.litepal.crud.async.FindMultiExecutor;
import org.litepal.crud.async.SaveExecutor;
import org.litepal.tablemanager.callback.DatabaseListener;
import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class LitePal {
    private static Context context;
    private static DatabaseListener listener;
    private static SQLiteOpenHelper helper;
    private static String dbName;
    private static int version;
    private static final List<String> classes = new ArrayList<>();

    /** Starts over on this application: the database is opened again when first used. */
    public static synchronized void initialize(Context appContext) {
        context = appContext.getApplicationContext() != null ? appContext.getApplicationContext() : appContext;
        if (helper != null) {
            helper.close();
            helper = null;
        }
    }

    public static void registerDatabaseListener(DatabaseListener databaseListener) {
        listener = databaseListener;
    }

    public static synchronized SQLiteDatabase getDatabase() {
        if (context == null) {
            throw new IllegalStateException("LitePal.initialize(Context) has not been called");
        }
        if (helper == null) {
            readConfig();
            helper = new Helper();
        }
        Helper h = (Helper) helper;
        SQLiteDatabase db = h.getWritableDatabase();
        // The listener runs once the database is open, so that it may store rows itself.
        if (h.created || h.oldVersion > 0) {
            boolean created = h.created;
            int old = h.oldVersion;
            h.created = false;
            h.oldVersion = 0;
            if (listener != null) {
                if (created) {
                    listener.onCreate();
                } else {
                    listener.onUpgrade(old, version);
                }
            }
        }
        return db;
    }

    public static boolean deleteDatabase(String name) {
        synchronized (LitePal.class) {
            if (helper != null && name.equals(dbName)) {
                helper.close();
                helper = null;
            }
        }
        return context.deleteDatabase(name + ".db");
    }

    public static <T> List<T> findAll(Class<T> modelClass) {
        List<T> rows = new ArrayList<>();
        try (Cursor cursor = getDatabase().query(modelClass.getSimpleName(), null, null, null, null, null, "id")) {
            while (cursor.moveToNext()) {
                T row = modelClass.getDeclaredConstructor().newInstance();
                setId(row, cursor.getLong(cursor.getColumnIndexOrThrow("id")));
                for (Field f : columns(modelClass)) {
                    int i = cursor.getColumnIndex(f.getName());
                    if (i < 0 || cursor.isNull(i)) {
                        continue;
                    }
                    Class<?> t = f.getType();
                    if (t == String.class) {
                        f.set(row, cursor.getString(i));
                    } else if (t == int.class || t == Integer.class) {
                        f.set(row, cursor.getInt(i));
                    } else if (t == long.class || t == Long.class) {
                        f.set(row, cursor.getLong(i));
                    } else if (t == boolean.class || t == Boolean.class) {
                        f.set(row, cursor.getInt(i) != 0);
                    } else if (t == float.class || t == Float.class) {
                        f.set(row, cursor.getFloat(i));
                    } else {
                        f.set(row, cursor.getDouble(i));
                    }
                }
                rows.add(row);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return rows;
    }

    /**
     * The rows are read right here, on the calling thread, and only the callback is posted later;
     * LitePal itself runs the query on a background thread.
     */
    public static <T> FindMultiExecutor<T> findAllAsync(Class<T> modelClass) {
        return new FindMultiExecutor<>(findAll(modelClass));
    }

    /**
     * Every row is saved at once, on the calling thread, inside one transaction, and only the
     * outcome is posted; LitePal itself does the saving on a background thread.
     */
    public static <T extends LitePalSupport> SaveExecutor saveAllAsync(Collection<T> collection) {
        SQLiteDatabase db = getDatabase();
        boolean ok = true;
        db.beginTransaction();
        try {
            for (T row : collection) {
                store(row);
            }
            db.setTransactionSuccessful();
        } catch (RuntimeException e) {
            ok = false;
        } finally {
            db.endTransaction();
        }
        return new SaveExecutor(ok);
    }

    /** Inserts the row, or updates it when it has an id already. */
    public static void store(LitePalSupport row) {
        try {
            ContentValues values = new ContentValues();
            for (Field f : columns(row.getClass())) {
                Object v = f.get(row);
                values.put(f.getName(), v instanceof Boolean ? ((Boolean) v ? "1" : "0") : v == null ? null : v.toString());
            }
            long id = row.getBaseObjId();
            String table = row.getClass().getSimpleName();
            if (id > 0) {
                getDatabase().update(table, values, "id = ?", new String[]{String.valueOf(id)});
            } else {
                id = getDatabase().insertOrThrow(table, null, values);
                setId(row, id);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void setId(Object row, long id) throws ReflectiveOperationException {
        Field base = LitePalSupport.class.getDeclaredField("baseObjId");
        base.setAccessible(true);
        base.setLong(row, id);
    }

    private static List<Field> columns(Class<?> type) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = type; c != null && c != LitePalSupport.class && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int m = f.getModifiers();
                Class<?> t = f.getType();
                // Only primitives, String, number wrappers and Boolean become columns here, so a
                // Date field is neither stored nor read back, unlike LitePal, which keeps Date
                // fields.
                boolean plain = t.isPrimitive() || t == String.class || Number.class.isAssignableFrom(t) || t == Boolean.class;
                if (!Modifier.isStatic(m) && !Modifier.isTransient(m) && plain) {
                    f.setAccessible(true);
                    fields.add(f);
                }
            }
        }
        return fields;
    }

    private static void readConfig() {
        classes.clear();
        try (InputStream in = context.getAssets().open("litepal.xml")) {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "UTF-8");
            for (int e = parser.getEventType(); e != XmlPullParser.END_DOCUMENT; e = parser.next()) {
                if (e != XmlPullParser.START_TAG) {
                    continue;
                }
                if (parser.getName().equals("dbname")) {
                    dbName = parser.getAttributeValue(null, "value");
                } else if (parser.getName().equals("version")) {
                    version = Integer.parseInt(parser.getAttributeValue(null, "value"));
                } else if (parser.getName().equals("mapping")) {
                    classes.add(parser.getAttributeValue(null, "class"));
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("assets/litepal.xml cannot be read", e);
        }
    }

    private static class Helper extends SQLiteOpenHelper {
        boolean created;
        int oldVersion;

        Helper() {
            super(context, dbName + ".db", null, version);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            for (String name : classes) {
                StringBuilder sql = new StringBuilder("create table if not exists ");
                try {
                    Class<?> type = Class.forName(name);
                    sql.append(type.getSimpleName()).append(" (id integer primary key autoincrement");
                    for (Field f : columns(type)) {
                        Class<?> t = f.getType();
                        String kind = t == String.class ? "text"
                                : t == float.class || t == double.class || t == Float.class || t == Double.class ? "real" : "integer";
                        sql.append(", ").append(f.getName()).append(' ').append(kind);
                    }
                } catch (ClassNotFoundException e) {
                    throw new IllegalStateException(e);
                }
                db.execSQL(sql.append(')').toString());
            }
            created = true;
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            for (String name : classes) {
                db.execSQL("drop table if exists " + name.substring(name.lastIndexOf('.') + 1));
            }
            onCreate(db);
            created = false;
            this.oldVersion = oldVersion;
        }
    }
}
