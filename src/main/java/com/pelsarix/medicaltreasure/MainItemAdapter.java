package com.pelsarix.medicaltreasure;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelsarix.medicaltreasure.healthapplication.HealthMultipleActivity;
import com.sybelia.pedometer.PedometerIndexActivity;
import com.umeng.analytics.MobclickAgent;

/**
 * Main grid adapter for four feature entries, with icons and titles from parallel arrays. Each
 * click starts the feature's screen: the pedometer, the knowledge page in WebActivity (which also
 * logs a MobclickAgent event), HealthMultipleActivity, or AIActivity. getCount can drop the last
 * entry, so whether the AI entry appears depends on the two SevenUtils checks.
 */
public class MainItemAdapter extends BaseAdapter {

    private Activity context;


    private String[] titles = {
            "走路计步",
            "健康知识",
            "综合健康",
            "AI智能问答"
    };
    private int[] icons = {
            R.drawable.btn_zoulujibu_selector,
            R.drawable.btn_jiankangzhishi_selector,
            R.drawable.btn_zonghejiankang_selector,
            R.drawable.btn_jiankangshiyongshouji_selector
    };

    public class ViewHolder {

        ImageView img;
        TextView mTvTitle;


        public ViewHolder(View view) {

            img = view.findViewById(R.id.img);
            mTvTitle = view.findViewById(R.id.tv);

        }

        public void setData(int position) {
            img.setBackgroundResource(icons[position]);
            mTvTitle.setText(titles[position]);

        }
    }



    public MainItemAdapter(Activity context) {
        this.context = context;


    }

    @Override
    public int getCount() {

        // Returns 3 when isload is "2" or isBaiduAdShow is false. That hides position 3, so case 3
        // below can only be clicked when both checks pass and the count is 4.
        if( SevenUtils.isload(context).equalsIgnoreCase("2") || !SevenUtils.isBaiduAdShow(context))
        {
            return 3;
        }
        else
        {
            return titles == null ? 0 : titles.length;
        }
    }

    @Override
    public Object getItem(final int position) {
        return titles[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {

        ViewHolder holder = null;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_main, null);
            holder = new ViewHolder(view);
            view.setTag(holder);

        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.setData(position);


        // position is final and captured per bind, and the listener is reset each time, so a
        // recycled view dispatches for its current position.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (position) {
                    case 0: {
                        startActivity(PedometerIndexActivity.class);
                        break;
                    }
                    case 1: {
                        Intent intent = new Intent(context, WebActivity.class);
                        // The ACTION_VALUE_KONW extra tells WebActivity which content to show. The
                        // analytics event is logged after the start request.
                        intent.putExtra(WebActivity.ACTION_TYPE, WebActivity.ACTION_VALUE_KONW);
                        context.startActivity(intent);
                        MobclickAgent.onEvent(context, "main_btn_more_ceshuan");
                        break;
                    }

                    case 2:
                        startActivity(HealthMultipleActivity.class);
                        break;
                    case 3:
                        startActivity(AIActivity.class);
                        break;

                    default:
                        break;
                }
            }
        });

        return view;
    }


    /**
     * Starts the given activity from the adapter's own Activity, which needs no NEW_TASK flag.
     */
    private <T extends Activity> void startActivity(Class<T> cls)
    {
        Intent intent = new Intent(context,cls);
        context.startActivity(intent);
    }

}
