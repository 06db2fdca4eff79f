/*
 * Binds the views of the check-point item layout: inflate builds the layout, and bind finds the
 * item container, its background image and its text view by ID. It then wraps them with the root
 * in one object. Callers reach the views through the public fields and the layout root through
 * getRoot.
 */
package com.sybelia.simplegamelibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.sybelia.simplegamelibrary.R;
import com.sybelia.simplegamelibrary.customview.CustomTextView;

public final class RclCheckPointBinding implements ViewBinding {
  /**
   * The layout's top view. bind casts whatever view it receives to ConstraintLayout, so the root
   * of the layout must be one or a ClassCastException follows.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout item;

  @NonNull
  public final AppCompatImageView ivCheckPointBg;

  @NonNull
  public final CustomTextView tvCheckPoint;

  private RclCheckPointBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout item, @NonNull AppCompatImageView ivCheckPointBg,
      @NonNull CustomTextView tvCheckPoint) {
    this.rootView = rootView;
    this.item = item;
    this.ivCheckPointBg = ivCheckPointBg;
    this.tvCheckPoint = tvCheckPoint;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RclCheckPointBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RclCheckPointBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so parent only supplies the layout params and adding
    // is done by hand below. With attachToParent true, parent must not be null.
    View root = inflater.inflate(R.layout.rcl_check_point, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RclCheckPointBinding bind(@NonNull View rootView) {
    // Throws with the field name of the first view missing from the layout
    String missingId;
    missingId: {
      ConstraintLayout item = rootView.findViewById(R.id.item);
      if (item == null) {
        missingId = "item";
        break missingId;
      }

      AppCompatImageView ivCheckPointBg = rootView.findViewById(R.id.iv_check_point_bg);
      if (ivCheckPointBg == null) {
        missingId = "ivCheckPointBg";
        break missingId;
      }

      CustomTextView tvCheckPoint = rootView.findViewById(R.id.tv_check_point);
      if (tvCheckPoint == null) {
        missingId = "tvCheckPoint";
        break missingId;
      }

      // Reached only when all three lookups found a view, in the order item, background image,
      // text.
      return new RclCheckPointBinding((ConstraintLayout) rootView, item, ivCheckPointBg,
          tvCheckPoint);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
