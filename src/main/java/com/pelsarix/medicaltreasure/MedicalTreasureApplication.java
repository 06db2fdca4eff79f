package com.pelsarix.medicaltreasure;

import android.content.Context;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import org.litepal.LitePal;

public class MedicalTreasureApplication extends MultiDexApplication {
    private static final String TAG = "MedicalTreasureApplicat";

    @Override
    public void onCreate() {
        super.onCreate();
        // Always runs.
        SevenUtils.init(this);

        // The local database is ready from the start, so the run in which the agreement is
        // accepted can use it. The second init (analytics, ads) runs only after the agreement is
        // accepted or when isBaiduAdShow is true. Both branches do the same thing.
        LitePal.initialize(this);
        if (com.yyes.utils.SPUtils.getXieyi(this)) {
            SevenUtils.init2(this);
        } else if (SevenUtils.isBaiduAdShow(this)) {
            SevenUtils.init2(this);
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

}
