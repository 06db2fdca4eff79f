/* LitePal replacement (LitePal is not served): a row of the table named after its class; the
 * fields are its columns. */
package org.litepal.crud;

import org.litepal.LitePal;
import org.litepal.crud.async.SaveExecutor;

public class LitePalSupport {
    long baseObjId;

    public long getBaseObjId() {
        return baseObjId;
    }

    /** Inserts the row, or updates it once it is stored. */
    public boolean save() {
        try {
            LitePal.store(this);
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }

    public SaveExecutor saveAsync() {
        return new SaveExecutor(save());
    }
}
