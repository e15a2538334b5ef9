/*
 * Checks where the launcher sends each kind of start by running it three times against changing
 * stored state. A first run goes to the intro, a launched flag in PREFS sends it to login, and a
 * signed-in candidate lands on home showing the profile name. The order matters because each step
 * keeps the state the one before it set.
 */
package com.galveria.capsmobile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;

import org.junit.Test;

public class LauncherActivityTest extends AppTest {

    private String reached() {
        LauncherActivity launcher = start(LauncherActivity.class);
        assertTrue(launcher.isFinishing());
        // getShortClassName gives the name relative to the app package, hence the leading dot in
        // the expected values.
        String screen = shadowOf(launcher).getNextStartedActivity().getComponent().getShortClassName();
        System.out.println("Launcher reached " + screen);
        return screen;
    }

    @Test
    public void routesFirstRunReturningAndSignedInStarts() {
        assertEquals(".activity.IntroActivity", reached());

        context().getSharedPreferences("PREFS", Context.MODE_PRIVATE).edit().putBoolean("isLaunched", true).commit();
        assertEquals(".activity.LoginActivity", reached());

        signIn(REG_OFFERED);
        LauncherActivity launcher = start(LauncherActivity.class);
        MainActivity main = next(launcher, MainActivity.class);
        System.out.println("Launcher reached MainActivity showing " + main.tv_candidate_name.getText()
                + " (" + main.tv_reg_num.getText() + ")");
        assertEquals("OKEKE ADAEZE CHIOMA", main.tv_candidate_name.getText().toString());
    }
}
