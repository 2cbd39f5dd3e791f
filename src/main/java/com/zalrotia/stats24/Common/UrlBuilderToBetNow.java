/*
 * Builds outbound bet-slip links by joining selection ids between fixed prefix and suffix strings,
 * one builder per bookmaker, each with its own separator and parameter layout. The int constants
 * are numeric bookmaker ids kept beside the builders. The methods hold no state and do not depend
 * on each other, and the ids are inserted into each URL exactly as passed, without encoding.
 */
package com.zalrotia.stats24.Common;

public class UrlBuilderToBetNow {


    public static final int betWay = 1;
    public static final int Boylesports = 2;
    public static final int betBright = 3;
    public static final int Coral = 5;
    public static final int TITAN_BET = 20;
    public static final int one38Dotcom = 21;
    public static final int BET_365_ID = 23;
    public static final int BET_AT_HOME = 14;
    public static final int twelveBet = 118;
    public static final int TenBet = 117;
    public static final int Bet_Victor = 136;
    public static final int UNI_BET = 141;
    public static final int MY_BET = 33;


    //bet365
    private static final String BET_365_START = "https://mobile.bet365.com/AddToInstantBetSlip.aspx?bs=";
    private static final String BET_365_END = "&affiliatecode=YOUR_AFFILIATE_CODE";

    public  static String Bets65UrlBuilder(String[] selections, String[] odds)
    {
        //https://mobile.bet365.com/AddToInstantBetSlip.aspx?bs=[ID]~[ODDS]|[ID]~[ODDS]&affiliatecode=[CODE]

        String url =BET_365_START;
        // Pairs selections[i] with odds[i] as id~odds and separates the pairs with |, so odds must
        // be at least as long as selections. For ids {11, 22} and odds {2/1, 5/4}, the middle
        // becomes 11~2/1|22~5/4.
        for(int i=0;i<selections.length;i++){
            String selection = selections[i];
            String odd  = odds[i];
            url += selection+"~"+odds[i] ;
            if(i!=selections.length-1)
            {
                url+="|";
            }

        }
        url+=BET_365_END;
        return url;
    }

    //http://www.betvictor.com/sports/en/coupon/remotes?outcomeids=[id,id,id,id]&btagid=[tag]

    private static final String  BET_VICTOR_START = "http://www.betvictor.com/sports/en/coupon/remotes?outcomeids=[";
    private static final String BET_VICTOR_END = "]&btagid=YOUR_BTAG_ID";

    public static String BetVictorUrlBuilder(String[] selections)
    {
        String url = BET_VICTOR_START;
        // Comma-joins the ids inside the brackets: {7, 8, 9} gives [7,8,9], and an empty array
        // leaves [].
        for(int i=0;i<selections.length;i++)
        {
            url+=selections[i];
            if(i!=selections.length-1)
            {
                url+= ",";
            }
        }

        url+= BET_VICTOR_END;
        return url;
    }

    private static final String TITAN_BET_START = "http://online.titanbet.co.uk/promoRedirect?key=YOUR_PROMO_KEY&";

    private static final String TITAN_BET_END = "&_key=betslip.do_deep_link_add_selns&lang=en";

    public static String TitanBetUrlBuilder(String[] selections)
    {
        String url =TITAN_BET_START;

        // The first selection uses bet_ref and later ones use bet_ref1, bet_ref2 and so on, joined
        // by &: {a, b, c} gives bet_ref=a&bet_ref1=b&bet_ref2=c. The prefix already ends with &.
        for(int i=0;i<selections.length;i++)
        {
            String selection = selections[i];
            if(i!=0)
            {
                url+="bet_ref"+i+"="+selection;
            }else{
                url+="bet_ref="+selection;
            }
            if(i!=selections.length-1) {
                url += "&";
            }
        }

        url+=TITAN_BET_END;

        return url;
    }

    //http://adserving.unibet.com/redirect.aspx?pid=[pid]&bid=[bid]&unibetTarget=/betting%23/event/1002751257/coupon/combination,[id],p,[id],p,[0]

    private static final String UNI_BET_START ="http://adserving.unibet.com/redirect.aspx?pid=YOUR_PID&bid=YOUR_BID&unibetTarget=/betting%23/event/1002751257/coupon/combination,";
    private static final String UNI_BET_END = ",p,[0]";

    public static String UniBetUrlBuilder(String[] selections)
    {
        String url = UNI_BET_START;
        // Each id except the last is followed by ,p, and the last one's ,p comes from the suffix:
        // {1, 2} ends as combination,1,p,2,p,[0].
        for(int i=0;i<selections.length;i++)
        {
            String selection = selections[i];
            url+=selection;
            if(i!=selections.length-1){
                url+=",p,";
            }
        }
        url+= UNI_BET_END;
        return url;
    }
    private static final String BET_AT_HOME_START = "https://affiliates.bet-at-home.com/processing/clickthrgh.asp?btag=YOUR_BTAG&lang=EN&odddata=";

    public static  String BetAtHomeUrlBuilder(String[] selections)
    {
        String url = BET_AT_HOME_START;
        // Hyphen-joins the ids and appends no suffix: {4, 5} adds 4-5.
        for(int i=0;i<selections.length;i++)
        {
            String selection = selections[i];
            url+=selection;
            if(i!=selections.length-1)
            {
                url+="-";
            }
        }
        return url;
    }

    private static final String MY_BET_START = "http://media.mybet.com/redirect.aspx?pid=YOUR_PID&bid=YOUR_BID&stake=5";

    public static String MyBetUrlBuilder(String[] selections)
    {
        String url=MY_BET_START;

        // Appends every id as &id0.00, with no separator between the id and 0.00: {x} adds &x0.00.
        for(int i=0;i<selections.length;i++)
        {
            String selection = selections[i];
            url+="&"+selection+"0.00";
        }
        return url;
    }

    private static final String BET_WAY_START = "https://sports.betway.com/outcomes/";
    private static final String BET_WAY_END = "?s=YOUR_AFFILIATE_S&a=YOUR_AFFILIATE_A";

    public static String BetWayUrlBuilder(String[] selections)
    {
        String url = BET_WAY_START;
        // Hyphen-joins the ids into the path before the query string: {4, 5} gives outcomes/4-5
        // followed by the suffix.
        for(int i=0;i<selections.length;i++)
        {
            String selection = selections[i];
            url+=selection;
            if(i!=selections.length-1)
            {
                url+="-";
            }
        }
        url+=BET_WAY_END;
        return url;
    }


    /**
     * Returns a fixed link that carries no selections.
     */
    public  static String getCoralUrl(){
        String coralUrl = "http://affiliate.coral.co.uk/processing/clickthrgh.asp?btag=YOUR_BTAG";
        return coralUrl;
    }


}
