/*
 * Hides the soft keyboard for the window that holds the given EditText. Flag 0 hides it however it
 * was opened, and the EditText must be attached so it has a window token.
 */
package com.belmevel.quickapp.sdk.weight;

import android.app.Activity;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class NhKeyboardUtils {

    public static void closeKeyboard(Activity activity, EditText editText) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }
}
