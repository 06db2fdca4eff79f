package com.sybelia.pedometer.utils;

import android.content.Context;

import com.litesuits.orm.LiteOrm;
import com.litesuits.orm.db.assit.QueryBuilder;

import java.util.List;

/**
 * The pedometer's database, through LiteOrm: one instance for the process.
 */
public class DbUtils {
    private static LiteOrm liteOrm;

    /** Opens the database "name.db"; later calls keep the one already open. */
    public static void createDb(Context context, String name) {
        if (liteOrm == null) {
            liteOrm = LiteOrm.newSingleInstance(context, name + ".db");
        }
    }

    public static LiteOrm getLiteOrm() {
        return liteOrm;
    }

    public static <T> void insert(T t) {
        liteOrm.save(t);
    }

    public static <T> void update(T t) {
        liteOrm.update(t);
    }

    /** Rows whose column equals one of the given values. */
    public static <T> List<T> getQueryByWhere(Class<T> type, String column, String[] values) {
        return liteOrm.query(new QueryBuilder<>(type).where(column + " = ?", values));
    }

    /** length rows from start on, the newest first. */
    public static <T> List<T> getQueryLimit(Class<T> type, int start, int length) {
        return liteOrm.query(new QueryBuilder<>(type).appendOrderDescBy("id").limit(start, length));
    }
}
