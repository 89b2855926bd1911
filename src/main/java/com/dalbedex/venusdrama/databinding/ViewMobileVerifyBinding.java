/*
 * Wraps a RelativeLayout as a ViewBinding; getRoot returns the public rootView field, which has no
 * final modifier.
 */
package com.dalbedex.venusdrama.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ViewMobileVerifyBinding implements ViewBinding {
  @NonNull
  public RelativeLayout rootView;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
