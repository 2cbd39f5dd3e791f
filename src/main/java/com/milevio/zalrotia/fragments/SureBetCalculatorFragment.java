/*
 * Shows a dialog that splits a stake across the home, draw and away outcomes of one SureBet passed
 * in through the fragment arguments. onCreate reads that SureBet. onCreateView binds the views,
 * fills in teams, time, date, bookmaker and team images and odds, then runs
 * ReCalculateProfitvalues with a stake of 100. The Calculate button runs the same method again
 * with the amount the user typed, so the stake and winnings fields are written only by that one
 * method. The close image dismisses the dialog.
 */
package com.milevio.zalrotia.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.milevio.zalrotia.HomeActivity;
import com.milevio.zalrotia.R;
import com.milevio.zalrotia.models.SureBet;
import com.milevio.zalrotia.utilities.ObjectsConvertorUtils;
import com.milevio.zalrotia.utilities.Utils;

public class SureBetCalculatorFragment extends DialogFragment{
    TextView winningHomeTextView,winningDrawTextView,winningAwayTextView,stakeHomeTextView,stakeDrawTextView,stakeAwayTextView;
    TextView oddHomeTextView,oddDrawTextView,oddAwayTextView,tv_percentValue,tv_hometeamNamesTV,tv_awayteamNamesTV,tv_time,tv_upperRatioValue,tv_lowerRatioValue,tv_date;
    ImageView homeImageView,drawImageView,awayImageView,crossPopup,img_homeTeam,img_awayTeam;
    EditText betAmountEditText;
    Button calculateBtn;
    SureBet sureObject;
    View view;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read once here and then used by onCreateView and by every recalculation with no null
        // check, so the fragment must be created with arguments that hold a SureBet under
        // "sureBetObject".
        sureObject=(SureBet)getArguments().getSerializable("sureBetObject");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_sure_bet_calculator, container, false);
        // The drawer is switched off while the calculator is shown; the cast assumes the host is a
        // HomeActivity.
        if (getActivity() != null) {
            ((HomeActivity) getActivity()).setDrawerEnabled(false);
        }
        tv_hometeamNamesTV=view.findViewById(R.id.tv_homeTeamNames);
        tv_awayteamNamesTV=view.findViewById(R.id.tv_awayTeamName);
        tv_time=view.findViewById(R.id.tv_time);
        tv_date=view.findViewById(R.id.tv_date);
        img_homeTeam=view.findViewById(R.id.img_homeTeam);
        img_awayTeam=view.findViewById(R.id.img_awayTeam);

        homeImageView=view.findViewById(R.id.img_homeBookmaker);
        drawImageView=view.findViewById(R.id.img_drawBookmaker);
        awayImageView=view.findViewById(R.id.img_awayBookmaker);
        crossPopup=view.findViewById(R.id.crossPopup);
        oddHomeTextView=view.findViewById(R.id.tv_homeOdds);
        oddDrawTextView=view.findViewById(R.id.tv_drawOdds);
        oddAwayTextView=view.findViewById(R.id.tv_awayOdds);
        stakeHomeTextView=view.findViewById(R.id.tv_homeStake);
        stakeDrawTextView=view.findViewById(R.id.tv_drawStake);
        stakeAwayTextView=view.findViewById(R.id.tv_awayStake);
        winningHomeTextView=view.findViewById(R.id.tv_homeWinnings);
        winningDrawTextView=view.findViewById(R.id.tv_drawWinnings);
        winningAwayTextView=view.findViewById(R.id.tv_awayWinnings);
        tv_percentValue=view.findViewById(R.id.tv_percentValue);
        tv_upperRatioValue=view.findViewById(R.id.tv_upperRatioValue);
        tv_lowerRatioValue=view.findViewById(R.id.tv_lowerRatioValue);
        betAmountEditText=view.findViewById(R.id.editText);
        calculateBtn=view.findViewById(R.id.btn_calculateBets);
        calculateBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty text is ignored, and so are zero and negative amounts. Text that
                // Double.parseDouble rejects is caught and logged. In each of these cases the
                // figures from the previous calculation stay on screen.
                String amount=betAmountEditText.getText().toString();
                if(amount.length()>0){
                    try{
                        double stakeAmount=Double.parseDouble(amount);
                        if(stakeAmount>0)
                            ReCalculateProfitvalues(stakeAmount);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }
        });
        tv_hometeamNamesTV.setText(sureObject.homeTeamName);
        tv_awayteamNamesTV.setText(sureObject.awayTeamName);
        tv_time.setText(sureObject.getMatchTime());
        tv_date.setText(sureObject.matchDate);
        Utils.setBookmakerImageView(sureObject.homeBookmakerId,homeImageView);
        Utils.setBookmakerImageView(sureObject.drawBookmakerId,drawImageView);
        Utils.setBookmakerImageView(sureObject.awayBookmakerId,awayImageView);
        Utils.setReducedTeamImageLogo(sureObject.homeTeamLogo, sureObject.homeTeamId, img_homeTeam);
        Utils.setReducedTeamImageLogo(sureObject.awayTeamLogo, sureObject.awayTeamId, img_awayTeam);
        oddHomeTextView.setText(ObjectsConvertorUtils.fetchOddsValue(sureObject.one));
        oddDrawTextView.setText(ObjectsConvertorUtils.fetchOddsValue(sureObject.x));
        oddAwayTextView.setText(ObjectsConvertorUtils.fetchOddsValue(sureObject.two));
        crossPopup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Fills the dialog with figures for a default stake of 100 before the user types anything;
        // it has to run after all the views above are bound.
        ReCalculateProfitvalues(100);
        return view;
    }
    /**
     * Scales the stake by sureObject.calculateProfitP() into totalAmount, then gives each outcome
     * a stake of totalAmount divided by its odd, so that outcome pays stake times odd, which is
     * totalAmount again. For example, with profitP 1.05, stake 100 and odds 2.1, 3.5 and 5.25,
     * totalAmount is 105, the stakes are 50.00, 30.00 and 20.00, and each winnings shows 105.00.
     */
    void ReCalculateProfitvalues(double stakeAmount){
        double profitP=sureObject.calculateProfitP();
        double homeStake,drawStake,awayStake,homeWinnings,drawWinnings,awayWinnings;
        // All six start at 0, so if reading an odd throws inside the try, the values not yet
        // computed are shown as 0.00 and those computed before the throw keep their figures.
        homeStake=drawStake=awayStake=homeWinnings=drawWinnings=awayWinnings=0;
        try{
            double totalAmount=profitP*stakeAmount;
            // With the UK odds type selected, the split uses the NonUk odd fields; otherwise it
            // uses one, x and two, the same fields shown in the odds text views.
            if (Utils.isUKOddType()) {
                homeStake=totalAmount/ObjectsConvertorUtils.getDoubleValue(sureObject.NonUkone);
                drawStake=totalAmount/ObjectsConvertorUtils.getDoubleValue(sureObject.NonUkx);
                awayStake=totalAmount/ObjectsConvertorUtils.getDoubleValue(sureObject.NonUktwo);
                homeWinnings=homeStake*ObjectsConvertorUtils.getDoubleValue(sureObject.NonUkone);
                drawWinnings=drawStake*ObjectsConvertorUtils.getDoubleValue(sureObject.NonUkx);
                awayWinnings=awayStake*ObjectsConvertorUtils.getDoubleValue(sureObject.NonUktwo);
            }else{
                homeStake=totalAmount/ObjectsConvertorUtils.getDoubleValue(sureObject.one);
                drawStake=totalAmount/ObjectsConvertorUtils.getDoubleValue(sureObject.x);
                awayStake=totalAmount/ObjectsConvertorUtils.getDoubleValue(sureObject.two);
                homeWinnings=homeStake*ObjectsConvertorUtils.getDoubleValue(sureObject.one);
                drawWinnings=drawStake*ObjectsConvertorUtils.getDoubleValue(sureObject.x);
                awayWinnings=awayStake*ObjectsConvertorUtils.getDoubleValue(sureObject.two);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        // String.format without a Locale uses the device default, so the decimal separator follows
        // the device language.
        stakeHomeTextView.setText(String.format("%.2f",homeStake));
        stakeDrawTextView.setText(String.format("%.2f",drawStake));
        stakeAwayTextView.setText(String.format("%.2f",awayStake));
        winningHomeTextView.setText(String.format("%.2f",homeWinnings));
        winningDrawTextView.setText(String.format("%.2f",drawWinnings));
        winningAwayTextView.setText(String.format("%.2f",awayWinnings));
        // Because each winnings equals totalAmount, this is the amount totalAmount - stakeAmount;
        // 105 and 100 give 5.00, and the percent text shows it as a share of the stake (5.00%).
        double profitPercent=Math.max(Math.max(homeWinnings-stakeAmount,drawWinnings-stakeAmount),awayWinnings-stakeAmount);
        // The lower bound in this text is fixed at 0.00%; only the upper bound depends on the
        // stake and the odds.
        tv_percentValue.setText("(0.00% to  "+String.format("%.2f",profitPercent*100/stakeAmount)+"%)");
        // The upper ratio shows the same profit as an amount rather than as a percentage.
        tv_upperRatioValue.setText(String.format("%.2f",profitPercent));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sent on each resume while the fragment is attached; the label joins the sport name from
        // the static HomeActivity.currentSelectedSport with a fixed screen path.
        if(isAdded())
            Utils.sendAnalyticsEvent(HomeActivity.currentSelectedSport.sportName+" -> Sure Prices -> Calculator");
    }
}
