package com.dalbedex.venusdrama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.belmevel.miaoapp.drama.R;
import com.dalbedex.venusdrama.ui.widget.MobileVerifyView;

/**
 * Binds R.layout.activity_code. The fields keep the short names CodeActivity uses: b code input,
 * c close, d phone tip, e resend countdown.
 */
public final class ActivityCodeBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final MobileVerifyView b;

  @NonNull
  public final ImageView c;

  @NonNull
  public final TextView d;

  @NonNull
  public final TextView e;

  public ActivityCodeBinding(@NonNull LinearLayout rootView, @NonNull MobileVerifyView b,
      @NonNull ImageView c, @NonNull TextView d, @NonNull TextView e) {
    this.rootView = rootView;
    this.b = b;
    this.c = c;
    this.d = d;
    this.e = e;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, as inflate(inflater) does in the other bindings.
   */
  @NonNull
  public static ActivityCodeBinding c(@NonNull LayoutInflater inflater) {
    return bind(inflater.inflate(R.layout.activity_code, null, false));
  }

  @NonNull
  public static ActivityCodeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.mobile_verify_view;
      MobileVerifyView b = (MobileVerifyView) rootView.findViewById(id);
      if (b == null) {
        break missingId;
      }

      id = R.id.btn_close;
      ImageView c = (ImageView) rootView.findViewById(id);
      if (c == null) {
        break missingId;
      }

      id = R.id.tv_phone_tip;
      TextView d = (TextView) rootView.findViewById(id);
      if (d == null) {
        break missingId;
      }

      id = R.id.tv_resend;
      TextView e = (TextView) rootView.findViewById(id);
      if (e == null) {
        break missingId;
      }

      return new ActivityCodeBinding((LinearLayout) rootView, b, c, d, e);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
