/* Stand-in for Umeng share's media base (not served). */
package com.umeng.socialize.media;

public class BaseMediaObject {
    public void setThumb(UMImage thumb) {
    }
}
