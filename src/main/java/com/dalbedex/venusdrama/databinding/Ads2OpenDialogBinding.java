/*
 * Binds a dialog layout with a LinearLayout root and three TextView buttons. inflate creates it
 * without a parent and delegates to bind. bind finds the three buttons in the order cancel2,
 * cancel, submit, and the first absent id stops it with an exception naming that id. A binding
 * exists only when all three are present, so its fields can be used without null checks.
 */
package com.dalbedex.venusdrama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.belmevel.miaoapp.drama.R;

/**
 * Binds R.layout.ads2_open_dialog: cancelButton goes VIP, cancel2Button cancels, submitButton
 * watches an ad. The root must be a LinearLayout.
 */
public final class Ads2OpenDialogBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView cancel2Button;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final TextView submitButton;

  public Ads2OpenDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView cancel2Button,
      @NonNull TextView cancelButton, @NonNull TextView submitButton) {
    this.rootView = rootView;
    this.cancel2Button = cancel2Button;
    this.cancelButton = cancelButton;
    this.submitButton = submitButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Ads2OpenDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no container layout params are applied to the root.
    return bind(inflater.inflate(R.layout.ads2_open_dialog, null, false));
  }

  @NonNull
  public static Ads2OpenDialogBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, after a break, it identifies the button that was not found.
    int id;
    missingId: {
      id = R.id.cancel2_button;
      TextView cancel2Button = rootView.findViewById(id);
      if (cancel2Button == null) {
        break missingId;
      }

      id = R.id.cancel_button;
      TextView cancelButton = rootView.findViewById(id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.submit_button;
      TextView submitButton = rootView.findViewById(id);
      if (submitButton == null) {
        break missingId;
      }

      // The root is cast only after all lookups succeed, so a missing child is reported before a
      // wrong root type.
      return new Ads2OpenDialogBinding((LinearLayout) rootView, cancel2Button, cancelButton,
          submitButton);
    }
    // The message carries the resource name of the first button not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
