/*
 * Assigns every @BindView field of a LoginActivity from its view hierarchy and clears them again.
 * The one-argument constructor searches the window's decor view. Each lookup goes through
 * Utils.findRequiredViewAsType with a field description for its error message. unbind sets the
 * target reference to null first, so a second call throws IllegalStateException.
 */
package com.galveria.capsmobile.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galveria.capsmobile.R;
import com.github.glomadrian.codeinputlib.CodeInput;
import com.lamudi.phonefield.PhoneInputLayout;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // The window's decor view is the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    // Each ID is looked up with the expected class, and the quoted text names the field in any
    // error.
    target.edit_text_regno = Utils.findRequiredViewAsType(source, R.id.input_regno, "field 'edit_text_regno'", EditText.class);
    target.verify_block = Utils.findRequiredViewAsType(source, R.id.verify_block, "field 'verify_block'", RelativeLayout.class);
    target.login_block = Utils.findRequiredViewAsType(source, R.id.login_block, "field 'login_block'", LinearLayout.class);
    target.btn_auth = Utils.findRequiredViewAsType(source, R.id.btn_auth, "field 'btn_auth'", Button.class);
    target.btn_backspace = Utils.findRequiredViewAsType(source, R.id.btn_backspace, "field 'btn_backspace'", ImageButton.class);
    target.btn_resendcode = Utils.findRequiredViewAsType(source, R.id.btn_resendcode, "field 'btn_resendcode'", Button.class);
    target.verificationMessage = Utils.findRequiredViewAsType(source, R.id.verificationMessage, "field 'verificationMessage'", TextView.class);
    target.tv_invalid_reg = Utils.findRequiredViewAsType(source, R.id.tv_invalid_reg, "field 'tv_invalid_reg'", TextView.class);
    target.btn_editnum = Utils.findRequiredViewAsType(source, R.id.btn_editnum, "field 'btn_editnum'", Button.class);
    target.edit_text_phone = Utils.findRequiredViewAsType(source, R.id.edit_text_phone, "field 'edit_text_phone'", PhoneInputLayout.class);
    target.otpCode = Utils.findRequiredViewAsType(source, R.id.pincode, "field 'otpCode'", CodeInput.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // A null target means unbind already ran, so a repeated call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field goes back to null, so the activity holds no views after unbinding.
    target.edit_text_regno = null;
    target.verify_block = null;
    target.login_block = null;
    target.btn_auth = null;
    target.btn_backspace = null;
    target.btn_resendcode = null;
    target.verificationMessage = null;
    target.tv_invalid_reg = null;
    target.btn_editnum = null;
    target.edit_text_phone = null;
    target.otpCode = null;
  }
}
