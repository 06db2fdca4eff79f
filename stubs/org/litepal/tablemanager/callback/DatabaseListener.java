/* LitePal replacement (LitePal is not served): told when the database is made or upgraded. */
package org.litepal.tablemanager.callback;

public interface DatabaseListener {
    void onCreate();

    void onUpgrade(int oldVersion, int newVersion);
}
