/*
 * Number-picking level: shows a question and a current number, and the plus and minus buttons
 * change that number by one per tap. Holding a button keeps stepping it every 300 ms through a
 * Handler until the finger lifts. OK compares the displayed number with answer; a match plays a
 * sound, shows a mark and after 300 ms opens the pass dialog and saves progress. A mismatch plays
 * a sound, vibrates and hides the mark after 300 ms. Subclasses set titleResid, answer,
 * answerResid and userAnswer before the view is created, and may override addView, which runs
 * after the first layout.
 */
package com.sybelia.simplegamelibrary.fragment.basefragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;

import com.sybelia.simplegamelibrary.R;
import com.sybelia.simplegamelibrary.customview.CustomTextView;
import com.sybelia.simplegamelibrary.databinding.FragmentNumber9Binding;
import com.pelsarix.medicaltreasure.commonutils.DoubleClick;

public class BasePickFragment extends BaseFragment {

    private static final String TAG = BasePickFragment.class.getSimpleName();
    protected FragmentNumber9Binding mBinding;

    protected int titleResid;//题目
    protected int answer; //答案
    protected int answerResid;//答案
    protected int userAnswer;//用户当前答案
    private Handler mHandler;//handle处理计数
    /**
     * Message codes for the handler; arg1 is 1 for add and 0 for subtract.
     */
    public static final int SHORT_PRESS = 0x47;//短按
    public static final int LONG_PRESS = 0x48;//长按

    @Override
    public boolean onBackPressed() {
            // Always false for this screen.
            return false;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBinding = FragmentNumber9Binding.inflate(inflater,container,false);
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        //ui
        mBinding.tvTitle.setText(getString(titleResid));
        mBinding.tvAnswer.setText(String.valueOf(userAnswer));

        // Posting defers addView until the root has been laid out.
        mBinding.getRoot().post(new Runnable() {
            @Override
            public void run() {
                addView();
            }
        });

        // The type becomes the message's arg1: 1 adds and 0 subtracts.
        addLessClickEvent(mBinding.ibtnAdd,1);
        addLessClickEvent(mBinding.ibtnLess,0);

        mBinding.btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (DoubleClick.isDoubleClick(300)){
                    return;
                }
                mBinding.ivSelectState.setVisibility(View.VISIBLE);
                // Compares the shown text rather than userAnswer; the handler always updates both
                // together.
                if (TextUtils.equals(mBinding.tvAnswer.getText(),String.valueOf(answer))){
                    mMediaManager.playSound(true);
                    mBinding.ivSelectState.setBackgroundResource(R.mipmap.ok);
                    //跳转下一关
                    mBinding.ivSelectState.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            showDialog(getString(answerResid));
                            saveData();
                        }
                    },300);
                }else {
                    mBinding.ivSelectState.setBackgroundResource(R.mipmap.x);
                    mMediaManager.playSound(false);
                    mMediaManager.vibrateOnce();
                    mBinding.ivSelectState.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mBinding.ivSelectState.setVisibility(View.GONE);
                        }
                    },300);
                }
            }
        });
    }

    private void addLessClickEvent(AppCompatImageButton imageButton,final int type){
        imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //单击
                mHandler.sendMessage(mHandler.obtainMessage(SHORT_PRESS,type,0));
            }
        });
        // The long press starts a repeating chain; the touch listener below ends it.
        imageButton.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                //长按
                mHandler.sendMessage(mHandler.obtainMessage(LONG_PRESS,type,0));
                // Returning true consumes the long press so no click fires after it.
                return true;
            }
        });

        imageButton.setOnTouchListener(new View.OnTouchListener() {
            @Override public boolean onTouch(View view, MotionEvent motionEvent) {
                //抬起或取消时停止长按计数
                if (MotionEvent.ACTION_UP == motionEvent.getAction() || MotionEvent.ACTION_CANCEL == motionEvent.getAction()) {
                    // Removing pending LONG_PRESS messages breaks the re-posting loop in
                    // mCallback.
                    mHandler.removeMessages(LONG_PRESS);
                }
                // Returning false lets click and long-click detection still receive the event.
                return false;
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Created once and kept across pauses; the button listeners send through it, so onResume
        // must run before any tap.
        if (mHandler == null){
            mHandler = new Handler(mCallback);
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        if(mHandler!=null) {
            // Drops queued steps so a held button stops counting while paused.
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    private Handler.Callback mCallback = new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message message) {
            if (message.what == SHORT_PRESS){
                CustomTextView textView = mBinding.tvAnswer;
                // No bounds: from 0, a subtract tap gives -1.
                userAnswer = message.arg1 == 1 ? userAnswer+1:userAnswer-1;
                textView.setText(String.valueOf(userAnswer));

            }
            if (message.what == LONG_PRESS){
                CustomTextView textView = mBinding.tvAnswer;
                userAnswer = message.arg1 == 1 ? userAnswer+1:userAnswer-1;
                textView.setText(String.valueOf(userAnswer));

                // Re-posts the same message after 300 ms. Holding "add" at 5 gives 6 at once, then
                // 7 after 300 ms, 8 after 600 ms, and so on until release.
                mHandler.sendMessageDelayed(mHandler.obtainMessage(message.what, message.arg1, message.arg2),300);
            }
            return true;
        }
    };

    /**
     * Empty hook, run once after layout through the post in onViewCreated.
     */
    protected void addView() {
    }
}
