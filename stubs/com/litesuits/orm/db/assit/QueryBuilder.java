/* Replacement for LiteOrm's query builder (not served): a where clause with its arguments, an
 * order and a limit, as the pedometer's DbUtils asks. */
package com.litesuits.orm.db.assit;

public class QueryBuilder<T> {
    private final Class<T> type;
    private String where;
    private String[] whereArgs;
    private String orderBy;
    private String limit;

    public QueryBuilder(Class<T> type) {
        this.type = type;
    }

    public QueryBuilder<T> where(String where, Object[] args) {
        this.where = where;
        whereArgs = new String[args.length];
        for (int i = 0; i < args.length; i++) {
            whereArgs[i] = String.valueOf(args[i]);
        }
        return this;
    }

    /**
     * Each call replaces the order here, whereas LiteOrm's builder appends the column to any order
     * set before.
     */
    public QueryBuilder<T> appendOrderDescBy(String column) {
        orderBy = column + " desc";
        return this;
    }

    public QueryBuilder<T> limit(int start, int length) {
        limit = start + "," + length;
        return this;
    }

    public Class<T> getQueryClass() {
        return type;
    }

    public String getWhere() {
        return where;
    }

    public String[] getWhereArgs() {
        return whereArgs;
    }

    public String getOrderBy() {
        return orderBy;
    }

    public String getLimit() {
        return limit;
    }
}
