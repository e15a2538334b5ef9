/*
 * Lists the candidate's transfer offers and lets the user accept or reject one. On create it reads
 * the stored registration number and binds the views. When connected it fetches offers on a
 * background task; offline it falls back to the JSON cached by the last fetch. Parsed offers are
 * copied into offerList, the list the adapter was built on. The adapter calls back into
 * acceptOffer, which asks for confirmation and starts a second task that posts the action and
 * recreates the screen when the server reports result 0. Both tasks drive the shared loading block
 * through showProgress and clear their own field when they finish or are cancelled.
 */
package com.galveria.capsmobile.activity;

import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galveria.capsmobile.R;
import com.galveria.capsmobile.adapter.TransferOfferAdapter;
import com.galveria.capsmobile.customview.EmptyRecyclerView;
import com.galveria.capsmobile.interfaces.TransferActionListener;
import com.galveria.capsmobile.model.Response;
import com.galveria.capsmobile.model.ResponseTransferOffer;
import com.galveria.capsmobile.model.TransferOffer;
import com.galveria.capsmobile.model.TransferOffers;
import com.galveria.capsmobile.util.Helper;
import com.galveria.capsmobile.util.Sanitizer;
import com.galveria.capsmobile.util.ServiceHandler;
import com.galveria.capsmobile.util.UIHelper;
import com.galveria.capsmobile.util.WebService;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Passed to the adapter as this, so the adapter can reach acceptOffer when the user picks an
 * action on an offer.
 */
public class TransferActivity extends AppCompatActivity implements TransferActionListener {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.rl_emptyview)
    RelativeLayout rl_emptyview;
    @BindView(R.id.tv_top_title)
    TextView tv_top_title;
    @BindView(R.id.rvTransferOffers)
    EmptyRecyclerView rvTransferOffers;
    @BindView(R.id.btn_retry)
    AppCompatButton btn_retry;

    @BindView(R.id.loading_block)
    View loading_block;
    @BindView(R.id.tv_loadingtitle)
    TextView tv_loadingtitle;
    @BindView(R.id.pb_loading)
    ProgressBar pb_loading;

    /**
     * Filled by initStorage before any fetch and sent to the fetch task as-is.
     */
    private String jamb_reg_num = "";
    private Helper helper;
    /**
     * Non-null only while an action request is running; the task clears it in onPostExecute or
     * onCancelled.
     */
    private AcceptanceTriggerTask mAcceptanceTriggerTask = null;
    /**
     * Only the offline path assigns this; the online path hands its result straight to
     * populateRecycler.
     */
    private TransferOffers transferOffers = new TransferOffers();
    /**
     * The same instance is given to the adapter, so populateRecycler changes its contents in place
     * and never assigns a new list.
     */
    private List<TransferOffer> offerList = new ArrayList<>();

    private TransferOfferAdapter transferOfferAdapter;
    private TransferInitTask mTransferInitTask = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transfer);

        // Order matters: views are bound in initViews before initActions and setUpRecyclerView use
        // them, and helper and the registration number must exist before reloadTransfer reads
        // them.
        initStorage();
        initViews();
        initActions();

        setUpRecyclerView();
        reloadTransfer();
    }

    /**
     * Builds a vertical list over offerList and hands rl_emptyview to the list as its empty view.
     */
    private void setUpRecyclerView() {
        transferOfferAdapter = new TransferOfferAdapter(getApplicationContext(), this, offerList);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rvTransferOffers.setLayoutManager(mLayoutManager);
        rvTransferOffers.setAdapter(transferOfferAdapter);
        rvTransferOffers.setEmptyView(rl_emptyview);
    }

    /**
     * Also run by the retry button. Online it starts a fetch task. Offline with a cached response
     * it toasts, hides the loading block and shows the cached offers. Offline with no cache it
     * shows the no-network message together with the retry button.
     */
    private void reloadTransfer() {
        if (ServiceHandler.isConnected(getApplicationContext())) {
            mTransferInitTask = new TransferInitTask(jamb_reg_num);
            mTransferInitTask.execute((Void) null);
        } else {
            String offlineTransfer = helper.getOfflineTransfer();
            if (offlineTransfer != null) {
                Toast.makeText(getApplicationContext(), getString(R.string.title_you_are_offline), Toast.LENGTH_LONG).show();
                // Hidden before parsing, so the block stays hidden even if the cached JSON fails
                // to parse.
                showProgress(false, null);

                try {
                    Gson gson = new Gson();
                    transferOffers = gson.fromJson(offlineTransfer, TransferOffers.class);
                    populateRecycler(transferOffers);
                } catch (Exception ex) {
                    Log.e("Exception", "prepareTransferData: " + ex.getMessage());
                }
            } else {
                showProgress(false, getString(R.string.title_no_network_connection));
            }
        }
    }

    /**
     * Creates helper, which this class also uses for the offline cache, and loads the registration
     * number.
     */
    private void initStorage() {
        helper = new Helper(this);
        jamb_reg_num = helper.getCandidateRegNum();
        // With no stored number a fixed literal is used, so the fetch task always gets a non-empty
        // value.
        if (jamb_reg_num == null || jamb_reg_num.isEmpty())
            jamb_reg_num = "dummy";
    }

    private void initActions() {
        btn_retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reloadTransfer();
            }
        });
    }

    /**
     * Binding comes first because every view field is null until ButterKnife fills it.
     */
    private void initViews() {
        ButterKnife.bind(this);

        UIHelper.loadStatusBarColor(this, R.color.grass);
        setSupportActionBar(toolbar);

        // getSupportActionBar only returns the toolbar after setSupportActionBar above.
        getSupportActionBar().setHomeAsUpIndicator(R.mipmap.player_back);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Three states: progress true shows the spinner and loading text. False with a null title
     * hides the whole block. False with a title keeps the block visible, swaps the spinner for the
     * retry button and shows the title, as in the offline-without-cache path.
     */
    private void showProgress(boolean progress, String errtitle) {
        try {
            if (progress) {
                // Shown again, since a finished load hides the whole block.
                loading_block.setVisibility(View.VISIBLE);
                tv_loadingtitle.setText(getString(R.string.title_loading));
                pb_loading.setVisibility(View.VISIBLE);
                btn_retry.setVisibility(View.INVISIBLE);
            } else {
                if (errtitle == null) {
                    loading_block.setVisibility(View.GONE);
                } else {
                    pb_loading.setVisibility(View.INVISIBLE);
                    btn_retry.setVisibility(View.VISIBLE);
                    tv_loadingtitle.setText(errtitle);
                }
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Refresh recreates the activity, which runs onCreate again and so reloads the offers.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Handle item selection
        switch (item.getItemId()) {
            case android.R.id.home:
                showProgress(false, null);
                finish();
                return true;
            case R.id.action_refresh:
                recreate();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onDestroy() {
        // A task still running would update or recreate this closed screen.
        if (mTransferInitTask != null) mTransferInitTask.cancel(true);
        if (mAcceptanceTriggerTask != null) mAcceptanceTriggerTask.cancel(true);
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_global, menu);
        return true;
    }

    /**
     * Checks connectivity before showing anything. A dialog shows the accept or reject question
     * chosen by isAccept, and only Proceed submits; Cancel or dismissing does nothing.
     */
    @Override
    public void acceptOffer(final boolean isAccept, final TransferOffer transferOffer) {
        if (ServiceHandler.isConnected(getApplicationContext())) {
            String acceptConfirm = getString(R.string.title_acceptance_confirm);
            String rejectConfirm = getString(R.string.title_rejection_confirm);

            String toDisplay = (!isAccept) ? rejectConfirm : acceptConfirm;

            final Dialog dialog = new Dialog(this, R.style.Theme_AppCompat_Light_Dialog);
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.dialog_proceed_cancel);

            TextView tv_title = dialog.findViewById(R.id.tv_title);
            TextView btn_proceed = dialog.findViewById(R.id.btn_proceed);
            TextView btn_cancel = dialog.findViewById(R.id.btn_cancel);

            tv_title.setText(toDisplay);

            btn_proceed.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();

                    // The date is formatted as day, three-letter month and four-digit year in the
                    // default locale before being sent.
                    Date currentdate = Calendar.getInstance().getTime();
                    SimpleDateFormat destFormat = new SimpleDateFormat("dd-MMM-yyyy");
                    String dateCreated = destFormat.format(currentdate);

                    // The institution id is sent as its string form, and the action as the literal
                    // ACCEPT or REJECT.
                    submitAction(transferOffer.getRegNum(), transferOffer.getInstID().toString(), transferOffer.getInstname(), dateCreated, isAccept ? "ACCEPT" : "REJECT");
                }
            });

            btn_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            // Copies the dialog window's current attributes and widens them to the full screen
            // width; they are applied once the dialog is showing.
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            layoutParams.copyFrom(dialog.getWindow().getAttributes());
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;

            dialog.show();
            dialog.getWindow().setAttributes(layoutParams);
        } else {
            Toast.makeText(getApplicationContext(), getString(R.string.title_no_network_connection), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Each call starts a new task and overwrites the field, so the field tracks only the latest
     * request.
     */
    public void submitAction(String regNum, String instID, String instName, String dateCreated, String actionType) {
        mAcceptanceTriggerTask = new AcceptanceTriggerTask(regNum, instID, instName, dateCreated, actionType);
        mAcceptanceTriggerTask.execute((Void) null);
    }

    /**
     * Copies the received offers into offerList and refreshes the adapter. The top title is shown
     * only when a non-null offer list arrived. A null result or null list hides the title and
     * leaves offerList unchanged.
     */
    private void populateRecycler(TransferOffers receivedTransfer) {
        if (receivedTransfer != null) {
            if (receivedTransfer.getTransferoffer() != null) {
                offerList.clear();
                offerList.addAll(receivedTransfer.getTransferoffer());
                transferOfferAdapter.notifyDataSetChanged();
                rvTransferOffers.invalidate();
                tv_top_title.setVisibility(View.VISIBLE);
            } else {
                tv_top_title.setVisibility(View.GONE);
            }
        } else {
            tv_top_title.setVisibility(View.GONE);
        }
    }

    /**
     * Sends one accept or reject action for an offer, built from the values fixed at construction.
     */
    public class AcceptanceTriggerTask extends AsyncTask<Void, Void, String> {
        private final String mRegNum;
        private final String mInstID;
        private final String mInstName;
        private final String mDateCreated;
        private final String mActionType;

        /**
         * Runs on the UI thread before doInBackground, showing the loading state.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgress(true, null);
        }

        AcceptanceTriggerTask(String regNum, String instID, String instName, String dateCreated, String actionType) {
            mRegNum = regNum;
            mInstID = instID;
            mInstName = instName;
            mDateCreated = dateCreated;
            mActionType = actionType;
        }

        /**
         * Runs off the UI thread and returns the raw server reply, which may be null or empty.
         */
        @Override
        protected String doInBackground(Void... params) {

            WebService webService = new WebService();
            return webService.updateTransferStatus(mRegNum, mInstID, mInstName, mDateCreated, mActionType);
        }

        /**
         * Cleans and parses the reply but checks only the first entry's operation result. A result
         * of 0 means success, and the screen is recreated so the offers are fetched again. Any
         * other value gives a generic error. Missing data gives a connection error, and a parse
         * exception gives an invalid-response message.
         */
        @Override
        protected void onPostExecute(final String jsonStr) {
            mAcceptanceTriggerTask = null;
            // The block is hidden before the reply is checked, so no error here brings back the
            // retry button.
            showProgress(false, null);

            if (jsonStr != null && !jsonStr.isEmpty()) {
                String json = Helper.trimExcessWSpace(Sanitizer.cleanJson(jsonStr));

                try {
                    Gson gson = new Gson();
                    ResponseTransferOffer respTransfer = gson.fromJson(json, ResponseTransferOffer.class);

                    if (respTransfer != null) {
                        if (respTransfer.getTransferOffer() != null) {
                            if (respTransfer.getTransferOffer().get(0) != null) {
                                if (respTransfer.getTransferOffer().get(0).getOperationResult() == 0) {
                                    Toast.makeText(getApplicationContext(), getString(R.string.title_operation_successful), Toast.LENGTH_SHORT).show();
                                    recreate();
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
                } catch (Exception ex) {
                    Toast.makeText(getApplicationContext(), getString(R.string.title_invalid_response), Toast.LENGTH_SHORT).show();
                }
            } else {
                Log.e("JSON Data", "Didn't receive any data from server!");
                Toast.makeText(getApplicationContext(), getString(R.string.title_error_in_connection), Toast.LENGTH_SHORT).show();
            }
        }

        /**
         * AsyncTask calls this instead of onPostExecute after cancel, so the field and loading
         * block are reset here too.
         */
        @Override
        protected void onCancelled() {
            mAcceptanceTriggerTask = null;
            showProgress(false, null);
            Toast.makeText(getApplicationContext(), getString(R.string.title_operation_interrupted), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Fetches the offer list for one registration number and caches the reply for offline use.
     */
    public class TransferInitTask extends AsyncTask<Void, Void, TransferOffers> {

        private final String mJambRegNum;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgress(true, null);
        }

        TransferInitTask(String jambRegNum) {
            mJambRegNum = jambRegNum;
        }

        /**
         * Returns null when the reply is null or empty or when parsing throws; a valid reply
         * yields the parsed offers.
         */
        @Override
        protected TransferOffers doInBackground(Void... params) {

            TransferOffers sTransferOffers = null;
            WebService webService = new WebService();
            String jsonStr = webService.getTransferOffers(mJambRegNum);

            if (jsonStr != null && !jsonStr.isEmpty()) {
                String json = Helper.trimExcessWSpace(Sanitizer.cleanJson(jsonStr));

                Log.e("JSON Data", json);

                // Cached before parsing, so a reply that fails to parse is still stored and later
                // read by the offline path in reloadTransfer.
                helper.setOfflineTransfer(json);
                try {
                    Gson gson = new Gson();
                    sTransferOffers = gson.fromJson(json, TransferOffers.class);
                } catch (Exception ex) {
                    Log.e("Exception", "TransferOffers doInBackground: " + ex.getMessage());
                }
            }

            return sTransferOffers;
        }

        /**
         * Fills the list and hides the block only when the reply held a non-null offer list;
         * otherwise the connection error shows with the retry button.
         */
        @Override
        protected void onPostExecute(final TransferOffers receivedTransfer) {
            mTransferInitTask = null;

            if (receivedTransfer != null) {
                if (receivedTransfer.getTransferoffer() != null) {
                    populateRecycler(receivedTransfer);
                    showProgress(false, null);
                } else {
                    showProgress(false, getString(R.string.title_error_in_connection));
                }
            } else {
                showProgress(false, getString(R.string.title_error_in_connection));
            }
        }

        /**
         * Leaves the interrupted message and retry button showing instead of hiding the block.
         */
        @Override
        protected void onCancelled() {
            mTransferInitTask = null;
            showProgress(false, getString(R.string.title_operation_interrupted));
        }
    }
}
