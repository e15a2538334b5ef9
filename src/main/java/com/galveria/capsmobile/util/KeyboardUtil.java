/*
 * Wraps an activity and toggles its soft keyboard through InputMethodManager. getInstance returns
 * a new wrapper on every call.
 */
package com.galveria.capsmobile.util;

import android.app.Activity;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;

/**
 * Shows the soft keyboard for an activity.
 */
public class KeyboardUtil {
    private Activity activity;

    private KeyboardUtil(Activity activity) {
        this.activity = activity;
    }

    public static KeyboardUtil getInstance(Activity activity) {
        return new KeyboardUtil(activity);
    }

    public void openKeyboard() {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // toggleSoftInput shows the keyboard if it is hidden and hides it if it is shown, so
            // calling this twice closes it again.
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
        }
    }
}
