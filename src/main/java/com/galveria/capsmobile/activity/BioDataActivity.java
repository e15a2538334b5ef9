/*
 * Shows a stored candidate's bio data: name, gender, date of birth, state and three UTME subjects.
 * On creation it parses the cached profile JSON from Helper and fills the views from its first
 * Table row. If there is no usable cached profile, it runs ProfileInitTask instead. That task
 * fetches the profile from WebService off the main thread, sanitizes it, writes it back as the
 * cache and passes the parsed profile to loadCandidateProfile. The toolbar refresh item starts the
 * same task, and onDestroy cancels any task still held in mProfileInitTask.
 */
package com.galveria.capsmobile.activity;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galveria.capsmobile.R;
import com.galveria.capsmobile.model.CandidateProfile;
import com.galveria.capsmobile.model.CandidateProfiles;
import com.galveria.capsmobile.model.Table;
import com.galveria.capsmobile.util.Helper;
import com.galveria.capsmobile.util.Sanitizer;
import com.galveria.capsmobile.util.ServiceHandler;
import com.galveria.capsmobile.util.UIHelper;
import com.galveria.capsmobile.util.WebService;
import com.google.gson.Gson;

import java.util.List;

public class BioDataActivity extends AppCompatActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.fab)
    FloatingActionButton fab;
    private ProgressDialog progressDialog;
    /**
     * Holds the task in flight, or null; onPostExecute and onCancelled reset it so onDestroy only
     * cancels a task that has not finished.
     */
    private ProfileInitTask mProfileInitTask = null;

    @BindView(R.id.tv_candidate_name)
    TextView tv_candidate_name;
    @BindView(R.id.tv_candidate_gender)
    TextView tv_candidate_gender;
    @BindView(R.id.tv_candidate_dob)
    TextView tv_candidate_dob;
    @BindView(R.id.tv_candidate_country)
    TextView tv_candidate_country;
    @BindView(R.id.tv_candidate_state)
    TextView tv_candidate_state;
    @BindView(R.id.tv_utme_sub1)
    TextView tv_utme_sub1;
    @BindView(R.id.tv_utme_sub2)
    TextView tv_utme_sub2;
    @BindView(R.id.tv_utme_sub3)
    TextView tv_utme_sub3;

    /**
     * Registration number sent with each web request; initStorage replaces a null or empty stored
     * value with "dummy".
     */
    private String jamb_reg_num = "";
    private Helper helper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bio_data);

        // initStorage must run before initViews, because initViews may start a task that reads
        // helper and jamb_reg_num.
        initStorage();
        initViews();
        initActions();
    }

    private void initStorage() {
        helper = new Helper(this);

        jamb_reg_num = helper.getCandidateRegNum();

        if (jamb_reg_num == null || jamb_reg_num.isEmpty()) {
            jamb_reg_num = "dummy";
        }
    }

    private void initViews() {
        try{
            ButterKnife.bind(this);
            UIHelper.loadStatusBarColor(this, R.color.grass);
            setSupportActionBar(toolbar);

            // The support action bar exists only after setSupportActionBar above, so these calls
            // must follow it.
            getSupportActionBar().setHomeAsUpIndicator(R.mipmap.player_back);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

            progressDialog = new ProgressDialog(this, R.style.Theme_AppCompat_Light_Dialog);
            progressDialog.setCancelable(false);

            // Only a missing or empty cache, or one without a candidateprofile, triggers a network
            // load. If parsing throws, the catch below logs it and loads from the network.
            String profile = helper.getOfflineCandidateProfile();
            if (profile != null && !profile.isEmpty()){
                Gson gson = new Gson();
                CandidateProfiles profileObj = gson.fromJson(profile, CandidateProfiles.class);
                CandidateProfile candidateProfile = profileObj.getCandidateprofile();
                if (candidateProfile != null) {
                    loadCandidateProfile(candidateProfile);
                } else {
                    loadOnlineRecord();
                }
            } else {
                loadOnlineRecord();
            }

        } catch (Exception e){
            e.printStackTrace();
            loadOnlineRecord();
        }
    }

    private void loadOnlineRecord(){
        // Without a connection no task starts; the dialog is only hidden and a no-network toast is
        // shown.
        if (ServiceHandler.isConnected(getApplicationContext())){
            mProfileInitTask = new ProfileInitTask(jamb_reg_num, true);
            mProfileInitTask.execute((Void) null);
        } else {
            showProgress(false);
            Toast.makeText(getApplicationContext(), getString(R.string.title_no_network_connection), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Fills the views from the first Table row. A null or empty table list, or a null first row,
     * shows the retrieve-profile error toast instead. Any exception while filling is printed, and
     * the views not yet reached keep their earlier text.
     */
    private void loadCandidateProfile(CandidateProfile profile){
        try{

            List<Table> tables = profile.getTable();

            if (tables == null) {
                Toast.makeText(getApplicationContext(), getString(R.string.title_error_unable_to_retrieve_profile), Toast.LENGTH_SHORT).show();
                return;
            }

            if (tables.size() <= 0) {
                Toast.makeText(getApplicationContext(), getString(R.string.title_error_unable_to_retrieve_profile), Toast.LENGTH_SHORT).show();
                return;
            }

            Table table = tables.get(0);

            if (table != null) {
                tv_candidate_name.setText(table.getRGCANDNAME());


                // F is tested first because "FEMALE" also contains M; for example "female" becomes
                // "FEMALE" and shows Female, while "male" becomes "MALE", has no F and shows Male.
                if (table.getRGSEX().toUpperCase().contains("F")) {
                    tv_candidate_gender.setText("Female");
                } else if (table.getRGSEX().toUpperCase().contains("M")) {
                    tv_candidate_gender.setText("Male");
                } else {
                    tv_candidate_gender.setText("");
                }

                if (table.getRGDAYDOB() != null) {
                    // Joined as day-month-year, e.g. day 5, month 3, year 2000 gives "5-3-2000";
                    // the view is left untouched when the day is null.
                    tv_candidate_dob.setText(table.getRGDAYDOB() + "-" + table.getRGMTHDOB() + "-" + table.getRGYRDOB());
                }

                tv_candidate_state.setText(table.getStateName());

                tv_utme_sub1.setText(Helper.trimExcessWSpace(table.getSubject1()));
                tv_utme_sub2.setText(Helper.trimExcessWSpace(table.getSubject2()));
                tv_utme_sub3.setText(Helper.trimExcessWSpace(table.getSubject3()));

            } else {
                Toast.makeText(getApplicationContext(), getString(R.string.title_error_unable_to_retrieve_profile), Toast.LENGTH_SHORT).show();
            }

        } catch (Exception e){
            e.printStackTrace();
        }
    }

    private void initActions() {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case android.R.id.home:
                showProgress(false);
                finish();
                return true;
            // Refresh starts a web load directly, without the connectivity check that
            // loadOnlineRecord makes.
            case R.id.action_refresh:
                mProfileInitTask = new ProfileInitTask(jamb_reg_num, true);
                mProfileInitTask.execute((Void) null);
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // A load still running would fill this closed screen and leak the dialog's window.
        if (mProfileInitTask != null) mProfileInitTask.cancel(true);
        showProgress(false);
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_global, menu);
        return true;
    }

    /**
     * Shows or hides the progress dialog.
     */
    private void showProgress(boolean show) {
        // Any exception is swallowed, for example a null dialog when initViews failed before
        // creating it, or a dismiss during onDestroy.
        try {
            progressDialog.setMessage(getString(R.string.title_loading));
            if (show) {
                if (!progressDialog.isShowing()) {
                    progressDialog.show();
                }
            } else {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        } catch (Exception e) { }

    }


    /**
     * Loads the profile on a worker thread, caches it and delivers it to the UI thread.
     * onPreExecute shows the dialog, and either onPostExecute or onCancelled hides it again.
     */
    public class ProfileInitTask extends AsyncTask<Void, Void, CandidateProfile> {
        private final String mJambRegNum;
        private final Boolean mForceOnline;

        ProfileInitTask(String regNum, Boolean forceOnline) {
            mJambRegNum = regNum;
            mForceOnline = forceOnline;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgress(true);
        }

        @Override
        protected CandidateProfile doInBackground(Void... voids) {
            try {

                String jsonResult = helper.getOfflineCandidateProfile();

                // Both callers pass forceOnline true, so the cached JSON read above is replaced by
                // a web request.
                if (jsonResult == null || jsonResult == "" || mForceOnline) {
                    WebService webService = new WebService();
                    jsonResult = webService.getCandidateProfile(mJambRegNum);
                }

                if (jsonResult != null) {

                    // The sanitized text is cached before parsing. Text that Gson then rejects is
                    // still stored, and the next initViews falls back to the network through its
                    // catch.
                    jsonResult = Sanitizer.cleanJson(jsonResult);
                    helper.setOfflineCandidateProfile(jsonResult);

                    try {
                        Gson gson = new Gson();
                        CandidateProfiles profiles = gson.fromJson(jsonResult, CandidateProfiles.class);
                        // May return null when the JSON has no candidateprofile; onPostExecute
                        // then shows the error toast.
                        return profiles.getCandidateprofile();
                    } catch (Exception e) {
                        Log.e("Exception", "CandidateProfile doInBackground: " + e.getMessage());
                        return null;
                    }
                } else {
                    Log.e("JSON Data", "Didn't receive any data from server!");
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(final CandidateProfile result) {
            // Runs on the UI thread after doInBackground, so touching the views and dialog here is
            // allowed.
            mProfileInitTask = null;
            showProgress(false);

            if (result != null) {
                try {
                    loadCandidateProfile(result);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                Toast.makeText(getApplicationContext(), getString(R.string.title_error_unable_to_retrieve_profile), Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        protected void onCancelled() {
            // AsyncTask calls this instead of onPostExecute once cancel was requested, such as
            // from onDestroy.
            mProfileInitTask = null;
            showProgress(false);
            Toast.makeText(getApplicationContext(), getString(R.string.title_operation_interrupted), Toast.LENGTH_SHORT).show();
        }
    }
}
