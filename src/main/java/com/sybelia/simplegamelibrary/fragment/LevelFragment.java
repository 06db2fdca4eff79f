package com.sybelia.simplegamelibrary.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.Nullable;

import com.sybelia.simplegamelibrary.databinding.ReclMove1Binding;
import com.sybelia.simplegamelibrary.databinding.ReclMove2Binding;
import com.sybelia.simplegamelibrary.databinding.ReclMove6Binding;
import com.sybelia.simplegamelibrary.fragment.basefragment.BasePickFragment;

/**
 * Every level: a number-picker question whose text, answer, explanation and hint come from the
 * navigation graph's arguments. Move levels 1, 2 and 6 show their item rows (sheep, cola, cups)
 * for the player to count.
 */
public class LevelFragment extends BasePickFragment {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = requireArguments();
        titleResid = args.getInt("titleResid");
        answer = args.getInt("answer");
        answerResid = args.getInt("answerResid");
        tipStr = getString(args.getInt("tipResid"));
    }

    @Override
    protected void addView() {
        int items = requireArguments().getInt("items");
        LayoutInflater inflater = getLayoutInflater();
        for (int i = 0; i < items; i++) {
            if (mCheckPointEntity.getPointNum() == 1) {
                ReclMove1Binding.inflate(inflater, mBinding.llItems, true);
            } else if (mCheckPointEntity.getPointNum() == 2) {
                ReclMove2Binding.inflate(inflater, mBinding.llItems, true);
            } else {
                ReclMove6Binding.inflate(inflater, mBinding.llItems, true);
            }
        }
    }
}
