/*
 * Grid adapter with two entries, each an icon and a title taken from parallel arrays by position.
 * Every bound view gets a click listener that starts VisionCheckActivity for position 0 or
 * VisionCareIndexActivity for position 1. Views are reused through a ViewHolder stored in the
 * view's tag.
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

import com.selsaza.visioncare.VisionCareIndexActivity;
import com.pelsarix.medicaltreasure.eyecheck.VisionCheckActivity;

public class MainItem2Adapter extends BaseAdapter {

    private Activity context;
    /**
     * Must stay the same length as icons: getCount uses icons.length, but setData indexes both
     * arrays with the same position.
     */
    private String[] titles = {
            "视力体检",
            "视力保健"
    };
    private int[] icons = {
            R.drawable.btn_shilitijian_selector,
            R.drawable.btn_shilibaojian_selector,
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



    public MainItem2Adapter(Activity context) {
        this.context = context;


    }

    @Override
    public int getCount() {
        return icons == null ? 0 : icons.length;
    }

    @Override
    public Object getItem(final int position) {
        // Returns the drawable resource id at that position, boxed as an Integer, not the title.
        return icons[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {

        ViewHolder holder = null;
        if (view == null) {
            // Inflating with a null parent means the root's layout_ attributes in item_main2 are
            // not applied by the grid.
            view = LayoutInflater.from(context).inflate(R.layout.item_main2, null);
            holder = new ViewHolder(view);
            view.setTag(holder);

        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.setData(position);


        // The listener is replaced on every bind, so a recycled view always opens the screen for
        // its current position.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (position) {
                    case 0:
                        startActivity(VisionCheckActivity.class);

                        break;
                    case 1:
                        startActivity(VisionCareIndexActivity.class);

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
