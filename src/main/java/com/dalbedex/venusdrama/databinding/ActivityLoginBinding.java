/*
 * Exposes the login layout's LinearLayout root and its six children: back button, agreement
 * checkbox, phone field, login button and the two agreement links. inflate creates the tree
 * without a parent, then bind resolves the children in field order. The first null lookup leaves
 * the labelled block and throws with that view's resource name, so no partial binding is ever
 * returned. btnLogin, tvUserAgreement and tvPrivacy are typed as plain TextView, so the layout may
 * use any TextView subclass for them.
 */
package com.dalbedex.venusdrama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.belmevel.miaoapp.drama.R;

/**
 * Binds R.layout.activity_login. The root must be a LinearLayout.
 */
public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final CheckBox cbAgree;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final TextView btnLogin;

  @NonNull
  public final TextView tvUserAgreement;

  @NonNull
  public final TextView tvPrivacy;

  public ActivityLoginBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnBack,
      @NonNull CheckBox cbAgree, @NonNull EditText etPhone, @NonNull TextView btnLogin,
      @NonNull TextView tvUserAgreement, @NonNull TextView tvPrivacy) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.cbAgree = cbAgree;
    this.etPhone = etPhone;
    this.btnLogin = btnLogin;
    this.tvUserAgreement = tvUserAgreement;
    this.tvPrivacy = tvPrivacy;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no container layout params are applied to the root.
    return bind(inflater.inflate(R.layout.activity_login, null, false));
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Lookups run in the order below. With both et_phone and tv_privacy absent, the message names
    // et_phone because it is tried first.
    int id;
    missingId: {
      id = R.id.btn_back;
      ImageView btnBack = rootView.findViewById(id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.cb_agree;
      CheckBox cbAgree = rootView.findViewById(id);
      if (cbAgree == null) {
        break missingId;
      }

      id = R.id.et_phone;
      // The generic findViewById takes its type from the local, so a non-EditText under et_phone
      // fails with ClassCastException at this line, not with the missing-view message.
      EditText etPhone = rootView.findViewById(id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.btn_login;
      TextView btnLogin = rootView.findViewById(id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.tv_user_agreement;
      TextView tvUserAgreement = rootView.findViewById(id);
      if (tvUserAgreement == null) {
        break missingId;
      }

      id = R.id.tv_privacy;
      TextView tvPrivacy = rootView.findViewById(id);
      if (tvPrivacy == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only once all six children are present.
      return new ActivityLoginBinding((LinearLayout) rootView, btnBack, cbAgree, etPhone, btnLogin,
          tvUserAgreement, tvPrivacy);
    }
    // The failing id is turned into its resource name so the exception tells which view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
