/*
 * Maps the fragment_setting layout to typed view references, including three nested
 * ItemViewBinding rows. inflate creates the tree unattached, adds it to the parent if asked, and
 * then calls bind. bind resolves sixteen IDs in a fixed order and throws a NullPointerException
 * naming the first one missing. For the abme, history and setting containers it delegates to
 * ItemViewBinding.bind, so each row must also hold that binding's own required children. Only nine
 * references, root included, are kept as fields.
 */
package com.dalbedex.venusdrama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.belmevel.miaoapp.drama.R;
import com.opensource.svgaplayer.SVGAImageView;
import com.dalbedex.venusdrama.business.widget.RoundImageView;

public final class FragmentSettingBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * This row is bound from the view with ID abme, and its icon, name and version come from the
   * abme subtree only.
   */
  @NonNull
  public final ItemViewBinding abmeItem;

  @NonNull
  public final RoundImageView avatar;

  @NonNull
  public final ConstraintLayout clVip;

  @NonNull
  public final ConstraintLayout clVipUn;

  @NonNull
  public final ItemViewBinding historyItem;

  @NonNull
  public final ItemViewBinding settingItem;

  @NonNull
  public final SVGAImageView svgaImage;

  @NonNull
  public final TextView vipExpireTime;

  /**
   * Takes every view that bind resolved, in lookup order. goLogin, goVip, goVip2, headerId,
   * headerName, ivUnVip, ivVip and llItem must exist but are not kept.
   */
  public FragmentSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ItemViewBinding abmeItem, @NonNull RoundImageView avatar,
      @NonNull ConstraintLayout clVip, @NonNull ConstraintLayout clVipUn,
      @NonNull TextView goLogin, @NonNull TextView goVip, @NonNull RelativeLayout goVip2,
      @NonNull TextView headerId, @NonNull TextView headerName, @NonNull ItemViewBinding historyItem,
      @NonNull ImageView ivUnVip, @NonNull ImageView ivVip, @NonNull LinearLayoutCompat llItem,
      @NonNull ItemViewBinding settingItem, @NonNull SVGAImageView svgaImage,
      @NonNull TextView vipExpireTime) {
    this.rootView = rootView;
    this.abmeItem = abmeItem;
    this.avatar = avatar;
    this.clVip = clVip;
    this.clVipUn = clVipUn;
    this.historyItem = historyItem;
    this.settingItem = settingItem;
    this.svgaImage = svgaImage;
    this.vipExpireTime = vipExpireTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the layout root rather than the parent, so bind
    // receives the view it expects. Attaching happens next.
    View root = inflater.inflate(R.layout.fragment_setting, parent, false);
    // A true attachToParent requires a non-null parent, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.abme;
      View abme = rootView.findViewById(id);
      if (abme == null) {
        break missingId;
      }
      // The nested binding runs at once, searches only inside abme, and throws its own
      // NullPointerException if a row child is absent. Example: if both abme's icon and avatar are
      // missing, the error names icon, because this call comes before the avatar lookup.
      ItemViewBinding abmeItem = ItemViewBinding.bind(abme);

      id = R.id.avatar;
      RoundImageView avatar = rootView.findViewById(id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.cl_vip;
      ConstraintLayout clVip = rootView.findViewById(id);
      if (clVip == null) {
        break missingId;
      }

      id = R.id.cl_vip_un;
      ConstraintLayout clVipUn = rootView.findViewById(id);
      if (clVipUn == null) {
        break missingId;
      }

      id = R.id.go_login;
      TextView goLogin = rootView.findViewById(id);
      if (goLogin == null) {
        break missingId;
      }

      id = R.id.go_vip;
      TextView goVip = rootView.findViewById(id);
      if (goVip == null) {
        break missingId;
      }

      id = R.id.go_vip2;
      RelativeLayout goVip2 = rootView.findViewById(id);
      if (goVip2 == null) {
        break missingId;
      }

      id = R.id.header_id;
      TextView headerId = rootView.findViewById(id);
      if (headerId == null) {
        break missingId;
      }

      id = R.id.header_name;
      TextView headerName = rootView.findViewById(id);
      if (headerName == null) {
        break missingId;
      }

      id = R.id.history;
      View history = rootView.findViewById(id);
      if (history == null) {
        break missingId;
      }
      // The history row is found the same way. Each nested lookup is limited to its container, so
      // all three rows resolve their own children even though they use the same child IDs.
      ItemViewBinding historyItem = ItemViewBinding.bind(history);

      id = R.id.iv_un_vip;
      ImageView ivUnVip = rootView.findViewById(id);
      if (ivUnVip == null) {
        break missingId;
      }

      id = R.id.iv_vip;
      ImageView ivVip = rootView.findViewById(id);
      if (ivVip == null) {
        break missingId;
      }

      id = R.id.ll_item;
      LinearLayoutCompat llItem = rootView.findViewById(id);
      if (llItem == null) {
        break missingId;
      }

      id = R.id.setting;
      View setting = rootView.findViewById(id);
      if (setting == null) {
        break missingId;
      }
      // ItemViewBinding.bind casts its argument to ConstraintLayout, so the abme, history and
      // setting views must all be ConstraintLayouts.
      ItemViewBinding settingItem = ItemViewBinding.bind(setting);

      id = R.id.svgaImage;
      SVGAImageView svgaImage = rootView.findViewById(id);
      if (svgaImage == null) {
        break missingId;
      }

      id = R.id.vipExpireTime;
      TextView vipExpireTime = rootView.findViewById(id);
      if (vipExpireTime == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups succeed. The root itself must be a ConstraintLayout,
      // or this cast throws ClassCastException.
      return new FragmentSettingBinding((ConstraintLayout) rootView, abmeItem, avatar, clVip,
          clVipUn, goLogin, goVip, goVip2, headerId, headerName, historyItem, ivUnVip, ivVip,
          llItem, settingItem, svgaImage, vipExpireTime);
    }
    // Example: if svgaImage is missing, id still holds R.id.svgaImage, and the message ends with
    // its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
