/*
 * Lists up to 365 stored StepData rows, newest by id first, each as a line of date and step text.
 * The list is rebuilt from the database on each resume and each time the fragment is shown again
 * after being hidden.
 */
package com.sybelia.pedometer;

import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.sybelia.pedometer.entity.StepData;
import com.sybelia.pedometer.utils.DbUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Record tab: the stored days, newest first, with their steps.
 */
public class RecordFragment extends Fragment {
    private ListView list;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_record, container, false);
        list = view.findViewById(R.id.record_list);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        showRecords();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // onResume does not run when a hidden fragment is shown again, so the list is refreshed
        // here as well.
        if (!hidden) {
            showRecords();
        }
    }

    private void showRecords() {
        // Makes sure the database is open before the query, in case this fragment is the first
        // thing to use it.
        DbUtils.createDb(getActivity(), "pedometer");
        List<String> rows = new ArrayList<>();
        for (StepData day : DbUtils.getQueryLimit(StepData.class, 0, 365)) {
            rows.add(DateFormat.format("yyyy-MM-dd", day.getCreateTime()) + "    " + day.getStep() + " 步");
        }
        list.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, rows));
    }
}
