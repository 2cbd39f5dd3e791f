/*
 * Shows one sure bet in a dialog and turns a total stake into a stake and a return for the home,
 * draw and away outcomes. The SureBet arrives through the fragment arguments in onCreate.
 * onCreateView fills in the team names, date, bookmaker logos and odds from it.
 * ReCalculateProfitvalues writes the six amounts, first for a total of 100 and then for each
 * positive amount the user enters and confirms with the calculate button.
 */
package com.zalrotia.stats24.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.zalrotia.stats24.Common.DrawerLocker;
import com.zalrotia.stats24.Common.Utils;
import com.zalrotia.stats24.MainApplication;
import com.zalrotia.stats24.classes.SureBet;
import com.milevio.zalrotia.R;

public class SureBetCalculatorFragment extends DialogFragment
{
    View view;
    TextView tv_hometeamNamesTV, tv_awayteamNamesTV, tv_time, homeTeamNameTV, awayTeamNameTV;
    ImageView homeImageView, awayImageView,drawImageView,crossPopup;
    TextView oddHomeTextView, oddDrawTextView, oddAwayTextView;
    TextView stakeHomeTextView, stakeDrawTextView, stakeAwayTextView;
    TextView winningHomeTextView, winningDrawTextView, winningAwayTextView;
    Button calculateBtn;
    EditText betAmountEditText;

    /**
     * Set once in onCreate and read by both onCreateView and ReCalculateProfitvalues, so the
     * arguments must hold it before the view is built.
     */
    SureBet sureObject;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The caller must store a Serializable SureBet under the key "sureBetObject"; if there are
        // no arguments, getArguments() returns null and this line throws.
        sureObject = (SureBet) getArguments().getSerializable("sureBetObject");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState)
    {
        view = inflater.inflate(R.layout.fragment_sure_bet_calculator, container, false);
        ((DrawerLocker)getActivity()).setDrawerEnabled(true);
        // The window feature has to be requested before the dialog receives its content view,
        // which DialogFragment sets from the view this method returns.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        tv_hometeamNamesTV = view.findViewById(R.id.tv_hometeamNamesTV);
        tv_awayteamNamesTV = view.findViewById(R.id.tv_awayteamNamesTV);
        tv_time = view.findViewById(R.id.tv_time);
        homeTeamNameTV = view.findViewById(R.id.staticHomeTeamNameTV);
        awayTeamNameTV = view.findViewById(R.id.staticAwayTeamNameTV);
        homeImageView = view.findViewById(R.id.homeBookmakerIV);
        drawImageView = view.findViewById(R.id.drawBookmakerIV);
        awayImageView = view.findViewById(R.id.awayBookmakerIV);
        crossPopup = view.findViewById(R.id.crossPopup);
        oddHomeTextView = view.findViewById(R.id.homeOddsTV);
        oddDrawTextView = view.findViewById(R.id.drawOddsTV);
        oddAwayTextView = view.findViewById(R.id.awayOddsTV);
        stakeHomeTextView = view.findViewById(R.id.homeStakeTV);
        stakeDrawTextView = view.findViewById(R.id.drawStakeTV);
        stakeAwayTextView = view.findViewById(R.id.awayStakeTV);
        winningHomeTextView = view.findViewById(R.id.homeWinningsTV);
        winningDrawTextView = view.findViewById(R.id.drawWinningsTV);
        winningAwayTextView = view.findViewById(R.id.awayWinningsTV);
        betAmountEditText = view.findViewById(R.id.editText);
        calculateBtn = view.findViewById(R.id.btn_calc);
        calculateBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                String amountTxt = betAmountEditText.getText().toString();
                if(amountTxt != null)
                {
                    try
                    {
                        // Empty or non-numeric text makes Double.valueOf throw, and the catch
                        // leaves the amounts on screen unchanged; zero and negative amounts are
                        // skipped the same way by the check below.
                        double amount = Double.valueOf(amountTxt);
                        if(amount > 0)
                        ReCalculateProfitvalues(amount);
                    }
                    catch (Exception ex)
                    {

                    }

                }
            }
        });

        tv_hometeamNamesTV.setText(sureObject.homeTeamName);
        tv_awayteamNamesTV.setText(sureObject.awayTeamName);
        tv_time.setText(sureObject.matchDate+" "+sureObject.matchTime);
        homeTeamNameTV.setText(sureObject.homeTeamName);
        awayTeamNameTV.setText(sureObject.awayTeamName);

        // Each logo is requested from a PNG path built from the bookmaker id of its outcome, and
        // Utils.fetchSvg loads it into the matching ImageView.
        Utils.fetchSvg(MainApplication.context, String.format("http://img.bookmaker-images.example/bookmakers/png/%s.png", sureObject.homeBookmakerId), homeImageView);
        Utils.fetchSvg(MainApplication.context, String.format("http://img.bookmaker-images.example/bookmakers/png/%s.png", sureObject.drawBookmakerId), drawImageView);
        Utils.fetchSvg(MainApplication.context, String.format("http://img.bookmaker-images.example/bookmakers/png/%s.png", sureObject.awayBookmakerId), awayImageView);

        // The displayed odds are always the one, x and two strings, whichever set the calculation
        // parses.
        oddHomeTextView.setText(sureObject.one);
        oddDrawTextView.setText(sureObject.x);
        oddAwayTextView.setText(sureObject.two);

        crossPopup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Fills in the stake and return fields for a default total of 100 before the user enters
        // anything.
        ReCalculateProfitvalues(100);
        return view;
    }

    /**
     * Splits amount across the three outcomes in inverse proportion to their odds. Each stake is
     * amount times the factor from calculateProfitP, divided by that outcome's odd, so each return
     * (stake times odd) comes out equal to amount times the factor. For example, with amount 100,
     * a factor of 0.95 and an odd of 2.0, the stake is 47.50 and the return is 95.00.
     */
    void ReCalculateProfitvalues(double amount)
    {
        // values computed before a parse failure are kept, the rest stay 0
        double stakeHom = 0, stakeDraw = 0, stakeAway = 0, winningHom = 0, winningDraw = 0, winningAway = 0;
        // Computed once per call and shared by all three outcomes, which is what makes the three
        // returns equal.
        double maxProfitedge = sureObject.calculateProfitP();
        try
        {
            // Which odds are parsed depends on the odd-type setting: NonUkone, NonUkx and NonUktwo
            // when Utils.isUKOddType() is true, otherwise the same one, x and two strings that are
            // displayed.
            if(Utils.isUKOddType())
            {
                stakeHom = (amount * maxProfitedge) / Double.parseDouble(sureObject.NonUkone);
                stakeDraw = (amount * maxProfitedge) / Double.parseDouble(sureObject.NonUkx);
                stakeAway = (amount * maxProfitedge) / Double.parseDouble(sureObject.NonUktwo);

                winningHom = stakeHom * Double.parseDouble(sureObject.NonUkone);
                winningDraw = stakeDraw * Double.parseDouble(sureObject.NonUkx);
                winningAway = stakeAway * Double.parseDouble(sureObject.NonUktwo);

            }
            else
            {
                // An odd that parses as 0 does not throw here, because double division by zero
                // yields Infinity, which is then formatted.
                stakeHom = (amount * maxProfitedge) / Double.parseDouble(sureObject.one);
                stakeDraw = (amount * maxProfitedge) / Double.parseDouble(sureObject.x);
                stakeAway = (amount * maxProfitedge) / Double.parseDouble(sureObject.two);

                winningHom = stakeHom * Double.parseDouble(sureObject.one);
                winningDraw = stakeDraw * Double.parseDouble(sureObject.x);
                winningAway = stakeAway * Double.parseDouble(sureObject.two);
            }
        }
        catch (Exception ex)
        {
            // Only logs the stack trace; the formatting below still runs with whatever values were
            // reached.
            ex.printStackTrace();
        }

        // %.2f rounds to two decimals using the default locale, so the decimal separator follows
        // the device setting.
        stakeHomeTextView.setText(String.format("%.2f", stakeHom));
        stakeDrawTextView.setText(String.format("%.2f", stakeDraw));
        stakeAwayTextView.setText(String.format("%.2f", stakeAway));
        winningHomeTextView.setText(String.format("%.2f", winningHom));
        winningDrawTextView.setText(String.format("%.2f", winningDraw));
        winningAwayTextView.setText(String.format("%.2f", winningAway));
    }
}
