/*
 * Estimates total cigarettes smoked, and the lifespan days lost to them, from a start date, an end
 * date and a daily count. Two date pickers fill date1 and date2 and echo the chosen date into
 * text1 and text2. The calculate button requires both dates and a count, gets the day span from
 * DateUtil.getDaysBetween, and writes the results into a custom dialog. As in HeartActivity, the
 * result TextView fields are only bound inside smoke_dialog, so that call must come before any
 * text is set.
 */
package com.pelsarix.medicaltreasure.healthapplication;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.pelsarix.medicaltreasure.R;

import java.text.DecimalFormat;
import java.util.Calendar;

public class SmokeActivity extends AppCompatActivity {
    public TextView text;
    public TextView text_result;
    public TextView smoke_result;
    public TextView text_day;
    public TextView smoke_day;
    /**
     * mSmoke holds the average daily count; only the calculate click reads it.
     */
    EditText mSmoke;
    public ImageButton mReturn;
    public double smokeshu;
    public double answer1;
    public double answer2;
    public double miu;
    public Button btnChoose1Date;
    public Button btnChoose2Date;
    public Button sCount;
    Calendar calendar;
    String theDate1;
    String theDate2;
    /**
     * date1 and date2 stay null until their pickers report a date, and the null checks in the
     * calculate handler rely on that.
     */
    java.util.Date date1, date2;
    long between;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_smoke);
        mReturn = findViewById(R.id.fanhui);
        mReturn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(SmokeActivity.this, Health_manageActivity.class);
                startActivity(intent);
            }
        });

        // Each picker opens on today's date through its own local Calendar, which hides the field
        // of the same name.
        btnChoose1Date = findViewById(R.id.btnChoose1Date);
        mSmoke = findViewById(R.id.smoke);
        btnChoose1Date.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {

                Calendar calendar = Calendar.getInstance();
                DatePickerDialog dialog = new DatePickerDialog(SmokeActivity.this,
                        new DatePickerDialog.OnDateSetListener() {
                            public void onDateSet(DatePicker pickDate, int year, int monthOfYear, int dayOfMonth) {
                                // monthOfYear is zero-based, so a March pick arrives as 2 and is
                                // shown as 3 in the text label.
                                theDate1 = String.format("%d-%d-%d",
                                        year, monthOfYear + 1, dayOfMonth);
                                System.out.println(theDate1);
                                TextView dateTextView = findViewById(R.id.text1);
                                dateTextView.setText(theDate1);
                                // The deprecated Date(int, int, int) constructor counts years from
                                // 1900 and months from zero, which is why the year is offset and
                                // the month is passed through unchanged; the time falls at local
                                // midnight.
                                date1 = new java.util.Date(year - 1900, monthOfYear, dayOfMonth);
                            }
                        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                dialog.show();

            }
        });

        btnChoose2Date = findViewById(R.id.btnChoose2Date);
        btnChoose2Date.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {

                Calendar calendar = Calendar.getInstance();
                DatePickerDialog dialog = new DatePickerDialog(SmokeActivity.this,
                        new DatePickerDialog.OnDateSetListener() {
                            public void onDateSet(DatePicker pickDate, int year, int monthOfYear, int dayOfMonth) {
                                theDate2 = String.format("%d-%d-%d",
                                        year, monthOfYear + 1, dayOfMonth);
                                System.out.println(theDate2);
                                TextView dateTextView = findViewById(R.id.text2);
                                dateTextView.setText(theDate2);
                                // Same conversion as date1; the span is not checked here, so date2
                                // can be earlier than date1.
                                date2 = new java.util.Date(year - 1900, monthOfYear, dayOfMonth);
                            }
                        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                dialog.show();

            }
        });

        findViewById(R.id.btnDaysAty).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The checks run in order (start date, end date, count), and the first one that
                // fails shows its alert and stops the calculation.
                if (date1 == null) {
                    AlertDialog.Builder dialog = new AlertDialog.Builder(SmokeActivity.this);
                    dialog.setMessage("请选择抽烟开始时间");
                    dialog.show();
                } else if (date2 == null) {
                    AlertDialog.Builder dialog = new AlertDialog.Builder(SmokeActivity.this);
                    dialog.setMessage("请选择抽烟结束时间");
                    dialog.show();
                } else if (mSmoke.getText().toString().length() < 1) {
                    AlertDialog.Builder dialog = new AlertDialog.Builder(SmokeActivity.this);
                    dialog.setMessage("请输入平均每天抽烟数量");
                    dialog.show();
                } else {

                    // between is assigned before the count is parsed, so it keeps this span even
                    // when parsing fails and the method returns.
                    between = DateUtil.getDaysBetween(date1, date2);
                    // Only an empty count is rejected above; text that Double.parseDouble cannot
                    // read gets a message here.
                    try {
                        smokeshu = Double.parseDouble(mSmoke.getText().toString());
                    } catch (NumberFormatException e) {
                        AlertDialog.Builder dialog = new AlertDialog.Builder(SmokeActivity.this);
                        dialog.setMessage("请输入正确的每天抽烟数量");
                        dialog.show();
                        return;
                    }
                    // miu is the number of minutes in a day, 1440.
                    miu = 24 * 60;
                    answer1 = between * smokeshu;
                    // For a 365-day span at 10 per day: answer1 = 3650, answer2 = 3650 × 11 / 1440
                    // ≈ 27.88, which the "0.0" format shows as 27.9.
                    answer2 = between * smokeshu * 11 / miu;

                    // df shows the days lost to one decimal place; df1 rounds the cigarette total
                    // to a whole number.
                    DecimalFormat df = new DecimalFormat("0.0");
                    DecimalFormat df1 = new DecimalFormat("0");

                    // The dialog must be built first because it binds text_result, smoke_result,
                    // text_day and smoke_day; writing to them earlier would hit null or point at
                    // an older dialog.
                    smoke_dialog();

                    text_result.setText("你总共吸了大概");
                    smoke_result.setText(df1.format(answer1) + "根烟");

                    text_day.setText("因此而缩短的寿命天数为：");
                    smoke_day.setText(df.format(answer2) + "天");
                }
            }

            private void smoke_dialog() {
                final androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(SmokeActivity.this);
                View dialogView = View.inflate(SmokeActivity.this, R.layout.smoke_dialog, null);
                final androidx.appcompat.app.AlertDialog alertDialog = builder.create();
                alertDialog.setView(dialogView);
                alertDialog.show();

                //获取屏幕管理器
                WindowManager manager = getWindowManager();
                Display d = manager.getDefaultDisplay();
                WindowManager.LayoutParams params = alertDialog.getWindow().getAttributes();

                //宽取屏幕高的0.4，高取屏幕宽的0.8
                params.width = (int) (d.getHeight() * 0.4);
                params.height = (int) (d.getWidth() * 0.8);
                alertDialog.getWindow().setAttributes(params);
                alertDialog.getWindow().setBackgroundDrawableResource(R.drawable.bgborder);

                //获取对话框中的控件
                text_result = dialogView.findViewById(R.id.text_result);
                smoke_result = dialogView.findViewById(R.id.smoke_result);
                text_day = dialogView.findViewById(R.id.text_day);
                smoke_day = dialogView.findViewById(R.id.smoke_day);


                // The recount button only cancels the dialog; the chosen dates and the count
                // remain, so a new calculation can be run straight away.
                sCount = dialogView.findViewById(R.id.recount);
                sCount.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        alertDialog.cancel();
                    }
                });


            }
        });
    }

}
