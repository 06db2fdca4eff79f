/*
 * Wraps the level screen layout as final fields: question text, item row container, answer text,
 * add and subtract buttons, OK button and result image. Callers either inflate the layout through
 * one of the inflate overloads or pass an existing root to bind, and both paths end in bind, which
 * resolves the seven views by id in a fixed order. If any lookup comes back null, no binding is
 * built and a NullPointerException names the field of the first one missing. A layout change that
 * drops or renames an id therefore fails at bind time rather than at first use.
 */
package com.sybelia.simplegamelibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.sybelia.simplegamelibrary.customview.CustomTextView;

import com.sybelia.simplegamelibrary.R;

/**
 * Binding for the fragment_number9 layout, the level screen: question, item rows, the +/- number picker, OK and the right/wrong mark.
 */
public final class FragmentNumber9Binding implements ViewBinding {
  /**
   * The root stays private and is reached only through getRoot, which is what callers attach or
   * return as the content view.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final LinearLayout llItems;

  @NonNull
  public final CustomTextView tvAnswer;

  @NonNull
  public final AppCompatImageButton ibtnAdd;

  @NonNull
  public final AppCompatImageButton ibtnLess;

  @NonNull
  public final Button btnOk;

  @NonNull
  public final ImageView ivSelectState;

  private FragmentNumber9Binding(@NonNull ConstraintLayout rootView, @NonNull TextView tvTitle, @NonNull LinearLayout llItems, @NonNull CustomTextView tvAnswer, @NonNull AppCompatImageButton ibtnAdd, @NonNull AppCompatImageButton ibtnLess, @NonNull Button btnOk, @NonNull ImageView ivSelectState) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.llItems = llItems;
    this.tvAnswer = tvAnswer;
    this.ibtnAdd = ibtnAdd;
    this.ibtnLess = ibtnLess;
    this.btnOk = btnOk;
    this.ivSelectState = ivSelectState;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNumber9Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNumber9Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached makes the returned view the layout root itself; when attachToParent is
    // true, the root is added to parent afterwards, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_number9, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNumber9Binding bind(@NonNull View rootView) {
    // Throws with the field name of the first view missing from the layout
    String missingId;
    // Lookups run top to bottom and stop at the first null, so if both ll_items and btn_ok were
    // missing, the message would name only llItems.
    missingId: {
      TextView tvTitle = rootView.findViewById(R.id.tv_title);
      if (tvTitle == null) {
        missingId = "tvTitle";
        break missingId;
      }

      LinearLayout llItems = rootView.findViewById(R.id.ll_items);
      if (llItems == null) {
        missingId = "llItems";
        break missingId;
      }

      CustomTextView tvAnswer = rootView.findViewById(R.id.tv_answer);
      if (tvAnswer == null) {
        missingId = "tvAnswer";
        break missingId;
      }

      AppCompatImageButton ibtnAdd = rootView.findViewById(R.id.ibtn_add);
      if (ibtnAdd == null) {
        missingId = "ibtnAdd";
        break missingId;
      }

      AppCompatImageButton ibtnLess = rootView.findViewById(R.id.ibtn_less);
      if (ibtnLess == null) {
        missingId = "ibtnLess";
        break missingId;
      }

      Button btnOk = rootView.findViewById(R.id.btn_ok);
      if (btnOk == null) {
        missingId = "btnOk";
        break missingId;
      }

      ImageView ivSelectState = rootView.findViewById(R.id.iv_select_state);
      if (ivSelectState == null) {
        missingId = "ivSelectState";
        break missingId;
      }

      // The root is cast to ConstraintLayout; passing bind a root of any other view type throws
      // ClassCastException.
      return new FragmentNumber9Binding((ConstraintLayout) rootView, tvTitle, llItems, tvAnswer, ibtnAdd, ibtnLess, btnOk, ivSelectState);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
