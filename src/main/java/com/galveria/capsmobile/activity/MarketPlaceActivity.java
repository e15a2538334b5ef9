/*
 * Shows the offers listed for one candidate registration number, fetched from the web service when
 * the device is online or read back from a cached JSON copy when it is not. onCreate runs setup in
 * a fixed order: storage, view binding, button actions, the recycler, then the first load, because
 * loading needs both the bound views and the adapter. MarketPlaceInitTask fetches, cleans, caches
 * and parses the offers off the UI thread, and populateRecycler then refills offerList, the list
 * handed to the adapter. Accepting or rejecting an offer arrives through the listener callback,
 * asks for confirmation in a dialog, then AcceptanceTriggerTask posts the choice and recreates the
 * screen on success.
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
import com.galveria.capsmobile.adapter.MarketPlaceOfferAdapter;
import com.galveria.capsmobile.customview.EmptyRecyclerView;
import com.galveria.capsmobile.interfaces.MarketPlaceActionListener;
import com.galveria.capsmobile.model.MarketPlaceOffer;
import com.galveria.capsmobile.model.MarketPlaceOffers;
import com.galveria.capsmobile.model.ResponseMarketPlaceOffer;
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

public class MarketPlaceActivity extends AppCompatActivity implements MarketPlaceActionListener {
    //UI ELEMENTS
    @BindView(R.id.rvMarketOffers)
    EmptyRecyclerView rvMarketOffers;
    @BindView(R.id.rl_emptyview)
    RelativeLayout rl_emptyview;
    @BindView(R.id.loading_block)
    View loading_block;
    @BindView(R.id.tv_loadingtitle)
    TextView tv_loadingtitle;
    @BindView(R.id.pb_loading)
    ProgressBar pb_loading;
    @BindView(R.id.btn_retry)
    AppCompatButton btn_retry;
    @BindView(R.id.tv_top_title)
    TextView tv_top_title;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    //Local Variables
    private Helper helper;
    private MarketPlaceOfferAdapter marketPlaceOfferAdapter;
    /**
     * Assigned only on the offline path in reloadMarketPlace; the online path parses into its own
     * local object.
     */
    private MarketPlaceOffers marketPlaceOffers = new MarketPlaceOffers();
    /**
     * Given to the adapter at construction and then cleared and refilled in place rather than
     * reassigned, so the reference held by the adapter stays the one that changes.
     */
    private List<MarketPlaceOffer> offerList = new ArrayList<>();
    /**
     * Filled by initStorage; it is never left empty, because a null or empty stored value becomes
     * "dummy".
     */
    private String jamb_reg_num = "";

    //ASYNCTASKS
    private MarketPlaceInitTask mMarketPlaceInitTask = null;
    /**
     * Each task field holds the running task so onDestroy can cancel it; each task sets its field
     * back to null in onPostExecute or onCancelled.
     */
    private AcceptanceTriggerTask mAcceptanceTriggerTask = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before initViews, because ButterKnife.bind looks the views up
        // in it.
        setContentView(R.layout.activity_market_place);
        //INIT VARIABLES
        initStorage();
        //INIT VIEWS
        initViews();
        //INIT ACTIONS
        initActions();
        //SETUP RECYCLER
        setUpRecyclerView();
        //RELOAD
        reloadMarketPlace();
    }

    private void setUpRecyclerView() {
        marketPlaceOfferAdapter = new MarketPlaceOfferAdapter(getApplicationContext(), this, offerList);
        //setting up recycler
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(MarketPlaceActivity.this, LinearLayoutManager.VERTICAL, false);
        rvMarketOffers.setLayoutManager(mLayoutManager);
        rvMarketOffers.setAdapter(marketPlaceOfferAdapter);
        //setting empty view
        rvMarketOffers.setEmptyView(rl_emptyview);
    }

    /**
     * Online, it starts a fresh MarketPlaceInitTask. Offline, it parses the cached JSON. If there
     * is no cache, it shows the no-network message with the retry button, which calls this method
     * again and so rechecks connectivity.
     */
    private void reloadMarketPlace() {
        if (ServiceHandler.isConnected(getApplicationContext())){
            //CODE FOR ONLINE MARKETPLACE OFFERS!!
            mMarketPlaceInitTask = new MarketPlaceInitTask(jamb_reg_num);
            mMarketPlaceInitTask.execute((Void) null);
        }else{
            //CODE FOR OFFLINE MARKETPLACE OFFERS!!
            String offlineData = helper.getOfflineMarketPlace();
            if (offlineData != null) {
                Toast.makeText(getApplicationContext(), getString(R.string.title_you_are_offline), Toast.LENGTH_LONG).show();
                try {
                    // The loading block is hidden before parsing, so a parse failure only logs,
                    // and the screen is left showing whatever the recycler already holds.
                    loading_block.setVisibility(View.GONE);
                    marketPlaceOffers = new Gson().fromJson(offlineData, MarketPlaceOffers.class);
                    populateRecycler(marketPlaceOffers);
                } catch (Exception e) {
                    Log.e("Exception", "prepareMarketPlaceData: " + e.getMessage());
                }
            } else {
                showProgress(false, getString(R.string.title_no_network_connection));
            }
        }
    }

    private void initStorage() {
        helper = new Helper(this);
        jamb_reg_num = helper.getCandidateRegNum();
        // The fallback keeps the request parameter non-empty when no registration number has been
        // stored yet.
        if (jamb_reg_num == null || jamb_reg_num.isEmpty()){
            jamb_reg_num = "dummy";
        }
    }

    private void initActions() {
        btn_retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reloadMarketPlace();
            }
        });
    }

    private void initViews() {
        // Every bound field stays null until this call, which is why initActions and
        // setUpRecyclerView run only after initViews.
        ButterKnife.bind(this);
        UIHelper.loadStatusBarColor(this, R.color.grass);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeAsUpIndicator(R.mipmap.player_back);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * There are three states. With showIt true, the block shows the loading text and spinner, and
     * msg is ignored. With showIt false and msg null, the block is hidden. With showIt false and
     * msg set, the spinner is swapped for the retry button and msg is shown. Any exception while
     * doing this is swallowed.
     */
    private void showProgress(boolean showIt, String msg) {
        try{
            if (showIt){
                // Shown again, since a finished load hides the whole block.
                loading_block.setVisibility(View.VISIBLE);
                tv_loadingtitle.setText(getString(R.string.title_loading));
                pb_loading.setVisibility(View.VISIBLE);
                btn_retry.setVisibility(View.INVISIBLE);
            }else if (msg == null){
                loading_block.setVisibility(View.GONE);
            }else{
                pb_loading.setVisibility(View.INVISIBLE);
                btn_retry.setVisibility(View.VISIBLE);
                tv_loadingtitle.setText(msg);
            }
        }catch (Exception e){
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            // The toolbar's up arrow hides the loading block and closes the screen.
            case android.R.id.home:
                showProgress(false, null);
                this.finish();
                return true;
            // Recreating reruns onCreate and so the whole load; onDestroy cancels any task still
            // running on the old instance.
            case R.id.action_refresh:
                this.recreate();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onDestroy() {
        // A task still running would update or recreate this closed screen.
        if (mMarketPlaceInitTask != null) mMarketPlaceInitTask.cancel(true);
        if (mAcceptanceTriggerTask != null) mAcceptanceTriggerTask.cancel(true);
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_global, menu);
        return true;
    }

    /**
     * Loads the offers for one registration number. Its result is the parsed offers, or null when
     * the response is null, empty or not parseable.
     */
    public class MarketPlaceInitTask extends AsyncTask<Void, Void, MarketPlaceOffers> {
        private final String mJambRegNum;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the UI thread before doInBackground, so the loading state is visible for the
            // whole request.
            showProgress(true, null);
        }

        MarketPlaceInitTask(String jambRegNum) {
            mJambRegNum = jambRegNum;
        }

        @Override
        protected MarketPlaceOffers doInBackground(Void... params) {
            MarketPlaceOffers initMarketPlaceOffer = new MarketPlaceOffers();
            WebService webService = new WebService();
            String jsonData = webService.getMarketPlaceOffers(mJambRegNum);
            if (jsonData != null && !jsonData.isEmpty()){
                // The raw response is cleaned with Sanitizer.cleanJson, then trimmed of excess
                // whitespace, before it is cached or parsed; the same two steps are used for the
                // accept/reject response.
                String sanitizedData = Sanitizer.cleanJson(jsonData);
                sanitizedData = Helper.trimExcessWSpace(sanitizedData);
                Log.e("JSON Data", sanitizedData);
                //Saving the Market place Data offline
                helper.setOfflineMarketPlace(sanitizedData);
                try{
                    initMarketPlaceOffer = new Gson().fromJson(sanitizedData, MarketPlaceOffers.class);
                }catch (Exception e){
                    Log.e("Exception", "MarketPlaceOffers doInBackground: "+e.getMessage());
                    return null;
                }
            }else{return null;}
            return initMarketPlaceOffer;
        }

        @Override
        protected void onPostExecute(final MarketPlaceOffers initMarketPlaceOffer) {
            // The field is cleared first, so a later onDestroy does not try to cancel a task that
            // has already finished.
            mMarketPlaceInitTask = null;

            if (initMarketPlaceOffer != null) {
                // A parsed object without an offer list is treated as a connection error. A
                // non-null list, even an empty one, goes to populateRecycler, and the loading
                // block is then hidden.
                if (initMarketPlaceOffer.getMarketplaceoffer() == null) {
                    showProgress(false, getString(R.string.title_error_in_connection));
                } else {
                    populateRecycler(initMarketPlaceOffer);
                    showProgress(false, null);
                }
            } else {
                showProgress(false, getString(R.string.title_error_in_connection));
            }
        }

        @Override
        protected void onCancelled() {
            // After cancel(true), this runs in place of onPostExecute and leaves the interrupted
            // message with a retry button.
            mMarketPlaceInitTask = null;
            showProgress(false, getString(R.string.title_operation_interrupted));
        }
    }

    /**
     * On null input or a missing offer list, it only hides the heading and keeps the current
     * items. Otherwise it replaces offerList's contents with the new offers and notifies the
     * adapter.
     */
    private void populateRecycler(MarketPlaceOffers initMarketPlaceOffer) {
        if (initMarketPlaceOffer == null) {
            tv_top_title.setVisibility(View.GONE);
        } else if (initMarketPlaceOffer.getMarketplaceoffer() == null) {
            tv_top_title.setVisibility(View.GONE);
        } else {
            //refreshing the recycler data
            offerList.clear();
            // addAll copies the response's elements into offerList, so the adapter keeps reading
            // the same list object.
            offerList.addAll(initMarketPlaceOffer.getMarketplaceoffer());
            marketPlaceOfferAdapter.notifyDataSetChanged();
            rvMarketOffers.invalidate();
            tv_top_title.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void acceptOffer(final boolean isAccept, final MarketPlaceOffer marketPlaceOffer) {
        if (ServiceHandler.isConnected(getApplicationContext())) {
            String msg = getString(R.string.title_acceptance_confirm);
            if (!isAccept) {
                msg = getString(R.string.title_rejection_confirm);
            }
            final Dialog dialog = new Dialog(this, R.style.Theme_AppCompat_Light_Dialog);
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.dialog_proceed_cancel);
            TextView tv_title = dialog.findViewById(R.id.tv_title);
            TextView btn_proceed = dialog.findViewById(R.id.btn_proceed);
            TextView btn_cancel = dialog.findViewById(R.id.btn_cancel);
            tv_title.setText(msg);
            btn_proceed.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The dialog is dismissed before the task starts, so the task's loading block
                    // is not hidden behind it.
                    dialog.dismiss();
                    //get the current date and format to a string
                    Date date = Calendar.getInstance().getTime();
                    // The pattern gives a two-digit day, a short month name and a four-digit year.
                    // Because no Locale is passed, the month text follows the device's default
                    // locale.
                    SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy");
                    String formattedDate = dateFormat.format(date);
                    // The boolean from the adapter is sent as the action string "ACCEPT" when true
                    // and "REJECT" when false.
                    submitAction(marketPlaceOffer.getRegNum(),
                            marketPlaceOffer.getInstID().toString(),
                            marketPlaceOffer.getInstname(),
                            formattedDate,
                            isAccept ? "ACCEPT" : "REJECT");
                }
            });
            btn_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });

            // The dialog window's current attributes are copied, widened to MATCH_PARENT, and
            // applied after show().
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            lp.copyFrom(dialog.getWindow().getAttributes());
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            dialog.show();
            dialog.getWindow().setAttributes(lp);
        }else{
            Toast.makeText(getApplicationContext(), getString(R.string.title_no_network_connection), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Sends one accept or reject action with the given fields and reports the outcome as a toast.
     */
    public class AcceptanceTriggerTask extends AsyncTask<Void, Void, String> {
        private final String mRegNum;
        private final String mInstID;
        private final String mInstName;
        private final String mDateCreated;
        private final String mActionType;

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

        @Override
        protected String doInBackground(Void... params) {
            WebService webService = new WebService();
            // Returns the raw response text, which is sanitized and parsed later in onPostExecute
            // on the UI thread.
            return webService.updateMarketPlaceStatus(mRegNum, mInstID, mInstName, mDateCreated, mActionType);
        }

        @Override
        protected void onPostExecute(final String jsonData) {
            mAcceptanceTriggerTask = null;
            // The loading block is hidden before the response is checked, so every outcome below
            // ends with it gone.
            showProgress(false, null);
            if (jsonData != null && !jsonData.isEmpty()) {
                String sanitizedData = Sanitizer.cleanJson(jsonData);
                sanitizedData = Helper.trimExcessWSpace(sanitizedData);
                try {
                    ResponseMarketPlaceOffer response = new Gson().fromJson(sanitizedData, ResponseMarketPlaceOffer.class);
                    if (response != null) {
                        if (response.getMarketPlaceOffer() != null) {
                            // An empty offer list makes get(0) throw. The catch below turns that
                            // into the same error toast as the other failed checks.
                            if (response.getMarketPlaceOffer().get(0) != null) {
                                // A result of 0 counts as success; any other value shows the error
                                // toast and leaves the list unchanged.
                                if (response.getMarketPlaceOffer().get(0).getOperationResult() == 0) {
                                    // On success, recreate() reruns onCreate, which fetches the
                                    // list again so that it shows the updated status.
                                    Toast.makeText(getApplicationContext(), getString(R.string.title_operation_successful), Toast.LENGTH_SHORT).show();
                                    //RELOAD THE WHOLE SCREEN!
                                    recreate();
                                } else {
                                    Toast.makeText(getApplicationContext(), getString(R.string.title_error_in_connection), Toast.LENGTH_SHORT).show();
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
                    Toast.makeText(getApplicationContext(), getString(R.string.title_error_in_connection), Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            } else {
                Log.e("JSON Data", "Didn't receive any data from server!");
                Toast.makeText(getApplicationContext(), getString(R.string.title_error_in_connection), Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        protected void onCancelled() {
            mAcceptanceTriggerTask = null;
            // Unlike the load task, this leaves no retry state and only hides the block and shows
            // a toast.
            showProgress(false, null);
            Toast.makeText(getApplicationContext(), getString(R.string.title_operation_interrupted), Toast.LENGTH_SHORT).show();
        }
    }

    public void submitAction(String regNum, String instID, String instName, String dateCreated, String actionType) {
        // Each call stores a new task in the field, which is what onDestroy cancels.
        mAcceptanceTriggerTask = new AcceptanceTriggerTask(regNum, instID, instName, dateCreated, actionType);
        mAcceptanceTriggerTask.execute((Void) null);
    }
}
