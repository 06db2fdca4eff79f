/*
 * Shows the outcome of a mentality quiz or a face-detection session and lets the user share a
 * picture of it. onCreate caches the views, copies the intent extras into fields, then builds the
 * result UI according to mType. The score-card type shows the score and one title/description
 * block per ResultDescription. The face-detection type counts the emotion strings and shows text
 * for the most frequent one. Any other type shows a single description. Each share button checks
 * for its target app, renders cvResult or llDescribe into a bitmap and passes it to a ShareAction
 * whose outcome is reported by shareListener toasts.
 */
package com.pelsarix.medicaltreasure.mentalitycheck.share;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.pelsarix.medicaltreasure.R;
import com.pelsarix.medicaltreasure.commonutils.Constant;
import com.pelsarix.medicaltreasure.commonutils.EyeMathUtils;
import com.pelsarix.medicaltreasure.commonutils.PackageUtil;
import com.pelsarix.medicaltreasure.mentalitycheck.DetectFaceActivity;
import com.pelsarix.medicaltreasure.mentalitycheck.db.entity.QuizzesEntity;
import com.pelsarix.medicaltreasure.mentalitycheck.db.entity.ResultDescription;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 心理检查结果activity
 */
public class MentalityResultActivity extends AppCompatActivity implements View.OnClickListener {
    private static final String TAG = "MentalityResultActivity";
    /**
     * type
     */
    private int mType;
    /**
     * score
     */
    private int mScore;
    /**
     * select
     */
    private int mSelect;
    /**
     * title string resource id
     */
    private int mResid;
    /**
     * resultdescription
     */
    private ArrayList<ResultDescription> mResultDescriptions;
    /**
     * str
     */
    private ArrayList<String> mList;
    /**
     * title
     */
    protected TextView title;
    /**
     * cv result
     */
    protected ConstraintLayout cvResult;
    /**
     * tv metality nun
     */
    private AppCompatTextView tvMentalityNum;
    /**
     * tv metality unit
     */
    private AppCompatTextView tvMentalityUnit;
    /**
     * ll describe
     */
    private LinearLayout llDescribe;
    /**
     * Attached to every ShareAction built in createShareImage; success, failure and cancel each
     * show a long toast, while onStart does nothing.
     */
    private UMShareListener shareListener = new UMShareListener() {
        /**
         * 分享开始的回调
         *
         * @param platform 平台类型
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        /**
         * 分享成功的回调
         *
         * @param platform 平台类型
         */
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(MentalityResultActivity.this, "分享成功", Toast.LENGTH_LONG).show();
        }

        /**
         * 分享失败的回调
         *
         * @param platform 平台类型
         * @param t        错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // The throwable's message is shown on a second line under the failure text.
            Toast.makeText(MentalityResultActivity.this, "分享失败" + "\n" + t.getMessage(), Toast.LENGTH_LONG).show();
        }

        /**
         * 分享取消的回调
         *
         * @param platform 平台类型
         */
        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(MentalityResultActivity.this, "分享取消", Toast.LENGTH_LONG).show();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mentality_result);
        findViews();
        // The toolbar back button just finishes the activity, with nothing returned to the caller.
        findViewById(R.id.btn_toolbar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MentalityResultActivity.this.finish();
            }
        });
        // Must run after findViews and before handleResultUI, because the UI code reads both the
        // views and the intent fields.
        handleResultIntent();
        handleResultUI();

    }

    /**
     * Builds the result UI in one of three ways: score card plus description blocks,
     * face-detection text, or one selected description. It relies on the fields filled by
     * handleResultIntent.
     */
    private void handleResultUI() {
        title.setText(getResources().getString(mResid));
        if (mType == QuizzesEntity.MULTY_TYPE) {
            tvMentalityNum.setText(String.valueOf(mScore));
            if (mResultDescriptions != null && mResultDescriptions.size() > 0) {
                // Each ResultDescription becomes a vertical LinearLayout holding a title view and
                // a body view, appended to llDescribe in list order.
                for (int i = 0; i < mResultDescriptions.size(); i++) {
                    LinearLayout layout = new LinearLayout(this);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    // Only blocks before the last get a 16dp bottom margin, so spacing appears
                    // between blocks. With three descriptions, blocks 0 and 1 get the margin and
                    // block 2 gets none.
                    if (i != mResultDescriptions.size() - 1) {
                        layoutParams.bottomMargin = dp2px(16);
                    }
                    layout.setLayoutParams(layoutParams);
                    layout.setOrientation(LinearLayout.VERTICAL);
                    AppCompatTextView textView = new AppCompatTextView(this);
                    LinearLayout.LayoutParams tvparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    tvparams.rightMargin = dp2px(16);
                    textView.setLayoutParams(tvparams);
                    textView.setTextColor(getResources().getColor(R.color.colorRangeSoundOrange));
                    // TextView.setTextSize(float) takes scaled-pixel units, so 18 here and 15
                    // below follow the user's font scale.
                    textView.setTextSize(18);
                    textView.setText(mResultDescriptions.get(i).getTitle());
                    AppCompatTextView textView1 = new AppCompatTextView(this);
                    LinearLayout.LayoutParams tvparams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    textView1.setLayoutParams(tvparams1);
                    textView1.setTextColor(getResources().getColor(R.color.colorLineText));
                    textView1.setTextSize(15);
                    // Adds 8dp of extra space to every line while keeping the view's current
                    // line-spacing multiplier.
                    textView1.setLineSpacing(dp2px(8), textView1.getLineSpacingMultiplier());
                    textView1.setText(mResultDescriptions.get(i).getDescription());
                    layout.addView(textView);
                    layout.addView(textView1);
                    llDescribe.addView(layout);
                }
            }
        } else {
            // Non-score types hide the score card and shrink the app bar to a normal action-bar
            // height, so only llDescribe carries the content.
            cvResult.setVisibility(View.GONE);
            AppBarLayout appBarLayout = findViewById(R.id.app_bar1);
            // A 60dp fallback is used when the theme does not resolve actionBarSize; at a density
            // of 2.0 that gives 120px.
            int actionBarSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, getResources().getDisplayMetrics());
            TypedValue tv = new TypedValue();
            // resolveAttribute returns true when the theme defines the attribute, and
            // complexToDimensionPixelSize then converts that dimension into pixels for this
            // display.
            if (getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true))
                actionBarSize = TypedValue.complexToDimensionPixelSize(tv.data, getResources().getDisplayMetrics());
            ViewGroup.LayoutParams layoutParams = appBarLayout.getLayoutParams();
            layoutParams.height = actionBarSize;
            appBarLayout.setLayoutParams(layoutParams);
            // A single text view, centred horizontally by its layout gravity, holds the whole
            // description for the non-score types.
            AppCompatTextView textView = new AppCompatTextView(this);
            LinearLayout.LayoutParams tvparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            textView.setTextColor(getResources().getColor(R.color.colorLineText));
            textView.setTextSize(15);
            textView.setLineSpacing(dp2px(8), textView.getLineSpacingMultiplier());
            tvparams.gravity = Gravity.CENTER_HORIZONTAL;
            textView.setLayoutParams(tvparams);
            llDescribe.addView(textView);
            if (mType == DetectFaceActivity.DETECT_FACE) {
                handleDetectResult(textView);
            } else {
                if (mResultDescriptions != null && mResultDescriptions.size() > 0) {
                    // mSelect indexes the description list. It is only read from the intent for
                    // SINGLE_TYPE, so any other type shows element 0.
                    textView.setText(mResultDescriptions.get(mSelect).getDescription());
                }
            }
        }
    }

    /**
     * Tallies mList into map, sorts the entries by count in descending order and takes the first
     * key as the dominant emotion. That key chooses a label, written to tv_describe_title, and a
     * text, written into the given view.
     */
    private void handleDetectResult(AppCompatTextView textView) {
        // count how often each detected emotion occurs
        for (String data : mList) {
            // map is a field, so counts persist across calls on the same activity instance.
            if (map.containsKey(data)) {
                int value = map.get(data) + 1;
                map.put(data, value);
            } else {
                map.put(data, 1);

            }
        }
        // Comparing o2 against o1 reverses the natural order, so higher counts sort first.
        Comparator<Map.Entry<String, Integer>> vc = new Comparator<Map.Entry<String, Integer>>() {
            @Override
            public int compare(Map.Entry<String, Integer> o1, Map.Entry<String, Integer> o2) {
                return o2.getValue().compareTo(o1.getValue());
            }
        };
        List<Map.Entry<String, Integer>> list = new ArrayList<Map.Entry<String, Integer>>(map.entrySet());
        // Collections.sort is stable, so tied counts keep the HashMap's iteration order. For
        // ["happy","sad","happy"], the counts are happy=2 and sad=1, so happy comes first.
        Collections.sort(list, vc);
        // most frequent emotion
        String result = list.iterator().next().getKey();
        String emotionName;
        String emotionText;
        // Matches the six keys angry, disgust, fear, happy, sad and surprise; TextUtils.equals
        // compares case-sensitively.
        if (TextUtils.equals("angry", result)) {
            emotionName = "愤怒 ";
            emotionText = "\u529f\u6210\u5750\u9f83\u9f89\uff0c\u6124\u6012\u987b\u63d2\u621f\u3002" +
                    "\n\u4e2d\u5bb5\u62d4\u5251\u8d77\uff0c\u8083\u8083\u6574\u52b2\u7fee\u3002" +
                    "\n\u5410\u6c14\u98ce\u4e91\u751f\uff0c\u6434\u65d7\u9677\u575a\u5217\u3002" +
                    "\n\u8d2f\u7a7f\u6b7b\u751f\u5730\uff0c\u8e40\u8840\u5929\u5730\u9ed1\u3002" +
                    "\n\u52bf\u867d\u4f17\u5be1\u60ac\uff0c\u5f62\u672a\u96cc\u96c4\u51b3\u3002" +
                    "\n\u8def\u7a77\u65ad\u9996\u5c3e\uff0c\u4f17\u5c3d\u4e43\u624b\u683c\u3002" +
                    "\n\u5c82\u77e5\u9f99\u864e\u901d\uff0c\u9eef\u6de1\u5c71\u5ddd\u8272\u3002";
        } else if (TextUtils.equals("disgust", result)) {
            emotionName = "厌恶";
            emotionText = "\u538c\u6076\u867d\u81ea\u77e5\uff0c\u5256\u5272\u4e14\u8c01\u80af\u3002" +
                    "\n\u4e0d\u60df\u7f9e\u628a\u955c\uff0c\u4ecd\u4ea6\u6101\u540a\u5f71\u3002" +
                    "\n\u5185\u7597\u70e6\u7f8a\u9765\uff0c\u5916\u782d\u5e9f\u9488\u9896\u3002" +
                    "\n\u5728\u6728\u66f0\u6960\u69b4\uff0c\u5233\u4e4b\u53ef\u66f0\u76bf\u3002" +
                    "\n\u6b64\u8bda\u65e0\u6240\u7528\uff0c\u65e2\u6709\u4f55\u80fd\u5c4f\u3002";
        } else if (TextUtils.equals("fear", result)) {
            emotionName = "恐惧";
            emotionText = "\u8870\u75c5\u72b9\u5f31\u56fd\uff0c\u5730\u4e0e\u9f50\u695a\u90bb\uff0c\u671d\u5fe7\u7fbd\u4e66\u6765\uff0c\u66ae\u754f\u620e\u8f66\u5c18\uff0c\u5954\u547d\u4e0d\u6562\u8f9e\uff0c\u6240\u60e7\u6b8b\u543e\u6c11\u3002" +
                    "\n\u7fb8\u8001\u6b63\u7c7b\u6b64\uff0c\u65e5\u591c\u5fe7\u5176\u8eab\uff0c\u8d77\u5c45\u98df\u996e\u95f4\uff0c\u6050\u60e7\u81ea\u8d35\u73cd\uff0c\u4e00\u5ff5\u5c11\u653e\u9038\uff0c\u7978\u8d25\u751f\u9021\u5de1\u3002" +
                    "\n\u6240\u4ee5\u53e4\u8fbe\u8005\uff0c\u8bad\u6212\u5e38\u8c06\u8c06\u3002" +
                    "\n\u4e0d\u6b7b\u6b63\u5c14\u5f97\uff0c\u6210\u771f\u975e\u6709\u795e\u3002";
        } else if (TextUtils.equals("happy", result)) {
            emotionName = "高兴";
            emotionText = "\u7eee\u5e2d\u624d\u7ec8\u3002\u6b22\u610f\u72b9\u6d53\u3002\u9152\u9611\u65f6\u3001\u9ad8\u5174\u65e0\u7a77\u3002" +
                    "\n\u5171\u5938\u541b\u8d50\uff0c\u521d\u62c6\u81e3\u5c01\u3002\u770b\u5206\u9999\u997c\uff0c\u9ec4\u91d1\u7f15\uff0c\u5bc6\u4e91\u9f99\u3002 " +
                    "\n\u6597\u8d62\u4e00\u6c34\uff0c\u529f\u654c\u5343\u949f\u3002\u89c9\u51c9\u751f\u3001\u4e24\u814b\u6e05\u98ce\u3002" +
                    "\n\u6682\u7559\u7ea2\u8896\uff0c\u5c11\u5374\u7eb1\u7b3c\u3002\u653e\u7b19\u6b4c\u6563\uff0c\u5ead\u9986\u9759\uff0c\u7565\u4ece\u5bb9\u3002";
        } else if (TextUtils.equals("sad", result)) {
            emotionName = "伤心";
            emotionText = "\u81ea\u53e4\u4f24\u5fc3\u60df\u8fdc\u522b\uff0c\u767b\u5c71\u4e34\u6c34\u8fdf\u7559\u3002" +
                    "\n\u66ae\u5c18\u8870\u8349\u4e00\u756a\u79cb\u3002\u5bfb\u5e38\u666f\u7269\uff0c\u5230\u6b64\u5c3d\u6210\u6101\u3002" +
                    "\n\u51b5\u4e0e\u4f73\u4eba\u5206\u51e4\u4fa3\uff0c\u76c8\u76c8\u7c89\u6cea\u96be\u6536\u3002" +
                    "\n\u9ad8\u57ce\u6df1\u5904\u662f\u9752\u697c\u3002\u7ea2\u5c18\u8fdc\u9053\uff0c\u660e\u65e5\u5fcd\u56de\u5934\u3002";
        } else if (TextUtils.equals("surprise", result)) {
            emotionName = "惊讶";
            emotionText = "\u9e64\u53d1\u5782\u80a9\u5c3a\u8bb8\u957f\uff0c\u79bb\u5bb6\u4e09\u5341\u4e94\u7aef\u9633\u3002" +
                    "\n\u513f\u7ae5\u89c1\u8bf4\u6df1\u60ca\u8bb6\uff0c\u5374\u95ee\u4f55\u65b9\u662f\u6545\u4e61\u3002";
        } else {
            // Reached for any key other than the six matched above.
            emotionName = "无情绪";
            emotionText = "\u6df1\u7ea2\u6570\u70b9\u5439\u82b1\u7d6e\u3002" +
                    "\n\u53c8\u71d5\u5b50\u3001\u98de\u6765\u8bed\u3002\u8fdc\u6c34\u5e73\u829c\u6625\u6b32\u66ae\u3002" +
                    "\n\u5e74\u5e74\u957f\u662f\uff0c\u6e05\u660e\u65f6\u5019\uff0c\u6545\u9063\u4eba\u6194\u60b4\u3002" +
                    "\n\u7af9\u9e21\u557c\u7f62\u5c71\u6751\u96e8\u3002" +
                    "\n\u6b63\u5be5\u843d\u3001\u65e0\u60c5\u7eea\u3002\u731b\u7701\u4ece\u524d\u591a\u5c11\u4e8b\u3002" +
                    "\n\u7eff\u6768\u5824\u4e0a\uff0c\u697c\u53f0\u5982\u753b\uff0c\u6b64\u666f\u4eca\u4f55\u5904\u3002";
        }
        // tv_describe_title is looked up here, not in findViews, because only the face-detection
        // path writes to it.
        TextView describeTitle = findViewById(R.id.tv_describe_title);
        describeTitle.setText(emotionName);
        // Centres each line of the multi-line text inside the view, on top of the layout gravity
        // that centres the view itself.
        textView.setGravity(Gravity.CENTER_HORIZONTAL);
        textView.setText(emotionText);
    }

    /**
     * Converts using the display density and truncates toward zero. For example, 8dp at density
     * 2.625 is 21.0, giving 21, and 16dp at 1.5 gives 24.
     */
    private int dp2px(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    /**
     * Emotion-to-count tally filled by handleDetectResult. It is initialised at construction, so
     * it exists before onCreate runs.
     */
    Map<String, Integer> map = new HashMap<>();

    /**
     * Copies the launch extras into fields. Which extras are read depends on the type: the
     * face-detection type reads only "list" and "resid", the other types read score, descriptions
     * and resid.
     */
    private void handleResultIntent() {
        // A missing "type" extra is treated as the score-card type, MULTY_TYPE.
        mType = getIntent().getIntExtra("type", QuizzesEntity.MULTY_TYPE);
        if (mType == DetectFaceActivity.DETECT_FACE) {
            mList = getIntent().getStringArrayListExtra("list");
        } else {
            // A missing "score" extra yields 0.
            mScore = getIntent().getIntExtra("score", 0);
            if (mType == QuizzesEntity.SINGLE_TYPE) {
                // "select" is read only for SINGLE_TYPE; for other types mSelect keeps its default
                // of 0.
                mSelect = getIntent().getIntExtra("select", 0);
            }
            mResultDescriptions = getIntent().getParcelableArrayListExtra("resultdescription");
        }
        // A missing "resid" extra yields -1.
        mResid = getIntent().getIntExtra("resid", -1);
    }


    /**
     * Registers this activity as the click handler for the seven share buttons and caches the
     * views that handleResultUI fills in.
     */
    private void findViews() {
        findViewById(R.id.btn_mail).setOnClickListener(this);
        findViewById(R.id.btn_wechat_friends).setOnClickListener(this);
        findViewById(R.id.btn_wechat_space).setOnClickListener(this);
        findViewById(R.id.btn_weibo).setOnClickListener(this);
        findViewById(R.id.btn_qqspace).setOnClickListener(this);
        findViewById(R.id.btn_qq_friends).setOnClickListener(this);
        findViewById(R.id.btn_copy_link).setOnClickListener(this);
        title = findViewById(R.id.title);
        cvResult = findViewById(R.id.cv_result);
        tvMentalityNum = findViewById(R.id.tv_metality_nun);
        tvMentalityUnit = findViewById(R.id.tv_metality_unit);
        llDescribe = findViewById(R.id.ll_describe);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_copy_link:
                // The copy-link button only shows a toast; nothing is copied.
                Toast.makeText(this, "还没有链接", Toast.LENGTH_SHORT).show();
                break;
            case R.id.btn_mail:
                // Email sharing skips any installed-app check.
                createShareImage(SHARE_MEDIA.EMAIL);
                break;
            case R.id.btn_qq_friends:
                // Either QQ or TIM being installed is enough, and both lead to the same
                // SHARE_MEDIA.QQ share.
                if (PackageUtil.isAppInstalled(this, Constant.QQ)) {
                    createShareImage(SHARE_MEDIA.QQ);
                } else if (PackageUtil.isAppInstalled(this, Constant.TIM)) {
                    createShareImage(SHARE_MEDIA.QQ);
                } else {
                    Toast.makeText(this, "QQ/TIM未安装", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.btn_qqspace:
                if (PackageUtil.isAppInstalled(this, Constant.QQ)) {
                    createShareImage(SHARE_MEDIA.QZONE);
                } else if (PackageUtil.isAppInstalled(this, Constant.TIM)) {
                    createShareImage(SHARE_MEDIA.QZONE);
                } else {
                    Toast.makeText(this, "QQ/TIM未安装", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.btn_wechat_friends:
                // Both WeChat targets require the WECHAT package; when it is missing a toast is
                // shown and no image is built.
                if (PackageUtil.isAppInstalled(this, Constant.WECHAT)) {
                    createShareImage(SHARE_MEDIA.WEIXIN);
                } else {
                    Toast.makeText(this, "微信未安装", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.btn_wechat_space:
                if (PackageUtil.isAppInstalled(this, Constant.WECHAT)) {
                    createShareImage(SHARE_MEDIA.WEIXIN_CIRCLE);
                } else {
                    Toast.makeText(this, "微信未安装", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.btn_weibo:
                if (PackageUtil.isAppInstalled(this, Constant.SINA)) {
                    createShareImage(SHARE_MEDIA.SINA);
                } else {
                    Toast.makeText(this, "新浪微博未安装", Toast.LENGTH_SHORT).show();
                }
                break;
        }

    }

    /**
     * 将分享结果转交给友盟
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding the result to the share SDK lets it finish the platform round trip and call
        // shareListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 把结果截图分享出去
     *
     * @param type 分享平台
     */
    protected void createShareImage(SHARE_MEDIA type) {
        Bitmap bitmap;
        if (mType == QuizzesEntity.MULTY_TYPE) {
            bitmap = EyeMathUtils.getInstance().loadBitmapFromView(cvResult);
        } else {
            bitmap = EyeMathUtils.getInstance().loadBitmapFromView(llDescribe);
        }
        /* 新建图片 这里是读取到内存中 */
        UMImage bitmapImage = new UMImage(this, bitmap);
        // The same bitmap serves as both the shared image and its thumbnail.
        UMImage thumbImage = new UMImage(this, bitmap);
        bitmapImage.setThumb(thumbImage);
        // A new ShareAction is built on every click, targeting the chosen platform and reporting
        // to shareListener.
        ShareAction shareAction = new ShareAction(this);
        shareAction.setPlatform(type)
                .withMedia(bitmapImage)
                .setCallback(shareListener)
                .share();

    }
}
