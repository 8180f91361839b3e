/*
 * Holds the app's shared constants and process-wide state: four-letter socket message codes,
 * mostly as request/response pairs, REST path fragments, server URLs and hosts passed through
 * url() and host() so the broker.hosts system property can redirect them, and mutable static
 * session values. The URL and host fields are computed once, when the class is first loaded, so
 * the property has to be set before any code first touches Constants; changing it later moves none
 * of them. The non-final statics are plain shared fields with no synchronization.
 */
package com.obbemex.trading.Const;

import com.obbemex.trading.Models.LoginModel.OrderTypeModel;
import com.obbemex.trading.Models.OrderNatureModel;

import java.util.ArrayList;

public class Constants {
    public static final String TAG = "SocketDebugging";
    public static final String TRDR = "TRDR";


    public static final String MSG_SERVER_BROADCAST = "MSG_SERVER_BROADCAST";

    public static final String MSG_TYPE_TEXT = "TEXT";


    /**
     * Session values shared by the whole process; they start empty and keep whatever was last
     * assigned until other code sets them again.
     */
    public static String CURRENT_CLIENT = "";
    public static String PIN_CODE = "";
    public static Boolean is_AssociationKeyNull = true;
    public static String AssociationKey = "";
    public static String SignatureKey = "";
    public static String KeyriToken = "";


    /**
     * Resolved at class load: url() swaps the host for any broker.hosts mapping and keeps the
     * URL's own port unless the mapping supplies one.
     */
    public static final String BASE_URL =     url("http://192.168.0.122/");
    public static final String PROFILE_URL =  url("http://192.168.0.122//profile/");
    public static final String SOCIAL_URL =   url("http://192.168.0.122//api/rest/");

    public static final String RESEARCH_PORTAL_URL = url("http://research.broker.example/api/v2/service/authenticate");


    public static final String RESESRCH_PORTAL_CLIENT = "admin.portal";
    /**
     * host() returns only the host part of a mapping and drops any port, so a setting like
     * name=h:9000 yields h here.
     */
    public static final String RESESRCH_PORTAL_IP = host("203.0.113.130");

    public static final String SECOND_LEVEL_FEED_URL = url("ws://203.0.113.17:8081/feed");


    public static final String zohoApi = "https://creatorapp.zohopublic.com/example-owner/example-ticketing/form-perma/User_Complains/YOUR_FORM_KEY";
    public static final String loginComplaintUrl = "https://broker.example/help/";

    /**
     * Static lists that outlive any screen; adding to them without clearing first keeps the
     * earlier entries alongside the new ones.
     */
    public static ArrayList<OrderTypeModel> arrayListOrderType = new ArrayList<>();
    public static ArrayList<OrderNatureModel> arrayListOrderNature = new ArrayList<>();


    //Sockets constants values
    public static final String LOGIN_MESSAGE_IDENTIFIER = "LOGN";
    public static final String LOGIN_MESSAGE_RESPONSE = "LCNF";


    public static final String LOGOUT_MESSAGE_REQUEST_IDENTIFIER = "LOGR";
    public static final String LOGOUT_MESSAGE_RESPONSE = "LOGT";


    public static final String SYMBOL_MESSAGE_IDENTIFIER = "SYMR";
    public static final String SYMBOL_MESSAGE_RESPONSE = "SYMS";

    public static final String EXC_REQ_IDENTIFIER = "EXIR";
    public static final String EXC_REQ_RESPONSE = "EXIS";

    //orderRequestIdentifier
    public static final String ORDER_REQUEST_IDENTIFIER = "ORDR";
    public static final String ACTION_FROM_TRADE = "fromTrade";
    public static final String ACTION_FROM_SYMBOLS = "fromSymbols";
    public static final String ACTION_ORDER_FROM_TRADE = "orderFromTrade";

    public static final String SUBSCRIPTION_REQUEST_IDENTIFIER = "SREQ";
    public static final String SUBSCRIPTION_REQUEST_RESPONSE = "SRES";


    public static final String MARGIN_REQUEST_IDENTIFIER = "MREQ";
    public static final String MARGIN_REQUEST_RESPONSE = "MRES";

    public static final String SDTR = "SDTR";
    /**
     * Same value as SDTR, so comparing a message code against either constant gives the same
     * result.
     */
    public static final String OUOTES_SECURITIES_REQUEST_IDENTIFIER = "SDTR";
    public static final String OUOTES_SECURITIES_REQUEST_RESPONSE = "SDTS";


    public static final String PORTFOLIO_REQUEST_IDENTIFIER = "PREQ";
    public static final String PORTFOLIO_REQUEST_RESPONSE = "PRES";


    public static final String CASHBOOK_REQ_IDENTIFIER = "CASR";
    public static final String CASHBOOK_REQ_RESPONSE = "CASS";


    public static final String MARGIN_DETAIL_REQ_IDENTIFIER = "RMSQ";
    public static final String MARGIN_DETAIL_REQ_RESPONSE = "RMSS";

    public static final String PAYMENT_REQ_IDENTIFIER = "PMTR";
    public static final String PAYMENT_REQ_RESPONSE = "PMTS";

    public static final String PAYMENT_REQ_IDENTIFIER1 = "WDCR";
    public static final String PAYMENT_REQ_RESPONSE1 = "WDCS";

    public static final String PROFILE_REQ_IDENTIFIER = "CPFR";
    public static final String PROFILE_REQ_RESPONSE = "CPFS";


    public static final String TOP_SYMBOLS_REQUEST_IDENTIFIER = "TSRQ";
    public static final String TOP_SYMBOLS_REQUEST_RESPONSE = "TSRS";


    public static final String SUBSCRIPTION_LIST_REQUEST_IDENTIFIER = "SLRQ";
    public static final String SUBSCRIPTION_LIST_REQUEST_RESPONSE = "SLRS";

    public static final String NET_CUSTODY_REQ_IDENTIFIER = "NCSR";
    public static final String NET_CUSTODY_REQ_RESPONSE = "NCSS";


    public static final String ORDER_STATUS_REQUEST_IDENTIFIER = "OSRQ";
    public static final String ORDER_STATUS_REQUEST_RESPONSE = "OSRS";


    public static final String SIGNUP_ACTION = "SGNR";

    public static final String SIGNUP_RESPONSE = "SGNS";

    public static final String MARKET_STAT_RESPONSE = "MKRS";

    public static final String CHANGE_PASSWORD_REQ_IDENTIFIER = "CPRQ";
    public static final String CHANGE_PASSWORD_REQ_RESPONSE = "CPRS";

    public static final String CHANGE_PIN_REQ_IDENTIFIER = "CPNQ";
    public static final String CHANGE_PIN_REQ_RESPONSE = "CPNS";
    public static final String ForgotPassword = "FGPR";

    /**
     * Same value as MARGIN_DETAIL_REQ_IDENTIFIER; the two names are interchangeable in
     * comparisons.
     */
    public static final String MARGIN_DETAIL = "RMSQ";


    /**
     * Relative paths with no leading slash, meant to be joined onto a base URL that ends in one.
     */
    public static final String CHART_HISTORY = "service/historyChart";

    public static final String PORTFOLIO_SUMMARY = "portfolio/portfolioSummary";
    public static final String HISTORY = "portfolio/history";
    public static final String CURRRENT_PORTFOLIO_SUMMARY = "portfolio/currentPortfolio";
    public static final String CURRRENT_PORTFOLIO_DETAIL_SUMMARY = "portfolio/portfolioDetail";
    public static final String GET_FRIENDS_REQUEST = "user/get-friend-list";
    public static final String ACCEPT_REQUEST = "user/confirm";
    public static final String REJECT_REQUEST = "user/reject";

    public static final String NOTIFICATIONS = "notifications";
    public static final String NEW_UPDATES = "notifications/new-updates";


    //Social Media Api endpoints
    public static final String LIKES_COMMENTS = "activity/likes-comments";
    public static final String LIKE = "activity/like";
    public static final String UNLIKE = "activity/unlike";
    public static final String POST = "activity/post";
    public static final String DELETE = "activity/delete";
    public static final String COMMENT_CREATE = "activity/comment";
    public static final String MEMBERS = "members";


    public static final String ACTIVITY = "activity";

    public static final String CASHBOOK = "CASR";


    public static boolean OrderPlaced = false;

    public static int CurrentIPAddress = 0;
    public static String CurrentUserType = "";
    public static String USERID = "";
    public static boolean serverSwitching = false;
    public static boolean onTransactionScreen = false;
    public static final String FEED_LOGIN_MESSAGE_IDENTIFIER = "FLGN";

    /**
     * The setting "broker.hosts", a system property read when the app starts: comma-separated
     * pairs name=host[:port] that point each server address named in the code at another host,
     * for example "virtual.broker.example=127.0.0.2,*=127.0.0.1"; "*" stands for every name not
     * listed. Unset, every address stays the code's own.
     */
    public static String host(String name) {
        // Splitting on ':' and taking the first piece drops a port: with broker.hosts="h=k:9000",
        // host("h") returns k, and with no match the name comes back as given.
        return hostAndPort(name).split(":")[0];
    }

    /**
     * The URL with its host pointed by the setting; a port given there replaces the URL's own.
     */
    public static String url(String url) {
        // The authority runs from just after "://" to the next '/'; when no later '/' exists, it
        // runs to the end of the string.
        int start = url.indexOf("://") + 3;
        int end = url.indexOf('/', start);
        String authority = url.substring(start, end < 0 ? url.length() : end);
        String[] hostPort = authority.split(":");
        String given = hostAndPort(hostPort[0]);
        if (!given.contains(":") && hostPort.length > 1) {
            given = given + ":" + hostPort[1];
        }
        // Rebuilds the URL from the scheme prefix, the new authority and everything after the old
        // authority, so the path is carried over unchanged.
        return url.substring(0, start) + given + url.substring(start + authority.length());
    }

    /**
     * Reads the property afresh on each call and returns the mapped value, possibly with a port,
     * or the name itself when nothing matches.
     */
    private static String hostAndPort(String name) {
        String any = name;
        // An unset property splits into one empty piece with no '=', which matches nothing, so the
        // name is returned unchanged.
        for (String pair : System.getProperty("broker.hosts", "").split(",")) {
            String[] nameAndHost = pair.trim().split("=", 2);
            // An exact name wins wherever it appears in the list; the split limit of 2 keeps any
            // further '=' in the value, and only the pair as a whole is trimmed, so spaces around
            // '=' stay in the name or value.
            if (nameAndHost.length == 2 && nameAndHost[0].equals(name)) {
                return nameAndHost[1];
            } else if (nameAndHost.length == 2 && nameAndHost[0].equals("*")) {
                any = nameAndHost[1];
            }
        }
        return any;
    }
}
