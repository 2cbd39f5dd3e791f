/*
 * Start-up gate that makes sure a session token is current, then either shows the tutorial or
 * moves on to HomeActivity. onCreate checks the stored expiry; if it is missing, unreadable or
 * past, it asks SessionService for a new token and continues from the callback.
 * postValidTokenCallBackOperation chooses between tutorial and home from a stored flag. The skip
 * button sets that flag and calls the method again, so the second call goes home.
 */
package com.zalrotia.stats24;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.flurry.android.FlurryAgent;
import com.zalrotia.stats24.Common.Constants;
import com.zalrotia.stats24.Common.SharedPrefHandler;
import com.zalrotia.stats24.Common.TransitionManager;
import com.zalrotia.stats24.Services.SessionService;
import com.zalrotia.stats24.Services.SettingsService;
import com.zalrotia.stats24.classes.StatsSettings;
import com.zalrotia.stats24.classes.TutorialFactory;
import com.milevio.zalrotia.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class NewsLetterTutorialActivity extends AppCompatActivity{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newsletter_tutorial);
        if(!isValidToken()){
            SessionService.sendCallForValidToken(new SessionService.TokenCallback() {
                @Override
                public void onAccessTokenCallback(Exception exception) {
                    // The exception is not checked, so the flow continues even if the token
                    // request failed.
                    postValidTokenCallBackOperation();

                }
            });
        }else{
            postValidTokenCallBackOperation();
        }

    }

    private boolean isValidToken(){
        // A missing expiry counts as invalid. The stored text is parsed in the device's default
        // locale, and the token is valid only while that time is strictly after now. A parse
        // failure also returns false.
        String sessionTime =SharedPrefHandler.getString(Constants.PrefExpires, null);
        if(sessionTime != null){
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("EEE, d MMM yyyy HH:mm:ss z");
            try {
                Date date = simpleDateFormat.parse(sessionTime);
                Date currentDate = Calendar.getInstance().getTime();
                return date.after(currentDate);

            }catch (ParseException e){
                e.printStackTrace();
            }
        }
        return false;
    }

    @Override
    public void onStart() {
        super.onStart();
        FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
    }

    @Override
    public void onStop() {
        super.onStop();
        FlurryAgent.onEndSession(this);
    }


    private void goToHomeScreen() {
        // The settings and OneSignal user id are sent only while the uploaded flag is false. The
        // save result is ignored, and navigation does not wait for it.
        boolean isNLTokenUploaded = SharedPrefHandler.getBoolean(Constants.PrefIsRegistrationTokenUploaded, false);
        if (!isNLTokenUploaded) {
            String oneSignalUserID= SharedPrefHandler.getString(Constants.OneSignalUserID, "");
            SettingsService.saveUserSettingsAndToken(StatsSettings.instance, oneSignalUserID, new SettingsService.SaveUserSettingsCallback() {
                @Override
                public void onSaveUserSettingsCallback(Exception exception) {
                    // Nothing to do in here.
                }
            });
        }
        TransitionManager.startActivity(this, HomeActivity.class);
        // finish removes this screen from the back stack, so pressing back in HomeActivity does
        // not return here.
        finish();
    }



    private void postValidTokenCallBackOperation() {
        boolean isUserSeenTutorial = SharedPrefHandler.getInstance().getBoolean(Constants.PrefIsUserHaveSeenTutorial, false);
        if (!isUserSeenTutorial) {
            replaceFragment(TutorialFactory.CreateTutorialsFragment(this, new TutorialSkipButtonClick()));
        } else {
            goToHomeScreen();
        }
    }

    public void replaceFragment(Fragment fragment) {

        try {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.mainFragmentContainer, fragment);
            // commitAllowingStateLoss lets the swap go through even when it is called from the
            // token callback after the activity has saved its state. Any exception is only logged.
            fragmentTransaction.commitAllowingStateLoss();
            getSupportFragmentManager().executePendingTransactions();
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    private class TutorialSkipButtonClick implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            SharedPrefHandler.put(Constants.PrefIsUserHaveSeenTutorial, true);
            postValidTokenCallBackOperation();
        }
    }
}
