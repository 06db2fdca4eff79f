/*
 * Shows heart-rate training zones computed from two rulers, age and resting heart rate. The
 * maximum is 220 minus age. Six target rates at 50 to 100 percent of the span from resting to
 * maximum fill six value labels, and neighbouring pairs fill five range labels. Any change on
 * either ruler recomputes everything, and the start button sends the hosting
 * HeartRateCheckActivity back to the measurement page.
 */
package com.pelsarix.medicaltreasure.heartrate.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.pelsarix.medicaltreasure.R;
import com.pelsarix.medicaltreasure.commonview.ruler.Ruler;
import com.pelsarix.medicaltreasure.heartrate.HeartRateCheckActivity;
import com.pelsarix.medicaltreasure.heartrate.HeartRateUtil;

public class HeartRateStandardFragment extends Fragment implements Ruler.OnValueChangeListener {
    private static final String TAG = "HeartRateStandardFragme";
    private Ruler ageRuler, heartRateRuler;
    /**
     * The six tvHeartRateRange labels show single boundary values; heartRate1 to heartRate5 show
     * the span between neighbouring boundaries.
     */
    private AppCompatTextView tvHeartRateRange1, tvHeartRateRange2, tvHeartRateRange3,
            tvHeartRateRange4, tvHeartRateRange5, tvHeartRateRange6,
            heartRate1, heartRate2, heartRate3, heartRate4, heartRate5;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_heart_rate_standard, container, false);
        findViews(root);
        // Must follow findViews, since updateData reads the rulers and writes the labels that
        // findViews assigns; the first result uses the rulers' initial values.
        updateData();

        return root;
    }

    private void findViews(View root) {
        tvHeartRateRange1 = root.findViewById(R.id.tv_heart_rate_range1);
        tvHeartRateRange2 = root.findViewById(R.id.tv_heart_rate_range2);
        tvHeartRateRange3 = root.findViewById(R.id.tv_heart_rate_range3);
        tvHeartRateRange4 = root.findViewById(R.id.tv_heart_rate_range4);
        tvHeartRateRange5 = root.findViewById(R.id.tv_heart_rate_range5);
        tvHeartRateRange6 = root.findViewById(R.id.tv_heart_rate_range6);
        ageRuler = root.findViewById(R.id.age_ruler);
        // The fragment is the listener for both rulers, so onValueChange cannot tell them apart
        // and recalculates from both.
        ageRuler.setOnValueChangeListener(this);
        heartRateRuler = root.findViewById(R.id.heart_rate_ruler);
        heartRateRuler.setOnValueChangeListener(this);
        AppCompatTextView btnStart = root.findViewById(R.id.btn_start_heart_rate_check);
        btnStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentActivity activity = getActivity();
                // The instanceof check leaves the button inert when the host is another activity
                // or the fragment is detached and getActivity returns null.
                if (activity instanceof HeartRateCheckActivity) {
                    ((HeartRateCheckActivity) activity).switchToCheckPage();
                }
            }
        });

        heartRate1 = root.findViewById(R.id.heart_rate1);
        heartRate2 = root.findViewById(R.id.heart_rate2);
        heartRate3 = root.findViewById(R.id.heart_rate3);
        heartRate4 = root.findViewById(R.id.heart_rate4);
        heartRate5 = root.findViewById(R.id.heart_rate5);
    }

    private void updateData() {
        int age_val = ageRuler.getValue();
        int hr_val = heartRateRuler.getValue();
        // Example: age 30 and resting 70 give max 190, so hr50 = 130, hr60 = 142, hr70 = 154, hr80
        // = 166, hr90 = 178 and hr100 = 190.
        int maxHeartRate = HeartRateUtil.calculateMaxHeartRate(age_val);
        int hr50 = HeartRateUtil.calculateHeartRate(maxHeartRate, hr_val, 50);
        int hr60 = HeartRateUtil.calculateHeartRate(maxHeartRate, hr_val, 60);
        int hr70 = HeartRateUtil.calculateHeartRate(maxHeartRate, hr_val, 70);
        int hr80 = HeartRateUtil.calculateHeartRate(maxHeartRate, hr_val, 80);
        int hr90 = HeartRateUtil.calculateHeartRate(maxHeartRate, hr_val, 90);
        int hr100 = HeartRateUtil.calculateHeartRate(maxHeartRate, hr_val, 100);

        // Zones collapse or invert when the maximum is not well above the resting rate: if they
        // are equal all six match, and with a gap of 5, hr60 and hr70 both truncate to resting
        // plus 3.
        if (hr50 == hr60 || hr60 == hr70 || hr70 == hr80
                || hr80 == hr90 || hr90 == hr100
                || hr50 > hr60 || hr60 > hr70 || hr70 > hr80
                || hr80 > hr90 || hr90 > hr100) {
            // 心率区间不递增时显示异常
            tvHeartRateRange1.setText("数值异常");
            tvHeartRateRange2.setText("数值异常");
            tvHeartRateRange3.setText("数值异常");
            tvHeartRateRange4.setText("数值异常");
            tvHeartRateRange5.setText("数值异常");
            tvHeartRateRange6.setText("数值异常");

            heartRate1.setText("数值异常");
            heartRate2.setText("数值异常");
            heartRate3.setText("数值异常");
            heartRate4.setText("数值异常");
            heartRate5.setText("数值异常");
            // Returning here leaves all eleven labels showing the warning until a later ruler
            // change yields strictly increasing zones.
            return;
        }

        tvHeartRateRange1.setText(String.valueOf(hr50));
        tvHeartRateRange2.setText(String.valueOf(hr60));
        tvHeartRateRange3.setText(String.valueOf(hr70));
        tvHeartRateRange4.setText(String.valueOf(hr80));
        tvHeartRateRange5.setText(String.valueOf(hr90));
        tvHeartRateRange6.setText(String.valueOf(hr100));

        // Each range label passes its lower and upper bound as the two format arguments of the
        // heart_rate_range string.
        heartRate1.setText(getResources().getString(R.string.heart_rate_range, String.valueOf(hr50), String.valueOf(hr60)));
        heartRate2.setText(getResources().getString(R.string.heart_rate_range, String.valueOf(hr60), String.valueOf(hr70)));
        heartRate3.setText(getResources().getString(R.string.heart_rate_range, String.valueOf(hr70), String.valueOf(hr80)));
        heartRate4.setText(getResources().getString(R.string.heart_rate_range, String.valueOf(hr80), String.valueOf(hr90)));
        heartRate5.setText(getResources().getString(R.string.heart_rate_range, String.valueOf(hr90), String.valueOf(hr100)));
    }

    @Override
    public void onValueChange(int value) {
        // The new value is ignored; both rulers are re-read, so a change on either one refreshes
        // every label.
        updateData();
    }
}
