/*
 * Turns the dialog_update layout into typed view references. inflate builds the view tree without
 * letting the inflater attach it, adds it to the parent itself when asked, and hands the root to
 * bind. bind looks up fifteen child IDs in a fixed order, and every one is required. The first ID
 * that is absent stops the sequence and is named in a NullPointerException. Only nine of the
 * resolved views, root included, are kept as fields; the rest must merely exist.
 */
package com.dalbedex.venusdrama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.belmevel.miaoapp.drama.R;

public final class DialogUpdateBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView btnAskUpdate;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnClickOfficial;

  @NonNull
  public final TextView btnForceUpdate;

  @NonNull
  public final ConstraintLayout llUpdateProgress;

  @NonNull
  public final ProgressBar pbUpdateProgress;

  @NonNull
  public final TextView tvUpdateTips;

  @NonNull
  public final TextView tvUpdateTitle;

  /**
   * Parameters follow the order in which bind resolves them. clContent, ivHead, ivIcon, line,
   * line2, svContent and tvTv are accepted but not stored, so they are reachable only through the
   * root.
   */
  public DialogUpdateBinding(@NonNull LinearLayout rootView, @NonNull TextView btnAskUpdate,
      @NonNull TextView btnCancel, @NonNull TextView btnClickOfficial,
      @NonNull TextView btnForceUpdate, @NonNull ConstraintLayout clContent,
      @NonNull ImageView ivHead, @NonNull ImageView ivIcon, @NonNull Guideline line,
      @NonNull Guideline line2, @NonNull ConstraintLayout llUpdateProgress,
      @NonNull ProgressBar pbUpdateProgress, @NonNull ScrollView svContent,
      @NonNull TextView tvTv, @NonNull TextView tvUpdateTips, @NonNull TextView tvUpdateTitle) {
    this.rootView = rootView;
    this.btnAskUpdate = btnAskUpdate;
    this.btnCancel = btnCancel;
    this.btnClickOfficial = btnClickOfficial;
    this.btnForceUpdate = btnForceUpdate;
    this.llUpdateProgress = llUpdateProgress;
    this.pbUpdateProgress = pbUpdateProgress;
    this.tvUpdateTips = tvUpdateTips;
    this.tvUpdateTitle = tvUpdateTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the inflater has no parent from which to
    // build the root's layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout root rather than the parent, and the layout
    // root is what bind must receive. Attaching is done separately below.
    View root = inflater.inflate(R.layout.dialog_update, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUpdateBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so after a break it still names the view that was
    // not found.
    int id;
    // Every break from this labeled block skips the constructor call and falls through to the
    // error code after it. bind returns only when all fifteen lookups succeed, and findViewById
    // accepts a match anywhere below the root.
    missingId: {
      id = R.id.btnAskUpdate;
      TextView btnAskUpdate = rootView.findViewById(id);
      if (btnAskUpdate == null) {
        break missingId;
      }

      id = R.id.btnCancel;
      TextView btnCancel = rootView.findViewById(id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnClickOfficial;
      TextView btnClickOfficial = rootView.findViewById(id);
      if (btnClickOfficial == null) {
        break missingId;
      }

      id = R.id.btnForceUpdate;
      TextView btnForceUpdate = rootView.findViewById(id);
      if (btnForceUpdate == null) {
        break missingId;
      }

      id = R.id.cl_content;
      ConstraintLayout clContent = rootView.findViewById(id);
      if (clContent == null) {
        break missingId;
      }

      id = R.id.iv_head;
      ImageView ivHead = rootView.findViewById(id);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView ivIcon = rootView.findViewById(id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.line;
      Guideline line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      id = R.id.line2;
      Guideline line2 = rootView.findViewById(id);
      if (line2 == null) {
        break missingId;
      }

      id = R.id.ll_UpdateProgress;
      ConstraintLayout llUpdateProgress = rootView.findViewById(id);
      if (llUpdateProgress == null) {
        break missingId;
      }

      id = R.id.pb_UpdateProgress;
      ProgressBar pbUpdateProgress = rootView.findViewById(id);
      if (pbUpdateProgress == null) {
        break missingId;
      }

      id = R.id.sv_content;
      ScrollView svContent = rootView.findViewById(id);
      if (svContent == null) {
        break missingId;
      }

      id = R.id.tv_tv;
      TextView tvTv = rootView.findViewById(id);
      if (tvTv == null) {
        break missingId;
      }

      id = R.id.tv_UpdateTips;
      TextView tvUpdateTips = rootView.findViewById(id);
      if (tvUpdateTips == null) {
        break missingId;
      }

      id = R.id.tv_UpdateTitle;
      TextView tvUpdateTitle = rootView.findViewById(id);
      if (tvUpdateTitle == null) {
        break missingId;
      }

      // The root itself must be a LinearLayout, or this cast throws ClassCastException even though
      // every child was found.
      return new DialogUpdateBinding((LinearLayout) rootView, btnAskUpdate, btnCancel,
          btnClickOfficial, btnForceUpdate, clContent, ivHead, ivIcon, line, line2,
          llUpdateProgress, pbUpdateProgress, svContent, tvTv, tvUpdateTips, tvUpdateTitle);
    }
    // Example: if btnCancel is absent, id still equals R.id.btnCancel, and getResourceName gives
    // its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
