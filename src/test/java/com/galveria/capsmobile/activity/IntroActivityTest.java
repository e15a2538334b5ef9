/*
 * Checks the first-run intro: it has four slides, sets the launched flag in PREFS as soon as it
 * opens, and its done button finishes it and opens login.
 */
package com.galveria.capsmobile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;

public class IntroActivityTest extends AppTest {

    @Test
    public void fourSlidesThenDoneOpensLogin() {
        IntroActivity intro = start(IntroActivity.class);
        assertEquals(4, intro.getSlides().size());
        assertTrue(context().getSharedPreferences("PREFS", Context.MODE_PRIVATE).getBoolean("isLaunched", false));

        // Index 3 is the last of the four slides; idle lets the pager settle before done is
        // clicked.
        intro.getPager().setCurrentItem(3);
        idle();
        click(intro.findViewById(com.github.paolorotolo.appintro.R.id.done));
        assertTrue(intro.isFinishing());
        next(intro, LoginActivity.class);
    }
}
