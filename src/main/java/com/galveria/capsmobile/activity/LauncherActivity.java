package com.galveria.capsmobile.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Start screen: a first run goes to the intro, a signed-in user to home, anyone else to login.
 */
public class LauncherActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences sharedPreferences = getSharedPreferences("PREFS", MODE_PRIVATE);
        Class<?> next = !sharedPreferences.getBoolean("isLaunched", false) ? IntroActivity.class
                : sharedPreferences.getBoolean("isLoggedIn", false) ? MainActivity.class : LoginActivity.class;
        startActivity(new Intent(this, next));
        finish();
    }
}
