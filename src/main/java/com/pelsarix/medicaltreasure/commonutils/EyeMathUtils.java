/*
 * Lazily created singleton of screen-unit conversions and sharing helpers. It covers dp/px and
 * millimetre-to-pixel conversion, locale-independent rounding through DecimalFormat, sizing of
 * eye-chart symbols, and off-screen layout and bitmap capture of views. calculateVisualLength
 * chains convertMM2PX and getDouble, and layoutView gives an EyeChartView a size so
 * loadBitmapFromView can draw it.
 */
package com.pelsarix.medicaltreasure.commonutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import com.pelsarix.medicaltreasure.eyecheck.view.EyeChartView;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class EyeMathUtils {

    private static EyeMathUtils sEyeMathUtils;
    public static EyeMathUtils getInstance() {
        if (sEyeMathUtils == null) {
            synchronized (EyeMathUtils.class) {
                if (sEyeMathUtils == null) {
                    sEyeMathUtils = new EyeMathUtils();
                }
            }
        }
        return sEyeMathUtils;

    }

    /**
     * 将dip或dp值转换为px值，保证尺寸大小不变
     */
    public int dip2px(Context context, float dipValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive results to nearest: 10 dp at density 2.75
        // is 27.5, giving 28.
        return (int) (dipValue * scale + 0.5f);
    }

    /**
     * 像素转dip
     */
    public int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * 毫米------>像素
     */
    public double convertMM2PX(Context context, double mm) {
        // Millimetres become inches, then scale by densityDpi: 25.4 mm at 480 dpi gives 480 px.
        return (mm / 25.4f) * context.getResources().getDisplayMetrics().densityDpi;
    }

    /**
     * 保留小数
     *
     * @param value 需要保留的值
     */
    public double getDouble(double value, String pattern) {
        // DecimalFormat rounds HALF_EVEN by default, so pattern "0.00" turns 0.125 into 0.12. The
        // text is parsed back, so it is written with a decimal point whatever the device locale.
        DecimalFormat df = new DecimalFormat(pattern, DecimalFormatSymbols.getInstance(Locale.US));
        return Double.parseDouble(df.format(value));
    }

    /**
     * 保留整数
     * @param value 需要保留的值
     */
    public int getInt(double value, String pattern) {
        DecimalFormat df = new DecimalFormat(pattern, DecimalFormatSymbols.getInstance(Locale.US));
        // The pattern must produce integer text such as "0"; a pattern with a fraction part makes
        // parseInt throw NumberFormatException.
        return Integer.parseInt(df.format(value));
    }

    /**
     * 计算视力表上显示的视标长度（像素，保留两位小数）
     */
    public double calculateVisualLength(Context context, double factor, double screenPixelFactor) {
        // The size expression reduces to factor × screenPixelFactor × 2000 mm; factor 0.01 and
        // screenPixelFactor 1 give 20 mm, about 377.95 px at 480 dpi.
        double value = convertMM2PX(context, factor * 25000 * screenPixelFactor / 5000 * 400);
        return getDouble(value, "0.00");
    }

    /**
     * 重新绘制布局--分享
     */
    public void layoutView(EyeChartView eyeChartView, Context context) {
        // Measures at exactly the screen width and the chart's own reported height, then lays out
        // at the origin, so a view not laid out on screen gets a non-zero size before capture.
        eyeChartView.measure(
                View.MeasureSpec.makeMeasureSpec(context.getResources().getDisplayMetrics().widthPixels,
                        View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec((int) eyeChartView.getMeasureHeight(), View.MeasureSpec.EXACTLY));

        eyeChartView.layout(0, 0, eyeChartView.getMeasuredWidth(), eyeChartView.getMeasuredHeight());
    }

    /**
     * 生成Bitmap--分享
     *
     * @return Bitmap
     */
    public Bitmap loadBitmapFromView(View v) {
        Bitmap screenshot;
        screenshot = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);// 创建一个与该View相同大小的缓存区
        Canvas canvas = new Canvas(screenshot);
        // Fills white first so transparent areas of the view come out white rather than
        // transparent in the shared image.
        canvas.drawColor(Color.WHITE);
        v.draw(canvas);// 将该View的图像画进画布中
        return screenshot;// 返回Bitmap对象
    }
}
