/*
 * Binds one row layout to its icon, name and version views. There is no inflate, so the caller
 * passes a view that already exists. bind requires four children, icon, iv_arrow, name and
 * version, checked in that order, and throws a NullPointerException naming the first one missing.
 * iv_arrow must exist but is not stored.
 */
package com.dalbedex.venusdrama.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.belmevel.miaoapp.drama.R;

public final class ItemViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView version;

  public ItemViewBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView icon,
      @NonNull ImageView ivArrow, @NonNull TextView name, @NonNull TextView version) {
    this.rootView = rootView;
    this.icon = icon;
    this.name = name;
    this.version = version;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups search only rootView's subtree, so several rows that share these IDs each resolve
      // their own children.
      id = R.id.icon;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.iv_arrow;
      ImageView ivArrow = rootView.findViewById(id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = R.id.version;
      TextView version = rootView.findViewById(id);
      if (version == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException after all four
      // children were found.
      return new ItemViewBinding((ConstraintLayout) rootView, icon, ivArrow, name, version);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
