/*
 * Binds the home layout's root, its page pager and its page indicator into final fields, so
 * callers reach them without looking them up again. Both inflate overloads inflate the layout
 * detached. If asked, they add it to the parent themselves, then hand the root to bind, which also
 * accepts a view that was already inflated. bind looks up each view by id in order and builds a
 * binding only when all are found; otherwise it throws, naming the first one missing.
 */
package com.sybelia.simplegamelibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;
import com.sybelia.simplegamelibrary.customview.PageIndicatorView;

import com.sybelia.simplegamelibrary.R;

/**
 * Binding for the fragment_home layout: the pages of level tiles and their indicator.
 */
public final class FragmentHomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ViewPager vpSelectCheckPoint;

  @NonNull
  public final PageIndicatorView pageindicatorview;

  private FragmentHomeBinding(@NonNull ConstraintLayout rootView, @NonNull ViewPager vpSelectCheckPoint, @NonNull PageIndicatorView pageindicatorview) {
    this.rootView = rootView;
    this.vpSelectCheckPoint = vpSelectCheckPoint;
    this.pageindicatorview = pageindicatorview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false makes the inflater return the layout's own root, which
    // bind then casts to ConstraintLayout; attaching is done by hand below.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // Throws with the field name of the first view missing from the layout
    String missingId;
    // The labeled block lets each failed lookup jump straight to the throw with its name set,
    // while the success path returns from inside the block and never reaches it.
    missingId: {
      ViewPager vpSelectCheckPoint = rootView.findViewById(R.id.vp_select_check_point);
      if (vpSelectCheckPoint == null) {
        missingId = "vpSelectCheckPoint";
        break missingId;
      }

      PageIndicatorView pageindicatorview = rootView.findViewById(R.id.pageindicatorview);
      if (pageindicatorview == null) {
        missingId = "pageindicatorview";
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; a root of another type throws
      // ClassCastException here.
      return new FragmentHomeBinding((ConstraintLayout) rootView, vpSelectCheckPoint, pageindicatorview);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
