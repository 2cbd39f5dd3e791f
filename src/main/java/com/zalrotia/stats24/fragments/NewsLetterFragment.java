/*
 * Collects an email for sign-up. "Join us" validates the field, registers the address through
 * SessionService and, on success, opens HomeActivity. "Skip" opens HomeActivity straight away, and
 * both paths finish the host activity.
 */
package com.zalrotia.stats24.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.milevio.zalrotia.common.TransitionManager;
import com.milevio.zalrotia.utilities.Utils;
import com.milevio.zalrotia.HomeActivity;
import com.milevio.zalrotia.services.SessionService;
import com.milevio.zalrotia.R;

public class NewsLetterFragment extends Fragment {

    EditText emaileditText;

    @Nullable
    @Override

    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_newsletter, container, false);

        emaileditText = (EditText) v.findViewById(R.id.emaileditText);

        TextView skipTextView = (TextView) v.findViewById(R.id.skipText);
        skipTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goToHomeScreen();
            }
        });

        ImageButton joinusImageButton = (ImageButton) v.findViewById(R.id.joinusImageButton);
        joinusImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onJoinsUsClicked(view);
            }
        });

        return v;
    }

    public void onJoinsUsClicked(View view) {
        boolean isValidate = false;
        // Both checks must pass: empty text fails at once, and otherwise Utils.isEmailValid
        // decides. Any failure shows an alert and sends nothing.
        if (!emaileditText.getText().toString().isEmpty()  && Utils.isEmailValid(emaileditText.getText())) {
            isValidate = true;
        }

        if(!isValidate) {
            Utils.showAlert(getActivity(), "Please enter email to proceed.", "Error");
            return;
        }

        SessionService.registerUser(emaileditText.getText().toString(), new SessionService.SessionCallback() {
            @Override
            public void onSessionCallback(Exception e) {
                // The callback may arrive after the fragment is detached, and then the result is
                // dropped.
                if (getActivity() == null) {
                    return;
                }
                // A registration error is shown and the user stays on this screen to retry.
                if(e != null) {
                    Utils.showError(getActivity(), e);
                    return;
                }

                goToHomeScreen();
            }
        });
    }

    /**
     * Requires an attached fragment. Finishing the host activity after starting HomeActivity keeps
     * this screen out of back navigation.
     */
    private void goToHomeScreen() {
        TransitionManager.startActivity(getActivity(), HomeActivity.class);
        getActivity().finish();
    }
}
