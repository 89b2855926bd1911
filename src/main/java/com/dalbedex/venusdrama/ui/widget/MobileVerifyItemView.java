/*
 * One digit cell of a code-entry row: it shows a single character, a blinking cursor and an
 * indicator whose selected state follows focus. The blink comes from one alpha keyframe set built
 * in the constructor and reused by each new animator that setFocus starts; setFocus(false) hides
 * the cursor and cancels the animator.
 */
package com.dalbedex.venusdrama.ui.widget;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belmevel.miaoapp.drama.R;

public class MobileVerifyItemView extends RelativeLayout {
  public View indicatorView;
  public View cursorView;

  public TextView numberText;
  public PropertyValuesHolder propertyValuesHolder;

  public ObjectAnimator animator;

  public MobileVerifyItemView(Context context) {
    this(context, null);
  }

  public MobileVerifyItemView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public MobileVerifyItemView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    inflate(context, R.layout.item_view_mobile_verify, this);
    numberText = findViewById(R.id.tv_number);
    cursorView = findViewById(R.id.view_cursor);
    indicatorView = findViewById(R.id.view_indicator);
    // Keyframe fractions are parts of the 1500 ms run set in setFocus: the cursor stays opaque
    // until 600 ms (0.40), fades out by 675 ms (0.45) and stays hidden until 1500 ms, then the
    // cycle repeats.
    propertyValuesHolder = PropertyValuesHolder.ofKeyframe("alpha",
        Keyframe.ofFloat(0f, 1f), Keyframe.ofFloat(0.40f, 1f),
        Keyframe.ofFloat(0.45f, 0f), Keyframe.ofFloat(1f, 0f));
  }

  public void setText(String text) {
    numberText.setText(text);
  }

  public void setFocus(boolean focus) {
    if (focus) {
      cursorView.setVisibility(VISIBLE);
      // The old animator is cancelled first so two endless animators never drive the cursor's
      // alpha at once.
      if (animator != null) animator.cancel();
      animator = ObjectAnimator.ofPropertyValuesHolder(cursorView, propertyValuesHolder);
      animator.setDuration(1500L);
      animator.setRepeatCount(ValueAnimator.INFINITE);
      animator.start();
    } else {
      cursorView.setVisibility(INVISIBLE);
      if (animator != null) {
        animator.cancel();
        animator = null;
      }
    }
    indicatorView.setSelected(focus);
  }
}
