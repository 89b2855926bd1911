/*
 * Binds a FrameLayout root holding an empty-state TextView and a RecyclerView for the history
 * list. bind checks empty_view before recycler_view and throws on the first absent one. inflate
 * simply inflates without a parent and delegates to bind.
 */
package com.dalbedex.venusdrama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.belmevel.miaoapp.drama.R;

/**
 * Binds R.layout.activity_history_activity. The root must be a FrameLayout.
 */
public final class ActivityHistoryActivityBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView emptyView;

  @NonNull
  public final RecyclerView recyclerView;

  public ActivityHistoryActivityBinding(@NonNull FrameLayout rootView,
      @NonNull TextView emptyView, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHistoryActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no container layout params are applied to the root.
    return bind(inflater.inflate(R.layout.activity_history_activity, null, false));
  }

  @NonNull
  public static ActivityHistoryActivityBinding bind(@NonNull View rootView) {
    // After a break, id names the view whose lookup returned null. If both are absent, empty_view
    // is reported because it is checked first.
    int id;
    missingId: {
      id = R.id.empty_view;
      TextView emptyView = rootView.findViewById(id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      // Reached only when both lookups succeeded; the cast requires the root to be a FrameLayout.
      return new ActivityHistoryActivityBinding((FrameLayout) rootView, emptyView, recyclerView);
    }
    // The id becomes a package:type/name string for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
