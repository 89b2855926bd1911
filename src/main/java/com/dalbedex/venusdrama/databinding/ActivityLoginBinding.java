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
 * Binds R.layout.activity_login. The fields keep the short names LoginActivity uses: b back,
 * c agreement checkbox, d phone input, e login, f user agreement, g privacy.
 */
public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView b;

  @NonNull
  public final CheckBox c;

  @NonNull
  public final EditText d;

  @NonNull
  public final TextView e;

  @NonNull
  public final TextView f;

  @NonNull
  public final TextView g;

  public ActivityLoginBinding(@NonNull LinearLayout rootView, @NonNull ImageView b,
      @NonNull CheckBox c, @NonNull EditText d, @NonNull TextView e, @NonNull TextView f,
      @NonNull TextView g) {
    this.rootView = rootView;
    this.b = b;
    this.c = c;
    this.d = d;
    this.e = e;
    this.f = f;
    this.g = g;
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
  public static ActivityLoginBinding c(@NonNull LayoutInflater inflater) {
    return bind(inflater.inflate(R.layout.activity_login, null, false));
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_back;
      ImageView b = (ImageView) rootView.findViewById(id);
      if (b == null) {
        break missingId;
      }

      id = R.id.cb_agree;
      CheckBox c = (CheckBox) rootView.findViewById(id);
      if (c == null) {
        break missingId;
      }

      id = R.id.et_phone;
      EditText d = (EditText) rootView.findViewById(id);
      if (d == null) {
        break missingId;
      }

      id = R.id.btn_login;
      TextView e = (TextView) rootView.findViewById(id);
      if (e == null) {
        break missingId;
      }

      id = R.id.tv_user_agreement;
      TextView f = (TextView) rootView.findViewById(id);
      if (f == null) {
        break missingId;
      }

      id = R.id.tv_privacy;
      TextView g = (TextView) rootView.findViewById(id);
      if (g == null) {
        break missingId;
      }

      return new ActivityLoginBinding((LinearLayout) rootView, b, c, d, e, f, g);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
