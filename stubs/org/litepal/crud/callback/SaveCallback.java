/* LitePal replacement (LitePal is not served). */
package org.litepal.crud.callback;

public interface SaveCallback {
    void onFinish(boolean success);
}
