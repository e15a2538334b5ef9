/*
 * Help screen with a toolbar back arrow and a floating button that opens ChatActivity. After
 * binding the views, initActions starts a CountDownTimer that bounces the button every two seconds
 * for twenty seconds to draw attention to it. onDestroy cancels that timer.
 */
package com.galveria.capsmobile.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.galveria.capsmobile.R;
import com.galveria.capsmobile.util.UIHelper;

public class HelpActivity extends AppCompatActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.fab)
    FloatingActionButton fab;
    CountDownTimer countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);

        initViews();
        initActions();
    }

    private void initActions() {
        // fab is only assigned by ButterKnife.bind in initViews, so initActions must run after it.
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(HelpActivity.this, ChatActivity.class));
            }
        });

        // Runs 20 seconds with a tick every 2 seconds, roughly ten ticks. Each tick starts a
        // 2-second bounce on the button.
        countDownTimer = new CountDownTimer(20000, 2000) {
            @Override
            public void onTick(long millisUntilFinished) {
                YoYo.with(Techniques.Bounce)
                        .duration(2000)
                        .repeat(1)
                        .playOn(fab);
            }

            @Override
            public void onFinish() {
            }
        };
        countDownTimer.start();
    }

    @Override
    protected void onDestroy() {
        // The bounce timer would keep animating the button of this closed screen.
        countDownTimer.cancel();
        super.onDestroy();
    }

    private void initViews() {
        ButterKnife.bind(this);
        UIHelper.loadStatusBarColor(this, R.color.grass);
        setSupportActionBar(toolbar);

        getSupportActionBar().setHomeAsUpIndicator(R.mipmap.player_back);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }
}
