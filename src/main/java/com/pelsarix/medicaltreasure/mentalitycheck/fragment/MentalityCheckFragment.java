/*
 * Lists the quizzes of one test category and opens the chosen one. newInstance stores a string
 * resource id that titles the page and, in onCreate, selects the LitePal table findDatas reads;
 * the first row goes into PageViewModel. onCreateView builds the views first, then observes the
 * view model. It parses the row's JSON into mQuizzesEntityList, which the adapter reads directly,
 * and refreshes the count. Tapping a row starts MentalityOptionsCheckActivity with that entity and
 * the title id.
 */
package com.pelsarix.medicaltreasure.mentalitycheck.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelsarix.medicaltreasure.R;
import com.pelsarix.medicaltreasure.mentalitycheck.MentalityOptionsCheckActivity;
import com.pelsarix.medicaltreasure.mentalitycheck.PageViewModel;
import com.pelsarix.medicaltreasure.mentalitycheck.db.entity.QuizzesEntity;
import com.pelsarix.medicaltreasure.mentalitycheck.db.table.AnotherTable;
import com.pelsarix.medicaltreasure.mentalitycheck.db.table.EmotionalTable;
import com.pelsarix.medicaltreasure.mentalitycheck.db.table.PersonalityTable;
import com.pelsarix.medicaltreasure.mentalitycheck.db.table.Quizze;
import com.pelsarix.medicaltreasure.mentalitycheck.db.table.SuccessTable;

import java.util.List;

import org.litepal.LitePal;

public class MentalityCheckFragment extends Fragment {

    /**
     * Used twice: as the argument key for the title resource id and as the intent extra key for
     * the tapped QuizzesEntity.
     */
    public static final String QUIZZES = "quizzes";

    private AppCompatTextView tvTitleMentality;
    private AppCompatTextView tvPagenum;
    private RecyclerView rclMentality;

    private PageViewModel mViewModel;
    private MentalityQuizzesAdapter mAdapter;
    /**
     * Shared by the observer, which replaces it with each parsed result, and the adapter, which
     * reads it on every bind. It is null until the first parse.
     */
    private List<QuizzesEntity> mQuizzesEntityList;

    /**
     * A string resource id that sets the page title, selects the table in findDatas and is
     * forwarded as titleresid.
     */
    private int mResid;
    private static final String TAG = "MentalityCheckFragment";

    /**
     * The id must be a valid string resource because findViews calls getString with it. Ids other
     * than the four handled in findDatas leave the list empty.
     */
    public static MentalityCheckFragment newInstance(int resid) {
        MentalityCheckFragment fragment = new MentalityCheckFragment();
        Bundle args = new Bundle();
        args.putInt(QUIZZES, resid);
        fragment.setArguments(args);
        return fragment;
    }

    public class MentalityQuizzesAdapter extends RecyclerView.Adapter<MentalityQuizzesAdapter.ViewHolder> {
        @NonNull
        @Override
        public MentalityQuizzesAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(MentalityCheckFragment.this.getContext()).inflate(R.layout.item_mentality_reclv,viewGroup,false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull MentalityQuizzesAdapter.ViewHolder viewHolder, int i) {
            // Final so the click listener opens the entity bound at this position, not whatever
            // the holder shows later.
            final QuizzesEntity quizzesEntity = mQuizzesEntityList.get(i);
            viewHolder.tvItemTitle.setText(quizzesEntity.getTitle());
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(MentalityCheckFragment.this.getActivity(),MentalityOptionsCheckActivity.class);
                    intent.putExtra(QUIZZES,quizzesEntity);
                    intent.putExtra("titleresid",mResid);
                    startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            // Returns 0 while the list is still null, before the observer has parsed anything, so
            // binding never reads a missing list.
            if (mQuizzesEntityList != null && mQuizzesEntityList.size() > 0) {
                return mQuizzesEntityList.size();
            } else {
                return 0;
            }
        }

        private class ViewHolder extends RecyclerView.ViewHolder {
            private AppCompatTextView tvItemTitle;

            ViewHolder(View view) {
                super(view);
                tvItemTitle = view.findViewById(R.id.tv_item_title);
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mViewModel = ViewModelProviders.of(this).get(PageViewModel.class);
        if (getArguments() != null) {
            mResid = getArguments().getInt(QUIZZES);
        } else {
            // Fails fast, which means the fragment must be built through newInstance; otherwise no
            // title or table could be chosen.
            throw new NullPointerException("this fragment getArguments() is NULL");
        }
        Quizze quizze = findDatas(mResid);
        // Null covers both an id that findDatas does not handle and a matching table with no rows.
        // The view model is then left unset and the list stays empty.
        if (quizze == null) {
            Log.d(TAG, "onCreate \u2014> Can not find Quizze");
        } else {
            mViewModel.setQuizzes(quizze);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mentality, container, false);
        // Must come before the observer is registered, because onChanged writes to tvPagenum and
        // calls mAdapter, and findViews creates both.
        findViews(view);

        // Tied to the view lifecycle, so a recreated view registers its own observer in place of
        // the old one.
        mViewModel.getQuizzesEntity().observe(getViewLifecycleOwner(), new Observer<Quizze>() {
            @Override
            public void onChanged(@Nullable Quizze quizze) {
                if (quizze != null) {
                    Gson gson = new Gson();
                    // The TypeToken keeps the generic element type, which List.class would lose to
                    // erasure, so Gson builds QuizzesEntity objects rather than maps.
                    mQuizzesEntityList = gson.fromJson(quizze.getQuizzesJson(), new TypeToken<List<QuizzesEntity>>() {}.getType());
                    // An empty or null result still replaces the list but leaves the count text
                    // and the adapter untouched.
                    if (mQuizzesEntityList != null && mQuizzesEntityList.size() > 0) {
                        // The count is passed as text into the _1_s format; a list of 12 quizzes
                        // passes "12".
                        tvPagenum.setText(MentalityCheckFragment.this.getResources().getString(R.string._1_s, String.valueOf(mQuizzesEntityList.size())));
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
        return view;
    }

    /**
     * Each call also creates a new adapter for the RecyclerView of the view being built.
     */
    private void findViews(View view) {
        tvTitleMentality = view.findViewById(R.id.tv_title_mentality);
        tvTitleMentality.setText(getResources().getString(mResid));
        tvPagenum = view.findViewById(R.id.tv_pagenum);
        rclMentality = view.findViewById(R.id.rcl_mentality);
        rclMentality.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new MentalityQuizzesAdapter();
        rclMentality.setAdapter(mAdapter);
    }

    // Returns the first stored quiz set for the given title resource, or null if none exists.
    private static Quizze findDatas(int resid) {
        List<? extends Quizze> quizzeList;
        // Only these four ids are handled; any other id falls through to return null.
        switch (resid) {
            case R.string.another_check:
                quizzeList = LitePal.findAll(AnotherTable.class);
                if (quizzeList != null && quizzeList.size() > 0) {
                    // Only the first row is used; any further rows are ignored.
                    return quizzeList.get(0);
                }
                break;
            case R.string.success_check:
                quizzeList = LitePal.findAll(SuccessTable.class);
                if (quizzeList != null && quizzeList.size() > 0) {
                    return quizzeList.get(0);
                }
                break;
            case R.string.emotional_check:
                quizzeList = LitePal.findAll(EmotionalTable.class);
                if (quizzeList != null && quizzeList.size() > 0) {
                    return quizzeList.get(0);
                }
                break;
            case R.string.personality_check:
                quizzeList = LitePal.findAll(PersonalityTable.class);
                if (quizzeList != null && quizzeList.size() > 0) {
                    return quizzeList.get(0);
                }
                break;
        }
        return null;
    }
}
