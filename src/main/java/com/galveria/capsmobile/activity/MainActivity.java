/*
 * Home screen that shows the candidate's profile card and leads to the app's other screens.
 * onCreate loads stored state, binds views and starts the menu and banner animations, begins the
 * profile fetch, wires click handlers, and may show a rating prompt. The order matters: the fetch
 * reads helper and the registration number set in initStorage, and the feedback listeners write to
 * the trace started there. When a connection is reported the profile comes from a ProfileInitTask,
 * otherwise from JSON cached by an earlier fetch; both paths end in loadCandidateProfile. A
 * slide-in menu receives every touch, takes Back while open and offers account, share and logout.
 */
package com.galveria.capsmobile.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatButton;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.rebound.SpringConfig;
import com.galveria.capsmobile.R;
import com.galveria.capsmobile.model.CandidateProfile;
import com.galveria.capsmobile.model.CandidateProfiles;
import com.galveria.capsmobile.model.Table;
import com.galveria.capsmobile.util.Helper;
import com.galveria.capsmobile.util.Sanitizer;
import com.galveria.capsmobile.util.ServiceHandler;
import com.galveria.capsmobile.util.UIHelper;
import com.galveria.capsmobile.util.WebService;
import com.google.firebase.perf.FirebasePerformance;
import com.google.firebase.perf.metrics.Trace;
import com.google.gson.Gson;
import com.jpeng.jpspringmenu.SpringMenu;
import com.morsebyte.shailesh.twostagerating.FeedbackWithRatingReceivedListener;
import com.morsebyte.shailesh.twostagerating.TwoStageRate;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Random;

public class MainActivity extends AppCompatActivity {
    private final String FEEDBACK_SUBJECT = "Feedback on CAPsMobile";
    private Helper helper;
    /**
     * Background animation of the top bar, taken from the bar's drawable in initViews; null until
     * then.
     */
    private AnimationDrawable anim_topbar;
    @BindView(R.id.topbar)
    RelativeLayout topbar;
    @BindView(R.id.mSpringMenuBtn)
    ImageButton mSpringMenuBtn;


    @BindView(R.id.btn_my_bio)
    AppCompatButton btn_my_bio;

    @BindView(R.id.btn_result)
    AppCompatButton btn_result;

    @BindView(R.id.btn_jamb)
    AppCompatButton btn_jamb;

    @BindView(R.id.btn_help)
    AppCompatButton btn_help;

    @BindView(R.id.btn_retry)
    AppCompatButton btn_retry;

    @BindView(R.id.loading_block)
    View loading_block;

    @BindView(R.id.tv_candidate_name)
    TextView tv_candidate_name;

    @BindView(R.id.tv_candidate_state)
    TextView tv_candidate_state;

    @BindView(R.id.tv_candidate_gender)
    TextView tv_candidate_gender;


    @BindView(R.id.tv_reg_num)
    TextView tv_reg_num;

    @BindView(R.id.profile_image)
    CircleImageView profile_image;

    @BindView(R.id.pb_loading)
    ProgressBar pb_loading;

    @BindView(R.id.tv_loadingtitle)
    TextView tv_loadingtitle;

    @BindView(R.id.btn_marketplace)
    AppCompatButton btn_marketplace;

    @BindView(R.id.btn_transfer)
    AppCompatButton btn_transfer;

    @BindView(R.id.btn_admission)
    AppCompatButton btn_admission;

    @BindView(R.id.btn_rate_app)
    AppCompatButton btn_rate_app;

    /**
     * Opened in initStorage; used only through editor, to clear the login flag on logout.
     */
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    /**
     * Registration number sent to the profile service, set once in initStorage and reused by every
     * retry.
     */
    private String jamb_reg_num = "";
    private Boolean networkAvailable = false;
    /**
     * Fetch in flight, or null when none runs; the task clears it itself in onPostExecute or
     * onCancelled.
     */
    private ProfileInitTask mProfileInitTask = null;
    private CountDownTimer countDownTimer;
    private SpringMenu mSpringMenu;

    /**
     * Collects each feedback entry as an attribute; running from initStorage until onDestroy stops
     * it.
     */
    Trace trace;

    public AnimationDrawable getAnim_topbar() {
        return anim_topbar;
    }

    public void setAnim_topbar(AnimationDrawable anim_topbar) {
        this.anim_topbar = anim_topbar;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews binds fields to it.
        setContentView(R.layout.activity_main);

        // initStorage must come first, because initViews starts the fetch with helper and
        // jamb_reg_num, and the rating listeners write to trace.
        initStorage();
        initViews();
        initActions();
        initRatingRequest();
    }

    private void initRatingRequest() {
        final TwoStageRate twoStageRate = TwoStageRate.with(this);
        // Limits the rating library checks before it shows the prompt: 5 days since install, 10
        // launches and 5 events.
        twoStageRate.setInstallDays(5).setLaunchTimes(10).setEventsTimes(5);

        // Asks the library to reset its counts when the prompt is dismissed or either stage is
        // declined.
        twoStageRate.resetOnDismiss(true);
        twoStageRate.resetOnFeedBackDeclined(true).resetOnRatingDeclined(true);
        twoStageRate.setShowAppIcon(false);
        twoStageRate.setFeedbackWithRatingReceivedListener(new FeedbackWithRatingReceivedListener() {

            @Override
            public void onFeedbackReceived(float rating, String message) {

                try {
                    Random random = new Random();
                    // A random letter plus the time in milliseconds makes each key distinct, for
                    // example "feeback_q" followed by the time digits; a repeated key would
                    // overwrite the earlier attribute.
                    char randomChar = (char) (random.nextInt(26) + 'a');
                    long currentTime = System.currentTimeMillis();
                    String feedback = "feeback_" + randomChar + currentTime;
                    // Any failure here is printed and dropped, so the thanks toast is then
                    // skipped.
                    trace.putAttribute(feedback, "Rating: " + rating + " Feedback: " + message);

                    Toast.makeText(MainActivity.this, getString(R.string.title_feedback_thanks), Toast.LENGTH_SHORT).show();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });

        // Shows the prompt only when the limits set above are met.
        twoStageRate.showIfMeetsConditions();
    }

    private void initStorage() {
        helper = new Helper(this);
        sharedPreferences = getSharedPreferences("PREFS", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();

        jamb_reg_num = helper.getCandidateRegNum();
        // fall back to a placeholder registration number
        if (jamb_reg_num == null || jamb_reg_num.isEmpty())
            jamb_reg_num = "dummy";

        // The feedback listeners write attributes to this trace, so it must exist before
        // initRatingRequest runs. It is stopped, and so reported, when this screen is destroyed.
        trace = FirebasePerformance.getInstance().newTrace("feedback_trace");
        trace.start();
    }

    @Override
    protected void onDestroy() {
        // Stopping the trace is what sends the collected feedback attributes.
        trace.stop();
        // A fetch still running would update the views of this closed screen.
        if (mProfileInitTask != null) mProfileInitTask.cancel(true);
        super.onDestroy();
    }


    /**
     * Fills the card from the first row of the profile's table and hides the loading block. A null
     * or empty table, or any exception such as a null field, leaves the block shown with an error
     * title instead. Spinner and Retry are reset at the end in every case.
     */
    private void loadCandidateProfile(CandidateProfile candidateprofile) {
        try {
            if (candidateprofile.getTable() != null) {
                if (candidateprofile.getTable().size() > 0) {
                    loading_block.setVisibility(View.GONE);
                    Table tableSingle = candidateprofile.getTable().get(0);
                    tv_candidate_name.setText(Helper.trimExcessWSpace(tableSingle.getRGCANDNAME()));
                    tv_candidate_state.setText(Helper.trimExcessWSpace(tableSingle.getStateName()));
                    // Uppercased substring test with F checked first: "female" becomes "FEMALE",
                    // which holds both F and M, so checking M first would label it male. A value
                    // with neither letter gets a blank label and the male image.
                    if (tableSingle.getRGSEX().toUpperCase().contains("F")) {
                        tv_candidate_gender.setText("Female");
                        profile_image.setImageResource(R.mipmap.ic_user_female);
                    } else if (tableSingle.getRGSEX().toUpperCase().contains("M")) {
                        tv_candidate_gender.setText("Male");
                        profile_image.setImageResource(R.mipmap.ic_user_male);
                    } else {
                        tv_candidate_gender.setText("");
                        profile_image.setImageResource(R.mipmap.ic_user_male);
                    }
                    tv_reg_num.setText(Helper.trimExcessWSpace(tableSingle.getRgNum()));

                } else {
                    tv_loadingtitle.setText(getString(R.string.title_error_unable_to_retrieve_profile));
                }
            } else {
                tv_loadingtitle.setText(getString(R.string.title_error_unable_to_retrieve_profile));
            }
        } catch (Exception e) {
            tv_loadingtitle.setText(getString(R.string.title_error_unable_to_retrieve_profile));
        }

        // Reached on success and on every error path, so Retry is offered either way.
        showProgress(false);
    }

    /**
     * Switches between loading (title, spinner shown, Retry hidden) and idle (spinner hidden,
     * Retry shown). The idle branch leaves the title alone, so callers set their own message
     * around it.
     */
    private void showProgress(boolean show) {
        if (show) {
            tv_loadingtitle.setText(getString(R.string.title_loading));
            pb_loading.setVisibility(View.VISIBLE);
            btn_retry.setVisibility(View.INVISIBLE);
        } else {
            pb_loading.setVisibility(View.INVISIBLE);
            btn_retry.setVisibility(View.VISIBLE);
        }
    }

    private void initActions() {

        // The menu button toggles the menu open or closed.
        mSpringMenuBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mSpringMenu.isOpened()) {
                    mSpringMenu.closeMenu();
                } else {
                    mSpringMenu.openMenu();

                }
            }
        });

        // Each screen button starts its activity with no extras.
        btn_my_bio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, BioDataActivity.class));
            }
        });
        btn_result.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, ResultActivity.class));
            }
        });

        btn_admission.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, AdmissionActivity.class));
            }
        });


        btn_marketplace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, MarketPlaceActivity.class));
            }
        });

        btn_transfer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, TransferActivity.class));
            }
        });

        btn_jamb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, JambActivity.class));
            }
        });

        btn_help.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, HelpActivity.class));
            }
        });

        btn_retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An AsyncTask instance can run only once, so every tap creates a new one; passing
                // true skips the cache and always calls the service.
                mProfileInitTask = new ProfileInitTask(jamb_reg_num, true);
                mProfileInitTask.execute((Void) null);
            }
        });

        btn_rate_app.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike initRatingRequest, this calls showRatePromptDialog rather than
                // showIfMeetsConditions, so the limits there are not consulted.
                final TwoStageRate twoStageRate = TwoStageRate.with(MainActivity.this);
                twoStageRate.resetOnDismiss(true);
                twoStageRate.resetOnFeedBackDeclined(true).resetOnRatingDeclined(true);
                twoStageRate.setShowAppIcon(false);
                twoStageRate.setFeedbackWithRatingReceivedListener(new FeedbackWithRatingReceivedListener() {
                    @Override
                    public void onFeedbackReceived(float rating, String message) {
                        try {
                            Random random = new Random();
                            char randomChar = (char) (random.nextInt(26) + 'a');
                            long currentTime = System.currentTimeMillis();
                            String feedback = "feeback_" + randomChar + currentTime;
                            // Same key scheme and error handling as the listener in
                            // initRatingRequest.
                            trace.putAttribute(feedback, "Rating: " + rating + " Feedback: " + message);
                            Toast.makeText(MainActivity.this, getString(R.string.title_feedback_thanks), Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                twoStageRate.showRatePromptDialog();
            }
        });

    }

    private void initViews() {
        UIHelper.loadStatusBarColor(this, R.color.grass);
        // Must run before any bound field is read below.
        ButterKnife.bind(this);
        mSpringMenu = new SpringMenu(this, R.layout.nav_menu);
        // Menu and items share tension 20, but items use friction 5 against the menu's 3, so they
        // settle with less bounce.
        mSpringMenu.setMenuSpringConfig(SpringConfig.fromOrigamiTensionAndFriction(20, 3));
        mSpringMenu.setChildSpringConfig(SpringConfig.fromOrigamiTensionAndFriction(20, 5));
        // The top bar's background must be an AnimationDrawable or this cast throws.
        setAnim_topbar((AnimationDrawable) topbar.getBackground());
        // Each frame fades in and out over 1000 ms.
        getAnim_topbar().setEnterFadeDuration(1000);
        getAnim_topbar().setExitFadeDuration(1000);
        getAnim_topbar().start();

        // Runs before initActions, so the first fetch starts before the Retry handler is attached.
        loadOnlineRecord();
    }

    /**
     * Shows the loading block, then fetches online when connected. Offline, it parses the JSON
     * that doInBackground cached from its last non-null response and shows that, or reports being
     * offline or having no connection.
     */
    private void loadOnlineRecord() {
        loading_block.setVisibility(View.VISIBLE);
        if (ServiceHandler.isConnected(getApplicationContext())) {
            mProfileInitTask = new ProfileInitTask(jamb_reg_num, true);
            mProfileInitTask.execute((Void) null);
        } else {
            try {
                String offlineData = helper.getOfflineCandidateProfile();
                if (offlineData != null && offlineData != "") {
                    // The cached text was cleaned before it was stored, so it is parsed as is.
                    CandidateProfiles candidateProfiles = new Gson().fromJson(offlineData, CandidateProfiles.class);
                    CandidateProfile candidateProfile = candidateProfiles.getCandidateprofile();
                    if (candidateProfile != null) {
                        loadCandidateProfile(candidateProfile);
                    } else {
                        // Cache parsed but held no profile.
                        showProgress(false);
                        tv_loadingtitle.setText(getString(R.string.title_you_are_offline));
                        Toast.makeText(getApplicationContext(), getString(R.string.title_error_in_connection), Toast.LENGTH_LONG).show();
                    }
                } else {
                    // Nothing has been cached yet.
                    showProgress(false);
                    tv_loadingtitle.setText(getString(R.string.title_no_network_connection));
                    Toast.makeText(getApplicationContext(), getString(R.string.title_no_network_connection), Toast.LENGTH_LONG).show();
                }
            } catch (Exception e) {
                // Malformed cached JSON lands here through Gson's exception.
                showProgress(false);
                tv_loadingtitle.setText(getString(R.string.title_no_network_connection));
                Toast.makeText(getApplicationContext(), getString(R.string.title_no_network_connection), Toast.LENGTH_LONG).show();
                e.printStackTrace();
            }
        }
    }

    // all touch events are routed through the spring menu
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return mSpringMenu.dispatchTouchEvent(ev);
    }

    /**
     * Closes the menu before acting, so an id other than the three listed only closes it.
     */
    public void menuitemClick(View view) {
        mSpringMenu.closeMenu();
        switch (view.getId()) {
            case R.id.item_account:
                startActivity(new Intent(this, AccountActivity.class));
                break;
            case R.id.item_share:
                shareApp();
                break;
            case R.id.item_logout:
                // commit writes synchronously, so the flag is saved before the login screen
                // starts; finish then removes this screen so Back does not return to it.
                editor.putBoolean("isLoggedIn", false).commit();
                helper.clearPhoneNumberForVerification();
                startActivity(new Intent(this, LoginActivity.class));
                finish();
                break;
        }
    }


    /**
     * Sends the app name and a link string as plain text through a chooser, titled with the app
     * name.
     */
    private void shareApp() {
        String shareBody = getString(R.string.app_name) + " " + getString(R.string.url_app_google_play);
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
        startActivity(Intent.createChooser(sharingIntent, getResources().getString(R.string.app_name)));
    }

    @Override
    public void onBackPressed() {
        // Back closes an open menu first and leaves the screen only when it is shut.
        if (mSpringMenu.isOpened()) {
            mSpringMenu.closeMenu();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Fetches the profile off the main thread, caches the cleaned JSON and returns the parsed
     * profile to the main thread. As an inner class it uses helper and updates this activity's
     * views directly.
     */
    public class ProfileInitTask extends AsyncTask<Void, Void, CandidateProfile> {

        private final String mJambRegNum;
        /**
         * When true the cache is ignored and the service is called; both creators pass true.
         */
        private final Boolean mForceOnline;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Log.e("JSON Data", "ProfileInitTask Started");
            // onPreExecute runs on the main thread, so it may touch views.
            showProgress(true);
        }

        ProfileInitTask(String mJambRegNum, Boolean mForceOnline) {
            this.mJambRegNum = mJambRegNum;
            this.mForceOnline = mForceOnline;
        }

        @Override
        protected CandidateProfile doInBackground(Void... params) {
            String offline_data = helper.getOfflineCandidateProfile();
            String result = null;
            // The cache is used only when it has content and the fetch is not forced online.
            if (offline_data != null && offline_data != "" && !mForceOnline) {
                result = offline_data;
            }
            else {
                result = new WebService().getCandidateProfile(mJambRegNum);
            }
            if (result != null) {
                // Cleaned before logging and caching, so the stored copy is already in the form
                // loadOnlineRecord parses.
                String sanitized_result_str = Sanitizer.cleanJson(result);

                Log.e("JSON Data",sanitized_result_str);

                // Stored before parsing is attempted.
                helper.setOfflineCandidateProfile(sanitized_result_str);
                try {
                    // getCandidateprofile may return null; onPostExecute treats null the same as a
                    // failed fetch.
                    return new Gson().fromJson(sanitized_result_str, CandidateProfiles.class).getCandidateprofile();
                } catch (Exception e) {
                    Log.e("Exception", "CandidateProfile doInBackground: " + e.getMessage());
                    return null;
                }
            } else {
                Log.e("JSON Data","Didn't receive any data from server!");
                return null;
            }
        }

        @Override
        protected void onPostExecute(final CandidateProfile candidateProfile) {
            // Cleared first so onDestroy does not cancel a task that has finished.
            mProfileInitTask = null;
            // loadCandidateProfile also calls showProgress(false); on failure the title set below
            // replaces the loading text.
            showProgress(false);
            if (candidateProfile != null) {
                loadCandidateProfile(candidateProfile);
            } else {
                Log.e("JSON Data","candidateProfile == null");
                tv_loadingtitle.setText(getString(R.string.title_error_in_connection));
            }

        }

        @Override
        protected void onCancelled() {
            // Runs instead of onPostExecute once the task is cancelled, for example from
            // onDestroy.
            mProfileInitTask = null;
            showProgress(false);
            tv_loadingtitle.setText(getString(R.string.title_operation_interrupted));
        }
    }

}
