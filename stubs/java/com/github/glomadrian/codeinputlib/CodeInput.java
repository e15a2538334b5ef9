// Stand-in for the CodeInput library (not served here): a six-digit code entry field that calls
// its listener once every digit is in.
package com.github.glomadrian.codeinputlib;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

public class CodeInput extends EditText {
    private static final int LENGTH = 6;
    private codeReadyListener listener;

    public interface codeReadyListener {
        void onCodeReady(Character[] code);
    }

    public CodeInput(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(LENGTH)});
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() == LENGTH && listener != null) listener.onCodeReady(getCode());
            }
        });
    }

    public void setCodeReadyListener(codeReadyListener listener) {
        this.listener = listener;
    }

    /** One slot a digit; slots not yet typed are null. */
    public Character[] getCode() {
        Character[] code = new Character[LENGTH];
        CharSequence text = getText();
        for (int i = 0; i < text.length(); i++) code[i] = text.charAt(i);
        return code;
    }

    public void setCode(String code) {
        setText(code);
    }

    public void pop() {
        int length = getText().length();
        if (length > 0) getText().delete(length - 1, length);
    }
}
