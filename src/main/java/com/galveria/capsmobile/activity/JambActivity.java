/*
 * Shows a candidate's aggregate score and up to four course and institution choices for the
 * registration number that Helper stores. onCreate reads that number, binds the views and a
 * loader, then fills the screen from the cached profile JSON or, failing that, starts
 * ProfileInitTask. On a background thread the task fetches JSON through WebService, cleans it with
 * Sanitizer, caches it through Helper and parses it with Gson. onPostExecute then fills the views
 * on the UI thread. mProfileInitTask holds the running task so onDestroy can cancel it, and
 * showProgress is shared by the task, the menu handlers and teardown.
 */
package com.galveria.capsmobile.activity;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galveria.capsmobile.R;
import com.galveria.capsmobile.model.CandidateProfile;
import com.galveria.capsmobile.model.CandidateProfiles;
import com.galveria.capsmobile.model.Table;
import com.galveria.capsmobile.model.Table3;
import com.galveria.capsmobile.util.Helper;
import com.galveria.capsmobile.util.Sanitizer;
import com.galveria.capsmobile.util.ServiceHandler;
import com.galveria.capsmobile.util.UIHelper;
import com.galveria.capsmobile.util.WebService;
import com.google.gson.Gson;

import java.util.List;

public class JambActivity extends AppCompatActivity {
    @BindView(R.id.tv_institution_name1) TextView tv_institution_name1;
    @BindView(R.id.tv_course1) TextView tv_course1;
    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.tv_institution_name2) TextView tv_institution_name2;
    @BindView(R.id.tv_course2) TextView tv_course2;
    @BindView(R.id.tv_institution_name3) TextView tv_institution_name3;
    @BindView(R.id.tv_course3) TextView tv_course3;
    @BindView(R.id.tv_institution_name4) TextView tv_institution_name4;
    @BindView(R.id.tv_course4) TextView tv_course4;
    @BindView(R.id.btn_jamb_score) AppCompatButton btn_jamb_score;
    @BindView(R.id.scroller) ScrollView scroller;

    /**
     * Non-null only while a fetch is pending; both task callbacks reset it, so onDestroy cancels
     * only a live task.
     */
    private ProfileInitTask mProfileInitTask = null;
    private String jamb_reg_num = "";
    private ProgressDialog progressDialog;
    private CandidateProfile candidateProfile = new CandidateProfile();

    private Helper helper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        /* INFLATE LAYOUT FOR CONTENT VIEW */
        setContentView(R.layout.activity_jamb);

        /* INITIALIZE DATA, VIEWS and ACTIONS ON VIEWS */
        initStorage();
        // Must follow initStorage, because the cache read and loadOnlineRecord below use helper
        // and jamb_reg_num.
        initViews();
        initActions();
    }

    private void initStorage() {
        helper = new Helper(this);

        jamb_reg_num = helper.getCandidateRegNum();
        // Falls back to "dummy" when nothing is stored, so the task is always given a non-empty
        // argument.
        if(jamb_reg_num == null || jamb_reg_num.isEmpty()) jamb_reg_num = "dummy";
    }

    private void initViews() {
        try {
            /* BIND VIEWS TO BUTTERKNIFE PLUGIN */
            ButterKnife.bind(this);

            /* SET STATUS BAR COLOR TO ALWAYS MATCH APPBAR */
            UIHelper.loadStatusBarColor(this, R.color.grass);

            /* SET APPBAR */
            setSupportActionBar(toolbar);
            getSupportActionBar().setHomeAsUpIndicator(R.mipmap.player_back);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

            /* INITIALIZE LOADER */
            progressDialog = new ProgressDialog(this, R.style.Theme_AppCompat_Light_Dialog);
            // Not cancelable, so the user cannot dismiss the loader during a fetch; only
            // showProgress(false) hides it.
            progressDialog.setCancelable(false);

            // A cached profile is shown without any network call. The fetch runs only when the
            // cache is missing, empty or unreadable, or when it holds no candidateprofile.
            String candidate_profile_json = helper.getOfflineCandidateProfile();
            if(candidate_profile_json != null && !candidate_profile_json.isEmpty()) {
                Gson gson = new Gson();
                // Uses the same CandidateProfiles wrapper and getCandidateprofile parse as
                // doInBackground, so cached and fetched data share one format.
                CandidateProfile cachedProfile = gson.fromJson(candidate_profile_json, CandidateProfiles.class).getCandidateprofile();

                if(cachedProfile != null) loadCandidateProfile(cachedProfile);
                else loadOnlineRecord();
            } else loadOnlineRecord();
        } catch(Exception e) {
            // Any failure here, including malformed cached JSON, is logged and the profile is
            // fetched instead.
            e.printStackTrace();
            loadOnlineRecord();
        }
    }

    private void loadOnlineRecord() {
        // With no connection no task starts; the loader is hidden and a toast explains, and any
        // values already shown stay in place.
        if(ServiceHandler.isConnected(getApplicationContext())) {
            // Passing true as force_online makes doInBackground skip the cache and always call the
            // web service; every call here passes true.
            mProfileInitTask = new ProfileInitTask(jamb_reg_num, true);
            mProfileInitTask.execute((Void) null);
        } else {
            showProgress(false);
            Toast.makeText(getApplicationContext(), getString(R.string.title_no_network_connection), Toast.LENGTH_LONG).show();
        }
    }

    private void initActions() {

    }

    /**
     * Sets the score button from the first Table row and the four course and institution pairs
     * from the first Table3 row. A missing score leaves the button's current text. A null or empty
     * Table3 list, or a null first row, shows a toast instead of the choices. Exceptions are
     * swallowed, so views set before a failure keep their new values.
     */
    private void loadCandidateProfile(CandidateProfile candidateProfile) {
        try {
            List<Table> table = candidateProfile.getTable();
            List<Table3> table3 = candidateProfile.getTable3();

            if(table != null && table.size() > 0) {
                Table candidate = table.get(0);
                if(candidate != null && candidate.getRgAggregate() != null) {
                    // The aggregate is shown through toString, so a value of 245 appears as "245".
                    btn_jamb_score.setText(candidate.getRgAggregate().toString());
                }
            }

            if(table3 != null) {
                if(table3.size() > 0) {
                    Table3 choices = table3.get(0);
                    if(choices != null) {
                        // Each pair is set even when a getter returns null, which TextView shows
                        // as empty text.
                        tv_course1.setText(choices.getCoName1());
                        tv_institution_name1.setText(choices.getInstName1());

                        tv_course2.setText(choices.getCoName2());
                        tv_institution_name2.setText(choices.getInstName2());

                        tv_course3.setText(choices.getCoName3());
                        tv_institution_name3.setText(choices.getInstName3());

                        tv_course4.setText(choices.getCoName4());
                        tv_institution_name4.setText(choices.getInstName4());
                    } else Toast.makeText(getApplicationContext(), getString(R.string.title_unable_to_retrieve_inst_details), Toast.LENGTH_SHORT).show();
                } else Toast.makeText(getApplicationContext(), getString(R.string.title_unable_to_retrieve_inst_details), Toast.LENGTH_SHORT).show();
            } else Toast.makeText(getApplicationContext(), getString(R.string.title_unable_to_retrieve_inst_details), Toast.LENGTH_SHORT).show();
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asynchronous task that fetches the candidate profile, caches it
     * offline and populates the views.
     */
    public class ProfileInitTask extends AsyncTask<Void, Void, CandidateProfile> {
        /**
         * Decides whether doInBackground may use the cached JSON or must go to the network.
         */
        private final String mJambRegNum;
        private final Boolean mForceOnline;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the UI thread before doInBackground, so the loader is visible for the whole
            // fetch.
            showProgress(true);
        }

        ProfileInitTask(String jamb_reg_num, Boolean force_online) {
            mJambRegNum = jamb_reg_num;
            mForceOnline = force_online;
        }

        @Override
        protected CandidateProfile doInBackground(Void... params) {
            try {

                    String candidate_profile_json;
                    /** CHECK IF PROFILE ALREADY EXISTS IN CACHE STORAGE OR IS "FORCE ONLINE" FLAG HAS BEEN EVALUATED */
                    if((candidate_profile_json = helper.getOfflineCandidateProfile()) == null || candidate_profile_json.isEmpty() || mForceOnline) {

                        // CREATE A WEB-SERVICE PROXY TO FETCH THE PROFILE
                        WebService proxy = new WebService();

                        // CALL AND STORE THE JSON RESPONSE FROM getCandidateProfile HERE.
                        candidate_profile_json = proxy.getCandidateProfile(mJambRegNum);
                    }

                    if (candidate_profile_json != null) {
                        // The cleaned JSON is cached before it is parsed, so a response that then
                        // fails to parse is still stored. The next onCreate then falls through to
                        // loadOnlineRecord, either through its catch or through the null profile
                        // check.
                        String cleaned_json = Sanitizer.cleanJson(candidate_profile_json);

                        // SAVE THIS PROFILE OFFLINE FOR LATER USE
                        helper.setOfflineCandidateProfile(cleaned_json);

                        // CONVERT JSON STRING TO CandidateProfile OBJECT.
                        try {
                            Gson gson = new Gson();
                            // Returns null when the wrapper has no candidateprofile, and
                            // onPostExecute reports that as an error toast.
                            return gson.fromJson(cleaned_json, CandidateProfiles.class).getCandidateprofile();
                        } catch (Exception e) {
                            Log.e("Exception", "CandidateProfile doInBackground: " + e.getMessage());
                        }
                    } else Log.e("JSON Data", "Didn't receive any data from server!");
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Reached on every failure path (no data, a parse error or any other exception), so
            // the caller sees only null.
            return null;
        }

        @Override
        protected void onPostExecute(final CandidateProfile candidateProfile) {
            // Cleared before the UI work, so onDestroy will not try to cancel a task that has
            // already finished.
            mProfileInitTask = null;
            showProgress(false);

            if (candidateProfile != null) {
                try {
                    // POPULATE VIEWS
                    loadCandidateProfile(candidateProfile);
                } catch(Exception e) {
                    e.printStackTrace();
                }
            } else Toast.makeText(getApplicationContext(), getString(R.string.title_error_unable_to_retrieve_profile), Toast.LENGTH_SHORT).show();
        }

        @Override
        protected void onCancelled() {
            // Runs instead of onPostExecute after cancel(true) from onDestroy, so the views are
            // left unfilled.
            mProfileInitTask = null;
            showProgress(false);

            Toast.makeText(getApplicationContext(), getString(R.string.title_operation_interrupted), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // INFLATE THE MENU; THIS ADDS ITEMS TO THE ACTION BAR IF IT IS PRESENT.
        getMenuInflater().inflate(R.menu.menu_global, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // HANDLE ACTION BAR ITEM CLICKS HERE.
        switch (item.getItemId()) {
            case android.R.id.home:
                // Hides the loader before finishing; onDestroy hides it again, and that second
                // call is a no-op because showProgress checks isShowing.
                showProgress(false);
                finish();
                break;
            // Case order has no effect in a switch, so refresh is still matched by its id although
            // it follows default.
            default:
                return super.onOptionsItemSelected(item);
            case R.id.action_refresh:
                // Refresh fetches the profile online, even when a stored one is shown.
                loadOnlineRecord();
                break;
        }

        // Returning true marks home and refresh as handled, so the framework does no further
        // processing for them.
        return true;
    }

    @Override
    protected void onDestroy() {
        // A fetch still running would fill this closed screen and leak the loader's window.
        if (mProfileInitTask != null) mProfileInitTask.cancel(true);
        showProgress(false);
        super.onDestroy();
    }

    /**
     * Shows or hides the progress dialog.
     */
    private void showProgress(final boolean show) {
        try {
            // The message is reset on every call, hides included, and every dialog error is
            // swallowed, so callers never see a failure from it.
            progressDialog.setMessage(getString(R.string.title_loading));

            if (show) {
                if (!progressDialog.isShowing()) progressDialog.show();
            } else {
                if (progressDialog.isShowing()) progressDialog.dismiss();
            }
        } catch (Exception ex) {
        }
    }

}
