/*
 * Holds a FrameLayout as a ViewBinding; getRoot returns the public rootView field, which is
 * mutable from outside.
 */
package com.dalbedex.venusdrama.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class MediaFragmentWrapperBinding implements ViewBinding {
  @NonNull
  public FrameLayout rootView;

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
