/*
 * Shows the candidate's Table2 result rows in a filterable list. onCreate reads the registration
 * number first. initViews then binds the views and either shows the cached profile or, when there
 * is none or it can't be parsed, starts ProfileInitTask if a network is connected. The task stores
 * the cleaned response as the new cache before parsing it, so a later visit can work offline. The
 * search field filters whichever adapter is current, and loadResults reapplies the typed text each
 * time a new adapter arrives.
 */
package com.galveria.capsmobile.activity;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galveria.capsmobile.R;
import com.galveria.capsmobile.adapter.ResultAdapter;
import com.galveria.capsmobile.model.CandidateProfile;
import com.galveria.capsmobile.model.CandidateProfiles;
import com.galveria.capsmobile.model.Table2;
import com.galveria.capsmobile.util.Helper;
import com.galveria.capsmobile.util.Sanitizer;
import com.galveria.capsmobile.util.ServiceHandler;
import com.galveria.capsmobile.util.UIHelper;
import com.galveria.capsmobile.util.WebService;
import com.google.gson.Gson;

import java.util.List;

/**
 * The candidate's exam results (the profile's Table2 rows), from the cached profile or the web
 * service, with a search field that filters the list. Refresh always fetches.
 */
public class ResultActivity extends AppCompatActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.et_search)
    EditText et_search;
    @BindView(R.id.rvResults)
    RecyclerView rvResults;

    /**
     * Not cancelable, so the user can't dismiss it while a fetch runs. showProgress is its only
     * switch.
     */
    private ProgressDialog progressDialog;
    /**
     * Null until the first successful loadResults. The search listener skips filtering until then.
     */
    private ResultAdapter resultAdapter;
    private String jamb_reg_num = "";
    private Helper helper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result);

        // The order matters: initViews may start ProfileInitTask, which reads helper and
        // jamb_reg_num set here.
        initStorage();
        initViews();
        initActions();
    }

    private void initStorage() {
        helper = new Helper(this);
        jamb_reg_num = helper.getCandidateRegNum();
        // An unset number becomes "dummy", so the profile request still carries a value.
        if (jamb_reg_num == null || jamb_reg_num.isEmpty()) jamb_reg_num = "dummy";
    }

    private void initViews() {
        try {
            ButterKnife.bind(this);
            UIHelper.loadStatusBarColor(this, R.color.grass);
            setSupportActionBar(toolbar);
            getSupportActionBar().setHomeAsUpIndicator(R.mipmap.player_back);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

            // Built before the profile is loaded, because loadOnlineRecord may start a task that
            // shows it at once.
            progressDialog = new ProgressDialog(this, R.style.Theme_AppCompat_Light_Dialog);
            progressDialog.setCancelable(false);
            rvResults.setLayoutManager(new LinearLayoutManager(this));

            String profile = helper.getOfflineCandidateProfile();
            CandidateProfile cachedProfile = null;
            if (profile != null && !profile.isEmpty()) {
                // A malformed string throws here and lands in the catch, which fetches online
                // instead.
                cachedProfile = new Gson().fromJson(profile, CandidateProfiles.class).getCandidateprofile();
            }
            // A missing or empty cache, or a null parsed profile, goes online.
            if (cachedProfile != null) loadResults(cachedProfile);
            else loadOnlineRecord();
        } catch (Exception e) {
            // An unreadable stored profile is fetched again.
            e.printStackTrace();
            loadOnlineRecord();
        }
    }

    private void initActions() {
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filters the current adapter. Text typed before any adapter exists is applied
                // later by loadResults.
                if (resultAdapter != null) resultAdapter.getFilter().filter(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void loadOnlineRecord() {
        // Offline and without a usable cache, only a toast appears, and the list stays empty until
        // the user refreshes.
        if (ServiceHandler.isConnected(getApplicationContext())) {
            new ProfileInitTask().execute((Void) null);
        } else {
            Toast.makeText(getApplicationContext(), getString(R.string.title_no_network_connection), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * A new adapter takes the rows, and any search text already typed is applied to it.
     */
    private void loadResults(CandidateProfile profile) {
        List<Table2> results = profile.getTable2();
        // A profile without a Table2 key keeps any previous adapter and shows an error.
        if (results == null) {
            Toast.makeText(getApplicationContext(), getString(R.string.title_error_unable_to_retrieve_profile), Toast.LENGTH_SHORT).show();
            return;
        }
        resultAdapter = new ResultAdapter(this, results);
        rvResults.setAdapter(resultAdapter);
        // For example, "math" typed while a fetch ran is applied to the fresh rows, so the list
        // matches the field.
        if (et_search.length() > 0) resultAdapter.getFilter().filter(et_search.getText());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                showProgress(false);
                finish();
                return true;
            case R.id.action_refresh:
                // Refresh skips the connectivity check. With no network, WebService returns null
                // and the error toast shows.
                new ProfileInitTask().execute((Void) null);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_global, menu);
        return true;
    }

    private void showProgress(boolean show) {
        try {
            // Any exception from the dialog is ignored, so showing progress never interrupts
            // loading.
            progressDialog.setMessage(getString(R.string.title_loading));
            if (show) {
                // The isShowing checks make repeated show or hide calls harmless.
                if (!progressDialog.isShowing()) progressDialog.show();
            } else {
                if (progressDialog.isShowing()) progressDialog.dismiss();
            }
        } catch (Exception e) { }
    }

    /**
     * Fetches the profile, caches the cleaned text and parses it; null when nothing usable came.
     */
    public class ProfileInitTask extends AsyncTask<Void, Void, CandidateProfile> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgress(true);
        }

        @Override
        protected CandidateProfile doInBackground(Void... params) {
            String jsonResult = new WebService().getCandidateProfile(jamb_reg_num);
            // A failed request leaves the existing cache untouched.
            if (jsonResult == null) return null;

            jsonResult = Sanitizer.cleanJson(jsonResult);
            // Cached before parsing, so even a reply that fails to parse replaces the cache.
            // initViews then finds it unreadable and fetches again next time.
            helper.setOfflineCandidateProfile(jsonResult);
            try {
                return new Gson().fromJson(jsonResult, CandidateProfiles.class).getCandidateprofile();
            } catch (Exception e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(CandidateProfile result) {
            showProgress(false);
            if (result != null) loadResults(result);
            else Toast.makeText(getApplicationContext(), getString(R.string.title_error_unable_to_retrieve_profile), Toast.LENGTH_SHORT).show();
        }
    }
}
