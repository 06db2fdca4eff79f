package com.sybelia.simplegamelibrary.recycleview;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

/**
 * One page of the level grid.
 */
public class CheckPointRecycleView extends RecyclerView {
    public CheckPointRecycleView(Context context) {
        super(context);
    }
}
