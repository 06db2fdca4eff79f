/*
 * Converts raw pedometer values into display figures: elapsed milliseconds into hour and minute
 * text, steps into distance, and distance and weight into calories. It also supplies the user's
 * step length, defaulting to 75, and tests whether a time falls in the current week.
 */
package com.sybelia.pedometer.utils;

import com.sybelia.pedometer.entity.UserInfoData;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class StrUtil{
    public static String timeCompute(Long pastTime){
        if(null==pastTime || pastTime<60*1000){
            return "0时0分";
        }
        // For example, 5,400,000 ms becomes 90 minutes, which gives "1时30分"; anything under one
        // minute already returned zero.
        pastTime = pastTime/(60*1000);
        return (pastTime/60)+"时"+(pastTime%60)+"分";
    }
    public static Double distanceCompute(int stepCount,int stepLength){
        if(stepCount<1 || stepLength<1){return 0d;}
        BigDecimal stepNum = new BigDecimal(stepCount+"");
        BigDecimal stepL = new BigDecimal(stepLength+"");
        // For example, 10000 steps × 75 = 750000, divided by 100000 gives 7.50, rounded half-up to
        // two places.
        BigDecimal distance = stepNum.multiply(stepL).divide(new BigDecimal(100000),2,BigDecimal.ROUND_HALF_UP);
        return distance.doubleValue();
    }

    public static Double calorieCompute(double distance,String weight){
        if(distance<0){return 0d;}
        int weightI = 70;
        try{
            // A null or non-numeric weight leaves the default of 70.
            weightI = Integer.valueOf(weight);
        }catch (Exception e){

        }
        BigDecimal distanceB = new BigDecimal(distance+"");
        // Integer division drops the remainder: 70/4 = 17, so a distance of 7.5 gives 127.50.
        BigDecimal weightB = new BigDecimal(weightI/4+"");
        // Written with a decimal point whatever the device locale, as it is parsed back.
        return Double.valueOf(String.format(Locale.US, "%.2f",distanceB.multiply(weightB)));
    }

    public static int getStepLength(UserInfoData userInfoData){
        // A missing user, or a step value that does not parse, yields 75.
        if(null==userInfoData){return 75;}
        try{
            return Integer.valueOf(userInfoData.getStep());
        }catch (Exception e){

        }
        return 75;
    }

    public static boolean isThisWeek(long time) {
        Calendar calendar = Calendar.getInstance();
        // Both times are moved back one day, so weeks run Monday to Sunday. The week and the year
        // it belongs to are compared.
        calendar.setTime(new Date(System.currentTimeMillis()-24*60*60*1000));
        int currentWeek = calendar.get(Calendar.WEEK_OF_YEAR);
        int currentYear = calendar.getWeekYear();
        calendar.setTime(new Date(time-24*60*60*1000));
        int paramWeek = calendar.get(Calendar.WEEK_OF_YEAR);
        return paramWeek==currentWeek && calendar.getWeekYear()==currentYear;
    }
}
