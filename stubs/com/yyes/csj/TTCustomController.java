/* Stand-in for the maker's Pangle privacy controller (not served). */
package com.yyes.csj;

public class TTCustomController extends com.bytedance.sdk.openadsdk.TTCustomController {
}
