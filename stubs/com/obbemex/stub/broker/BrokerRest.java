// Stand-in for the broker's REST server: the portfolio paths and service/historyChart, answered from the role's state.
package com.obbemex.stub.broker;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.obbemex.stub.broker.BrokerState.Holding;
import com.obbemex.stub.broker.BrokerState.Refusal;
import com.obbemex.stub.broker.BrokerState.Sym;
import com.obbemex.stub.broker.BrokerState.Trade;
import com.obbemex.stub.broker.BrokerState.User;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.Locale;
import java.util.Map;

import static com.obbemex.stub.broker.BrokerState.round;
import static com.obbemex.stub.broker.BrokerState.text;

/**
 * Takes the JSON body of a POST (or the query of a GET) and answers by the end of the path:
 * portfolio/portfolioSummary, portfolio/currentPortfolio, portfolio/portfolioDetail,
 * portfolio/history and service/historyChart.
 */
public class BrokerRest {

    final BrokerState state;
    private final HttpServer server;

    public BrokerRest(BrokerState state, String host, int port) throws IOException {
        this.state = state;
        server = HttpServer.create(new InetSocketAddress(host, port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        JsonObject reply = new JsonObject();
        String path = exchange.getRequestURI().getPath();
        try {
            JsonObject request = request(exchange);
            reply.addProperty("code", "200");
            reply.addProperty("error", "");
            if (path.endsWith("service/historyChart")) {
                reply.addProperty("responseType", "historyChart");
                reply.add("response", chart(text(request, "chartType"), text(request, "stockKey")));
            } else {
                User u = state.user(text(request, "clientCode"));
                if (u == null) throw new Refusal("404", "Unknown client " + text(request, "clientCode") + ".");
                synchronized (state) {
                    if (path.endsWith("portfolio/portfolioSummary")) {
                        reply.add("response", summary(u));
                    } else if (path.endsWith("portfolio/currentPortfolio")) {
                        reply.add("response", current(u));
                        JsonObject summary = new JsonObject();
                        JsonObject totals = summary(u);
                        summary.addProperty("requestTime", LocalDateTime.now().withNano(0).toString());
                        summary.addProperty("clientCode", u.client);
                        summary.add("totalCost", totals.get("totalInvestment"));
                        summary.add("profitAndLoss", totals.get("profitAndLoss"));
                        summary.add("cash", totals.get("cash"));
                        reply.add("summary", summary);
                    } else if (path.endsWith("portfolio/portfolioDetail")) {
                        reply.add("response", detail(u, text(request, "symbol")));
                    } else if (path.endsWith("portfolio/history")) {
                        reply.add("response", history(u, text(request, "period")));
                    } else {
                        throw new Refusal("404", "Unknown path " + path + ".");
                    }
                }
            }
        } catch (Refusal refusal) {
            reply.addProperty("code", refusal.code);
            reply.addProperty("error", refusal.getMessage());
            reply.add("response", path.endsWith("portfolioSummary") || path.endsWith("historyChart") ? new JsonObject() : new JsonArray());
        } catch (RuntimeException e) {
            reply.addProperty("code", "400");
            reply.addProperty("error", "The request is not a JSON object.");
            reply.add("response", new JsonObject());
        }
        byte[] body = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static JsonObject request(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
        JsonObject request = body.isEmpty() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                String[] keyValue = pair.split("=", 2);
                if (keyValue.length == 2) request.addProperty(keyValue[0], URLDecoder.decode(keyValue[1], StandardCharsets.UTF_8));
            }
        }
        return request;
    }

    private JsonObject summary(User u) {
        double cost = 0, equity = state.holdingsValue(u);
        for (Holding h : u.holdings.values()) cost += h.cost;
        JsonObject o = new JsonObject();
        o.addProperty("cash", round(u.cash));
        o.addProperty("clientCode", u.client);
        o.addProperty("equity", round(equity));
        o.addProperty("profitAndLoss", round(equity - cost));
        o.addProperty("relProfitAndLoss", round(cost == 0 ? 0 : (equity - cost) / cost * 100));
        o.addProperty("totalInvestment", round(cost));
        return o;
    }

    private JsonArray current(User u) {
        JsonArray rows = new JsonArray();
        double equity = state.holdingsValue(u);
        int id = 1;
        for (Map.Entry<String, Holding> entry : u.holdings.entrySet()) {
            Sym s = state.market.sym(entry.getKey());
            Holding h = entry.getValue();
            double value = h.volume * s.current;
            String lastTrade = "";
            for (Trade t : u.trades) if (t.symbol.equals(s.symbol)) lastTrade = String.valueOf(t.number);
            JsonObject o = new JsonObject();
            o.addProperty("id", String.valueOf(id++));
            o.addProperty("clientCode", u.client);
            o.addProperty("symbol", s.symbol);
            o.addProperty("holding", h.volume);
            o.addProperty("avgCost", round(h.cost / h.volume));
            o.addProperty("portfolioCost", round(h.cost));
            o.addProperty("rate", round(s.current));
            o.addProperty("profitAndLoss", round(value - h.cost));
            o.addProperty("pAndLPerc", round(h.cost == 0 ? 0 : (value - h.cost) / Math.abs(h.cost) * 100));
            o.addProperty("holdingPerc", round(equity == 0 ? 0 : value / equity * 100));
            o.addProperty("realizedProfitAndLoss", round(h.realized));
            o.addProperty("portfolioDate", LocalDate.now().format(BrokerState.DAY));
            o.addProperty("tradeNumber", lastTrade);
            o.addProperty("ver", "1");
            rows.add(o);
        }
        return rows;
    }

    /** The opening holding of the symbol, then each of its trades, valued at the current price. */
    private JsonArray detail(User u, String symbol) {
        Sym s = state.market.sym(symbol);
        JsonArray rows = new JsonArray();
        Long opening = u.openingHoldings.get(s.symbol);
        if (opening != null && opening != 0) {
            Trade t = new Trade();
            t.symbol = s.symbol;
            t.side = "B";
            t.volume = opening;
            t.price = u.openingCost.get(s.symbol);
            t.time = u.opened.atStartOfDay();
            rows.add(detailRow(u, s, t, "0"));
        }
        for (Trade t : u.trades) if (t.symbol.equals(s.symbol)) rows.add(detailRow(u, s, t, String.valueOf(t.number)));
        return rows;
    }

    private JsonObject detailRow(User u, Sym s, Trade t, String number) {
        double cost = t.volume * t.price;
        double profit = (t.side.equals("B") ? 1 : -1) * t.volume * (s.current - t.price);
        JsonObject o = new JsonObject();
        o.addProperty("id", number);
        o.addProperty("clientCode", u.client);
        o.addProperty("symbol", s.symbol);
        o.addProperty("side", t.side);
        o.addProperty("holding", t.volume);
        o.addProperty("cost", BrokerState.money(t.price));
        o.addProperty("costAmount", round(cost));
        o.addProperty("investmentAmount", BrokerState.money(cost));
        o.addProperty("mktRate", BrokerState.money(s.current));
        o.addProperty("profitAndLoss", round(profit));
        o.addProperty("pAndLPerc", round(profit / cost * 100));
        o.addProperty("tradeDate", t.time.toLocalDate().format(BrokerState.DAY));
        o.addProperty("tradeDateTime", t.time.withNano(0).toString());
        o.addProperty("tradeNumber", number);
        return o;
    }

    /** The account's worth at the end of each day: 1 week for period 0, 2 weeks for 1, a month for 2. */
    private JsonArray history(User u, String period) {
        int days = period.equals("2") ? 30 : period.equals("1") ? 14 : 7;
        JsonArray rows = new JsonArray();
        LocalDate today = LocalDate.now();
        for (int d = days - 1; d >= 0; d--) {
            LocalDate day = today.minusDays(d);
            double opening = state.worthOn(u, day.minusDays(1)), closing = state.worthOn(u, day);
            JsonObject o = new JsonObject();
            o.addProperty("clientCode", u.client);
            o.addProperty("date", day.format(BrokerState.DAY));
            o.addProperty("opening", BrokerState.money(opening));
            o.addProperty("closing", BrokerState.money(closing));
            o.addProperty("changeAmount", round(closing - opening));
            o.addProperty("changePerc", round(opening == 0 ? 0 : (closing - opening) / opening * 100));
            rows.add(o);
        }
        return rows;
    }

    /** Closes of the symbol named by stockKey (SYMBOL-MARKET-EXCHANGE): today's ticks for 1D, else one a day. */
    private JsonObject chart(String chartType, String stockKey) {
        String[] parts = stockKey.split("-");
        String symbol = parts.length >= 3 ? stockKey.substring(0, stockKey.lastIndexOf('-', stockKey.lastIndexOf('-') - 1)) : stockKey;
        Sym s = state.market.sym(symbol);
        JsonArray dates = new JsonArray(), closes = new JsonArray();
        synchronized (state.market) {
            if (chartType.equals("1D")) {
                dates.add(LocalTime.MIDNIGHT.toString());
                closes.add(BrokerState.money(s.close));
                for (Object[] tick : s.ticks) {
                    dates.add(((LocalTime) tick[0]).format(DateTimeFormatter.ISO_LOCAL_TIME));
                    closes.add(BrokerState.money((Double) tick[1]));
                }
            } else {
                Map<String, Integer> span = Map.of("1W", 7, "1M", 30, "3M", 90, "6M", 180, "1Y", 365);
                Integer days = span.get(chartType);
                if (days == null) throw new Refusal("400", "Unknown chart type " + chartType + ".");
                DateTimeFormatter format = DateTimeFormatter.ofPattern("dd MMM", Locale.US);
                long today = LocalDate.now().toEpochDay();
                for (long day = today - days + 1; day <= today; day++) {
                    dates.add(LocalDate.ofEpochDay(day).format(format));
                    closes.add(BrokerState.money(state.market.closeOn(s, day)));
                }
            }
        }
        JsonObject o = new JsonObject();
        o.add("dates", dates);
        o.add("closes", closes);
        o.addProperty("years", String.valueOf(LocalDate.now().getYear()));
        return o;
    }
}
