/*
 * First-run introduction built on AppIntro: four fading slides with a shared background colour, no
 * Skip button and a Done button that closes the intro and opens LoginActivity. When it is created,
 * it writes true under "isLaunched" in the private "PREFS" preferences, so the flag is set even if
 * the user leaves before pressing Done.
 */
package com.galveria.capsmobile.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import com.galveria.capsmobile.R;
import com.galveria.capsmobile.util.UIHelper;
import com.github.paolorotolo.appintro.AppIntro;
import com.github.paolorotolo.appintro.AppIntroFragment;

public class IntroActivity extends AppIntro {
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        UIHelper.loadStatusBarColor(this, R.color.primary_darker);
        initViews();
    }

    private void initViews() {
        setFadeAnimation();

        // Remember that the intro has been shown
        sharedPreferences = this.getSharedPreferences("PREFS", MODE_PRIVATE);
        editor = sharedPreferences.edit();
        // commit writes synchronously, so the flag is stored before any slide is shown.
        editor.putBoolean("isLaunched", true).commit();

        addSlide(AppIntroFragment.newInstance("CAPS Mobile", "Welcome to The World of Simplicity.\nNow you can gain admission into your favourite Institution with ease.", R.mipmap.logo_round, ContextCompat.getColor(this, R.color.primary_darker)));
        addSlide(AppIntroFragment.newInstance("Easy Acceptance", "When Admission Offer comes in... Your acceptance is just a Click away.", R.mipmap.ic_accept, ContextCompat.getColor(this, R.color.primary_darker)));
        addSlide(AppIntroFragment.newInstance("Quick Notification", "Never be caught unawares when your Institution offers you admission!", R.mipmap.ic_notification, ContextCompat.getColor(this, R.color.primary_darker)));
        addSlide(AppIntroFragment.newInstance("MarketPlace Offers", "Get admission offers from other Institutions even after your Favorite Choice turns you down.", R.mipmap.ic_diploma, ContextCompat.getColor(this, R.color.primary_darker)));

        // With Skip hidden, Done on the last slide is the only in-app way out, besides the system
        // Back action.
        showSkipButton(false);
        // Enables the next and done progress buttons, which lead to onDonePressed.
        setProgressButtonEnabled(true);
    }


    @Override
    public void onSkipPressed(Fragment currentFragment) {
        // Only defers to AppIntro; with the Skip button hidden this is not expected to run.
        super.onSkipPressed(currentFragment);
    }

    @Override
    public void onDonePressed(Fragment currentFragment) {
        super.onDonePressed(currentFragment);
        // Finishing first removes the intro from the back stack, so Back on the login screen does
        // not return here.
        finish();
        startActivity(new Intent(getApplicationContext(), LoginActivity.class));
    }

    @Override
    public void onSlideChanged(@Nullable Fragment oldFragment, @Nullable Fragment newFragment) {
        super.onSlideChanged(oldFragment, newFragment);
    }

}
