/*
 * Gives typed access to the history screen's LinearLayout root with its back button, tab strip and
 * ViewPager2. inflate builds the tree without a parent and passes it to bind. bind resolves the
 * three children in order, and the first absent child aborts with an exception naming its id. Only
 * a complete set produces an instance.
 */
package com.dalbedex.venusdrama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.belmevel.miaoapp.drama.R;
import com.google.android.material.tabs.TabLayout;

/**
 * Binds R.layout.activity_history_activity2. The root must be a LinearLayout.
 */
public final class ActivityHistoryActivity2Binding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager2 viewPager;

  public ActivityHistoryActivity2Binding(@NonNull LinearLayout rootView,
      @NonNull ImageView btnBack, @NonNull TabLayout tabLayout, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHistoryActivity2Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no container layout params are applied to the root.
    return bind(inflater.inflate(R.layout.activity_history_activity2, null, false));
  }

  @NonNull
  public static ActivityHistoryActivity2Binding bind(@NonNull View rootView) {
    // Each lookup first stores its id here, so the code after the labelled block knows which
    // lookup failed; if both tab_layout and view_pager are absent, only tab_layout is reported.
    int id;
    missingId: {
      id = R.id.btn_back;
      ImageView btnBack = rootView.findViewById(id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // The root is cast only after every child is found, and a non-LinearLayout root throws
      // ClassCastException.
      return new ActivityHistoryActivity2Binding((LinearLayout) rootView, btnBack, tabLayout,
          viewPager);
    }
    // Resolving the id to its resource name makes the message readable instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
