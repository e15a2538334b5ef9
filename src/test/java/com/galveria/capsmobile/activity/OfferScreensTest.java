/*
 * Covers the admission, marketplace and transfer screens, where a candidate accepts or rejects
 * offers. Each decision goes through a proceed-or-cancel dialog that answer taps and then checks
 * was dismissed. The outcome shows as a toast and in the title and acceptance block of the screen
 * or row. Tests restart a screen to see what the service now reports, go offline to reach the
 * no-network and stored-list paths, and sign in as the in-progress candidate to reach the empty or
 * still-progressing views. The adapter test binds two offers into one holder to check that a row
 * shows only its latest offer's state.
 */
package com.galveria.capsmobile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.galveria.capsmobile.R;
import com.galveria.capsmobile.adapter.MarketPlaceOfferAdapter;
import com.galveria.capsmobile.adapter.TransferOfferAdapter;
import com.galveria.capsmobile.model.MarketPlaceOffer;
import com.galveria.capsmobile.model.TransferOffer;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Arrays;

public class OfferScreensTest extends AppTest {

    private static String text(int id) {
        return context().getString(id);
    }

    /** Answers the proceed/cancel dialog that the last tap opened. */
    private static void answer(int button) {
        // Takes the newest dialog, so the tap just before must be the one that opened it; the last
        // assertion fails if the button leaves it open.
        Dialog dialog = ShadowDialog.getLatestDialog();
        click(dialog.findViewById(button));
        assertFalse(dialog.isShowing());
    }

    private static View row(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition returns null when no holder is bound at that position,
        // so callers use only rows already laid out.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static TextView title(View row) {
        return row.findViewById(R.id.tv_offer_title);
    }

    @Test
    public void acceptingOfferedAdmissionShowsAccepted() {
        signIn(REG_OFFERED);
        AdmissionActivity admission = start(AdmissionActivity.class);
        // The offered candidate sees the acceptance block, the awaiting title and the applied
        // course.
        assertEquals(View.VISIBLE, admission.acceptance_block.getVisibility());
        assertEquals(text(R.string.title_admission_offered), admission.tv_admission_title.getText().toString());
        assertEquals(text(R.string.title_awaiting_acceptance), admission.tv_offer_title.getText().toString());
        assertEquals("MEDICINE AND SURGERY", admission.tv_applied_course.getText().toString());

        click(admission.btn_accept);
        // Proceeding sends the acceptance; the success toast shows and both titles change in place
        // without restarting the screen.
        answer(R.id.btn_proceed);
        assertTrue(ShadowToast.showedToast(text(R.string.title_operation_successful)));
        assertEquals(text(R.string.title_admission_accepted_full), admission.tv_admission_title.getText().toString());
        assertEquals(text(R.string.title_admission_accepted), admission.tv_offer_title.getText().toString());
    }

    @Test
    public void admissionRejectCancelRefusalAndOtherCodes() {
        signIn(REG_OFFERED);
        AdmissionActivity admission = start(AdmissionActivity.class);
        click(admission.btn_reject);
        // Cancel closes the dialog with no toast, so nothing was sent.
        answer(R.id.btn_cancel);
        assertNull(ShadowToast.getLatestToast());

        click(admission.btn_reject);
        answer(R.id.btn_proceed);
        // Proceeding with reject switches the title to the not-admitted text.
        assertEquals(text(R.string.title_not_admitted_full), admission.tv_admission_title.getText().toString());

        // the offer is no longer awaiting acceptance, so the service refuses a second answer
        click(admission.btn_accept);
        answer(R.id.btn_proceed);
        assertEquals(text(R.string.title_error_occurred), ShadowToast.getTextOfLatestToast());

        // Offline, the accept tap opens no dialog and shows the no-network toast. Resetting
        // ShadowDialog first makes the null check see only this tap.
        setOnline(false);
        ShadowDialog.reset();
        click(admission.btn_accept);
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(text(R.string.title_no_network_connection), ShadowToast.getTextOfLatestToast());

        setOnline(true);
        // The in-progress candidate gets the progressing title and no acceptance block.
        signIn(REG_IN_PROGRESS);
        admission = start(AdmissionActivity.class);
        assertEquals(text(R.string.title_admission_progressing_full), admission.tv_admission_title.getText().toString());
        assertEquals(View.GONE, admission.acceptance_block.getVisibility());
    }

    @Test
    public void admissionReportsAnAnswerThatIsNoProfile() throws Exception {
        signIn(REG_OFFERED);
        // The service answers with an HTML page that cannot be parsed as a profile, so the screen
        // reports a connection error.
        serviceAnswers("<html><body>Service Unavailable</body></html>");
        start(AdmissionActivity.class);
        assertEquals(text(R.string.title_error_in_connection), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void upButtonClosesScreenWithoutRebuildingIt() {
        signIn(REG_OFFERED);
        // Tapping home finishes each screen but leaves it undestroyed, and the controller still
        // returns the same instance, so no recreate took place.
        for (Class<? extends Activity> screen : Arrays.asList(JambActivity.class, MarketPlaceActivity.class, TransferActivity.class)) {
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen).setup();
            Activity activity = controller.get();
            shadowOf(activity).clickMenuItem(android.R.id.home);
            idle();
            assertTrue(screen.getSimpleName(), activity.isFinishing());
            assertFalse(screen.getSimpleName(), activity.isDestroyed());
            assertSame(screen.getSimpleName(), activity, controller.get());
        }
    }

    @Test
    public void recycledRowsShowTheirOwnOfferStatus() throws Exception {
        signIn(REG_OFFERED);
        MarketPlaceActivity market = start(MarketPlaceActivity.class);
        // Offer A is accepted and B has no accepted field. Binding A and then B into the same
        // holder checks that B sets the title back to pending and shows the acceptance block
        // again, rather than keeping A's state.
        MarketPlaceOffer[] offers = new Gson().fromJson("[{\"Instname\":\"A\",\"isaccepted\":1},{\"Instname\":\"B\"}]", MarketPlaceOffer[].class);
        MarketPlaceOfferAdapter marketAdapter = new MarketPlaceOfferAdapter(market, market, Arrays.asList(offers));
        // The holder comes straight from the adapter with the screen's list as parent and view
        // type 0.
        MarketPlaceOfferAdapter.MarketPlaceViewHolder marketRow = marketAdapter.onCreateViewHolder(market.rvMarketOffers, 0);
        marketAdapter.onBindViewHolder(marketRow, 0);
        marketAdapter.onBindViewHolder(marketRow, 1);
        assertEquals(text(R.string.title_offer_pending), marketRow.tv_offer_title.getText().toString());
        assertEquals(View.VISIBLE, marketRow.acceptance_block.getVisibility());

        TransferActivity transfer = start(TransferActivity.class);
        TransferOffer[] changes = new Gson().fromJson("[{\"InstName\":\"A\",\"IsAccepted\":1,\"DateAccepted\":\"2026-11-20\"},{\"InstName\":\"B\"}]", TransferOffer[].class);
        TransferOfferAdapter transferAdapter = new TransferOfferAdapter(transfer, transfer, Arrays.asList(changes));
        TransferOfferAdapter.TransferViewHolder transferRow = transferAdapter.onCreateViewHolder(transfer.rvTransferOffers, 0);
        transferAdapter.onBindViewHolder(transferRow, 0);
        // The expected date text is the parsed Date's toString, appended after the accepted title
        // and " - ".
        String accepted = new SimpleDateFormat("yyyy-MM-dd").parse("2026-11-20").toString();
        assertEquals(text(R.string.title_offer_accepted) + " - " + accepted, transferRow.tv_offer_title.getText().toString());
        // Rebinding to B replaces the dated accepted title with pending.
        transferAdapter.onBindViewHolder(transferRow, 1);
        assertEquals(text(R.string.title_offer_pending), transferRow.tv_offer_title.getText().toString());
        assertEquals(View.VISIBLE, transferRow.acceptance_block.getVisibility());
    }

    @Test
    public void marketplaceAcceptAndRejectUpdateTheRows() {
        signIn(REG_OFFERED);
        MarketPlaceActivity market = start(MarketPlaceActivity.class);
        // The offered candidate has two marketplace offers, and the loading block is gone once
        // they load.
        assertEquals(2, market.rvMarketOffers.getAdapter().getItemCount());
        assertEquals(View.GONE, market.loading_block.getVisibility());
        assertEquals("UNIVERSITY OF BENIN", ((TextView) row(market.rvMarketOffers, 0).findViewById(R.id.tv_institution_name)).getText().toString());

        // Accepts the first offer and rejects the second, then restarts so the rows are built from
        // what the service now returns.
        click(row(market.rvMarketOffers, 0).findViewById(R.id.btn_accept));
        answer(R.id.btn_proceed);
        assertEquals(text(R.string.title_operation_successful), ShadowToast.getTextOfLatestToast());
        click(row(market.rvMarketOffers, 1).findViewById(R.id.btn_reject));
        answer(R.id.btn_proceed);

        market = start(MarketPlaceActivity.class);
        View accepted = row(market.rvMarketOffers, 0), rejected = row(market.rvMarketOffers, 1);
        // Accepted titles are green and their acceptance block is invisible; rejected titles are
        // red.
        assertEquals(text(R.string.title_offer_accepted), title(accepted).getText().toString());
        assertEquals(ContextCompat.getColor(context(), R.color.green), title(accepted).getCurrentTextColor());
        assertEquals(View.INVISIBLE, accepted.findViewById(R.id.acceptance_block).getVisibility());
        assertEquals(text(R.string.title_offer_rejected), title(rejected).getText().toString());
        assertEquals(ContextCompat.getColor(context(), R.color.red), title(rejected).getCurrentTextColor());

        // answering a decided offer again is refused
        click(row(market.rvMarketOffers, 0).findViewById(R.id.btn_accept));
        answer(R.id.btn_proceed);
        // The marketplace shows this refusal as a connection error, while admission and transfer
        // show the generic error toast.
        assertEquals(text(R.string.title_error_in_connection), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void marketplaceOfflineAndEmpty() {
        signIn(REG_OFFERED);
        setOnline(false);
        MarketPlaceActivity market = start(MarketPlaceActivity.class);
        // Offline before any load, the screen shows the no-network title and retry. After a retry
        // online, a later offline start still lists the two offers from the earlier load.
        assertEquals(text(R.string.title_no_network_connection), market.tv_loadingtitle.getText().toString());
        assertEquals(View.VISIBLE, market.btn_retry.getVisibility());
        setOnline(true);
        click(market.btn_retry);
        assertEquals(2, market.rvMarketOffers.getAdapter().getItemCount());

        setOnline(false);
        assertEquals(2, start(MarketPlaceActivity.class).rvMarketOffers.getAdapter().getItemCount());

        setOnline(true);
        signIn(REG_IN_PROGRESS);
        market = start(MarketPlaceActivity.class);
        // With no offers for the in-progress candidate, the empty view shows and the list is gone.
        assertEquals(View.VISIBLE, market.rl_emptyview.getVisibility());
        assertEquals(View.GONE, market.rvMarketOffers.getVisibility());
    }

    @Test
    public void transferOffersShowProgrammesAndTakeAnswers() {
        signIn(REG_OFFERED);
        TransferActivity transfer = start(TransferActivity.class);
        View offer = row(transfer.rvTransferOffers, 0);
        // Each transfer row shows the old and the new programme.
        assertEquals("MEDICINE AND SURGERY", ((TextView) offer.findViewById(R.id.tv_old_program)).getText().toString());
        assertEquals("DENTAL SURGERY", ((TextView) offer.findViewById(R.id.tv_new_program)).getText().toString());

        assertEquals(View.GONE, transfer.loading_block.getVisibility());
        click(offer.findViewById(R.id.btn_reject));
        // Uses performClick and checks before idle, so the loading block is seen while the request
        // is pending; idle then lets it finish and the toast appear.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_proceed).performClick();
        assertEquals(View.VISIBLE, transfer.loading_block.getVisibility());
        idle();
        assertEquals(text(R.string.title_operation_successful), ShadowToast.getTextOfLatestToast());

        transfer = start(TransferActivity.class);
        offer = row(transfer.rvTransferOffers, 0);
        // After the restart, the rejected offer's title starts with the rejected text and " - ",
        // and its acceptance block is invisible.
        assertTrue(title(offer).getText().toString().startsWith(text(R.string.title_offer_rejected) + " - "));
        assertEquals(View.INVISIBLE, offer.findViewById(R.id.acceptance_block).getVisibility());

        click(offer.findViewById(R.id.btn_accept));
        answer(R.id.btn_proceed);
        // A second answer on a decided transfer is refused with the generic error toast.
        assertEquals(text(R.string.title_error_occurred), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void transferOfflineAndEmpty() {
        signIn(REG_OFFERED);
        setOnline(false);
        // The first offline start has nothing stored, so it shows no-network. One online start
        // stores the single offer, which a later offline start lists with the loading block gone.
        assertEquals(text(R.string.title_no_network_connection), start(TransferActivity.class).tv_loadingtitle.getText().toString());
        setOnline(true);
        start(TransferActivity.class);
        setOnline(false);
        TransferActivity stored = start(TransferActivity.class);
        assertEquals(1, stored.rvTransferOffers.getAdapter().getItemCount());
        assertEquals(View.GONE, stored.loading_block.getVisibility());

        setOnline(true);
        signIn(REG_IN_PROGRESS);
        // The in-progress candidate has no transfer offers, so the empty view shows.
        assertEquals(View.VISIBLE, start(TransferActivity.class).rl_emptyview.getVisibility());
    }
}
