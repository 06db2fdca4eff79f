package com.selsaza.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen size in pixels and dp conversion.
 */
public class ScreenUtils {
	private final DisplayMetrics metrics;

	public ScreenUtils(Context context) {
		metrics = context.getResources().getDisplayMetrics();
	}

	/** Screen width in pixels. */
	public int getX() {
		return metrics.widthPixels;
	}

	/** Screen height in pixels. */
	public int getY() {
		return metrics.heightPixels;
	}

	public int dip2px(Context context, double dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5);
	}
}
