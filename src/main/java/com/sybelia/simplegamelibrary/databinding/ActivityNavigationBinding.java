/*
 * Holds typed references to the views of the activity_navigation layout. inflate builds the layout
 * and hands its root to bind, which looks up each required view by id in a fixed order. bind
 * either returns a binding holding all of them or throws, naming the first one missing. The fields
 * are final and set once in the private constructor, so a binding refers to a single inflated
 * tree.
 */
package com.sybelia.simplegamelibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.sybelia.simplegamelibrary.customview.CustomTextView;

import com.sybelia.simplegamelibrary.R;

/**
 * Binding for the activity_navigation layout: the top bar (key, skip, lives, countdown, add life), the banner room and the level host.
 */
public final class ActivityNavigationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomTextView btnKey;

  @NonNull
  public final TextView tvSkipThisLevel;

  @NonNull
  public final ImageView ivLove1;

  @NonNull
  public final ImageView ivLove2;

  @NonNull
  public final ImageView ivLove3;

  @NonNull
  public final TextView tvCountdown;

  @NonNull
  public final TextView tvUnit;

  @NonNull
  public final TextView btnAddLife;

  @NonNull
  public final LinearLayout adView;

  /**
   * Only bind calls this, after every lookup has returned a non-null view.
   */
  private ActivityNavigationBinding(@NonNull ConstraintLayout rootView, @NonNull CustomTextView btnKey, @NonNull TextView tvSkipThisLevel, @NonNull ImageView ivLove1, @NonNull ImageView ivLove2, @NonNull ImageView ivLove3, @NonNull TextView tvCountdown, @NonNull TextView tvUnit, @NonNull TextView btnAddLife, @NonNull LinearLayout adView) {
    this.rootView = rootView;
    this.btnKey = btnKey;
    this.tvSkipThisLevel = tvSkipThisLevel;
    this.ivLove1 = ivLove1;
    this.ivLove2 = ivLove2;
    this.ivLove3 = ivLove3;
    this.tvCountdown = tvCountdown;
    this.tvUnit = tvUnit;
    this.btnAddLife = btnAddLife;
    this.adView = adView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // The ConstraintLayout passed to bind, the same view that inflate created.
    return rootView;
  }

  @NonNull
  public static ActivityNavigationBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params from a container and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNavigationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the root take its layout params from parent;
    // the root is then added by hand only when asked.
    View root = inflater.inflate(R.layout.activity_navigation, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent fails here with a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNavigationBinding bind(@NonNull View rootView) {
    // Throws with the field name of the first view missing from the layout
    String missingId;
    // Each failed lookup sets missingId and breaks out of this labeled block, which skips the
    // return and reaches the throw. For example, a layout without tv_unit ends the message with
    // "tvUnit", after the seven earlier views were found.
    missingId: {
      CustomTextView btnKey = rootView.findViewById(R.id.btn_key);
      if (btnKey == null) {
        missingId = "btnKey";
        break missingId;
      }

      TextView tvSkipThisLevel = rootView.findViewById(R.id.tv_skip_this_level);
      if (tvSkipThisLevel == null) {
        missingId = "tvSkipThisLevel";
        break missingId;
      }

      ImageView ivLove1 = rootView.findViewById(R.id.iv_love1);
      if (ivLove1 == null) {
        missingId = "ivLove1";
        break missingId;
      }

      ImageView ivLove2 = rootView.findViewById(R.id.iv_love2);
      if (ivLove2 == null) {
        missingId = "ivLove2";
        break missingId;
      }

      ImageView ivLove3 = rootView.findViewById(R.id.iv_love3);
      if (ivLove3 == null) {
        missingId = "ivLove3";
        break missingId;
      }

      TextView tvCountdown = rootView.findViewById(R.id.tv_countdown);
      if (tvCountdown == null) {
        missingId = "tvCountdown";
        break missingId;
      }

      TextView tvUnit = rootView.findViewById(R.id.tv_unit);
      if (tvUnit == null) {
        missingId = "tvUnit";
        break missingId;
      }

      TextView btnAddLife = rootView.findViewById(R.id.btn_add_life);
      if (btnAddLife == null) {
        missingId = "btnAddLife";
        break missingId;
      }

      LinearLayout adView = rootView.findViewById(R.id.ad_view);
      if (adView == null) {
        missingId = "adView";
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a ConstraintLayout, even
      // when every id was found.
      return new ActivityNavigationBinding((ConstraintLayout) rootView, btnKey, tvSkipThisLevel, ivLove1, ivLove2, ivLove3, tvCountdown, tvUnit, btnAddLife, adView);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
