/*
 * About screen with four clickable rows. Feedback shows an image through SevenUtils.showPic and
 * then tries to open a group-join link in an external app. Privacy resets a saved flag and shows
 * the agreement again, and the other two rows open MyWebDialog with a title and URL taken from
 * string resources. onActivityResult passes RESULT_OK on to this screen's caller and finishes, so
 * a child screen that returns OK closes this screen too.
 */
package com.pelsarix.medicaltreasure;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.yyes.Header;
import com.yyes.MyWebDialog;

public class AbouteActivity extends Activity {

    Header mHeader;
    View view_feek;
    View view_private;
    View view_sdk;
    View view_geren;



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK leaves this screen open and sets no result of its own.
        if (resultCode==RESULT_OK)
        {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_aboute);

        mHeader = findViewById(R.id.header);
        view_feek = findViewById(R.id.view_feek);
        view_private = findViewById(R.id.view_private);
        view_sdk = findViewById(R.id.view_sdk);
        view_geren = findViewById(R.id.view_geren);

        mHeader.mTvTitle.setTextColor(getResources().getColor(R.color.white));
        mHeader.mTvTitle.setText(R.string.about);



        mHeader.mBtnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        view_feek.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SevenUtils.showPic(AbouteActivity.this,findViewById(R.id.adFrame));
                joinQQGroup("QQ_GROUP_KEY_PLACEHOLDER");
            }
        });

        view_private.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The Xieyi flag is saved as false before SevenUtils.showXieyi runs, so the
                // agreement is shown as not yet accepted.
                com.yyes.utils.SPUtils.saveXieyi(AbouteActivity.this,false);
                SevenUtils.showXieyi(AbouteActivity.this);
            }
        });

        view_sdk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new MyWebDialog(AbouteActivity.this,getString(R.string.sdK),getString(R.string.sdk_url)).show();

            }
        });

        view_geren.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new MyWebDialog(AbouteActivity.this,getString(R.string.geren),getString(R.string.geren_url)).show();

            }
        });








    }



    @Override
    protected void onResume() {
        super.onResume();
    }
    /**
     * Builds a mqqopensdkapi deep link whose url parameter is the URL-encoded group page, with the
     * key appended after the encoded "k=". FLAG_ACTIVITY_NEW_TASK is added to the intent. The
     * first toast is always shown before the attempt. If startActivity throws, for example because
     * no app handles the link, a second toast appears and false is returned. The caller ignores
     * the result.
     */
    private boolean joinQQGroup(String key) {

        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key));
        Toast.makeText(AbouteActivity.this,"用户反馈请加入Q群",Toast.LENGTH_SHORT).show();
        try {
            startActivity(intent);
            return true;
        } catch (Exception e) {
            // 未安装手Q或安装的版本不支持
            Toast.makeText(AbouteActivity.this,"未安装手Q或安装的版本不支持",Toast.LENGTH_SHORT).show();
            return false;
        }
    }
}
