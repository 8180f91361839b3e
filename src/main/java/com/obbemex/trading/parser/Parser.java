/*
 * Turns JSON text for portfolios, orders, history, margin, custody, cash and social feeds into
 * lists of model objects, with one static method per payload shape. Each method parses the whole
 * string and walks to a fixed object or array, usually under "response" and for feeds under "body"
 * then "data". It reads each required key and passes the values to a model constructor in that
 * constructor's argument order. A JSONException from any step is caught once around the whole
 * parse and printed, and the list built so far is returned. The methods share no state and may be
 * called in any order.
 */
package com.obbemex.trading.parser;

import com.obbemex.trading.Models.CashbookModel;
import com.obbemex.trading.Models.CurrentPortfolioSummaryModel;
import com.obbemex.trading.Models.CustodyListModel;
import com.obbemex.trading.Models.HistoryModel;
import com.obbemex.trading.Models.MarginDetailModel;
import com.obbemex.trading.Models.PortfolioCurrentModel;
import com.obbemex.trading.Models.PortfolioDetailModel;
import com.obbemex.trading.Models.PortfolioModel.PortfolioSymbol;
import com.obbemex.trading.Models.PortfolioSummarModel;
import com.obbemex.trading.Models.Social.Attachment;
import com.obbemex.trading.Models.Social.FeedsModel;
import com.obbemex.trading.Models.Social.SubjectModel;
import com.obbemex.trading.Models.orderlist.OrderlistModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static methods; each call builds and returns a new list.
 */
public class Parser {

    /**
     * Reads response.symbols only when the top-level "code" equals the string "200". Because
     * "response" is fetched before the code is checked, a payload without a "response" object
     * yields an empty list whatever the code.
     */
    public static List<PortfolioSymbol> getPortFolio(String response) {
        ArrayList<PortfolioSymbol> portfolioSymbolArrayList = new ArrayList<>();

        JSONObject json_data = null;
        try {
            json_data = new JSONObject(response);

            JSONObject json_response = json_data.getJSONObject("response");

            // The code is read from the top level, beside "response", not from inside it.
            String code = json_data.getString("code");

            // A plain string comparison: a code of "201" or "500" skips the loop and returns an
            // empty list with no error printed.
            if (code.equals("200")) {

                JSONArray json_array = json_response.getJSONArray("symbols");
                // A missing key in element i ends the loop there; elements before i stay in the
                // list and later ones are dropped.
                for (int i = 0; i < json_array.length(); i++) {
                    JSONObject json_PortfolioSymbol = json_array.getJSONObject(i);
                    String totalCost = json_PortfolioSymbol.getString("totalCost");
                    String capGainLoss = json_PortfolioSymbol.getString("capGainLoss");
                    String symbol = json_PortfolioSymbol.getString("symbol");
                    String retOfInv = json_PortfolioSymbol.getString("retOfInv");
                    String costPerUnit = json_PortfolioSymbol.getString("costPerUnit");
                    String volume = json_PortfolioSymbol.getString("volume");
                    String pfWeight = json_PortfolioSymbol.getString("pfWeight");
                    String currentPrice = json_PortfolioSymbol.getString("currentPrice");
                    String currentValue = json_PortfolioSymbol.getString("currentValue");
                    // Arguments follow the read order above, which matches the constructor; keep
                    // both in step when adding a field.
                    PortfolioSymbol portfolioSymbol = new PortfolioSymbol(totalCost, capGainLoss, symbol, retOfInv, costPerUnit, volume, pfWeight, currentPrice, currentValue);
                    portfolioSymbolArrayList.add(portfolioSymbol);
                }
            }

        } catch (JSONException e) {
            // The exception is only printed, so an empty list comes back both for a failed parse
            // and for a valid payload with an empty array.
            e.printStackTrace();
        }

        return portfolioSymbolArrayList;
    }

    /**
     * Builds a single summary from the "response" object, so the list holds one element on success
     * and none if "response" or any of its six keys is missing.
     */
    public static ArrayList<PortfolioSummarModel> getPortfolioSummary(String response) {
        String cash, clientCode, equity, profitAndLoss, relProfitAndLoss, totalInvestment;
        JSONObject json_data = null;
        JSONObject json_response;
        ArrayList<PortfolioSummarModel> portfolioSummarModels = new ArrayList<>();
        try {
            json_data = new JSONObject(response);
            json_response = json_data.getJSONObject("response");

            cash = json_response.getString("cash");
            clientCode = json_response.getString("clientCode");
            equity = json_response.getString("equity");
            profitAndLoss = json_response.getString("profitAndLoss");
            relProfitAndLoss = json_response.getString("relProfitAndLoss");
            totalInvestment = json_response.getString("totalInvestment");

            PortfolioSummarModel portfolioSummarModel = new PortfolioSummarModel(cash, clientCode, equity, profitAndLoss, relProfitAndLoss, totalInvestment);
            portfolioSummarModels.add(portfolioSummarModel);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return portfolioSummarModels;
    }


    /**
     * Expects "response" to be an array, and each element becomes one model. holdingPerc is read
     * as a double and every other field as a string, so a holdingPerc that getDouble cannot
     * convert throws JSONException and ends parsing at that element.
     */
    public static ArrayList<CurrentPortfolioSummaryModel> getCurrentPortfolioSummary(String response) {
        String avgCost, clientCode, holding, id, pAndLPerc, portfolioCost;
        String portfolioDate, profitAndLoss, rate, realizedProfitAndLoss,
                symbol, tradeNumber, ver;
        double holdingPerc;
        JSONObject json_data = null;
        JSONArray json_array = null;
        ArrayList<CurrentPortfolioSummaryModel> currentPortfolioSummaryModels = new ArrayList<>();
        try {
            json_data = new JSONObject(response);
            json_array = json_data.getJSONArray("response");

            for (int i = 0; i < json_array.length(); i++) {
                JSONObject json_app = json_array.getJSONObject(i);

                avgCost = json_app.getString("avgCost");
                clientCode = json_app.getString("clientCode");
                holding = json_app.getString("holding");

                // The primitive double is passed straight to the constructor, unlike the boxed
                // Double fields in getPortfolioDetailSummary.
                holdingPerc = json_app.getDouble("holdingPerc");

                id = json_app.getString("id");
                pAndLPerc = json_app.getString("pAndLPerc");
                portfolioCost = json_app.getString("portfolioCost");
                portfolioDate = json_app.getString("portfolioDate");
                profitAndLoss = json_app.getString("profitAndLoss");
                rate = json_app.getString("rate");
                realizedProfitAndLoss = json_app.getString("realizedProfitAndLoss");
                symbol = json_app.getString("symbol");
                tradeNumber = json_app.getString("tradeNumber");
                ver = json_app.getString("ver");

                CurrentPortfolioSummaryModel currentPortfolioSummaryModel = new CurrentPortfolioSummaryModel(avgCost, clientCode, holding,
                        holdingPerc, id, pAndLPerc, portfolioCost, portfolioDate, profitAndLoss,
                        rate, realizedProfitAndLoss, symbol, tradeNumber, ver);

                currentPortfolioSummaryModels.add(currentPortfolioSummaryModel);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return currentPortfolioSummaryModels;
    }


    /**
     * Reads the same keys as getCurrentPortfolioSummary but with different types to suit
     * PortfolioCurrentModel: holding, pAndLPerc, portfolioCost and profitAndLoss as Double, and
     * holdingPerc as String. A value getDouble cannot convert ends the loop at that element,
     * keeping the earlier ones.
     */
    public static ArrayList<PortfolioCurrentModel> getPortfolioDetailSummary(String response) {
        String avgCost, clientCode, holdingPerc, id;
        String portfolioDate, rate, realizedProfitAndLoss,
                symbol, tradeNumber, ver;
        Double holding, pAndLPerc, portfolioCost, profitAndLoss;
        JSONObject json_data = null;
        JSONArray json_array = null;
        ArrayList<PortfolioCurrentModel> portfolioCurrentModels = new ArrayList<>();
        try {
            json_data = new JSONObject(response);
            json_array = json_data.getJSONArray("response");

            for (int i = 0; i < json_array.length(); i++) {
                JSONObject json_app = json_array.getJSONObject(i);
                avgCost = json_app.getString("avgCost");
                clientCode = json_app.getString("clientCode");
                // getDouble returns a primitive that is boxed into these Double locals, so they
                // are never null when the model is built.
                holding = json_app.getDouble("holding");
                holdingPerc = json_app.getString("holdingPerc");
                id = json_app.getString("id");
                pAndLPerc = json_app.getDouble("pAndLPerc");
                portfolioCost = json_app.getDouble("portfolioCost");
                portfolioDate = json_app.getString("portfolioDate");
                profitAndLoss = json_app.getDouble("profitAndLoss");
                rate = json_app.getString("rate");
                realizedProfitAndLoss = json_app.getString("realizedProfitAndLoss");
                symbol = json_app.getString("symbol");
                tradeNumber = json_app.getString("tradeNumber");
                ver = json_app.getString("ver");

                PortfolioCurrentModel portfolioCurrentModel = new PortfolioCurrentModel(avgCost, clientCode, holding,
                        holdingPerc, id, pAndLPerc, portfolioCost, portfolioDate, profitAndLoss,
                        rate, realizedProfitAndLoss, symbol, tradeNumber, ver);
                portfolioCurrentModels.add(portfolioCurrentModel);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return portfolioCurrentModels;
    }

    /**
     * Each element of the "response" array becomes one trade entry; costAmount, holding, pAndLPerc
     * and profitAndLoss are doubles and the rest are strings.
     */
    public static ArrayList<PortfolioDetailModel> getPortFolioDetail(String response) {
        String clientCode, cost, id, investmentAmount, mktRate;
        String side, symbol, tradeDate, tradeDateTime, tradeNumber;

        Double pAndLPerc, profitAndLoss, costAmount, holding;

        JSONObject json_data = null;
        JSONArray json_array = null;
        ArrayList<PortfolioDetailModel> portfolioDetailModels = new ArrayList<>();
        try {
            json_data = new JSONObject(response);
            json_array = json_data.getJSONArray("response");

            for (int i = 0; i < json_array.length(); i++) {
                JSONObject json_app = json_array.getJSONObject(i);
                clientCode = json_app.getString("clientCode");
                cost = json_app.getString("cost");
                costAmount = json_app.getDouble("costAmount");
                holding = json_app.getDouble("holding");
                id = json_app.getString("id");
                investmentAmount = json_app.getString("investmentAmount");
                mktRate = json_app.getString("mktRate");
                pAndLPerc = json_app.getDouble("pAndLPerc");
                profitAndLoss = json_app.getDouble("profitAndLoss");
                side = json_app.getString("side");
                symbol = json_app.getString("symbol");
                tradeDate = json_app.getString("tradeDate");
                tradeDateTime = json_app.getString("tradeDateTime");
                tradeNumber = json_app.getString("tradeNumber");

                // The constructor takes costAmount and holding right after cost, not in the order
                // the locals are declared, so a new field must be placed by the constructor's
                // signature.
                PortfolioDetailModel portfolioDetailModel = new PortfolioDetailModel(clientCode, cost, costAmount, holding,
                        id, investmentAmount, mktRate, pAndLPerc, profitAndLoss, side,
                        symbol, tradeDate, tradeDateTime, tradeNumber);
                portfolioDetailModels.add(portfolioDetailModel);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return portfolioDetailModels;
    }


    /**
     * Reads response.ordersList and adds to each order a display title built from its symbol and
     * side.
     */
    public static ArrayList<OrderlistModel> getOrderList(String response) {

        String symbol, orderType, execVolume, triggerPrice, marketRate, date, market;
        String orderNo, price, side, value, volume, discVol, orderProp, identifier, exchange;
        JSONObject json_data = null;
        JSONObject json_response;
        JSONArray json_array = null;
        ArrayList<OrderlistModel> orderlistModels = new ArrayList<>();
        try {
            json_data = new JSONObject(response);
            // Orders sit one level down under response.ordersList, unlike the methods whose
            // "response" is itself the array.
            json_response = json_data.getJSONObject("response");
            json_array = json_response.getJSONArray("ordersList");

            for (int i = 0; i < json_array.length(); i++) {
                JSONObject json_app = json_array.getJSONObject(i);
                symbol = json_app.getString("symbol");
                orderType = json_app.getString("orderType");
                execVolume = json_app.getString("execVolume");
                triggerPrice = json_app.getString("triggerPrice");
                marketRate = json_app.getString("marketRate");
                date = json_app.getString("date");
                market = json_app.getString("market");
                orderNo = json_app.getString("orderNo");
                price = json_app.getString("price");
                side = json_app.getString("side");
                value = json_app.getString("value");
                volume = json_app.getString("volume");
                discVol = json_app.getString("discVol");
                orderProp = json_app.getString("orderProp");
                identifier = json_app.getString("identifier");
                exchange = json_app.getString("exchange");
                // For example, symbol "ABC" with side "buy" gives the title "ABC [BUY]".
                String title = symbol + " ["+side.toUpperCase()+"]";

                // title goes first, before the sixteen raw fields, in the order the constructor
                // expects.
                OrderlistModel orderlistModel = new OrderlistModel(title, symbol, orderType, execVolume, triggerPrice, marketRate, date, market, orderNo, price,
                        side, value, volume, discVol, orderProp, identifier, exchange);
                orderlistModels.add(orderlistModel);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return orderlistModels;
    }


    /**
     * Each element of the "response" array becomes one HistoryModel of six string fields; an empty
     * array yields an empty list without any error.
     */
    public static ArrayList<HistoryModel> getHistory(String response) {

        String changeAmount, changePerc, clientCode, closing, date, opening;

        JSONObject json_data = null;
        JSONArray json_array = null;
        ArrayList<HistoryModel> historyModels = new ArrayList<HistoryModel>();
        try {
            json_data = new JSONObject(response);
            json_array = json_data.getJSONArray("response");
            for (int i = 0; i < json_array.length(); i++) {
                JSONObject json_app = json_array.getJSONObject(i);
                changeAmount = json_app.getString("changeAmount");
                changePerc = json_app.getString("changePerc");
                clientCode = json_app.getString("clientCode");
                closing = json_app.getString("closing");
                date = json_app.getString("date");
                opening = json_app.getString("opening");

                HistoryModel historyModel = new HistoryModel(changeAmount, changePerc, clientCode, closing, date, opening);
                historyModels.add(historyModel);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return historyModels;
    }

    /**
     * Walks body.data, where each element wraps its post in a "feed" object. That object holds the
     * post fields, a nested "subject" object for the poster and an optional "attachment" array.
     * Each feed becomes one FeedsModel carrying a one-element subject list and an attachment list
     * of zero or one element.
     */
    public static ArrayList<FeedsModel> getFeedsData(String response) {
        String actionId, type, subjectType, subjectId, objectType, objectId;
        String body, params, date;
        String commentCount, likeCount, mainContent, timeValue;
        String attachmentCount;


        JSONObject json_data = null;
        JSONArray json_array = null;
        ArrayList<FeedsModel> simpleStringsModels = new ArrayList<>();
        try {
            json_data = new JSONObject(response);

            // Feeds use "body" rather than "response" as the top-level key.
            JSONObject json_body = json_data.getJSONObject("body");

            json_array = json_body.getJSONArray("data");
            for (int i = 0; i < json_array.length(); i++) {
                JSONObject json_app = json_array.getJSONObject(i);

                JSONObject json_feed = json_app.getJSONObject("feed");

                actionId = json_feed.getString("action_id");
                type = json_feed.getString("type");
                subjectType = json_feed.getString("subject_type");
                subjectId = json_feed.getString("subject_id");
                objectType = json_feed.getString("object_type");
                objectId = json_feed.getString("object_id");
                body = json_feed.getString("body");
                params = json_feed.getString("params");
                date = json_feed.getString("date");
                attachmentCount = json_feed.getString("attachment_count");
                // Parsed as an integer only to decide whether to read attachments; FeedsModel
                // still receives the raw string. A value that is not an integer throws
                // NumberFormatException, which the JSONException handler does not catch, so it
                // reaches the caller.
                var mAttachmentCount = Integer.valueOf(attachmentCount);
                commentCount = json_feed.getString("comment_count");
                likeCount = json_feed.getString("like_count");
                mainContent = json_feed.getString("main_content");
                timeValue = json_feed.getString("time_value");

                ArrayList<SubjectModel> subjectModelArrayList = new ArrayList<>();

                // All 33 keys of subject are required; one missing key abandons this feed and
                // every later one, while earlier feeds stay in the list.
                JSONObject json_subject = json_feed.getJSONObject("subject");
                String userId = json_subject.getString("user_id");
                String email = json_subject.getString("email");
                String username = json_subject.getString("username");
                String displayname = json_subject.getString("displayname");
                String photo_id = json_subject.getString("photo_id");
                String status_date = json_subject.getString("status_date");
                String status = json_subject.getString("status");
                String password = json_subject.getString("password");
                String salt = json_subject.getString("salt");
                String locale = json_subject.getString("locale");
                String language = json_subject.getString("language");
                String timezone = json_subject.getString("timezone");
                String search = json_subject.getString("search");
                String show_profileviewers = json_subject.getString("show_profileviewers");
                String level_id = json_subject.getString("level_id");
                String invites_used = json_subject.getString("invites_used");
                String extra_invites = json_subject.getString("extra_invites");
                String enabled = json_subject.getString("enabled");
                String verified = json_subject.getString("verified");
                String approved = json_subject.getString("approved");
                String creation_date = json_subject.getString("creation_date");
                String modified_date = json_subject.getString("modified_date");
                String lastlogin_date = json_subject.getString("lastlogin_date");
                String update_date = json_subject.getString("update_date");
                String member_count = json_subject.getString("member_count");
                String view_count = json_subject.getString("view_count");
                String name = json_subject.getString("name");
                String image = json_subject.getString("image");
                String image_icon = json_subject.getString("image_icon");
                String image_profile = json_subject.getString("image_profile");
                String image_normal = json_subject.getString("image_normal");
                String owner_url = json_subject.getString("owner_url");
                String owner_title = json_subject.getString("owner_title");

                // status is passed before status_date, the reverse of the read order, to match the
                // constructor's parameters.
                SubjectModel subjectModel = new SubjectModel(userId, email, username, displayname, photo_id, status, status_date,
                        password, salt, locale, language, timezone, search, show_profileviewers, level_id,
                        invites_used, extra_invites, enabled, verified, approved, creation_date, modified_date,
                        lastlogin_date, update_date, member_count, view_count, name, image, image_icon, image_profile,
                        image_normal, owner_url, owner_title);

                subjectModelArrayList.add(subjectModel);

                ArrayList<Attachment> attachmentArrayList = new ArrayList<>();
                // Only a count of exactly 1 reads attachments, and then only element 0; a count of
                // 0, or of 2 or more, leaves the attachment list empty.
                if (mAttachmentCount == 1) {
                    JSONArray jsonAttachmentArray = json_feed.getJSONArray("attachment");
                    JSONObject json_attachment = jsonAttachmentArray.getJSONObject(0);
                   var attachmentType = json_attachment.getString("attachment_type");

                    // Only "video" and "album_photo" produce an Attachment, and any other type
                    // leaves the list empty. The two branches differ only in the id key, video_id
                    // versus photo_id, and both take the image source from image_main.src.
                    if(attachmentType.equals("video")){


                        var id = json_attachment.getString("video_id");
                        var title = json_attachment.getString("title");
                        var des = json_attachment.getString("description");

                        JSONObject json_image_main = json_attachment.getJSONObject("image_main");
                        var image_main = json_image_main.getString("src");
                        Attachment attachment = new Attachment(id, title, des, image_main,attachmentType);
                        attachmentArrayList.add(attachment);

                    }else if(attachmentType.equals("album_photo")){
                        var id = json_attachment.getString("photo_id");
                        var title = json_attachment.getString("title");
                        var des = json_attachment.getString("description");

                        JSONObject json_image_main = json_attachment.getJSONObject("image_main");
                        var image_main = json_image_main.getString("src");
                        Attachment attachment = new Attachment(id, title, des, image_main,attachmentType);
                        attachmentArrayList.add(attachment);

                    }




                }

                // attachmentCount goes in as the original string, not as the parsed integer.
                FeedsModel historyModel = new FeedsModel(actionId, type, subjectType, subjectId, objectType, objectId, body, params, date,
                        attachmentCount, commentCount, likeCount, mainContent, timeValue, subjectModelArrayList, attachmentArrayList);
                simpleStringsModels.add(historyModel);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return simpleStringsModels;
    }

    /**
     * Reads sixteen string fields from the "response" object into one MarginDetailModel. The list
     * has one element on success and is empty if "response" or any of its keys is missing.
     */
    public static ArrayList<MarginDetailModel> getMarginDetailList(String response) {
        ArrayList<MarginDetailModel> simpleStringsModels = new ArrayList<>();
        String equityFreeCash, equityCashWithdrawalinProcess, netLiquidityEquity, equityMarginRequired,
                equityReducedValue, equityMarginPerc, equityProfitLos, equityBlockedMTMProfit,
                equityCashWithdrawal, equityCashBalance, equityMarginRequiredAsCash,
                equityNetMarginCall, totalWorth, openPositionEquity, equityFreeMargin, equityCashMarginCall;

        try {
            JSONObject json_data = new JSONObject(response);

            JSONObject json_response = json_data.getJSONObject("response");


            equityFreeCash = json_response.getString("equityFreeCash");
            equityCashWithdrawalinProcess = json_response.getString("equityCashWithdrawalinProcess");
            netLiquidityEquity = json_response.getString("netLiquidityEquity");
            equityMarginRequired = json_response.getString("equityMarginRequired");

            equityReducedValue = json_response.getString("equityReducedValue");
            equityMarginPerc = json_response.getString("equityMarginPerc");
            equityProfitLos = json_response.getString("equityProfitLos");
            equityBlockedMTMProfit = json_response.getString("equityBlockedMTMProfit");
            equityCashWithdrawal = json_response.getString("equityCashWithdrawal");
            equityCashBalance = json_response.getString("equityCashBalance");
            equityMarginRequiredAsCash = json_response.getString("equityMarginRequiredAsCash");
            equityNetMarginCall = json_response.getString("equityNetMarginCall");
            totalWorth = json_response.getString("totalWorth");
            openPositionEquity = json_response.getString("openPositionEquity");
            equityFreeMargin = json_response.getString("equityFreeMargin");
            equityCashMarginCall = json_response.getString("equityCashMarginCall");

            MarginDetailModel marginDetailModel = new MarginDetailModel(equityFreeCash, equityCashWithdrawalinProcess, netLiquidityEquity, equityMarginRequired,
                    equityReducedValue, equityMarginPerc, equityProfitLos, equityBlockedMTMProfit, equityCashWithdrawal, equityCashBalance,
                    equityMarginRequiredAsCash, equityNetMarginCall, totalWorth, openPositionEquity, equityFreeMargin, equityCashMarginCall);
            simpleStringsModels.add(marginDetailModel);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return simpleStringsModels;
    }

    /**
     * Reads response.custodyList; each entry becomes a CustodyListModel of amount, balance and
     * symbol, and a missing key stops the list at that entry.
     */
    public static ArrayList<CustodyListModel> getCustodyList(String response) {
        ArrayList<CustodyListModel> simpleStringsModels = new ArrayList<>();

        String amount, balance, symbol;
        JSONObject json_data = null;
        JSONObject json_response;
        JSONArray json_array = null;
        try {
            json_data = new JSONObject(response);
            json_response = json_data.getJSONObject("response");
            json_array = json_response.getJSONArray("custodyList");

            for (int i = 0; i < json_array.length(); i++) {
                JSONObject json_app = json_array.getJSONObject(i);
                amount = json_app.getString("amount");
                balance = json_app.getString("balance");
                symbol = json_app.getString("symbol");


                CustodyListModel model = new CustodyListModel(amount, balance, symbol);
                simpleStringsModels.add(model);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return simpleStringsModels;
    }



    /**
     * Reads response.cashData; each row becomes a CashbookModel, kept in the same order as the
     * array.
     */
    public static ArrayList<CashbookModel> getCashBook(String response) {
        ArrayList<CashbookModel> cashbookModels = new ArrayList<>();
        String credit, debit, transDate, runningBalance, index, description;

        try {
            JSONObject json_data = new JSONObject(response);

            JSONObject json_response = json_data.getJSONObject("response");
            JSONArray json_data_array = json_response.getJSONArray("cashData");
            for (int i = 0; i < json_data_array.length(); i++) {
                JSONObject json_data_object = json_data_array.getJSONObject(i);
                transDate = json_data_object.getString("transDate");
                index = json_data_object.getString("index");
                description = json_data_object.getString("description");
                debit = json_data_object.getString("debit");
                credit = json_data_object.getString("credit");
                runningBalance = json_data_object.getString("runningBalance");

                // The constructor takes transDate, index, description, debit, credit and
                // runningBalance, which is the read order but not the order in which the locals
                // are declared.
                CashbookModel cashbookModel = new CashbookModel(transDate, index, description, debit, credit, runningBalance);
                cashbookModels.add(cashbookModel);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return cashbookModels;
    }


}
