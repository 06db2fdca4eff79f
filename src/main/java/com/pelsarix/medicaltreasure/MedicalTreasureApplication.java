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

        // LitePal and the second init run only after the agreement is accepted or when
        // isBaiduAdShow is true. Both branches do the same thing.
        if (com.yyes.utils.SPUtils.getXieyi(this)) {
            LitePal.initialize(this);
            SevenUtils.init2(this);
        } else if (SevenUtils.isBaiduAdShow(this)) {
            LitePal.initialize(this);
            SevenUtils.init2(this);
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

}
