/*
 * Exposes a LinearLayout as a ViewBinding; getRoot returns the public rootView field, which
 * outside code may reassign.
 */
package com.dalbedex.venusdrama.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class SettingHeaderBinding implements ViewBinding {
  @NonNull
  public LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
