/*
 * Lets the user pick a day interval from seven buttons and hands the choice back through the
 * fragment's arguments Bundle. Each button stores a string from "1" to "7" under TAG_INTERVAL in
 * that Bundle and then pops this fragment off the back stack at once. The value is already in the
 * Bundle when the earlier screen comes back.
 */
package com.zalrotia.stats24.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.milevio.zalrotia.R;

import java.util.Calendar;

public class DayAdvFragment extends Fragment implements View.OnClickListener {
    public static final String TAG_INTERVAL = "interval";

    int day, month, year;
    Bundle bundle;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Arguments must be present, because onClick writes into this Bundle without a null check.
        bundle = getArguments();
        super.onCreate(savedInstanceState);

        Calendar calendar = Calendar.getInstance();

        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dayadv, container, false);

        initViews(view);

        return view;
    }

    /**
     * There is one button for each interval choice.
     */
    Button todayBTN, oneBTN, twoBTN, threeBTN, fourBTN, fiveBTN, sixBTN;

    private void initViews(View view) {
        todayBTN = (Button) view.findViewById(R.id.btn_today);
        oneBTN = (Button) view.findViewById(R.id.btn_one);
        twoBTN = (Button) view.findViewById(R.id.btn_two);
        threeBTN = (Button) view.findViewById(R.id.btn_three);
        fourBTN = (Button) view.findViewById(R.id.btn_four);
        fiveBTN = (Button) view.findViewById(R.id.btn_five);
        sixBTN = (Button) view.findViewById(R.id.btn_six);

        // A single listener, this fragment, sends every button through the switch in onClick.
        todayBTN.setOnClickListener(this);
        oneBTN.setOnClickListener(this);
        twoBTN.setOnClickListener(this);
        threeBTN.setOnClickListener(this);
        fourBTN.setOnClickListener(this);
        fiveBTN.setOnClickListener(this);
        sixBTN.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Each stored value is the button's place plus one: btn_today gives "1", btn_one gives
        // "2", and so on up to btn_six giving "7". Every case writes before it pops, so
        // popBackStackImmediate runs after the value is stored. An id not listed here changes
        // nothing and pops nothing.
        switch (v.getId()) {
            case R.id.btn_today:
                bundle.putString(TAG_INTERVAL, "1");
                getFragmentManager().popBackStackImmediate();
                break;

            case R.id.btn_one:
                bundle.putString(TAG_INTERVAL, "2");
                getFragmentManager().popBackStackImmediate();
                break;

            case R.id.btn_two:
                bundle.putString(TAG_INTERVAL, "3");
                getFragmentManager().popBackStackImmediate();
                break;

            case R.id.btn_three:
                bundle.putString(TAG_INTERVAL, "4");
                getFragmentManager().popBackStackImmediate();
                break;

            case R.id.btn_four:
                bundle.putString(TAG_INTERVAL, "5");
                getFragmentManager().popBackStackImmediate();
                break;

            case R.id.btn_five:
                bundle.putString(TAG_INTERVAL, "6");
                getFragmentManager().popBackStackImmediate();
                break;

            case R.id.btn_six:
                bundle.putString(TAG_INTERVAL, "7");
                getFragmentManager().popBackStackImmediate();
                break;
        }
    }
}
