/*
 * Inherits all behaviour from the share SDK's WeChat callback activity, adding nothing.
 */
package com.pelsarix.medicaltreasure.commonshare;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
