/*
 * Fills one grid page of level tiles from a list of entities and turns a tap into navigation. Each
 * tile's global level number comes from the page index and position. It is compared with
 * HomeFragment.getCurrentLevel to decide whether the tile is locked, and it serves both as the
 * label and as the pointnum argument of the navigation. The destination is looked up by resource
 * name from the entity's type and number.
 */
package com.sybelia.simplegamelibrary.recycleview;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import com.sybelia.simplegamelibrary.R;
import com.sybelia.simplegamelibrary.databinding.RclCheckPointBinding;
import com.sybelia.simplegamelibrary.entity.CheckPointEntity;
import com.sybelia.simplegamelibrary.fragment.HomeFragment;

import java.util.ArrayList;

/**
 * The tiles of one page of levels: numbered from the page's first level on. Levels above the
 * highest playable one are locked; a tap on a playable level opens it.
 */
public class CheckPointAdapter extends RecyclerView.Adapter<CheckPointAdapter.ViewHolder> {
    private final Context context;
    private final ArrayList<CheckPointEntity> page;
    private final int firstLevel;

    public CheckPointAdapter(Context context, ArrayList<CheckPointEntity> page, int rowNum, int spanNum, int pageIndex) {
        this.context = context;
        this.page = page;
        // With 4 rows, 3 columns and pageIndex 2, this is 2*4*3+1 = 25, so position 0 is level 25
        // and position 11 is level 36.
        firstLevel = pageIndex * rowNum * spanNum + 1;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(RclCheckPointBinding.inflate(LayoutInflater.from(context), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final CheckPointEntity entity = page.get(position);
        final int level = firstLevel + position;
        // A locked tile gets an empty label, the locked icon and no click listener; a playable one
        // shows its number and the passed or open icon, depending on isUnlock.
        boolean locked = level > HomeFragment.getCurrentLevel();
        holder.binding.tvCheckPoint.setText(locked ? "" : String.valueOf(level));
        holder.binding.ivCheckPointBg.setImageResource(locked ? R.mipmap.icon_level_locked
                : entity.isUnlock() ? R.mipmap.icon_level_passed : R.mipmap.icon_level_open);
        // Passing null clears any listener left from an earlier bind of this recycled holder.
        holder.binding.item.setOnClickListener(locked ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The global level goes into pointnum, not entity.getPointNum(), so the two can
                // differ.
                bundle.putInt("pointnum", level);
                bundle.putParcelable("check_point", entity);
                // For type "move" and point number 6, the name looked up is navigation_move6 among
                // this package's id resources.
                int destination = context.getResources().getIdentifier("navigation_" + entity.getType() + entity.getPointNum(),
                        "id", context.getPackageName());
                Navigation.findNavController(v).navigate(destination, bundle);
            }
        });
    }

    @Override
    public int getItemCount() {
        return page.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final RclCheckPointBinding binding;

        ViewHolder(RclCheckPointBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
