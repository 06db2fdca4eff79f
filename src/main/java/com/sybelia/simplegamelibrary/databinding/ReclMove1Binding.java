/*
 * Binds the layout holding the ibtnSheep image button and a selection-state image: inflate builds
 * the layout, and bind finds both views by ID and keeps them with the root, so callers use fields
 * instead of repeated lookups.
 */
package com.sybelia.simplegamelibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.sybelia.simplegamelibrary.R;

public final class ReclMove1Binding implements ViewBinding {
  /**
   * Root of the layout; bind casts the given view to ConstraintLayout, so any other root type
   * throws ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageButton ibtnSheep;

  @NonNull
  public final AppCompatImageView ivSelectState;

  private ReclMove1Binding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageButton ibtnSheep, @NonNull AppCompatImageView ivSelectState) {
    this.rootView = rootView;
    this.ibtnSheep = ibtnSheep;
    this.ivSelectState = ivSelectState;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReclMove1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReclMove1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater; parent gives the layout params, and when
    // attachToParent is true it must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.recl_move1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReclMove1Binding bind(@NonNull View rootView) {
    // Throws with the field name of the first view missing from the layout
    String missingId;
    missingId: {
      AppCompatImageButton ibtnSheep = rootView.findViewById(R.id.ibtn_sheep);
      if (ibtnSheep == null) {
        missingId = "ibtnSheep";
        break missingId;
      }

      AppCompatImageView ivSelectState = rootView.findViewById(R.id.iv_select_state);
      if (ivSelectState == null) {
        missingId = "ivSelectState";
        break missingId;
      }

      // Both views were found, button first, then the selection-state image.
      return new ReclMove1Binding((ConstraintLayout) rootView, ibtnSheep, ivSelectState);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
