/*
 * Shows one question's answer options and scores the chosen one. newInstance packs the question
 * and its index, and onCreateView builds a RecyclerView in code. Answers and the running total
 * live in static fields of MentalityOptionsCheckActivity: selectOptions maps a question index to
 * the chosen option position, and score sums the option scores. A tap takes back any earlier
 * answer's score, stores the new position, refreshes the old row, adds the new score and then asks
 * the activity for the next question.
 */
package com.pelsarix.medicaltreasure.mentalitycheck.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelsarix.medicaltreasure.R;
import com.pelsarix.medicaltreasure.mentalitycheck.MentalityOptionsCheckActivity;
import com.pelsarix.medicaltreasure.mentalitycheck.db.entity.Options;
import com.pelsarix.medicaltreasure.mentalitycheck.db.entity.SmallQuizze;

public class MentalityOptionsCheckFragment extends Fragment {

    private SmallQuizze mSmallQuizze;
    /**
     * Question index, and the key under which this question's answer is stored in selectOptions.
     */
    private int currentIndex;

    private static final String SMALLQUIZZE = "smallquizze";
    private static final String CURRENT_INDEX = "currentindex";
    private static final String TAG = "MentalityOptionsCheckFr";

    public static MentalityOptionsCheckFragment newInstance(SmallQuizze smallQuizze,int cIndex) {
        MentalityOptionsCheckFragment fragment = new MentalityOptionsCheckFragment();
        Bundle args = new Bundle();
        args.putParcelable(SMALLQUIZZE,smallQuizze);
        args.putInt(CURRENT_INDEX,cIndex);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Without arguments, mSmallQuizze stays null and the adapter reports no rows.
            mSmallQuizze = getArguments().getParcelable(SMALLQUIZZE);
            currentIndex = getArguments().getInt(CURRENT_INDEX);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        RecyclerView recyclerView = new RecyclerView(inflater.getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Fills the container, with 16dp left and right margins that dp2px converts to pixels.
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT);
        params.leftMargin = dp2px(16f);
        params.rightMargin = dp2px(16f);
        recyclerView.setLayoutParams(params);
        recyclerView.setAdapter(new OptionsAdapter());
        return recyclerView;
    }

    public class OptionsAdapter extends RecyclerView.Adapter<OptionsAdapter.ViewHolder>{

        @NonNull
        @Override
        public OptionsAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(MentalityOptionsCheckFragment.this.getContext()).inflate(R.layout.item_options,viewGroup,false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull OptionsAdapter.ViewHolder viewHolder, int i) {
            // Rows map one to one onto the question's options, so position i is also the option
            // index kept in selectOptions.
            Options option = mSmallQuizze.getOptions().get(i);
            viewHolder.mTvOption.setText(option.getName());
            if(getActivity() instanceof MentalityOptionsCheckActivity){
                // -1 marks a question with no stored answer. Each bind sets the flag either way,
                // because recycled rows may still carry an earlier highlight.
                int selectedIndex = MentalityOptionsCheckActivity.selectOptions.get(currentIndex,-1);
                if (selectedIndex != -1 && selectedIndex == i){
                    viewHolder.mTvOption.setSelected(true);
                }else {
                    viewHolder.mTvOption.setSelected(false);
                }
            }
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(getActivity() instanceof MentalityOptionsCheckActivity){
                        int lastSelectOption = MentalityOptionsCheckActivity.selectOptions.get(currentIndex);
                        // A changed answer takes back the score of the answer it replaces.
                        if (MentalityOptionsCheckActivity.selectOptions.indexOfKey(currentIndex) >= 0) {
                            // Example: option A scored "2" is chosen, then option B scored "5".
                            // Here 2 is subtracted and below 5 is added, leaving a net 5 rather
                            // than 7.
                            String lastScore = mSmallQuizze.getOptions().get(lastSelectOption).getScore();
                            if (!TextUtils.isEmpty(lastScore)) {
                                MentalityOptionsCheckActivity.score -= Integer.parseInt(lastScore);
                            }
                        }
                        // getAdapterPosition is read at click time because the holder may have
                        // moved since it was bound at i.
                        MentalityOptionsCheckActivity.selectOptions.put(currentIndex,viewHolder.getAdapterPosition());
                        // Rebinding the previously chosen row lets onBindViewHolder clear its
                        // highlight.
                        notifyItemChanged(lastSelectOption);
                    }
                    // The tapped row is highlighted at once instead of waiting for a rebind.
                    viewHolder.mTvOption.setSelected(true);
                    String score = mSmallQuizze.getOptions().get(viewHolder.getAdapterPosition()).getScore();
                    // Scores are strings: an empty one counts as zero, and a non-numeric one makes
                    // parseInt throw NumberFormatException.
                    if (!TextUtils.isEmpty(score)) {
                        int optionScore = Integer.parseInt(score);
                        MentalityOptionsCheckActivity.score += optionScore;
                    }
                    // nextOption runs only after the score update, so the activity sees the new
                    // total.
                    if(getActivity() instanceof MentalityOptionsCheckActivity){
                        ((MentalityOptionsCheckActivity)getActivity()).nextOption();
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            if (mSmallQuizze != null){
                return mSmallQuizze.getOptions().size();
            }else {
                return 0;
            }
        }

        private class ViewHolder extends RecyclerView.ViewHolder {
            private AppCompatTextView mTvOption;
            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                mTvOption = itemView.findViewById(R.id.tv_option);
            }
        }
    }

    /**
     * Converts dp to pixels using the display density and truncates the result: 16dp at density
     * 2.6 gives 41.6, which becomes 41px.
     */
    private int dp2px(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, this.getResources().getDisplayMetrics());
    }
}
