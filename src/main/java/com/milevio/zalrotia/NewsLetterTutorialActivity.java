/*
 * Decides where the user goes after the splash screen, once a core token is available. On first
 * use it shows the tutorial fragment; otherwise it proceeds to HomeActivity. Before the first move
 * to HomeActivity it uploads NotificationSettings.instance together with the stored OneSignal id,
 * and it navigates whether or not the upload fails. The tutorial's skip listener marks the
 * tutorial as seen and runs the same decision again, which then takes the home path.
 */
package com.milevio.zalrotia;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.milevio.zalrotia.common.Constants;
import com.milevio.zalrotia.common.SharedPrefHandler;
import com.milevio.zalrotia.common.TransitionManager;
import com.milevio.zalrotia.common.TutorialFactory;
import com.milevio.zalrotia.models.NotificationSettings;
import com.milevio.zalrotia.services.SessionService;
import com.milevio.zalrotia.services.SettingsService;
import com.milevio.zalrotia.utilities.Utils;

public class NewsLetterTutorialActivity extends AppCompatActivity {

    TextView tv_internetBar;

    //region Activity Overrides
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newsletter_tutorial);

         // Errors from the token fetch are not checked: the callback calls
         // postValidTokenCallBackOperation either way.
         if(!Utils.isValidToken()){
             SessionService.GetCoreToken(new SessionService.CoreTokenCallback() {
                 @Override
                 public void onAccessCoreTokenCallback(Exception e) {
                     postValidTokenCallBackOperation();
                 }
             });
         }
         else{
            postValidTokenCallBackOperation();
         }

        tv_internetBar = findViewById(R.id.tv_internetBar);
        Utils.showHideInternetConnectivityBar(tv_internetBar);
    }


    @Override
    public void onStart(){
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
    //endregion

    public void postValidTokenCallBackOperation(){

        // The false default means a fresh install shows the tutorial.
        boolean isUserHaveSeenTutorial = SharedPrefHandler.getInstance().getBoolean(Constants.PrefIsUserHaveSeenTutorial, false);
        if(!isUserHaveSeenTutorial){
            // The listener is passed to TutorialFactory; a click on it flips the preference and
            // calls this method again.
            replaceFragment(TutorialFactory.CreateTutorialsFragment(this, new TutorialSkipButtonClick()));
        }
        else{
            goToHomeScreen();
        }
    }

    private class TutorialSkipButtonClick implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            // Written before the method runs again, so the second check reads true and goes home.
            SharedPrefHandler.put(Constants.PrefIsUserHaveSeenTutorial, true);

            postValidTokenCallBackOperation();
        }
    }

    private void goToHomeScreen(){
        boolean isRegistrationTokenAlreadyUploaded = SharedPrefHandler.getBoolean(Constants.PrefIsRegistrationTokenUploaded, false);
        if(!isRegistrationTokenAlreadyUploaded){
            // An empty string when no OneSignal id has been stored.
            String token = SharedPrefHandler.getString(Constants.OneSignalUserID, "");
            SettingsService.saveUserSettingsAndToken(NotificationSettings.instance, token, new SettingsService.SaveUserSettingsCallback() {
                @Override
                public void onSaveUserSettingsCallback(Exception e) {
                    // A failure is only logged; the navigation below runs in both cases.
                    if(e != null){
                        Log.i("SaveUserSetingException", String.valueOf(e.getMessage()));
                    }

                    TransitionManager.startActivity(NewsLetterTutorialActivity.this, HomeActivity.class);
                    // finish removes this activity, so pressing Back on the home screen does not
                    // return here.
                    finish();
                }
            });
        }
        else{
            TransitionManager.startActivity(this, HomeActivity.class);
            finish();
        }
    }

    public void replaceFragment(Fragment newFragment) {
        try {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.mainFragmentContainer, newFragment);
            // Allows the commit after the activity state has been saved, for example when a token
            // callback arrives late; the change may then be lost on restore.
            fragmentTransaction.commitAllowingStateLoss();
            // Makes the replacement take effect immediately. Failures are printed, not thrown.
            getSupportFragmentManager().executePendingTransactions();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
