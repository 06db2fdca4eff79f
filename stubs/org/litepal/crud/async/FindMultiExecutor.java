/* LitePal replacement (LitePal is not served): the rows are read; they reach the callback on the
 * main thread. */
package org.litepal.crud.async;

import android.os.Handler;
import android.os.Looper;

import org.litepal.crud.callback.FindMultiCallback;

import java.util.List;

public class FindMultiExecutor<T> {
    private final List<T> rows;

    public FindMultiExecutor(List<T> rows) {
        this.rows = rows;
    }

    public void listen(final FindMultiCallback<T> callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onFinish(rows);
            }
        });
    }
}
