/*
 * Four-cell code input: one EditText receives the typing, and each text change is copied into the
 * four item views, one character per cell, with the cursor moved to the next empty cell. The same
 * change then passes the full text to the optional InputListener. Attaching the view refreshes the
 * cells and asks for the soft keyboard, tapping any cell asks again, and detaching stops every
 * cell's blink.
 */
package com.dalbedex.venusdrama.ui.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.belmevel.miaoapp.drama.R;

import java.util.ArrayList;
import java.util.List;

public class MobileVerifyView extends RelativeLayout implements View.OnClickListener {
  public EditText inputEdit;

  public List<MobileVerifyItemView> itemViews = new ArrayList<>();
  public InputListener listener;

  public MobileVerifyView(Context context) {
    this(context, null);
  }

  public MobileVerifyView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public MobileVerifyView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    inflate(context, R.layout.view_mobile_verify, this);

    inputEdit = findViewById(R.id.et_input);
    inputEdit.setFocusableInTouchMode(true);
    inputEdit.setFocusable(true);
    // Focus goes to the edit field so typed keys reach the text watcher added below.
    inputEdit.requestFocus();
    itemViews.add(findViewById(R.id.item_view1));
    itemViews.add(findViewById(R.id.item_view2));
    itemViews.add(findViewById(R.id.item_view3));
    itemViews.add(findViewById(R.id.item_view4));
    inputEdit.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Cells are refreshed before the listener runs, so the display already matches the string
        // the listener receives.
        updateItemTexts();
        if (listener != null) {
          listener.onInput(inputEdit.getText().toString());
        }
      }

      @Override
      public void afterTextChanged(Editable s) {

      }
    });
    for (MobileVerifyItemView itemView : itemViews) {
      itemView.setOnClickListener(this);
    }
  }

  public final void updateItemTexts() {
    String text = inputEdit.getText().toString();
    int length = inputEdit.length();
    // Each pass fills cell i with the i-th character or clears it, and takes focus from every cell
    // before one is refocused; characters past the fourth are not shown.
    for (int i = 0; i < itemViews.size(); i++) {
      if (i < length) {
        itemViews.get(i).setText(text.substring(i, i + 1));
      } else {
        itemViews.get(i).setText("");
      }
      itemViews.get(i).setFocus(false);
    }
    // 光标停在下一个待输入的格子，输满后停在最后一格
    if (length < 4) {
      // Example: text "12" gives length 2, so cells 0 and 1 show "1" and "2" and cell 2 gets the
      // cursor; at length 4 or more the cursor stays on cell 3.
      itemViews.get(length).setFocus(true);
    } else {
      itemViews.get(3).setFocus(true);
    }
  }

  public void showKeyboard() {
    InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    // The show request runs 100 ms later from the view's message queue rather than at once.
    postDelayed(new Runnable() {
      @Override
      public void run() {
        imm.showSoftInput(inputEdit, 0);
      }
    }, 100L);
  }

  @Override
  public void onAttachedToWindow() {
    super.onAttachedToWindow();
    updateItemTexts();
    showKeyboard();
  }

  @Override
  public void onClick(View v) {
    if (v.getId() == R.id.item_view1 || v.getId() == R.id.item_view2 || v.getId() == R.id.item_view3 || v.getId() == R.id.item_view4) {
      showKeyboard();
    }
  }

  @Override
  public void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    // Clearing focus cancels each cell's endless blink animator once the view leaves the window.
    for (MobileVerifyItemView itemView : itemViews) {
      itemView.setFocus(false);
    }
  }

  /**
   * The InputListener receives the full text after each change.
   */
  public void setInputListener(InputListener listener) {
    this.listener = listener;
  }

  public interface InputListener {
    public void onInput(String input);
  }
}
