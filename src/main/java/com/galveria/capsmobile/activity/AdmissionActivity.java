/*
 * Shows the candidate's admission status and lets them accept or reject an offer through a web
 * service. onCreate reads the stored registration number, binds the views and starts
 * ProfileInitTask, which fetches the profile JSON, caches it, parses it with Gson and passes it to
 * loadCandidateProfile to fill the screen. loadCandidateProfile keeps the parsed profile in a
 * field, and the accept/reject confirmation reads its first table row to build an
 * AdmissionTriggerTask. When that task reports an operation result of 0, it starts a fresh
 * ProfileInitTask. Both tasks share one progress dialog through showProgress and set their own
 * field back to null when they finish or are cancelled.
 */
package com.galveria.capsmobile.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galveria.capsmobile.R;
import com.galveria.capsmobile.model.CandidateProfile;
import com.galveria.capsmobile.model.CandidateProfiles;
import com.galveria.capsmobile.model.Response;
import com.galveria.capsmobile.model.ResponseAdmissionOffer;
import com.galveria.capsmobile.model.Table;
import com.galveria.capsmobile.util.Helper;
import com.galveria.capsmobile.util.Sanitizer;
import com.galveria.capsmobile.util.ServiceHandler;
import com.galveria.capsmobile.util.UIHelper;
import com.galveria.capsmobile.util.WebService;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class AdmissionActivity extends AppCompatActivity {
    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.tv_applied_course) TextView tv_applied_course;
    @BindView(R.id.tv_institution_name) TextView tv_institution_name;
    @BindView(R.id.tv_offer_title) TextView tv_offer_title;
    @BindView(R.id.tv_admission_title) TextView tv_admission_title;
    @BindView(R.id.acceptance_block) LinearLayout acceptance_block;
    @BindView(R.id.btn_accept) AppCompatButton btn_accept;
    @BindView(R.id.btn_reject) AppCompatButton btn_reject;
    private Helper helper;
    private ProgressDialog progressDialog;
    /**
     * Non-null only while a request is running; onDestroy cancels whatever is still referenced
     * here.
     */
    private AdmissionTriggerTask mAdmissionTriggerTask = null;
    private ProfileInitTask mProfileInitTask = null;

    /**
     * Sent as the lookup key by every ProfileInitTask started in this class.
     */
    private String jamb_reg_num = "";
    /**
     * Starts as an empty profile and is replaced only when loadCandidateProfile receives a profile
     * with at least one table row; the proceed handler reads row 0 from it.
     */
    private CandidateProfile candidateProfile = new CandidateProfile();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_admission);

        // Prepare the layout resources
        initStorage();
        // initViews ends by starting the profile load, so it must run after initStorage has set
        // helper and jamb_reg_num.
        initViews();
        initActions();
    }

    private void initStorage() {
        // Initialize application storage
        helper = new Helper(this);
        // A null or empty stored number is replaced with "dummy" on the next line, so the profile
        // request is still made with a non-empty key.
        jamb_reg_num = helper.getCandidateRegNum();

        // Check if offline storage was okay
        if(jamb_reg_num == null || jamb_reg_num.isEmpty()) jamb_reg_num = "dummy";
    }

    private void initActions() {
        // Button Clicked
        this.btn_accept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                acceptAdmission(true);
            }
        });
        this.btn_reject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                acceptAdmission(false);
            }
        });
    }

    /**
     * Nothing is sent until Proceed is pressed in the confirmation dialog; with no connection only
     * a toast is shown and no dialog opens.
     */
    private void acceptAdmission(final boolean isAccept) {
        // Check Internet Connectivity
        if(!ServiceHandler.isConnected(getApplicationContext())) {
            Toast.makeText(getApplicationContext(), getString(R.string.title_no_network_connection), Toast.LENGTH_LONG).show();
            return;
        }

        String titleToDisplay = getString(R.string.title_acceptance_confirm);
        if(!isAccept) titleToDisplay = getString(R.string.title_rejection_confirm);

        // Open Proceed/Cancel Dialog Box
        final Dialog dialog = new Dialog(AdmissionActivity.this, R.style.Theme_AppCompat_Light_Dialog);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_proceed_cancel);
        final TextView tv_title = dialog.findViewById(R.id.tv_title);
        final TextView btn_proceed = dialog.findViewById(R.id.btn_proceed);
        final TextView btn_cancel = dialog.findViewById(R.id.btn_cancel);
        tv_title.setText(titleToDisplay);
        btn_proceed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Close the Dialog
                dialog.dismiss();

                // Build admission status request
                // Get the current date
                Date currentDate = Calendar.getInstance().getTime();
                // Formats the date as a two-digit day, abbreviated month name and four-digit year,
                // separated by dashes, using the device's default locale and time zone.
                SimpleDateFormat df = new SimpleDateFormat("dd-MMM-yyyy");
                String formattedDate = df.format(currentDate);
                // Only the first row of the loaded profile supplies the request fields.
                Table table = candidateProfile.getTable().get(0);
                String resultFromConfirm = "ACCEPT";
                if(!isAccept) {
                    resultFromConfirm = "REJECT";
                }
                // Arguments follow the constructor order: registration number, institution id,
                // institution name, date, action, course code. The registration number comes from
                // the profile row, not from jamb_reg_num.
                mAdmissionTriggerTask = new AdmissionTriggerTask(table.getRgNum(), table.getInstId(), table.getInstname(), formattedDate, resultFromConfirm, table.getCoCode());
                mAdmissionTriggerTask.execute((Void) null);
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Close the Dialog
                dialog.dismiss();
            }
        });

        // Set the width of the display to match
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        // Copying the current attributes first means only the width is changed when they are set
        // back.
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;

        // The full-width attributes are applied to the window right after it is shown.
        dialog.show();

        // Display Dialog
        dialog.getWindow().setAttributes(lp);
    }

    /**
     * ButterKnife.bind must run before any bound view such as toolbar is used below.
     */
    private void initViews() {
        // Initialize Butterknife
        ButterKnife.bind(this);

        // Load the status bar color
        UIHelper.loadStatusBarColor(AdmissionActivity.this, R.color.grass);

        // Set Toolbar
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeAsUpIndicator(R.mipmap.player_back);
        // getSupportActionBar returns the toolbar registered just above, so these calls depend on
        // setSupportActionBar having run first.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Progress Dialog
        progressDialog = new ProgressDialog(this, R.style.Theme_AppCompat_Light_Dialog);
        // Not cancelable, so the user cannot dismiss the loading screen while a task is still
        // running.
        progressDialog.setCancelable(false);

        reloadProfile();
    }

    /**
     * Every load forces a network fetch; with no connection the cached profile is not shown and
     * only a toast appears.
     */
    private void reloadProfile() {
        // Check connectivity
        if(!ServiceHandler.isConnected(getApplicationContext())) {
            showProgress(false);
            Toast.makeText(getApplicationContext(), getString(R.string.title_no_network_connection), Toast.LENGTH_LONG).show();
            return;
        }

        // Fetch fresh profile
        mProfileInitTask = new ProfileInitTask(jamb_reg_num, true);
        mProfileInitTask.execute((Void) null);
    }

    /**
     * Only row 0 of the table is displayed. A null or empty table shows an error toast and leaves
     * the stored profile unchanged. Code "3" reveals the accept/reject buttons, "1" or "2" shows
     * in progress, "4" accepted, and "0" not admitted without changing the text colour. Any other
     * code keeps the offer text taken from helper.getAdmissionStatus. Exceptions are printed
     * rather than thrown.
     */
    private void loadCandidateProfile(CandidateProfile candidateProfile) {
        try {
            List<Table> table = candidateProfile.getTable();
            if (table != null) {
                if (table.size() > 0) {
                    // Keep the loaded profile for the accept/reject request
                    this.candidateProfile = candidateProfile;

                    // Configure the display
                    this.tv_applied_course.setText(Helper.trimExcessWSpace(table.get(0).getCoName()));
                    this.tv_institution_name.setText(Helper.trimExcessWSpace(table.get(0).getInstName1()));
                    this.tv_offer_title.setText(Helper.trimExcessWSpace(helper.getAdmissionStatus(table.get(0).getAdmissionStatus())));

                    String admissionCode = Helper.trimExcessWSpace(table.get(0).getAdmissioncode());
                    // The text set on the offer title above is overwritten by whichever known code
                    // matches below.
                    if(admissionCode != null) {
                        if(admissionCode.equals("3")) {
                            this.acceptance_block.setVisibility(View.VISIBLE);
                            this.tv_admission_title.setText(getString(R.string.title_admission_offered));
                            this.tv_offer_title.setText(getString(R.string.title_awaiting_acceptance));
                            this.tv_offer_title.setTextColor(ContextCompat.getColor(AdmissionActivity.this, R.color.darkOrange));
                        } else if (admissionCode.equals("2") || admissionCode.equals("1")) {
                            this.tv_admission_title.setText(getString(R.string.title_admission_progressing_full));
                            this.tv_offer_title.setText(getString(R.string.title_admission_progressing));
                            this.tv_offer_title.setTextColor(ContextCompat.getColor(AdmissionActivity.this, R.color.darkOrange));
                        } else if (admissionCode.equals("4")) {
                            this.tv_admission_title.setText(getString(R.string.title_admission_accepted_full));
                            this.tv_offer_title.setText(getString(R.string.title_admission_accepted));
                            this.tv_offer_title.setTextColor(ContextCompat.getColor(AdmissionActivity.this, R.color.green));
                        } else if (admissionCode.equals("0")) {
                            this.tv_admission_title.setText(getString(R.string.title_not_admitted_full));
                            this.tv_offer_title.setText(getString(R.string.title_not_admitted));
                        }
                    }
                } else {
                    Toast.makeText(getApplicationContext(), getString(R.string.title_error_unable_to_retrieve_profile), Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(getApplicationContext(), getString(R.string.title_error_unable_to_retrieve_profile), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Refresh breaks out of the switch to recreate, which rebuilds the activity and runs onCreate
     * again, so the profile is fetched anew. Home hides the progress dialog before finishing.
     * Unknown items go to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle menu actions
        switch (item.getItemId()) {
            case android.R.id.home:
                showProgress(false);
                finish();
                return true;
            case R.id.action_refresh:
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        recreate();
        return true;
    }

    @Override
    protected void onDestroy() {
        // A task still running would show its result on this closed screen and leak the dialog.
        if (mProfileInitTask != null) mProfileInitTask.cancel(true);
        // Cancelling makes AsyncTask call onCancelled instead of onPostExecute, which also clears
        // these fields.
        if (mAdmissionTriggerTask != null) mAdmissionTriggerTask.cancel(true);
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
     * Inner class, so it reads the activity's helper and calls its showProgress and
     * loadCandidateProfile directly.
     */
    public class ProfileInitTask extends AsyncTask<Void, Void, CandidateProfile> {
        private final String mJambRegNum;
        /**
         * When true, the cached profile is ignored and the web service is always queried; every
         * call in this class passes true.
         */
        private final Boolean mForceOnline;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgress(true);
        }

        ProfileInitTask(String jambRegNum, Boolean forceOnline) {
            mJambRegNum = jambRegNum;
            mForceOnline = forceOnline;
        }

        @Override
        protected CandidateProfile doInBackground(Void... params) {

            // Try loading from offline profile
            String candidateProfile = helper.getOfflineCandidateProfile();

            // Check if the profile returned was okay,
            if(candidateProfile == null || candidateProfile.isEmpty() || mForceOnline) {
                // Runs when there is no cached profile or when an online fetch is forced.
                WebService webService = new WebService();
                candidateProfile = webService.getCandidateProfile(mJambRegNum);
            }

            // Check to confirm that the return was properly captured
            if(candidateProfile != null) {
                // Clean up JSON response from server
                candidateProfile = Helper.trimExcessWSpace(Sanitizer.cleanJson(candidateProfile));

                // Save candidate profile
                helper.setOfflineCandidateProfile(candidateProfile);

                // A body that is not a profile gives null, and onPostExecute shows the error toast.
                try {
                    // The cleaned body has already been cached above, so even a reply that fails
                    // to parse replaces the stored profile.
                    return new Gson().fromJson(candidateProfile, CandidateProfiles.class).getCandidateprofile();
                } catch (Exception e) {
                    Log.e("Exception", "CandidateProfile doInBackground: " + e.getMessage());
                    return null;
                }
            } else {
                Log.e("JSON Data", "Didn't receive any data from server!");
                return null;
            }
        }

        @Override
        protected void onPostExecute(final CandidateProfile candidateProfile) {
            // Cleared first so onDestroy does not try to cancel a task that has already finished.
            mProfileInitTask = null;
            showProgress(false);

            if(candidateProfile != null) {
                // Populate the view with retrieved info
                try {
                    // loadCandidateProfile catches its own exceptions, so this catch only covers
                    // failures outside its try block.
                    loadCandidateProfile(candidateProfile);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // A null result covers both a missing server reply and a body that could not be
                // parsed.
                Toast.makeText(getApplicationContext(), getString(R.string.title_error_in_connection), Toast.LENGTH_SHORT).show();
            }

        }

        @Override
        protected void onCancelled() {
            // Runs after cancel(true), e.g. from onDestroy, instead of onPostExecute.
            mProfileInitTask = null;
            showProgress(false);
            Toast.makeText(getApplicationContext(), getString(R.string.title_operation_interrupted), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sends the accept or reject decision and interprets the reply on the UI thread.
     */
    public class AdmissionTriggerTask extends AsyncTask<Void, Void, String> {
        private final String mRegNum;
        private final String mInstID;
        private final String mInstName;
        private final String mDateCreated;
        private final String mActionType;
        private final String mCourseCode;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgress(true);
        }

        AdmissionTriggerTask(String jambRegNum, String instID, String instName, String date, String action, String courseCode) {
            mRegNum = jambRegNum;
            mInstID = instID;
            mInstName = instName;
            mDateCreated = date;
            mActionType = action;
            mCourseCode = courseCode;
        }

        @Override
        protected String doInBackground(Void... params) {

            WebService webService = new WebService();
            // Returns the raw reply; all cleaning and parsing happens in onPostExecute.
            return webService.updateAdmissionStatus(mRegNum, mInstID, mInstName, mDateCreated, mActionType, mCourseCode);

        }

        @Override
        protected void onPostExecute(final String reply) {
            mAdmissionTriggerTask = null;
            showProgress(false);

            // A null or empty reply gives the connection error toast without any parsing.
            if (reply != null && !reply.isEmpty()) {
                // Clean up JSON response from server
                String replyText = Helper.trimExcessWSpace(Sanitizer.cleanJson(reply));

                try {
                    // The reply is read as a wrapper holding a list whose first Response carries
                    // the operation result; 0 means success and any other value gives the generic
                    // error toast. An empty list makes get(0) throw, which the catch below turns
                    // into the invalid-response toast.
                    ResponseAdmissionOffer responseAdmissionOffer = new Gson().fromJson(replyText, ResponseAdmissionOffer.class);
                    if(responseAdmissionOffer != null) {
                        if(responseAdmissionOffer.getAdmissionOffer() != null) {
                            if(responseAdmissionOffer.getAdmissionOffer().get(0) != null) {
                                Response response = responseAdmissionOffer.getAdmissionOffer().get(0);
                                if(response.getOperationResult() == 0) {
                                    tv_offer_title.setText(getString(R.string.title_please_refresh));
                                    // Hides the accept/reject buttons while the refreshed profile
                                    // loads.
                                    acceptance_block.setVisibility(View.INVISIBLE);
                                    Toast.makeText(getApplicationContext(), getString(R.string.title_operation_successful), Toast.LENGTH_SHORT).show();
                                    // Fetch fresh profile
                                    mProfileInitTask = new ProfileInitTask(jamb_reg_num, true);
                                    // Replaces the finished task's cleared reference, so onDestroy
                                    // can still cancel this reload.
                                    mProfileInitTask.execute((Void) null);
                                } else {
                                    Toast.makeText(getApplicationContext(), getString(R.string.title_error_occurred), Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(getApplicationContext(), getString(R.string.title_error_in_connection), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(getApplicationContext(), getString(R.string.title_error_in_connection), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Log.e("JSON Data", "Didn't receive any data from server!");
                        Toast.makeText(getApplicationContext(), getString(R.string.title_error_in_connection), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), getString(R.string.title_invalid_response), Toast.LENGTH_SHORT).show();
                }
            } else {
                Log.e("JSON Data", "Didn't receive any data from server!");
                Toast.makeText(getApplicationContext(), getString(R.string.title_error_in_connection), Toast.LENGTH_SHORT).show();
            }

        }

        @Override
        protected void onCancelled() {
            // Cancelled from onDestroy when the activity closes mid-request.
            mAdmissionTriggerTask = null;
            showProgress(false);
            Toast.makeText(getApplicationContext(), getString(R.string.title_operation_interrupted), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Safe to call repeatedly: it shows only when hidden and dismisses only when showing. Any
     * exception from the dialog is ignored, so calls from onDestroy or finishing paths cannot
     * throw.
     */
    private void showProgress(final boolean show) {
        try {
            // Shows the load screen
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
        } catch (Exception ex) {
        }
    }
}
