/*
 * Turns a bet hunt's filter selections into comma-separated id strings and into the labels shown
 * in TextViews. Most set*ValueToView methods write a label to the given view and return the
 * selected id. When the explicit selection is null, they fall back to the BetHunt's first option;
 * if that is also null, they leave the view alone and return the id passed in. The get*ID methods
 * paired with them (getOddsID, getLeagueID and the like) compute the same id without touching a
 * view, returning "0" when neither a selection nor a default exists. Market handling can instead
 * read the isSelected flags of the groups held by SingletonDataClass, depending on
 * HomeActivity.flagGroupMarketModified.
 */
package com.milevio.zalrotia.utilities;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.TextView;

import com.milevio.zalrotia.HomeActivity;
import com.milevio.zalrotia.R;
import com.milevio.zalrotia.models.BetHunt;
import com.milevio.zalrotia.models.LeagueContestObject;
import com.milevio.zalrotia.models.MarketGroupObject;
import com.milevio.zalrotia.models.MarketObject;
import com.milevio.zalrotia.models.ModelBookmakers;
import com.milevio.zalrotia.models.ModelOdds;
import com.milevio.zalrotia.models.ModelProbability;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class BetHuntUtils {

    /**
     * Joins contest ids in list order with commas and no trailing separator: ids 3, 8 and 12 give
     * "3,8,12", and an empty list gives an empty string.
     */
    public static String getLeaguesIds(List<LeagueContestObject> leagueList) {

        String idString = "";

        for (int i = 0; i < leagueList.size(); i++) {
            // The comma goes before every element except the first, so no separator leads or
            // trails.
            if (i != 0) {
                idString += ",";
            }
            idString += leagueList.get(i).getContestID();
        }
        return idString;
    }

    /**
     * Same join as getLeaguesIds, over market ids; setMarketValueToView and getMarketID use it for
     * multi-selections.
     */
    public static String getMarketIds(List<MarketObject> marketList) {

        String idString = "";

        for (int i = 0; i < marketList.size(); i++) {
            if (i != 0) {
                idString += ",";
            }
            idString += marketList.get(i).getMarketID();
        }
        return idString;
    }

    /**
     * Same join over bookmaker ids; setBookmakerValueToView and getBookmakerID use it for
     * multi-selections.
     */
    public static String getBookmakerIds(List<ModelBookmakers> bookmakerList) {

        String idString = "";

        for (int i = 0; i < bookmakerList.size(); i++) {
            if (i != 0) {
                idString += ",";
            }
            idString += bookmakerList.get(i).getBookmakerID();
        }
        return idString;
    }

    /**
     * Shows the chosen odds value and returns its id, using the hunt's first odd when no choice is
     * given. The incoming selectedOddID comes back unchanged only when both are null, so passing
     * the current id keeps it.
     */
    public static String setOddsValueToView(ModelOdds oddObject, BetHunt hunt, TextView tvLevel, String selectedOddID) {

        if (oddObject != null) {
            tvLevel.setText(oddObject.getOddsValue());
            // Reassigning the parameter does not reach the caller's variable; the new id travels
            // only through the return value.
            selectedOddID = oddObject.getOddsID();
        } else {
            ModelOdds firstOdd = hunt.getFirstOdd();
            if (firstOdd != null) {
                tvLevel.setText(firstOdd.getOddsValue());
                selectedOddID = firstOdd.getOddsID();
            }
        }

        return selectedOddID;
    }

    public static String setMinOddsValueToView(ModelOdds oddObject, BetHunt hunt, TextView tvLevel, String selectedMinOddID) {

        // Stays "Any" when UK odds mode is on but the id is null, empty or "0", so such an id is
        // shown as Any instead of being looked up.
        String value = "Any";

        if (oddObject != null) {

            // get Odd ID
            String oddID = oddObject.getOddsID();

            // In UK mode the label is looked up from the id through
            // ObjectsConvertorUtils.fetchOddsValue, not taken from the object's own value text.
            if (Utils.isUKOddType()) {
                if (oddID != null && oddID.length() != 0 && !oddID.equalsIgnoreCase("0")) {
                    value = ObjectsConvertorUtils.fetchOddsValue(oddID);
                }
            } else {
                // set Odd value to local var
                value = oddObject.getOddsValue();
            }
            // update view
            tvLevel.setText(value);
            // The id is stored even when the label fell back to "Any".
            selectedMinOddID = oddObject.getOddsID();

        } else {
            // The default path shows the odds value outside UK mode, as the explicit path
            // above does.
            ModelOdds firstOdd = hunt.getFirstMinOdd();
            // With no first min odd on the hunt, neither the view nor the returned id changes.
            if (firstOdd != null) {
                String oddDefaultValue = firstOdd.getOddsValue();
                selectedMinOddID = firstOdd.getOddsID();

                if (Utils.isUKOddType()) {
                    if (selectedMinOddID != null && selectedMinOddID.length() != 0 && !selectedMinOddID.equalsIgnoreCase("0")) {
                        value = ObjectsConvertorUtils.fetchOddsValue(selectedMinOddID);
                    }
                } else {
                    value = oddDefaultValue;
                }

                tvLevel.setText(value);
            }
        }

        return selectedMinOddID;
    }

    /**
     * Same pattern as setOddsValueToView, using the hunt's first probability as the default.
     */
    public static String setProbabilityValueToView(ModelProbability probabilityObject, BetHunt hunt, TextView tvProbability, String selectedProbabilityID) {

        if (probabilityObject != null) {
            tvProbability.setText(probabilityObject.getProbabilityValue());
            selectedProbabilityID = probabilityObject.getProbabilityID();
        } else {
            ModelProbability firstProbability = hunt.getFirstProbability();
            if (firstProbability != null) {
                tvProbability.setText(firstProbability.getProbabilityValue());
                selectedProbabilityID = firstProbability.getProbabilityID();
            }
        }

        return selectedProbabilityID;
    }

    /**
     * Opens a calendar-grid date dialog preset to today and limited to seven days. The earliest
     * date is the current moment and the latest the same time six days later. The chosen date goes
     * to dateSetListener.
     */
    public static void showDatePicker(Context context, DatePickerDialog.OnDateSetListener dateSetListener) {

        Calendar currentCal = Calendar.getInstance();
        Calendar calEnddate = Calendar.getInstance();
        currentCal.add(Calendar.DATE, 0);
        calEnddate.add(Calendar.DATE, 6); // Adding 6 days

        int year = currentCal.get(Calendar.YEAR);
        // DatePickerDialog expects a zero-based month
        int month = currentCal.get(Calendar.MONTH);
        int day = currentCal.get(Calendar.DATE);

        DatePickerDialog datePickerDialog = new DatePickerDialog(context, R.style.CustomCalendarDialog, dateSetListener, year, month, day);
        // The bounds are exact timestamps, not midnights: the minimum is the moment the dialog is
        // built.
        datePickerDialog.getDatePicker().setMinDate(currentCal.getTimeInMillis());
        datePickerDialog.getDatePicker().setMaxDate(calEnddate.getTimeInMillis());
        datePickerDialog.getDatePicker().setSpinnersShown(false);
        datePickerDialog.getDatePicker().setCalendarViewShown(true);
        datePickerDialog.show();
    }

    /**
     * Labels the market filter either from marketObjectList or, when group markets were modified
     * outside settings, from a count of selections across the SingletonDataClass groups. On that
     * group path, selectedMarketID is returned exactly as passed in.
     */
    public static String setMarketValueToView(ArrayList<MarketObject> marketObjectList, BetHunt hunt, TextView tvTimePlaces, String selectedMarketID, String tag) {
        // Precedence groups this as (tag equals "settings", ignoring case) OR
        // (flagGroupMarketModified is false), so the settings tag forces the list path even after
        // group markets change.
        if (tag != null && tag.equalsIgnoreCase("settings") || !HomeActivity.flagGroupMarketModified) {
            if (marketObjectList != null) {
                tvTimePlaces.setText(getSingleOrMultiSelectMarketButtonText(marketObjectList));
                selectedMarketID = getMarketIds(marketObjectList);
            } else {
                MarketObject firstMarket = hunt.getFirstMarket();
                if (firstMarket != null) {
                    tvTimePlaces.setText(firstMarket.getMarketName());
                    // Prefixing "" turns the market id into a string.
                    selectedMarketID = "" + firstMarket.getMarketID();
                }
            }
        } else {
            // Read data from Singleton Market Group
            ArrayList<MarketGroupObject> dataListGroup = SingletonDataClass.getInstance().getAllMarketGroupObjectArrayList();
            // check if market group list exists
            if (dataListGroup != null) {
                // Counts selected markets across all groups: groups with 2 and 1 selected show "3
                // market/s selected", and zero shows R.string.any.
                int counter = 0;
                for (int i = 0; i < dataListGroup.size(); i++) {
                    for (int j = 0; j < dataListGroup.get(i).marketsList.size(); j++) {
                        if (dataListGroup.get(i).marketsList.get(j).isSelected) {
                            counter = counter + 1;
                        }
                    }
                }
                // set UI
                if (counter <= 0) {
                    tvTimePlaces.setText(R.string.any);
                } else {
                    tvTimePlaces.setText( counter + " market/s selected");
                }

            } else {
                tvTimePlaces.setText(R.string.any);
            }
        }

        return selectedMarketID;
    }

    /**
     * The label's "x of y" total comes from hunt.bookmakers, the full list, while the returned id
     * is the comma join of the selection.
     */
    public static String setBookmakerValueToView(ArrayList<ModelBookmakers> selectedBookmakers, BetHunt hunt, TextView tvLevel, String selectedBookmakerID) {

        if (selectedBookmakers != null) {
            tvLevel.setText(getSingleOrMultiSelectBookmakerButtonText(selectedBookmakers, hunt.bookmakers));
            selectedBookmakerID = getBookmakerIds(selectedBookmakers);
        } else {
            ModelBookmakers firstBookmaker = hunt.getFirstBookmaker();
            if (firstBookmaker != null) {
                tvLevel.setText(firstBookmaker.bookmakerName);
                selectedBookmakerID = firstBookmaker.bookmakerID;
            }
        }

        return selectedBookmakerID;
    }

    /**
     * Same structure as setBookmakerValueToView, with hunt.leagues as the total and
     * getFirstContestGroup as the default.
     */
    public static String setLeagueValueToView(ArrayList<LeagueContestObject> selectedLeagues, BetHunt hunt, TextView tvLeagues, String selectedLeagueID) {
        if (selectedLeagues != null) {
            tvLeagues.setText(getSingleOrMultiSelectLeagueButtonText(selectedLeagues, hunt.leagues));
            selectedLeagueID = getLeaguesIds(selectedLeagues);
        } else {
            LeagueContestObject firstLeagueObj = hunt.getFirstContestGroup();
            if (firstLeagueObj != null) {
                tvLeagues.setText(firstLeagueObj.getContestName());
                selectedLeagueID = firstLeagueObj.getContestID();
            }
        }

        return selectedLeagueID;
    }

    /**
     * More than one selected gives "2 of 5 bookmakers selected" when the full list is known, or "2
     * bookmakers selected" when it is null. Exactly one gives its name, and an empty or null
     * selection gives "Any".
     */
    public static String getSingleOrMultiSelectBookmakerButtonText(List<ModelBookmakers> selectedBookmakers, List<ModelBookmakers> listBookmakers) {

        if (listBookmakers != null) {
            if (selectedBookmakers != null) {
                if (selectedBookmakers.size() > 1) {
                    return selectedBookmakers.size() + " of " + listBookmakers.size() + " bookmakers selected";
                } else if (selectedBookmakers.size() > 0) {
                    return selectedBookmakers.get(0).getBookmakerName();
                }
            }
        } else {
            if (selectedBookmakers != null) {
                if (selectedBookmakers.size() > 1) {
                    return selectedBookmakers.size() + " bookmakers selected";
                } else if (selectedBookmakers.size() > 0) {
                    return selectedBookmakers.get(0).getBookmakerName();
                }
            }
        }
        return "Any";
    }

    /**
     * Same rules as the bookmaker label: 3 picked from a 20-league list gives "3 of 20 leagues
     * selected".
     */
    public static String getSingleOrMultiSelectLeagueButtonText(List<LeagueContestObject> selectedLeagues, List<LeagueContestObject> listLeagues) {

        if (listLeagues != null) {
            if (selectedLeagues != null) {
                if (selectedLeagues.size() > 1) {
                    return selectedLeagues.size() + " of " + listLeagues.size() + " leagues selected";
                } else if (selectedLeagues.size() > 0) {
                    return selectedLeagues.get(0).getContestName();
                }
            }
        } else {
            if (selectedLeagues != null) {
                if (selectedLeagues.size() > 1) {
                    return selectedLeagues.size() + " leagues selected";
                } else if (selectedLeagues.size() > 0) {
                    return selectedLeagues.get(0).getContestName();
                }
            }
        }
        return "Any";
    }

    /**
     * No total is passed in, so two or more always read "N markets selected". One gives its name,
     * and an empty or null list gives "Any".
     */
    public static String getSingleOrMultiSelectMarketButtonText(List<MarketObject> selectedMarkets) {

        if (selectedMarkets != null) {
            if (selectedMarkets.size() > 1) {
                return selectedMarkets.size() + " markets selected";
            } else if (selectedMarkets.size() > 0) {
                return selectedMarkets.get(0).getMarketName();
            }
        }
        return "Any";
    }

    /**
     * The default comes from hunt.getFirstBetType(), the same source setBetTypeValueToView and
     * getDayID use.
     */
    public static String setDayValueToView(ModelOdds oddObject, BetHunt hunt, TextView tvTimePlaces, String selectedDayID) {

        if (oddObject != null) {
            tvTimePlaces.setText(oddObject.oddsValue);
            selectedDayID = oddObject.getOddsID();
        } else {
            ModelOdds firstObj = hunt.getFirstBetType();
            if (firstObj != null) {
                tvTimePlaces.setText(firstObj.getOddsValue());
                selectedDayID = firstObj.getOddsID();
            }
        }

        return selectedDayID;
    }

    /**
     * Unlike the other setters, this one always writes a label: with no choice and no default it
     * shows R.string.multi_bets and returns "2".
     */
    public static String setBetTypeValueToView(ModelOdds oddObject, BetHunt hunt, TextView tvTimePlaces, String selectedBetTypeID) {

        if (oddObject != null) {
            tvTimePlaces.setText(oddObject.oddsValue);
            selectedBetTypeID = oddObject.getOddsID();
        } else {
            ModelOdds firstObj = hunt.getFirstBetType();
            if (firstObj != null) {
                tvTimePlaces.setText(firstObj.getOddsValue());
                selectedBetTypeID = firstObj.getOddsID();
            } else {
                tvTimePlaces.setText(R.string.multi_bets);
                selectedBetTypeID = "2";
            }
        }

        return selectedBetTypeID;
    }

    /**
     * Resolves the odds id in the same order as setOddsValueToView, but touches no view and
     * returns "0" when neither a choice nor a first odd exists.
     */
    public static String getOddsID(ModelOdds oddObject, BetHunt hunt) {

        // define new var
        String selectedOddID;

        // check if is null
        if (oddObject != null) {
            selectedOddID = oddObject.getOddsID();
        } else {
            // set default if value is empty
            ModelOdds firstOdd = hunt.getFirstOdd();
            if (firstOdd != null) {
                selectedOddID = firstOdd.getOddsID();
            } else
                selectedOddID = "0";
        }

        // return value
        return selectedOddID;
    }


    /**
     * Min-odds counterpart of getOddsID, defaulting to hunt.getFirstMinOdd() and then to "0".
     */
    public static String getMinOddsID(ModelOdds oddObject, BetHunt hunt){

        String selectedMinOddID;

        if (oddObject != null) {
            selectedMinOddID = oddObject.getOddsID();
        } else {
            // set default if value is empty
            ModelOdds mOdd = hunt.getFirstMinOdd();
            if (mOdd != null) {
                selectedMinOddID = mOdd.getOddsID();
            } else
                selectedMinOddID = "0";
        }

        return selectedMinOddID;
    }

    public static String getProbabilityID(ModelProbability probabilityObject, BetHunt hunt) {

        // Starting at "0" lets that value survive when both the object and the hunt's first
        // probability are null.
        String selectedProbabilityId = "0";

        if (probabilityObject != null) {
            selectedProbabilityId = probabilityObject.getProbabilityID();
        } else {
            ModelProbability firstProbability = hunt.getFirstProbability();
            if (firstProbability != null) {
                selectedProbabilityId = firstProbability.getProbabilityID();
            }
        }

        return selectedProbabilityId;
    }

    /**
     * Returns the comma join of the selection when one is given, otherwise the first market's id
     * as a string, otherwise "0".
     */
    public static String getMarketID(ArrayList<MarketObject> marketObjectList, BetHunt hunt) {
        if (marketObjectList != null) {
            return getMarketIds(marketObjectList);
        }

        MarketObject firstMarket = hunt.getFirstMarket();
        if (firstMarket != null) {
            return firstMarket.getMarketID() + "";
        }
        return "0";
    }

    /**
     * The result always begins with "0" (Any), and each selected id follows after a comma: "0"
     * when none is selected, "0,6,7" for markets 6 and 7.
     */
    public static String getGroupMarketID() {
        String selectedMarketIDs = "0";
        ArrayList<MarketGroupObject> dataListGroup = SingletonDataClass.getInstance().getAllMarketGroupObjectArrayList();
        if (dataListGroup != null) {
            for (int i = 0; i < dataListGroup.size(); i++) {
                // Reads the same isSelected flags that setMarketValueToView counts, so the label's
                // count matches the number of ids appended here.
                for (int j = 0; j < dataListGroup.get(i).marketsList.size(); j++) {
                    if (dataListGroup.get(i).marketsList.get(j).isSelected) {
                        selectedMarketIDs += "," + dataListGroup.get(i).marketsList.get(j).getMarketID();
                    }
                }
            }
        }
        return selectedMarketIDs;
    }

    /**
     * Unlike getMarketIds, this skips ids of 0 or less and ends every kept id with a comma: ids 6,
     * 0 and 7 give "6,7,". An empty list gives "" and a null list gives "0".
     */
    public static String getFavMarketIDsFromList(ArrayList<MarketObject> marketObjectList) {
        String idString;
        if (marketObjectList != null) {
            idString = "";
            for (int i = 0; i < marketObjectList.size(); i++) {
                if (marketObjectList.get(i).marketId > 0) {
                    idString += marketObjectList.get(i).marketId + ",";
                }
            }
        } else {
            idString = "0";
        }
        return idString;
    }

    /**
     * Same fallback order as setLeagueValueToView, ending in "0" when the hunt has no first
     * contest group.
     */
    public static String getLeagueID(ArrayList<LeagueContestObject> selectedLeagues, BetHunt hunt) {

        if (selectedLeagues != null) {
            return getLeaguesIds(selectedLeagues);
        } else {
            LeagueContestObject firstObj = hunt.getFirstContestGroup();
            if (firstObj != null) {
                return firstObj.getContestID();
            } else
                return "0";
        }
    }

    /**
     * Same fallback order as setBookmakerValueToView, ending in "0" when the hunt has no first
     * bookmaker.
     */
    public static String getBookmakerID(ArrayList<ModelBookmakers> selectedBookmakers, BetHunt hunt) {

        if (selectedBookmakers != null) {
            return getBookmakerIds(selectedBookmakers);
        } else {
            ModelBookmakers firstObj = hunt.getFirstBookmaker();
            if (firstObj != null) {
                return firstObj.getBookmakerID();
            } else
                return "0";
        }
    }

    /**
     * Returns "0" when neither a choice nor a first bet type exists.
     */
    public static String getDayID(ModelOdds oddObject, BetHunt hunt) {

        if (oddObject != null) {
            return oddObject.getOddsID();
        } else {
            ModelOdds firstObj = hunt.getFirstBetType();
            if (firstObj != null) {
                return firstObj.getOddsID();
            } else
                return "0";
        }
    }

    /**
     * Resolves the id exactly as getDayID does, including the "0" result when nothing is found.
     */
    public static String getBetTypeID(ModelOdds oddObject, BetHunt hunt) {

        if (oddObject != null) {
            return oddObject.getOddsID();
        } else {
            ModelOdds firstObj = hunt.getFirstBetType();
            if (firstObj != null) {
                return firstObj.getOddsID();
            } else
                return "0";
        }
    }
}
