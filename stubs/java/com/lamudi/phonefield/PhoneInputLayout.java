// Stand-in for the phone-field library (not served here): a phone entry whose number is read in
// E.164 form for the default country, formatted by the served libphonenumber.
package com.lamudi.phonefield;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;

public class PhoneInputLayout extends LinearLayout {
    private final EditText editText;
    private String defaultCountry;

    public PhoneInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        editText = new EditText(context);
        editText.setInputType(InputType.TYPE_CLASS_PHONE);
        addView(editText, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    public void setDefaultCountry(String regionCode) {
        defaultCountry = regionCode;
    }

    public void setHint(int resId) {
        editText.setHint(resId);
    }

    public void setError(String error) {
        editText.setError(error);
    }

    public void setPhoneNumber(String phoneNumber) {
        editText.setText(phoneNumber);
    }

    /** The typed number in E.164 form, or the text as typed when it is no phone number. */
    public String getPhoneNumber() {
        String typed = editText.getText().toString();
        PhoneNumberUtil util = PhoneNumberUtil.getInstance();
        try {
            return util.format(util.parse(typed, defaultCountry), PhoneNumberUtil.PhoneNumberFormat.E164);
        } catch (NumberParseException e) {
            return typed;
        }
    }
}
