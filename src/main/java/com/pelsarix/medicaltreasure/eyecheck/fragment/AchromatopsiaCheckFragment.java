/*
 * Runs a five-plate colour-vision quiz. Each round shows a plate drawn at random from a fixed list
 * of (number, drawable) pairs, and the user dials the number on one or two cyclic digit wheels.
 * The confirm button scores the answer and then advances, while "can't see clearly" only advances.
 * After the fifth plate, the count of correct answers goes to AchromatopsiaCheckActivity. onResume
 * resets the score and page and draws a new plate, so each return to the tab starts a fresh round.
 */
package com.pelsarix.medicaltreasure.eyecheck.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;

import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.view.WheelView;
import com.pelsarix.medicaltreasure.R;
import com.pelsarix.medicaltreasure.eyecheck.share.AchromatopsiaCheckActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Random;

public class AchromatopsiaCheckFragment extends Fragment implements View.OnClickListener {
    private static final String TAG = "AchromatopsiaCheckFragm";
    private AppCompatImageView mIvAchromatopsia;
    private WheelView mWheelView;
    private WheelView mWheelView2;
    private List<Integer> mOptionsItems;
    private TextView mTvAchromatopsiaPage;
    /**
     * One-based page number shown to the user, kept between 1 and 5. hasNext both tests and
     * advances it.
     */
    private int currentIndex = 1;
    private String selectNum;
    private int[] mRandomData;
    /**
     * Correct answers in the current round, from 0 to 5.
     */
    private int correctNum = 0;
    /**
     * Each entry is {expected number, drawable id}. Several numbers appear twice with different
     * plates, so both pictures accept the same answer.
     */
    private ArrayList<int[]> achromatopsiaImgList;

    public AchromatopsiaCheckFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    private void initData() {
        achromatopsiaImgList = new ArrayList<>();
        achromatopsiaImgList.add(new int[]{2, R.drawable.achromatopsia2});
        achromatopsiaImgList.add(new int[]{2, R.drawable.achromatopsia2_2});
        achromatopsiaImgList.add(new int[]{5, R.drawable.achromatopsia5});
        achromatopsiaImgList.add(new int[]{5, R.drawable.achromatopsia5_2});
        achromatopsiaImgList.add(new int[]{6, R.drawable.achromatopsia6_2});
        achromatopsiaImgList.add(new int[]{6, R.drawable.achromatopsia6});
        achromatopsiaImgList.add(new int[]{7, R.drawable.achromatopsia7});
        achromatopsiaImgList.add(new int[]{8, R.drawable.achromatopsia8});
        achromatopsiaImgList.add(new int[]{10, R.drawable.achromatopsia10});
        achromatopsiaImgList.add(new int[]{12, R.drawable.achromatopsia12});
        achromatopsiaImgList.add(new int[]{15, R.drawable.achromatopsia15});
        achromatopsiaImgList.add(new int[]{16, R.drawable.achromatopsia16});
        achromatopsiaImgList.add(new int[]{18, R.drawable.achromatopsia18});
        achromatopsiaImgList.add(new int[]{29, R.drawable.achromatopsia29});
        achromatopsiaImgList.add(new int[]{42, R.drawable.achromatopsia42});
        achromatopsiaImgList.add(new int[]{42, R.drawable.achromatopsia42_2});
        achromatopsiaImgList.add(new int[]{57, R.drawable.achromatopsia57});
        achromatopsiaImgList.add(new int[]{57, R.drawable.achromatopsia57_2});
        achromatopsiaImgList.add(new int[]{74, R.drawable.achromatopsia74});
        achromatopsiaImgList.add(new int[]{74, R.drawable.achromatopsia74_2});
        achromatopsiaImgList.add(new int[]{96, R.drawable.achromatopsia96});

        mOptionsItems = new ArrayList<>();
        // Items are the digits 0 to 9 in order, so a wheel's current index equals the digit it
        // shows, which compareResult relies on.
        for (int i = 0; i < 10; i++) {
            mOptionsItems.add(i);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_achromatopsia_check, container, false);
        mTvAchromatopsiaPage = view.findViewById(R.id.tv_achromatopsia_page);
        mTvAchromatopsiaPage.setText(Objects.requireNonNull(getContext()).getResources().getString(R.string.text_page, String.valueOf(currentIndex)));

        mIvAchromatopsia = view.findViewById(R.id.iv_achromatopsia);
        // This plate is replaced by the one updateNext draws in onResume, which runs after
        // onCreateView.
        mRandomData = getRandomData();

        mIvAchromatopsia.setImageResource(mRandomData[1]);

        mWheelView = view.findViewById(R.id.wheelview);
        mWheelView.setCyclic(true);
        mWheelView.setAdapter(new ArrayWheelAdapter());
        // Each wheel starts at a random digit from 0 to 9, and nothing resets it between plates.
        mWheelView.setCurrentItem(new Random().nextInt(10));

        mWheelView2 = view.findViewById(R.id.wheelview2);
        mWheelView2.setCyclic(true);
        mWheelView2.setAdapter(new ArrayWheelAdapter());
        mWheelView2.setCurrentItem(new Random().nextInt(10));

        // One-digit answers (2, 5, 6, 7, 8) hide the second wheel, so the answer is read from the
        // first wheel alone.
        if (String.valueOf(mRandomData[0]).length() == 1) {
            mWheelView2.setVisibility(View.GONE);
        } else {
            mWheelView2.setVisibility(View.VISIBLE);
        }

        Button btnCantSeeClear = view.findViewById(R.id.btnCantSeeClear);
        btnCantSeeClear.setOnClickListener(this);
        Button btnOk = view.findViewById(R.id.btnSureInput);
        btnOk.setOnClickListener(this);
        return view;
    }

    private int[] getRandomData() {
        // Draws with replacement, so the same plate can appear more than once in a round.
        return achromatopsiaImgList.get(new Random().nextInt(achromatopsiaImgList.size()));
    }

    @Override
    public void onClick(View v) {
        // Both buttons move on, but only confirm scores the answer first. The order matters
        // because compareResult reads mRandomData before handleNext replaces it.
        switch (v.getId()) {
            case R.id.btnSureInput:
                compareResult();
                handleNext();
                break;
            case R.id.btnCantSeeClear:
                handleNext();
                break;
            default:
                break;
        }
    }

    private void handleNext() {
        if (hasNext()) {
            updateNext();
        } else {
            handleResult();
        }
    }

    private void compareResult() {
        // Digits are joined as text. First wheel 4 and second wheel 2 give "42", which is parsed
        // to 42 and compared with the plate's number; a hidden second wheel adds nothing.
        selectNum = String.valueOf(mWheelView.getCurrentItem());
        if (mWheelView2.getVisibility() == View.VISIBLE) {
            selectNum += mWheelView2.getCurrentItem();
        }

        if (mRandomData[0] == Integer.parseInt(selectNum)) {
            correctNum++;
        }
    }

    private boolean hasNext() {
        // Answering page 1 moves currentIndex to 2, and so on. Answering page 5 returns false
        // without advancing, so exactly five plates are shown before the result.
        if (currentIndex == 5) {
            return false;
        } else {
            currentIndex++;
            return true;
        }
    }

    private void handleResult(){
        // currentIndex stays at 5 here; onResume sets it back to 1 when the user returns from the
        // result screen.
        Intent intent = new Intent(getActivity(), AchromatopsiaCheckActivity.class);
        intent.putExtra("correctNum", correctNum);
        startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        selectNum = "";
        correctNum = 0;
        currentIndex = 1;
        updateNext();
    }

    private void updateNext() {
        // requireNonNull throws if the fragment is no longer attached to a context.
        mTvAchromatopsiaPage.setText(Objects.requireNonNull(getContext()).getResources().getString(R.string.text_page, String.valueOf(currentIndex)));

        mRandomData = getRandomData();
        mIvAchromatopsia.setImageResource(mRandomData[1]);

        if (String.valueOf(mRandomData[0]).length() == 1) {
            mWheelView2.setVisibility(View.GONE);
        } else {
            mWheelView2.setVisibility(View.VISIBLE);
        }
    }

    private class ArrayWheelAdapter implements WheelAdapter {

        @Override
        public int getItemsCount() {
            return mOptionsItems.size() > 0 ? mOptionsItems.size() : 0;
        }

        @Override
        public Object getItem(int index) {
            return mOptionsItems.get(index);
        }

        @Override
        public int indexOf(Object o) {
            return mOptionsItems.indexOf(o);
        }
    }
}
