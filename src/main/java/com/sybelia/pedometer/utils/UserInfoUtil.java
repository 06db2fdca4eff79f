/*
 * Holds the app's current UserInfoData in one process-wide instance, created lazily with
 * double-checked locking on a volatile field. The data stays null until setData is called.
 */
package com.sybelia.pedometer.utils;

import com.sybelia.pedometer.entity.UserInfoData;

public class UserInfoUtil {
    private volatile static UserInfoUtil sUserInfoUtil;

    private UserInfoData data;

    private UserInfoUtil(){}

    public static UserInfoUtil getUserInfoUtil(){
        if(null==sUserInfoUtil){
            synchronized (UserInfoUtil.class){
                if(null==sUserInfoUtil){
                    sUserInfoUtil = new UserInfoUtil();
                }
            }
        }
        return sUserInfoUtil;
    }

    public UserInfoData getData() {
        return data;
    }

    public void setData(UserInfoData data) {
        this.data = data;
    }
}
