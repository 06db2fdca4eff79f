/* Replacement for youth Banner 1.4's image loader (1.4 is not served; 2.x has another API): puts
 * one of the banner's images into an ImageView. */
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {
    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
