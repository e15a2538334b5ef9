/*
 * Shows the signed-in candidate's registration number and name. The number is first set from what
 * Helper stores, then both fields are replaced from the first Table row of the cached profile
 * JSON, with excess whitespace trimmed. If the cache can't be parsed or has no row, a short error
 * toast appears and the stored number stays on screen.
 */
package com.galveria.capsmobile.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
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
import com.galveria.capsmobile.util.UIHelper;
import com.google.gson.Gson;

/**
 * The signed-in candidate's account: registration number and name from the stored profile.
 */
public class AccountActivity extends AppCompatActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_reg_num)
    TextView tv_reg_num;
    @BindView(R.id.tv_candidate_name)
    TextView tv_candidate_name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account);

        // Must run before the toolbar calls below, because it fills the toolbar and text fields
        // they use.
        ButterKnife.bind(this);
        UIHelper.loadStatusBarColor(this, R.color.grass);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeAsUpIndicator(R.mipmap.player_back);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Helper helper = new Helper(this);
        // Set first so a number still shows when the cached profile below can't be read.
        tv_reg_num.setText(helper.getCandidateRegNum());
        try {
            // A null or malformed cached string, or an empty Table list on the next line, throws
            // here or just below, and all of these land in the catch.
            CandidateProfile profile = new Gson().fromJson(helper.getOfflineCandidateProfile(), CandidateProfiles.class).getCandidateprofile();
            Table table = profile.getTable().get(0);
            tv_reg_num.setText(Helper.trimExcessWSpace(table.getRgNum()));
            tv_candidate_name.setText(Helper.trimExcessWSpace(table.getRGCANDNAME()));
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), getString(R.string.title_error_unable_to_retrieve_profile), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow simply closes this screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
