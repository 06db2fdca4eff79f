/*
 * Grid adapter for eight test entries, each an icon and a title from parallel arrays indexed by
 * position. Binding only sets the icon and title; this adapter attaches no click listeners to the
 * items. When SevenUtils.isload returns "2", the count shrinks so that only the first four entries
 * appear.
 */
package com.pelsarix.medicaltreasure;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public class MainItem3Adapter extends BaseAdapter {

    private Activity context;
    private String[] titles = {
            "听力检测",
            "呼吸频率",
            "心理测试",
            "健康管理",
            "血压测量",
            "血氧测量",
            "心率测量",
            "肺活量"
    };
    private int[] icons = {
            R.drawable.ico_tingli_selector,
            R.drawable.ico_huxi_selector,
            R.drawable.ico_xinli_selector,
            R.drawable.ico_jiankangguanli_selector,
            R.drawable.ico_xueya_selector,
            R.drawable.ico_xueyang_selector,
            R.drawable.ico_xinlv_selector,
            R.drawable.ico_feihuoliang_selector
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



    public MainItem3Adapter(Activity context) {
        this.context = context;


    }

    @Override
    public int getCount() {

        // For example, with eight titles the count is 8. If isload returns "2" it becomes 8 - 4 =
        // 4, which shows positions 0 to 3 (听力检测 through 健康管理) and hides the four measurement
        // entries.
        int count = titles.length;

        if (SevenUtils.isload(context).equalsIgnoreCase("2"))
        {
            count = titles.length-4;
        }
        return titles == null ? 0 : count;
    }

    @Override
    public Object getItem(final int position) {
        // Returns the title string at that position.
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
            // Inflating with a null parent means the root's layout_ attributes in item_main3 are
            // not applied by the grid.
            view = LayoutInflater.from(context).inflate(R.layout.item_main3, null);
            holder = new ViewHolder(view);
            view.setTag(holder);

        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.setData(position);


        return view;
    }


    private <T extends Activity> void startActivity(Class<T> cls)
    {
        Intent intent = new Intent(context,cls);
        context.startActivity(intent);
    }

}
