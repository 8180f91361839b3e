// Stand-in for the broker's message server: answers the app's request codes over TCP, framed by <END>.
package com.obbemex.stub.broker;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.obbemex.stub.broker.BrokerState.Entry;
import com.obbemex.stub.broker.BrokerState.Holding;
import com.obbemex.stub.broker.BrokerState.Order;
import com.obbemex.stub.broker.BrokerState.Refusal;
import com.obbemex.stub.broker.BrokerState.Sym;
import com.obbemex.stub.broker.BrokerState.User;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;

import static com.obbemex.stub.broker.BrokerState.money;
import static com.obbemex.stub.broker.BrokerState.text;

/**
 * One broker role's message server. Each request is a JSON object ending in {@code <END>}; each
 * reply is one line, the envelope {"code","error","response":{"MSGTYPE",…}} then {@code <END>}.
 */
public class BrokerMessages {

    static final String LOGGED_IN_ELSEWHERE = "You have been disconnected because you logged in somewhere else.";
    static final String LOGGED_OUT = "You have been logged out.";

    final BrokerState state;
    final String feedHost, feedPorts;
    private final List<ServerSocket> servers = new ArrayList<>();
    private final Set<Connection> connections = ConcurrentHashMap.newKeySet();

    public BrokerMessages(BrokerState state, String host, int[] ports, String feedHost, String feedPorts) throws IOException {
        this.state = state;
        this.feedHost = feedHost;
        this.feedPorts = feedPorts;
        for (int port : ports) {
            ServerSocket server;
            try {
                server = new ServerSocket(port, 50, InetAddress.getByName(host));
            } catch (IOException e) {
                stop(); // a port that fails to bind releases those already taken
                throw e;
            }
            servers.add(server);
            Thread accept = new Thread(() -> {
                while (!server.isClosed()) {
                    try {
                        Connection c = new Connection(server.accept());
                        connections.add(c);
                        Thread reader = new Thread(c, "broker-" + state.role + "-connection");
                        reader.setDaemon(true);
                        reader.start();
                    } catch (IOException closed) {
                        return;
                    }
                }
            }, "broker-" + state.role + "-" + port);
            accept.setDaemon(true);
            accept.start();
        }
    }

    public void stop() {
        for (ServerSocket server : servers) close(server);
        for (Connection c : connections) close(c.socket);
    }

    static void close(Closeable closeable) {
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }

    /** Reads the text up to the next {@code <END>}, without the CR/LF around it; null at the end of the stream. */
    static String readFrame(Reader in) throws IOException {
        StringBuilder frame = new StringBuilder();
        int c;
        while ((c = in.read()) != -1) {
            frame.append((char) c);
            if (c == '>' && frame.length() >= 5 && frame.indexOf("<END>", frame.length() - 5) >= 0) {
                return frame.substring(0, frame.length() - 5).trim();
            }
        }
        return frame.toString().trim().isEmpty() ? null : frame.toString().trim();
    }

    static JsonObject reply(String msgType) {
        JsonObject envelope = new JsonObject();
        envelope.addProperty("code", "200");
        envelope.addProperty("error", "");
        JsonObject response = new JsonObject();
        response.addProperty("MSGTYPE", msgType);
        envelope.add("response", response);
        return envelope;
    }

    static JsonObject refusal(String msgType, Refusal refusal) {
        JsonObject envelope = reply(msgType);
        envelope.addProperty("code", refusal.code);
        envelope.addProperty("error", refusal.getMessage());
        envelope.getAsJsonObject("response").addProperty("remarks", refusal.getMessage());
        return envelope;
    }

    class Connection implements Runnable {
        final Socket socket;
        private final Writer out;
        final Consumer<JsonObject> session = this::send;
        volatile User user;

        Connection(Socket socket) throws IOException {
            this.socket = socket;
            out = new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8);
        }

        synchronized void send(JsonObject message) {
            try {
                out.write(message + "<END>\n");
                out.flush();
            } catch (IOException e) {
                close(socket);
            }
        }

        @Override
        public void run() {
            try (Reader in = new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8)) {
                String frame;
                while ((frame = readFrame(in)) != null) {
                    if (frame.isEmpty()) continue;
                    JsonObject request;
                    try {
                        request = JsonParser.parseString(frame).getAsJsonObject();
                    } catch (RuntimeException e) {
                        send(refusal("", new Refusal("400", "The request is not a JSON object.")));
                        continue;
                    }
                    answer(this, request);
                }
            } catch (IOException ignored) {
            } finally {
                connections.remove(this);
                synchronized (state) {
                    if (user != null) state.sessions.remove(user.userId, session);
                }
                close(socket);
            }
        }
    }

    /** The account a request acts for: the connection's login, else a client named in it, else the last login. */
    private User account(Connection c, JsonObject r) {
        if (c.user != null) return c.user;
        for (String key : new String[]{"client", "clientcode", "clientCode", "userId", "userName"}) {
            User u = state.user(text(r, key));
            if (u != null) return u;
        }
        if (state.lastLogin != null) return state.lastLogin;
        throw new Refusal("401", "Please log in first.");
    }

    void answer(Connection c, JsonObject r) {
        String type = text(r, "MSGTYPE");
        String replyType = replyType(type);
        try {
            switch (type) {
                case "LOGN": login(c, r); return;
                case "ORDR": order(c, r); return;
                default: c.send(answer(c, type, r));
            }
        } catch (Refusal refusal) {
            JsonObject reply = refusal(replyType, refusal);
            if (type.equals("SREQ")) { // a refused watch-list change still names its request type
                reply.getAsJsonObject("response").addProperty("requestType", text(r, "requestType"));
                reply.getAsJsonObject("response").addProperty("responseType", "REJT");
            }
            c.send(reply);
        }
    }

    static String replyType(String type) {
        switch (type) {
            case "LOGN": return "LCNF";
            case "LOGR": return "LOGT";
            case "SGNR": return "SGNS";
            case "FGPR": return "FGPS";
            case "CPRQ": return "CPRS";
            case "CPNQ": return "CPNS";
            case "SYMR": return "SYMS";
            case "SLRQ": return "SLRS";
            case "SREQ": return "SRES";
            case "SDTR": return "SDTS";
            case "OSRQ": return "OSRS";
            case "MREQ": return "MRES";
            case "CASR": return "CASS";
            case "RMSQ": return "RMSS";
            case "NCSR": return "NCSS";
            case "CPFR": return "CPFS";
            case "EXIR": return "EXIS";
            case "TSRQ": return "TSRS";
            case "PREQ": return "PRES";
            case "WBLR": return "WBLS";
            case "WDCR": return "WDCS";
            case "PMTR": return "PMTS";
            default: return type;
        }
    }

    private void login(Connection c, JsonObject r) {
        User u = state.login(text(r, "userId"), text(r, "pswd"));
        Consumer<JsonObject> previous;
        synchronized (state) {
            previous = state.sessions.put(u.userId, c.session);
        }
        if (previous != null && previous != c.session) {
            JsonObject text = reply("TEXT");
            text.getAsJsonObject("response").addProperty("message", LOGGED_IN_ELSEWHERE);
            previous.accept(text);
            for (Connection other : connections) if (other.session == previous) other.user = null;
        }
        c.user = u;
        JsonObject lcnf = reply("LCNF");
        JsonObject o = lcnf.getAsJsonObject("response");
        o.addProperty("client", u.client);
        o.addProperty("userId", u.userId);
        o.addProperty("clientName", u.name);
        o.addProperty("clientEmail", u.email);
        o.addProperty("exchange", state.seed.get("exchange").getAsString());
        o.addProperty("pinCode", u.pin);
        o.addProperty("trnCodes", state.seed.get("trnCodes").getAsString());
        o.addProperty("feedIP", feedHost);
        o.addProperty("feedPort", feedPorts);
        o.add("ordType", state.seed.get("ordType").deepCopy());
        o.add("ordProp", state.seed.get("ordProp").deepCopy());
        c.send(lcnf);
    }

    /**
     * ORDR: two replies to the sender (received, then accepted or rejected), then the OCNF push
     * and a TCNF push for each trade, both to the session of the user's login.
     */
    private void order(Connection c, JsonObject r) {
        User u = account(c, r);
        String action = text(r, "orderAction");
        String number = text(r, "orderNumber");
        boolean cancel = !action.isEmpty() && !action.equals("NEW") && !number.isEmpty() && !number.equals("0");
        Order o;
        try {
            o = cancel ? state.cancel(u, number) : state.place(u, r);
        } catch (Refusal refusal) {
            String remarks = "Order rejected: " + refusal.getMessage();
            for (String type : new String[]{"ORDR", "ORDR", "OCNF"}) {
                JsonObject rejected = refusal(type, refusal);
                JsonObject response = rejected.getAsJsonObject("response");
                response.addProperty("orderAction", "REJT");
                response.addProperty("orderRemarks", remarks);
                response.addProperty("remarks", remarks);
                response.addProperty("newOrCancel", cancel ? "C" : "N");
                response.addProperty("orderSymbol", text(r, "orderSymbol"));
                if (type.equals("OCNF")) state.push(u, rejected);
                else c.send(rejected);
            }
            return;
        }
        String what = (o.side.equals("B") ? "BUY " : "SELL ") + o.volume + " " + o.symbol + " " + o.typeName
                + (o.price > 0 ? " @ " + money(o.price) : "");
        String[][] steps = cancel
                ? new String[][]{{"ORDR", "NEW", "Cancel request received for order " + o.number + "."},
                {"ORDR", "ACPT", "Order " + o.number + " cancelled: " + what + "."},
                {"OCNF", "ACPT", "Order " + o.number + " cancelled."}}
                : new String[][]{{"ORDR", "NEW", "Order received: " + what + "."},
                {"ORDR", "ACPT", "Order " + o.number + " accepted: " + what + "."},
                {"OCNF", "ACPT", "Order " + o.number + " confirmed: " + what + "."}};
        for (String[] step : steps) {
            JsonObject message = reply(step[0]);
            JsonObject response = message.getAsJsonObject("response");
            response.addProperty("orderAction", step[1]);
            response.addProperty("orderRemarks", step[2]);
            response.addProperty("remarks", step[2]);
            response.addProperty("orderNumber", String.valueOf(o.number));
            response.addProperty("orderSymbol", o.symbol);
            response.addProperty("orderMarket", o.market);
            response.addProperty("exchangeCode", o.exchange);
            response.addProperty("orderSide", o.side);
            response.addProperty("orderVolume", String.valueOf(o.volume));
            response.addProperty("orderPrice", money(o.price));
            response.addProperty("newOrCancel", cancel ? "C" : "N");
            response.addProperty("confType", "ORDER");
            if (step[0].equals("OCNF")) state.push(u, message);
            else c.send(message);
        }
        state.match();
    }

    private JsonObject answer(Connection c, String type, JsonObject r) {
        JsonObject reply = reply(replyType(type));
        JsonObject o = reply.getAsJsonObject("response");
        switch (type) {
            case "LOGR": {
                synchronized (state) {
                    if (c.user != null) state.sessions.remove(c.user.userId, c.session);
                }
                c.user = null;
                o.addProperty("message", LOGGED_OUT);
                o.addProperty("remarks", LOGGED_OUT);
                return reply;
            }
            case "SGNR": {
                User u = state.signUp(r);
                o.addProperty("remarks", "Account created for " + u.userId + ", client code " + u.client + ". You can log in now.");
                return reply;
            }
            case "FGPR": {
                User u = state.user(text(r, "userName"));
                if (u == null || !u.email.equalsIgnoreCase(text(r, "email"))) {
                    throw new Refusal("404", "No account has this user name and e-mail.");
                }
                o.addProperty("remarks", "Password reset instructions have been sent to " + u.email + ".");
                return reply;
            }
            case "CPRQ": {
                User u = state.user(text(r, "userName"));
                if (u == null) u = account(c, r);
                synchronized (state) {
                    if (!BrokerState.matches(text(r, "oldPassword"), u.password)) throw new Refusal("401", "The old password is wrong.");
                    String password = text(r, "newPassword");
                    if (password.length() < 8) throw new Refusal("400", "The new password must have at least 8 characters.");
                    u.password = password;
                }
                o.addProperty("remarks", "Your password has been changed.");
                return reply;
            }
            case "CPNQ": {
                User u = state.user(text(r, "userName"));
                if (u == null) u = account(c, r);
                synchronized (state) {
                    if (!u.pin.equals(text(r, "oldPin"))) throw new Refusal("401", "The old PIN is wrong.");
                    if (!text(r, "newPin").matches("\\d{4}")) throw new Refusal("400", "The new PIN must have 4 digits.");
                    u.pin = text(r, "newPin");
                }
                o.addProperty("remarks", "Your PIN has been changed.");
                o.addProperty("pinCode", u.pin);
                return reply;
            }
            case "SYMR": {
                JsonArray symbols = new JsonArray();
                for (Sym s : symbols()) {
                    JsonObject symbol = new JsonObject();
                    for (String key : new String[]{"market", "symbol", "exchangeCode", "name", "sector"}) {
                        symbol.add(key, state.market.json(s).get(key));
                    }
                    symbols.add(symbol);
                }
                o.add("symbols", symbols);
                return reply;
            }
            case "SLRQ": {
                User u = state.user(text(r, "userId"));
                if (u == null) u = state.user(text(r, "clientCode"));
                if (u == null) throw new Refusal("404", "Unknown user " + text(r, "userId") + ".");
                o.add("exchanges", state.market.exchanges(null));
                o.add("symbols", watchlist(u));
                return reply;
            }
            case "SREQ": {
                User u = account(c, r);
                Sym s = state.market.sym(text(r, "symbol"));
                String request = text(r, "requestType");
                synchronized (state) {
                    if (request.equals("ADD")) {
                        if (u.watchlist.contains(s.symbol)) throw new Refusal("409", s.symbol + " is already in the watch list.");
                        u.watchlist.add(s.symbol);
                    } else if (request.equals("REM")) {
                        if (!u.watchlist.remove(s.symbol)) throw new Refusal("404", s.symbol + " is not in the watch list.");
                    } else {
                        throw new Refusal("400", "Unknown request type " + request + ".");
                    }
                }
                o.addProperty("responseType", "ACPT");
                o.addProperty("requestType", request);
                o.add("symbols", state.market.json(s));
                o.addProperty("remarks", s.symbol + (request.equals("ADD") ? " added to" : " removed from") + " the watch list.");
                return reply;
            }
            case "SDTR":
            case "TRDR": {
                User u = account(c, r);
                Sym s = state.market.sym(text(r, "symbol"));
                synchronized (state) {
                    o.addProperty("buyingPower", money(state.buyingPower(u)));
                    o.addProperty("pendBuyOrders", String.valueOf(state.pending(u, s.symbol, "B", false)));
                    o.addProperty("pendSellOrders", String.valueOf(state.pending(u, s.symbol, "S", false)));
                    o.addProperty("pendShortSellOrders", String.valueOf(state.pending(u, s.symbol, "S", true)));
                    o.addProperty("sellingLimit", String.valueOf(Math.max(0, state.tradable(u, s.symbol))));
                    o.addProperty("tradableHolding", String.valueOf(state.holding(u, s.symbol)));
                    o.addProperty("eHolding", String.valueOf(state.holding(u, s.symbol)));
                }
                JsonArray symbols = new JsonArray();
                symbols.add(state.market.json(s));
                o.add("symbols", symbols);
                return reply;
            }
            case "OSRQ": {
                User u = account(c, r);
                JsonArray list = new JsonArray();
                synchronized (state) {
                    for (Order order : u.orders) {
                        Sym s = state.market.sym(order.symbol);
                        if (!text(r, "exchange").isEmpty() && !text(r, "exchange").equals(s.exchangeCode)) continue;
                        double price = order.price > 0 ? order.price : order.filled > 0 ? order.fillPrice : s.current;
                        JsonObject row = new JsonObject();
                        row.addProperty("symbol", order.symbol);
                        row.addProperty("orderType", order.type);
                        row.addProperty("execVolume", String.valueOf(order.filled));
                        row.addProperty("triggerPrice", money(order.trigger));
                        row.addProperty("marketRate", money(s.current));
                        row.addProperty("date", order.time.format(DateTimeFormatter.ofPattern("dd/MM/yyyy HH:mm:ss")));
                        row.addProperty("market", order.market);
                        row.addProperty("orderNo", String.valueOf(order.number));
                        row.addProperty("price", money(price));
                        row.addProperty("side", order.side);
                        row.addProperty("value", money(price * order.volume));
                        row.addProperty("volume", String.valueOf(order.volume));
                        row.addProperty("discVol", String.valueOf(order.discVol));
                        row.addProperty("orderProp", order.prop);
                        row.addProperty("identifier", order.status);
                        row.addProperty("exchange", order.exchange);
                        list.add(row);
                    }
                }
                o.add("ordersList", list);
                return reply;
            }
            case "MREQ": {
                User u = account(c, r);
                synchronized (state) {
                    double blocked = state.pendingBuyValue(u) + u.pendingWithdrawal;
                    o.addProperty("cashBalance", money(u.cash));
                    o.addProperty("cashBlocked", money(blocked));
                    o.addProperty("cashUnBlocked", money(u.cash - blocked));
                    o.addProperty("custody", money(state.holdingsValue(u)));
                    o.addProperty("availableMargin", money(Math.max(0, state.buyingPower(u))));
                    o.add("ordersList", custody(u.holdings.keySet(), u, LocalDate.now()));
                }
                return reply;
            }
            case "CASR": {
                User u = account(c, r);
                JsonArray rows = new JsonArray();
                synchronized (state) {
                    List<Entry> book = new ArrayList<>(u.book);
                    book.sort(Comparator.comparing(e -> e.time));
                    double balance = 0;
                    for (int i = 0; i < book.size(); i++) {
                        Entry e = book.get(i);
                        balance += e.credit - e.debit;
                        JsonObject row = new JsonObject();
                        row.addProperty("index", i + 1);
                        row.addProperty("transDate", e.time.format(DateTimeFormatter.ofPattern("d/M/yyyy")));
                        row.addProperty("description", e.description);
                        row.addProperty("debit", money(e.debit));
                        row.addProperty("credit", money(e.credit));
                        row.addProperty("runningBalance", money(balance));
                        rows.add(row);
                    }
                }
                o.add("cashData", rows);
                return reply;
            }
            case "RMSQ": {
                User u = account(c, r);
                synchronized (state) {
                    double rate = state.seed.get("marginRate").getAsDouble();
                    double equity = state.holdingsValue(u);
                    double reduced = equity * (1 - rate);
                    double required = rate * state.pendingBuyValue(u);
                    double profit = 0;
                    for (Map.Entry<String, Holding> h : u.holdings.entrySet()) {
                        double value = h.getValue().volume * state.market.sym(h.getKey()).current;
                        profit += value - h.getValue().cost;
                        if (value < 0) required -= rate * value;
                    }
                    double free = u.cash + reduced - required;
                    o.addProperty("equityCashBalance", money(u.cash));
                    o.addProperty("equityFreeCash", money(state.buyingPower(u)));
                    o.addProperty("equityCashWithdrawalinProcess", money(u.pendingWithdrawal));
                    o.addProperty("equityCashWithdrawal", money(Math.max(0, state.buyingPower(u))));
                    o.addProperty("netLiquidityEquity", money(u.cash + equity));
                    o.addProperty("totalWorth", money(u.cash + equity));
                    o.addProperty("openPositionEquity", money(equity));
                    o.addProperty("equityReducedValue", money(reduced));
                    o.addProperty("equityMarginRequired", money(required));
                    o.addProperty("equityMarginRequiredAsCash", money(required));
                    o.addProperty("equityFreeMargin", money(free));
                    o.addProperty("equityMarginPerc", money(required == 0 ? 0 : (u.cash + reduced) / required * 100));
                    o.addProperty("equityProfitLos", money(profit));
                    o.addProperty("equityBlockedMTMProfit", money(Math.max(0, profit)));
                    o.addProperty("equityNetMarginCall", money(Math.max(0, -free)));
                    o.addProperty("equityCashMarginCall", money(Math.max(0, -u.cash)));
                    o.add("custodyList", custody(u.holdings.keySet(), u, LocalDate.now()));
                }
                return reply;
            }
            case "NCSR": {
                User u = account(c, r);
                LocalDate day;
                try {
                    day = LocalDate.parse(text(r, "date"), BrokerState.DAY);
                } catch (RuntimeException e) {
                    day = LocalDate.now();
                }
                JsonArray rows = new JsonArray();
                synchronized (state) {
                    for (Map.Entry<String, Long> h : state.holdingsOn(u, day).entrySet()) {
                        if (h.getValue() == 0) continue;
                        Sym s = state.market.sym(h.getKey());
                        long pendingSell = day.equals(LocalDate.now()) ? state.pending(u, s.symbol, "S", false) : 0;
                        String balance = String.valueOf(h.getValue());
                        JsonObject row = new JsonObject();
                        row.addProperty("symbol", s.symbol);
                        row.addProperty("symbolName", s.name);
                        row.addProperty("custodyBalance", balance);
                        row.addProperty("cdcTradable", String.valueOf(h.getValue() - pendingSell));
                        row.addProperty("phyTradable", "0");
                        row.addProperty("closingRate", money(state.market.closeOn(s, day.toEpochDay())));
                        row.addProperty("corpAct", "0");
                        row.addProperty("forward", "0");
                        row.addProperty("registered", balance);
                        row.addProperty("unRegistered", "0");
                        row.addProperty("regular", s.market.equals("REG") ? balance : "0");
                        row.addProperty("spot", "0");
                        rows.add(row);
                    }
                    o.add("netShareCustody", rows);
                    o.add("custodyList", custody(state.holdingsOn(u, day).keySet(), u, day));
                }
                return reply;
            }
            case "CPFR": {
                User u = account(c, r);
                o.addProperty("clientName", u.name);
                o.addProperty("clientCode", u.client);
                o.addProperty("tradingAccountNo", u.client);
                o.addProperty("email", u.email);
                o.addProperty("address", u.city);
                o.addProperty("cityName", u.city);
                o.addProperty("smsService", u.phone.isEmpty() ? "N" : "Y");
                o.addProperty("accountOpenDate", u.opened.format(BrokerState.DAY));
                o.addProperty("NIC", "");
                o.addProperty("NICExpiryDate", "");
                o.addProperty("cdcAccountNo", "CDC-" + u.client);
                o.addProperty("branchName", "Head Office");
                o.addProperty("traderName", "Online Desk");
                o.addProperty("traderCode", "T01");
                o.addProperty("traderMobile", "");
                o.addProperty("traderEmail", "");
                o.addProperty("zakatStatus", "N");
                return reply;
            }
            case "EXIR":
                o.add("exchanges", state.market.exchanges(text(r, "exchangeCode")));
                return reply;
            case "TSRQ": {
                List<Sym> top = symbols();
                top.sort(Comparator.comparingDouble((Sym s) -> -Math.abs(s.current - s.close) / s.close).thenComparing(s -> -s.volume));
                JsonArray symbols = new JsonArray();
                for (Sym s : top.subList(0, Math.min(5, top.size()))) {
                    JsonObject symbol = state.market.json(s);
                    symbol.addProperty("volume", String.valueOf(s.volume));
                    symbols.add(symbol);
                }
                o.add("symbols", symbols);
                return reply;
            }
            case "PREQ": {
                User u = account(c, r);
                JsonArray symbols = new JsonArray();
                synchronized (state) {
                    double worth = state.holdingsValue(u);
                    for (Map.Entry<String, Holding> h : u.holdings.entrySet()) {
                        Sym s = state.market.sym(h.getKey());
                        Holding holding = h.getValue();
                        double value = holding.volume * s.current;
                        JsonObject row = new JsonObject();
                        row.addProperty("symbol", s.symbol);
                        row.addProperty("volume", String.valueOf(holding.volume));
                        row.addProperty("costPerUnit", money(holding.cost / holding.volume));
                        row.addProperty("totalCost", money(holding.cost));
                        row.addProperty("currentPrice", money(s.current));
                        row.addProperty("currentValue", money(value));
                        row.addProperty("capGainLoss", money(value - holding.cost));
                        row.addProperty("retOfInv", money((value - holding.cost) / holding.cost * 100));
                        row.addProperty("pfWeight", money(worth == 0 ? 0 : value / worth * 100));
                        symbols.add(row);
                    }
                }
                o.add("symbols", symbols);
                return reply;
            }
            case "WBLR":
                o.add("links", state.seed.get("links").deepCopy());
                return reply;
            case "WDCR": {
                User u = account(c, r);
                synchronized (state) {
                    o.addProperty("clientCode", u.client);
                    o.addProperty("cashBalance", money(u.cash));
                    o.addProperty("withdrawalLimit", money(Math.max(0, state.buyingPower(u))));
                    o.addProperty("pendingWithdrawal", money(u.pendingWithdrawal));
                }
                return reply;
            }
            case "PMTR": {
                User u = account(c, r);
                double amount = BrokerState.number(text(r, "amount"));
                state.withdraw(u, amount);
                o.addProperty("remarks", "Payment request of " + money(amount) + " received for " + u.client + ".");
                o.addProperty("pendingWithdrawal", money(u.pendingWithdrawal));
                return reply;
            }
            default:
                throw new Refusal("400", "Unknown request " + type + ".");
        }
    }

    private List<Sym> symbols() {
        synchronized (state.market) {
            return new ArrayList<>(state.market.symbols.values());
        }
    }

    private JsonArray watchlist(User u) {
        JsonArray symbols = new JsonArray();
        synchronized (state) {
            for (String symbol : u.watchlist) symbols.add(state.market.json(state.market.sym(symbol)));
        }
        return symbols;
    }

    /** Rows {symbol, balance, amount} of the volumes held on a day, valued at that day's close. */
    private JsonArray custody(Set<String> symbols, User u, LocalDate day) {
        JsonArray rows = new JsonArray();
        Map<String, Long> held = state.holdingsOn(u, day);
        for (String symbol : symbols) {
            long volume = held.getOrDefault(symbol, 0L);
            if (volume == 0) continue;
            JsonObject row = new JsonObject();
            row.addProperty("symbol", symbol);
            row.addProperty("balance", String.valueOf(volume));
            row.addProperty("amount", money(volume * state.market.closeOn(state.market.sym(symbol), day.toEpochDay())));
            rows.add(row);
        }
        return rows;
    }
}
