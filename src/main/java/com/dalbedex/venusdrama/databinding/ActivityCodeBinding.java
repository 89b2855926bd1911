/*
 * Holds typed references to the code-entry layout's LinearLayout root and its four child views, so
 * callers get them without repeated lookups. inflate builds the view tree with no parent and
 * passes it to bind. bind looks up each child by id in a fixed order and stops at the first one
 * absent. The binding is built only when all four are found, and callers that already hold an
 * inflated view call bind directly.
 */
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
 * Binds R.layout.activity_code. The root must be a LinearLayout.
 */
public final class ActivityCodeBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final MobileVerifyView mobileVerifyView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final TextView tvPhoneTip;

  @NonNull
  public final TextView tvResend;

  public ActivityCodeBinding(@NonNull LinearLayout rootView,
      @NonNull MobileVerifyView mobileVerifyView, @NonNull ImageView btnClose,
      @NonNull TextView tvPhoneTip, @NonNull TextView tvResend) {
    this.rootView = rootView;
    this.mobileVerifyView = mobileVerifyView;
    this.btnClose = btnClose;
    this.tvPhoneTip = tvPhoneTip;
    this.tvResend = tvResend;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no container layout params are applied to the root.
    return bind(inflater.inflate(R.layout.activity_code, null, false));
  }

  @NonNull
  public static ActivityCodeBinding bind(@NonNull View rootView) {
    // id always holds the last id tried, so after a break it names the view that findViewById
    // returned null for.
    int id;
    missingId: {
      id = R.id.mobile_verify_view;
      // findViewById is generic, so a view of the wrong class under this id fails with
      // ClassCastException at this assignment rather than at the null check.
      MobileVerifyView mobileVerifyView = rootView.findViewById(id);
      if (mobileVerifyView == null) {
        break missingId;
      }

      id = R.id.btn_close;
      ImageView btnClose = rootView.findViewById(id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.tv_phone_tip;
      TextView tvPhoneTip = rootView.findViewById(id);
      if (tvPhoneTip == null) {
        break missingId;
      }

      id = R.id.tv_resend;
      TextView tvResend = rootView.findViewById(id);
      if (tvResend == null) {
        break missingId;
      }

      // The cast assumes the root is a LinearLayout; any other root throws ClassCastException
      // here, after all four children were found.
      return new ActivityCodeBinding((LinearLayout) rootView, mobileVerifyView, btnClose, tvPhoneTip,
          tvResend);
    }
    // getResourceName turns the numeric id into its package:type/name form, so a layout lacking
    // tv_resend reports a name ending in id/tv_resend.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
