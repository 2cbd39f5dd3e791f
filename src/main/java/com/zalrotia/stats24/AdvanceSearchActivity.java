/*
 * Hosts one bet-search fragment and wipes the "values" preferences when the user leaves by the
 * back button.
 */
package com.zalrotia.stats24;

import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.milevio.zalrotia.fragments.BetHuntFragment;
import com.milevio.zalrotia.R;

public class AdvanceSearchActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        replaceFragment(new BetHuntFragment(), false);
        setContentView(R.layout.activity_advance_search);

    }

    @Override
    protected void onDestroy() {
        overridePendingTransition(0, 0);
        super.onDestroy();

    }
    /**
     * Replaces whatever is in R.id.mainFrame with the given fragment. When BackStackNeeded is
     * true, the back button restores the previous fragment. executePendingTransactions makes the
     * swap finish before the method returns.
     */
    public void replaceFragment(Fragment fragment, boolean BackStackNeeded){
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        if (BackStackNeeded) {
            fragmentTransaction.addToBackStack(null);
        }
        fragmentTransaction.replace(R.id.mainFrame, fragment);
        fragmentTransaction.commit();
        getSupportFragmentManager().executePendingTransactions();
    }
    @Override
    public void onBackPressed(){
        SharedPreferences prefs = getSharedPreferences("values", MODE_PRIVATE);
        // Every key in the "values" file is cleared before the default back handling, so the next
        // search starts with no saved entries.
        prefs.edit().clear().apply();

        super.onBackPressed();
    }



}
