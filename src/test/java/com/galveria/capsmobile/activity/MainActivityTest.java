/*
 * Checks the home screen after sign-in. It covers the profile fetched from the service, or kept
 * from an earlier fetch when offline, and the buttons and spring menu that open other screens. It
 * also covers the rating and feedback dialogs, sharing, and the launch thresholds for the rating
 * prompt. Each test signs in first because the screen loads the profile for the signed-in
 * registration number. Screens a tap opens are read back from the shadow's started-activity queue,
 * and each tap's result is checked before the next tap.
 */
package com.galveria.capsmobile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;

import com.galveria.capsmobile.R;
import com.galveria.capsmobile.util.Helper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Map;

public class MainActivityTest extends AppTest {

    /**
     * Reads the resource the profile drawable was built from, so tests can tell the female and
     * male avatars apart.
     */
    private static int imageOf(MainActivity main) {
        return shadowOf(main.profile_image.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void showsProfileFromService() {
        signIn(REG_OFFERED);
        MainActivity main = start(MainActivity.class);
        // Each field shows the profile the service holds for the signed-in number, and the loading
        // block is gone once it arrives.
        assertEquals("OKEKE ADAEZE CHIOMA", main.tv_candidate_name.getText().toString());
        assertEquals("ENUGU", main.tv_candidate_state.getText().toString());
        assertEquals("Female", main.tv_candidate_gender.getText().toString());
        assertEquals(REG_OFFERED, main.tv_reg_num.getText().toString());
        assertEquals(R.mipmap.ic_user_female, imageOf(main));
        assertEquals(View.GONE, main.loading_block.getVisibility());
    }

    @Test
    public void maleAndEmptyProfiles() {
        signIn(REG_IN_PROGRESS);
        MainActivity main = start(MainActivity.class);
        assertEquals("Male", main.tv_candidate_gender.getText().toString());
        assertEquals(R.mipmap.ic_user_male, imageOf(main));

        // With a number the service has no profile for, the loading block stays up with the
        // retrieve-error title and a retry button.
        signIn("0000000000");
        main = start(MainActivity.class);
        assertEquals(View.VISIBLE, main.loading_block.getVisibility());
        assertEquals(context().getString(R.string.title_error_unable_to_retrieve_profile), main.tv_loadingtitle.getText().toString());
        assertEquals(View.VISIBLE, main.btn_retry.getVisibility());
    }

    @Test
    public void offlineShowsStoredProfileOrNoNetworkUntilRetry() {
        signIn(REG_OFFERED);
        // Offline on the first start nothing is stored yet, so the no-network title shows. After a
        // retry online, a later offline start still shows the kept profile.
        setOnline(false);
        MainActivity main = start(MainActivity.class);
        assertEquals(context().getString(R.string.title_no_network_connection), main.tv_loadingtitle.getText().toString());
        setOnline(true);
        click(main.btn_retry);
        assertEquals("OKEKE ADAEZE CHIOMA", main.tv_candidate_name.getText().toString());

        setOnline(false);
        assertEquals("OKEKE ADAEZE CHIOMA", start(MainActivity.class).tv_candidate_name.getText().toString());
    }

    @Test
    public void buttonsOpenTheirScreens() {
        signIn(REG_OFFERED);
        MainActivity main = start(MainActivity.class);
        // The arrays are parallel: button i must open screen i. Each tap's started activity is
        // checked right after that tap.
        View[] buttons = {main.btn_my_bio, main.btn_result, main.btn_jamb, main.btn_help, main.btn_marketplace, main.btn_transfer, main.btn_admission};
        Class<?>[] screens = {BioDataActivity.class, ResultActivity.class, JambActivity.class, HelpActivity.class,
                MarketPlaceActivity.class, TransferActivity.class, AdmissionActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            click(buttons[i]);
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }

        // a real touch goes through the spring menu's dispatch to the button
        int[] at = new int[2];
        main.btn_my_bio.getLocationInWindow(at);
        // The touch point is the button's centre in window coordinates: its location plus half its
        // width and height.
        float x = at[0] + main.btn_my_bio.getWidth() / 2f, y = at[1] + main.btn_my_bio.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // Down and up at the same point 50 ms apart make a tap; idle runs what the click posted.
        main.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        main.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
        assertEquals(BioDataActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void menuOpensAccountSharesAndLogsOut() {
        signIn(REG_OFFERED);
        MainActivity main = start(MainActivity.class);
        View account = main.findViewById(R.id.item_account);
        assertFalse(account.isShown());
        // The account item stays hidden until the menu button opens the menu. A second press
        // closes it, and the looper runs five seconds ahead so the close finishes before isShown
        // is checked.
        click(main.mSpringMenuBtn);
        assertTrue(account.isShown());
        click(main.mSpringMenuBtn);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertFalse(account.isShown());

        // Reopens the menu so the account item is shown again before it is tapped.
        click(main.mSpringMenuBtn);
        click(account);
        AccountActivity accountScreen = next(main, AccountActivity.class);
        assertEquals(REG_OFFERED, accountScreen.tv_reg_num.getText().toString());
        assertEquals("OKEKE ADAEZE CHIOMA", accountScreen.tv_candidate_name.getText().toString());

        click(main.findViewById(R.id.item_share));
        // Share wraps a send intent in a chooser; the inner text is the app name, a space, and the
        // store link string.
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        String shared = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertEquals(context().getString(R.string.app_name) + " " + context().getString(R.string.url_app_google_play), shared);

        click(main.findViewById(R.id.item_logout));
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
        // Reading with a default of true and getting false shows the flag was stored as false, not
        // merely missing.
        assertFalse(context().getSharedPreferences("PREFS", Context.MODE_PRIVATE).getBoolean("isLoggedIn", true));
    }

    @Test
    public void lowRatingFeedbackReachesTraceWithThanks() {
        signIn(REG_OFFERED);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        // No dialog appears on this start, so the next latest dialog is the one the rate button
        // opens.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        click(main.btn_rate_app);
        // Its view is a RatingBar; a rating of 2 is followed by a second dialog whose view is an
        // EditText for feedback.
        AlertDialog rate = ShadowAlertDialog.getLatestAlertDialog();
        ((RatingBar) shadowOf(rate).getView()).setRating(2);
        click(rate.getButton(DialogInterface.BUTTON_POSITIVE));
        AlertDialog feedback = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(feedback).getView()).setText("The results screen is slow");
        click(feedback.getButton(DialogInterface.BUTTON_POSITIVE));

        assertEquals(context().getString(R.string.title_feedback_thanks), ShadowToast.getTextOfLatestToast());
        // The feedback becomes exactly one trace attribute whose key starts with the shown prefix
        // and whose value joins the rating and the text.
        Map<String, String> attributes = main.trace.getAttributes();
        assertEquals(1, attributes.size());
        assertTrue(attributes.keySet().iterator().next().startsWith("feeback_"));
        assertEquals("Rating: 2.0 Feedback: The results screen is slow", attributes.values().iterator().next());

        // the trace is reported when the home screen closes
        controller.pause().stop().destroy();
        // Index 0 is read, so this feedback trace must be the first entry logged under that tag in
        // the test.
        assertTrue(ShadowLog.getLogsForTag("FirebasePerformance").get(0).msg.contains("Rating: 2.0 Feedback: The results screen is slow"));
    }

    @Test
    public void sharingAViewSendsItsPictureOrElseTextAlone() {
        signIn(REG_OFFERED);
        MainActivity main = start(MainActivity.class);
        // A laid-out view is shared as a picture behind a content URI. A bare new View that was
        // never laid out yields a text/plain share of the caption alone.
        Helper.openShareIntent(main, main.topbar, "CAPS Mobile");
        Intent share = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("content", ((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());

        Helper.openShareIntent(main, new View(main), "CAPS Mobile");
        share = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", share.getType());
        assertEquals("CAPS Mobile", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void delayForSecondsBlocksTheCaller() {
        long before = System.nanoTime();
        // Timed with nanoTime, so the one-second wait is measured in real time and not on the main
        // looper.
        Helper.delayForSeconds(1);
        assertTrue(System.nanoTime() - before >= Duration.ofSeconds(1).toNanos());
    }

    @Test
    public void startPromptWaitsForThresholds() {
        signIn(REG_OFFERED);
        start(MainActivity.class);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // The first start shows no prompt. Setting 9 launches and an install time six days back in
        // TWO_STAGE_RATE makes the next start show it.
        context().getSharedPreferences("TWO_STAGE_RATE", Context.MODE_PRIVATE).edit()
                .putInt("launches", 9).putLong("install_time", System.currentTimeMillis() - Duration.ofDays(6).toMillis()).commit();
        start(MainActivity.class);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }
}
