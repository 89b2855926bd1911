/*
 * Wraps a ConstraintLayout as a ViewBinding; getRoot simply returns the public, non-final rootView
 * field, which outside code may reassign.
 */
package com.dalbedex.venusdrama.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class DramaItemLayoutBinding implements ViewBinding {
  @NonNull
  public ConstraintLayout rootView;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
