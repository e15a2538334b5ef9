/*
 * Robolectric tests for a signed-in candidate's bio-data, JAMB and results screens. Each test
 * starts an activity and compares the text of its views, sometimes after storing an offline
 * profile through Helper so that stored values can be told apart from refreshed ones. The refresh
 * menu item is clicked and the main looper idled before the new values are read. Results filtering
 * is asynchronous, so awaitCount polls the adapter until the filtered count arrives. The last test
 * turns the network off and checks that every screen shows the no-network toast.
 */
package com.galveria.capsmobile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.galveria.capsmobile.R;
import com.galveria.capsmobile.adapter.ResultAdapter;
import com.galveria.capsmobile.model.Table2;
import com.galveria.capsmobile.util.Helper;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.ArrayList;
import java.util.List;

public class ProfileScreensTest extends AppTest {

    /**
     * getText can return a Spanned, so toString gives a plain String that assertEquals can compare
     * with a literal.
     */
    private static String text(TextView view) {
        return view.getText().toString();
    }

    /** Filtering runs on the filter's own thread; its result arrives through the main looper. */
    private static void awaitCount(RecyclerView.Adapter<?> adapter, int count) throws InterruptedException {
        // Polls at most 500 times at 10 ms each, about five seconds, and stops as soon as the
        // count matches; idle() between sleeps lets the posted filter result reach the adapter.
        for (int i = 0; i < 500 && adapter.getItemCount() != count; i++) {
            Thread.sleep(10);
            idle();
        }
        // Asserting after the loop means a timeout fails with the expected and actual counts
        // instead of passing silently.
        assertEquals(count, adapter.getItemCount());
    }

    @Test
    public void bioDataShowsStoredProfileAndRefreshFetches() {
        signIn(REG_OFFERED);
        // The stored profile holds only a name and a sex, so the first assertion shows that the
        // screen reads the stored copy on start.
        new Helper(context()).setOfflineCandidateProfile("{\"candidateprofile\":{\"Table\":[{\"RG_CANDNAME\":\"STORED NAME\",\"RG_SEX\":\"F\"}]}}");
        BioDataActivity bio = start(BioDataActivity.class);
        assertEquals("STORED NAME", text(bio.tv_candidate_name));

        // Refresh loads new values even though a stored profile exists; idle() lets them reach the
        // views before they are read.
        shadowOf(bio).clickMenuItem(R.id.action_refresh);
        idle();
        assertEquals("OKEKE  ADAEZE   CHIOMA", text(bio.tv_candidate_name));
        assertEquals("Female", text(bio.tv_candidate_gender));
        assertEquals("14-3-2005", text(bio.tv_candidate_dob));
        assertEquals("ENUGU", text(bio.tv_candidate_state));
        assertEquals("PHYSICS CHEMISTRY BIOLOGY", text(bio.tv_utme_sub1) + " " + text(bio.tv_utme_sub2) + " " + text(bio.tv_utme_sub3));
    }

    @Test
    public void jambShowsAggregateAndFourChoices() {
        signIn(REG_OFFERED);
        JambActivity jamb = start(JambActivity.class);
        // The aggregate is shown on a button, and each of the four choices has an institution view
        // and a course view; only a sample of them is checked.
        assertEquals("268", text(jamb.btn_jamb_score));
        assertEquals("UNIVERSITY OF NIGERIA, NSUKKA", text(jamb.tv_institution_name1));
        assertEquals("MEDICINE AND SURGERY", text(jamb.tv_course1));
        assertEquals("PHARMACY", text(jamb.tv_course2));
        assertEquals("ENUGU STATE UNIVERSITY OF SCIENCE AND TECHNOLOGY", text(jamb.tv_institution_name3));
        assertEquals("INSTITUTE OF MANAGEMENT AND TECHNOLOGY", text(jamb.tv_institution_name4));
        assertEquals("SCIENCE LABORATORY TECHNOLOGY", text(jamb.tv_course4));
    }

    @Test
    public void jambRefreshFetchesOverStoredProfile() {
        signIn(REG_OFFERED);
        // A stored aggregate of 200 differs from the 268 expected after refresh, so the two
        // assertions tell the stored and refreshed values apart.
        new Helper(context()).setOfflineCandidateProfile("{\"candidateprofile\":{\"Table\":[{\"rg_aggregate\":200}]}}");
        JambActivity jamb = start(JambActivity.class);
        assertEquals("200", text(jamb.btn_jamb_score));
        shadowOf(jamb).clickMenuItem(R.id.action_refresh);
        idle();
        assertEquals("268", text(jamb.btn_jamb_score));
        assertEquals("PHARMACY", text(jamb.tv_course2));
    }

    @Test
    public void resultsListEveryRowAndSearchNarrowsThem() throws Exception {
        signIn(REG_OFFERED);
        ResultActivity results = start(ResultActivity.class);
        RecyclerView.Adapter<?> adapter = results.rvResults.getAdapter();
        // The full list shows five rows, and position 0 is bound at once, so its subject can be
        // read without scrolling.
        assertEquals(5, adapter.getItemCount());
        RecyclerView.ViewHolder first = results.rvResults.findViewHolderForAdapterPosition(0);
        assertEquals("ENGLISH LANGUAGE", text(first.itemView.findViewById(R.id.txtSubject)));

        // Each setText starts a new filter whose result is awaited: "physics" leaves one row, "A1"
        // leaves two, and an empty query restores all five.
        results.et_search.setText("physics");
        awaitCount(adapter, 1);
        results.et_search.setText("A1");
        awaitCount(adapter, 2);
        results.et_search.setText("");
        awaitCount(adapter, 5);
    }

    @Test
    public void filterMatchesYearAndSkipsRowsMissingFields() throws Exception {
        // The two rows differ only in year and subject, and the 2021 row has a null subject, so
        // filtering must cope with a missing field.
        List<Table2> rows = new ArrayList<>();
        for (int year : new int[]{2021, 2022}) {
            Table2 row = new Table2();
            row.setSubjectName(year == 2021 ? null : "MATHEMATICS");
            row.setGrade("A1");
            row.setExamNumber("4250101001");
            row.setExamType("WAEC");
            row.setExamYear(year);
            rows.add(row);
        }
        ResultAdapter adapter = new ResultAdapter(context(), rows);
        // filtering, which runs on the filter's own thread, leaves the rows on screen alone
        ReflectionHelpers.callInstanceMethod(adapter.getFilter(), "performFiltering", ClassParameter.from(CharSequence.class, "2021"));
        assertEquals(2, adapter.getItemCount());
        // "2021" matches only the row whose subject is null, which the filter skips, leaving 0;
        // "2022" keeps the MATHEMATICS row.
        adapter.getFilter().filter("2021");
        awaitCount(adapter, 0);
        adapter.getFilter().filter("2022");
        awaitCount(adapter, 1);
        // An empty query brings back both rows, including the one with a null subject.
        adapter.getFilter().filter("");
        awaitCount(adapter, 2);

        // a row without a year, bound where another row was, shows no year of its own
        rows.get(1).setExamYear(null);
        rows.get(1).setExamType("NECO");
        // A plain FrameLayout serves as the parent. Binding position 0 first writes 2021 into
        // txtYear, so an empty txtYear after binding position 1 shows that the old year was
        // cleared.
        ResultAdapter.ResultViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(context()), 0);
        adapter.onBindViewHolder(holder, 0);
        adapter.onBindViewHolder(holder, 1);
        assertEquals("", text(holder.txtYear));
        assertEquals("NECO", text(holder.txtType));
    }

    @Test
    public void withoutStoredProfileOrNetworkEachScreenSaysSo() {
        signIn(REG_OFFERED);
        // Offline and with no stored profile, each screen has nothing to show and must say so with
        // a toast.
        setOnline(false);
        String noNetwork = context().getString(R.string.title_no_network_connection);
        for (Class<?> screen : new Class<?>[]{BioDataActivity.class, JambActivity.class, ResultActivity.class}) {
            // Toasts are cleared for each screen so that a toast from the previous activity cannot
            // satisfy the check.
            ShadowToast.reset();
            start(screen.asSubclass(android.app.Activity.class));
            // The screen's simple name is the failure message, so a failure names the screen that
            // showed no toast.
            assertTrue(screen.getSimpleName(), ShadowToast.showedToast(noNetwork));
        }
    }
}
