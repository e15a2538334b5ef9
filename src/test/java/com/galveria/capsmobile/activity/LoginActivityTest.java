/*
 * Exercises the login screen from form entry through the SMS-code step. submit fills the phone
 * field inside the phone widget and the registration field, then taps the auth button. Assertions
 * then read field errors, toasts, the latest alert dialog and the next started activity. Some
 * tests rebuild the activity with an ActivityController to check what survives a recreate. Others
 * seed the stored phone and registration numbers through Helper so the screen opens straight on
 * the code step.
 */
package com.galveria.capsmobile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.galveria.capsmobile.R;
import com.galveria.capsmobile.util.Helper;
import com.galveria.capsmobile.util.UIHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class LoginActivityTest extends AppTest {

    /**
     * The phone input is a container; the cast relies on its child at index 0 being the EditText
     * that holds the digits.
     */
    private static void submit(LoginActivity login, String phone, String regNum) {
        ((EditText) login.edit_text_phone.getChildAt(0)).setText(phone);
        login.edit_text_regno.setText(regNum);
        click(login.btn_auth);
    }

    private static String text(int id) {
        return context().getString(id);
    }

    @Test
    public void wrongLengthsShowFieldErrorsAndSendNothing() {
        LoginActivity login = start(LoginActivity.class);
        // Seven digits fail the phone check. With an eleven-digit phone that error clears, and a
        // five-character registration number then fails its own check.
        submit(login, "0803123", REG_OFFERED);
        assertEquals(text(R.string.invalid_mobile_number), ((EditText) login.edit_text_phone.getChildAt(0)).getError());
        submit(login, "08031234567", "95123");
        assertNull(((EditText) login.edit_text_phone.getChildAt(0)).getError());
        assertEquals(text(R.string.invalid_reg_number), login.edit_text_regno.getError());
        // Neither case shows a toast or dialog, so no request was made.
        assertNull(ShadowToast.getLatestToast());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void unknownPairShowsInvalidRegistration() {
        LoginActivity login = start(LoginActivity.class);
        // The phone is well formed but not paired with this registration number, so the screen
        // shows the invalid-registration toast and reveals the invalid line.
        submit(login, "08059876543", REG_OFFERED);
        assertEquals(text(R.string.title_invalid_jamb_reg), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, login.tv_invalid_reg.getVisibility());
    }

    @Test
    public void knownPairConfirmedBySmsCodeOpensHome() {
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        // Spaces in the number are accepted, and the confirm dialog's title is PHONE_OFFERED, so
        // the typed number is normalised before the screen asks.
        submit(controller.get(), "0803 123 4567", REG_OFFERED);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(PHONE_OFFERED, shadowOf(confirm).getTitle());
        click(confirm.getButton(DialogInterface.BUTTON_POSITIVE));

        // Recreating after confirming shows the code step comes back from stored state rather than
        // living only in the old instance; idle runs posted work such as the countdown.
        LoginActivity login = controller.recreate().get();
        idle();
        assertEquals(View.VISIBLE, login.verify_block.getVisibility());
        assertEquals(context().getString(R.string.otp_sent, PHONE_OFFERED), login.verificationMessage.getText().toString());
        // While the resend countdown runs, the button text is digits only.
        assertTrue(login.btn_resendcode.getText().toString().matches("\\d+"));

        // A wrong six-digit code shows the invalid toast and starts nothing.
        login.otpCode.setCode("654321");
        idle();
        assertTrue(ShadowToast.showedToast(text(R.string.invalid_otp)));
        assertNull(shadowOf(login).getNextStartedActivity());

        // The field is cleared first so the right code does not land after the wrong digits.
        login.otpCode.setText("");
        login.otpCode.setCode(CODE_OFFERED);
        idle();
        // The right code opens home and stores isLoggedIn as true.
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertTrue(context().getSharedPreferences("PREFS", Context.MODE_PRIVATE).getBoolean("isLoggedIn", false));
    }

    @Test
    public void verifiedPhoneLogsInAgainWithoutCode() {
        signIn(REG_IN_PROGRESS);
        // Marking the phone as already verified lets this pair skip the confirm dialog and open
        // home directly.
        new Helper(context()).addPhoneNumberToVerified(PHONE_OFFERED);
        LoginActivity login = start(LoginActivity.class);
        submit(login, "08031234567", REG_OFFERED);
        assertEquals("OKEKE ADAEZE CHIOMA", next(login, MainActivity.class).tv_candidate_name.getText().toString());

        // a longer verified number does not stand for the number inside it
        new Helper(context()).addPhoneNumberToVerified("+23480598765431");
        login = start(LoginActivity.class);
        submit(login, "08059876543", REG_IN_PROGRESS);
        // The confirm dialog appears for the shorter number, titled in its international form, so
        // only an exact match skips the code.
        assertEquals("+2348059876543", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void backspaceRemovesDigitAndEditNumberReturnsToForm() {
        Helper helper = new Helper(context());
        // Seeding both numbers for verification makes the screen open on the code step.
        helper.setPhoneNumberForVerification(PHONE_OFFERED);
        helper.setJambNumberForVerification(REG_OFFERED);
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity login = controller.get();
        login.otpCode.setCode("12");
        // Backspace drops the last digit: "12" becomes "1".
        click(login.btn_backspace);
        assertEquals("1", login.otpCode.getText().toString());

        // Edit number clears the stored phone, so the recreated screen is back on the form.
        click(login.btn_editnum);
        assertNull(helper.getPhoneNumberForVerification());
        assertEquals(View.VISIBLE, controller.recreate().get().login_block.getVisibility());
    }

    @Test
    public void notificationTapOpensLoginWithCodeFilledIn() {
        new Helper(context()).setPhoneNumberForVerification(PHONE_OFFERED);
        // The notification carries the code and the phone; its content intent is what a tap would
        // deliver.
        UIHelper.sendNotification(context(), "CAPS Mobile", "Your code is 123456", CODE_OFFERED, PHONE_OFFERED);
        NotificationManager manager = (NotificationManager) context().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getAllNotifications().get(0);

        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        // Starting fresh from that intent shows the code step with the code already filled in.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, tap).setup().get();
        assertNotNull(login);
        assertEquals(View.VISIBLE, login.verify_block.getVisibility());
        assertEquals(CODE_OFFERED, login.otpCode.getText().toString());

        // a login screen already open takes the code from the new intent
        ActivityController<LoginActivity> open = Robolectric.buildActivity(LoginActivity.class).setup();
        // newIntent delivers the tap to the existing instance instead of building a new one.
        open.newIntent(tap);
        assertEquals(CODE_OFFERED, open.get().otpCode.getText().toString());
    }
}
