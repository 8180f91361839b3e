// Stand-in for the broker's back office: the in-memory accounts, orders and prices that the stand-in servers answer from.
package com.obbemex.stub.broker;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.obbemex.trading.Util.EnctyptionUtils;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.function.Consumer;

/**
 * The accounts of one broker role (real or virtual) over the market both roles share. Every
 * figure the servers send is computed here from the seed and the requests received since.
 */
public class BrokerState {

    /** A request the broker refuses: its reply carries code and error. */
    public static class Refusal extends RuntimeException {
        final String code;

        Refusal(String code, String error) {
            super(error);
            this.code = code;
        }
    }

    public static class Sym {
        String symbol, name, market, exchangeCode, sector;
        int lotSize;
        double close, current, previous, high, low, bid, ask;
        long volume, bidVolume, askVolume;
        double value;
        final List<double[]> days = new ArrayList<>();   // {epochDay, close} before today
        final List<Object[]> ticks = new ArrayList<>();  // {LocalTime, price} of today

        double upper() { return round(close * 1.075); }

        double lower() { return round(close * 0.925); }
    }

    public static class Index {
        String symbol, exchangeCode;
        double base, current, high, low;
        List<String> members = new ArrayList<>();
    }

    /** Prices of the symbols and indices, moved by a seeded random walk on every feed tick. */
    public static class Market {
        final Map<String, Sym> symbols = new LinkedHashMap<>();
        final List<Index> indices = new ArrayList<>();
        final Random walk;

        Market(JsonObject seed) {
            walk = new Random(seed.get("walkSeed").getAsLong());
            long today = LocalDate.now().toEpochDay();
            for (JsonElement e : seed.getAsJsonArray("symbols")) {
                JsonObject o = e.getAsJsonObject();
                Sym s = new Sym();
                s.symbol = o.get("symbol").getAsString();
                s.name = o.get("name").getAsString();
                s.market = o.get("market").getAsString();
                s.exchangeCode = o.get("exchangeCode").getAsString();
                s.sector = o.get("sector").getAsString();
                s.lotSize = o.get("lotSize").getAsInt();
                s.close = o.get("close").getAsDouble();
                double price = s.close;
                for (int d = 1; d <= 365; d++) {
                    s.days.add(0, new double[]{today - d, price});
                    price = round(price / (1 + walk.nextGaussian() * 0.015));
                }
                s.current = s.previous = s.high = s.low = s.close;
                quote(s);
                symbols.put(s.symbol, s);
            }
            for (JsonElement e : seed.getAsJsonArray("exchanges")) {
                JsonObject o = e.getAsJsonObject();
                Index index = new Index();
                index.symbol = o.get("symbol").getAsString();
                index.exchangeCode = o.get("exchangeCode").getAsString();
                index.base = o.get("base").getAsDouble();
                for (JsonElement m : o.getAsJsonArray("members")) index.members.add(m.getAsString());
                index.current = index.high = index.low = index.base;
                indices.add(index);
            }
        }

        public synchronized Sym sym(String symbol) {
            Sym s = symbol == null ? null : symbols.get(symbol.trim().toUpperCase(Locale.US));
            if (s == null) throw new Refusal("404", "Unknown symbol " + symbol);
            return s;
        }

        /** One step of the walk: each price moves within its day's limits, and the indices follow. */
        public synchronized void tick() {
            for (Sym s : symbols.values()) {
                s.previous = s.current;
                double moved = round(s.current * (1 + walk.nextGaussian() * 0.004));
                s.current = Math.max(s.lower(), Math.min(s.upper(), moved));
                s.high = Math.max(s.high, s.current);
                s.low = Math.min(s.low, s.current);
                quote(s);
                s.ticks.add(new Object[]{LocalTime.now().withNano(0), s.current});
                if (s.ticks.size() > 1000) s.ticks.remove(0);
            }
            for (Index index : indices) {
                double ratio = 0;
                for (String m : index.members) ratio += symbols.get(m).current / symbols.get(m).close;
                index.current = round(index.base * ratio / index.members.size());
                index.high = Math.max(index.high, index.current);
                index.low = Math.min(index.low, index.current);
            }
        }

        private void quote(Sym s) {
            s.bid = round(s.current - 0.05);
            s.ask = round(s.current + 0.05);
            s.bidVolume = (1 + walk.nextInt(50)) * 100L;
            s.askVolume = (1 + walk.nextInt(50)) * 100L;
        }

        synchronized void traded(Sym s, long volume, double price) {
            s.volume += volume;
            s.value += volume * price;
        }

        /** The MarketSymbol shape: every figure as a string. */
        public synchronized JsonObject json(Sym s) {
            JsonObject o = new JsonObject();
            double change = s.current - s.close;
            o.addProperty("symbol", s.symbol);
            o.addProperty("name", s.name);
            o.addProperty("market", s.market);
            o.addProperty("exchangeCode", s.exchangeCode);
            o.addProperty("sector", s.sector);
            o.addProperty("buyPrice", money(s.bid));
            o.addProperty("buyVolume", String.valueOf(s.bidVolume));
            o.addProperty("sellPrice", money(s.ask));
            o.addProperty("sellVolume", String.valueOf(s.askVolume));
            o.addProperty("current", money(s.current));
            o.addProperty("change", money(change));
            o.addProperty("changePer", money(change / s.close * 100));
            o.addProperty("highPrice", money(s.high));
            o.addProperty("lowPrice", money(s.low));
            o.addProperty("upperLimit", money(s.upper()));
            o.addProperty("lowerLimit", money(s.lower()));
            o.addProperty("lotSize", String.valueOf(s.lotSize));
            o.addProperty("turnOver", String.valueOf(s.volume));
            o.addProperty("indicator", direction(change));
            o.addProperty("trend", direction(s.current - s.previous));
            o.addProperty("trendPerc", money((s.current - s.previous) / s.previous * 100));
            return o;
        }

        public synchronized JsonObject json(Index index) {
            JsonObject o = new JsonObject();
            long volume = 0;
            double value = 0;
            for (String m : index.members) {
                volume += symbols.get(m).volume;
                value += symbols.get(m).value;
            }
            o.addProperty("symbol", index.symbol);
            o.addProperty("exchangeCode", index.exchangeCode);
            o.addProperty("current", money(index.current));
            o.addProperty("change", money(index.current - index.base));
            o.addProperty("highIndex", money(index.high));
            o.addProperty("lowIndex", money(index.low));
            o.addProperty("turnOver", String.valueOf(volume));
            o.addProperty("monitoryVolume", money(value));
            o.addProperty("indicator", direction(index.current - index.base));
            return o;
        }

        public synchronized JsonArray exchanges(String exchangeCode) {
            JsonArray a = new JsonArray();
            for (Index index : indices) {
                if (exchangeCode == null || exchangeCode.isEmpty() || exchangeCode.equals(index.exchangeCode)) a.add(json(index));
            }
            return a;
        }

        /** The close of a symbol at the end of a day: the walk's history, today the current price. */
        synchronized double closeOn(Sym s, long epochDay) {
            if (epochDay >= LocalDate.now().toEpochDay()) return s.current;
            for (int i = s.days.size() - 1; i >= 0; i--) {
                if (s.days.get(i)[0] <= epochDay) return s.days.get(i)[1];
            }
            return s.days.get(0)[1];
        }
    }

    public static class Holding {
        long volume;
        double cost;      // total cost of the volume held
        double realized;
    }

    public static class Order {
        long number;
        String symbol, market, exchange, side, type, typeName, prop, reference = "", status = "OPEN";
        long volume, filled, discVol;
        double price, trigger, fillPrice;
        boolean triggered;
        LocalDateTime time = LocalDateTime.now();

        long remaining() { return volume - filled; }
    }

    public static class Trade {
        long number, order;
        String symbol, side;
        long volume;
        double price;
        LocalDateTime time = LocalDateTime.now();
    }

    public static class Entry {
        LocalDateTime time;
        String description;
        double debit, credit;
    }

    public static class User {
        String userId, password, pin, client, name, email, phone, city, dateOfBirth = "";
        double cash, openingCash, pendingWithdrawal;
        final Map<String, Holding> holdings = new LinkedHashMap<>();
        final Map<String, Long> openingHoldings = new LinkedHashMap<>();
        final Map<String, Double> openingCost = new LinkedHashMap<>();
        final List<String> watchlist = new ArrayList<>();
        final List<Order> orders = new ArrayList<>();
        final List<Trade> trades = new ArrayList<>();
        final List<Entry> book = new ArrayList<>();
        LocalDate opened;
    }

    public final String role;
    public final Market market;
    final JsonObject seed;
    final Map<String, User> users = new LinkedHashMap<>();
    /** Where pushes for a logged-in user go: the connection of the user's last login. */
    final Map<String, Consumer<JsonObject>> sessions = new LinkedHashMap<>();
    /** The user of the last login; requests on a connection that never logged in act for it. */
    User lastLogin;
    private long nextOrder, nextTrade;

    public BrokerState(String role, Market market, JsonObject seed) {
        this.role = role;
        this.market = market;
        this.seed = seed;
        nextOrder = role.equals("real") ? 100001 : 500001;
        nextTrade = nextOrder;
        LocalDate opened = LocalDate.parse(seed.get("openingDate").getAsString());
        for (JsonElement e : seed.getAsJsonArray("users")) {
            JsonObject o = e.getAsJsonObject();
            User u = new User();
            u.userId = o.get("userId").getAsString();
            u.password = o.get("password").getAsString();
            u.pin = o.get("pin").getAsString();
            u.client = o.get("client").getAsString();
            u.name = o.get("name").getAsString();
            u.email = o.get("email").getAsString();
            u.phone = o.get("phone").getAsString();
            u.city = o.get("city").getAsString();
            for (JsonElement w : o.getAsJsonArray("watchlist")) u.watchlist.add(w.getAsString());
            for (JsonElement h : o.getAsJsonArray("holdings")) {
                JsonObject ho = h.getAsJsonObject();
                Holding holding = new Holding();
                holding.volume = ho.get("volume").getAsLong();
                holding.cost = holding.volume * ho.get("cost").getAsDouble();
                u.holdings.put(ho.get("symbol").getAsString(), holding);
                u.openingHoldings.put(ho.get("symbol").getAsString(), holding.volume);
                u.openingCost.put(ho.get("symbol").getAsString(), ho.get("cost").getAsDouble());
            }
            open(u, o.get("cash").getAsDouble(), opened);
            users.put(u.userId, u);
        }
    }

    private void open(User u, double cash, LocalDate opened) {
        u.opened = opened;
        u.cash = u.openingCash = cash;
        if (cash > 0) {
            Entry entry = new Entry();
            entry.time = opened.atStartOfDay();
            entry.description = "Opening deposit";
            entry.credit = cash;
            u.book.add(entry);
        }
    }

    // ---- users and sessions

    /** Whether a client sent this value, as it is or encrypted by the app's EnctyptionUtils (as the login sends it). */
    static boolean matches(String sent, String value) {
        if (sent.equals(value)) return true;
        try {
            return new EnctyptionUtils().encrypt(value).equals(sent);
        } catch (Exception e) {
            return false;
        }
    }

    /** The user a request names by user id (plain or encrypted) or by client code. */
    public synchronized User user(String userIdOrClient) {
        if (userIdOrClient == null || userIdOrClient.isEmpty()) return null;
        for (User u : users.values()) {
            if (u.client.equals(userIdOrClient) || matches(userIdOrClient, u.userId)) return u;
        }
        return null;
    }

    public synchronized User login(String userId, String password) {
        User u = user(userId);
        if (u == null || u.client.equals(userId) || !matches(password, u.password)) throw new Refusal("401", "Invalid user name or password.");
        lastLogin = u;
        return u;
    }

    public synchronized User signUp(JsonObject r) {
        String userName = text(r, "userName");
        if (userName.isEmpty() || text(r, "password").isEmpty() || text(r, "email").isEmpty()) {
            throw new Refusal("400", "User name, password and e-mail are required.");
        }
        if (user(userName) != null) throw new Refusal("409", "The user name " + userName + " is already taken.");
        User u = new User();
        u.userId = userName;
        u.password = text(r, "password");
        u.pin = seed.get("signupPin").getAsString();
        int n = 1001 + users.size();
        while (user("C" + n) != null) n++;
        u.client = "C" + n;
        u.name = (text(r, "firstName") + " " + text(r, "lastName")).trim();
        u.email = text(r, "email");
        u.phone = text(r, "phone");
        u.city = text(r, "city");
        u.dateOfBirth = text(r, "dateOfBirth");
        open(u, seed.getAsJsonObject("signupCash").get(role).getAsDouble(), LocalDate.now());
        users.put(u.userId, u);
        return u;
    }

    /** Sends a message to the user's session, if the user is logged in. */
    public void push(User u, JsonObject message) {
        Consumer<JsonObject> session;
        synchronized (this) {
            session = sessions.get(u.userId);
        }
        if (session != null) session.accept(message);
    }

    // ---- positions

    public synchronized double pendingBuyValue(User u) {
        double value = 0;
        for (Order o : u.orders) {
            if (o.status.equals("OPEN") && o.side.equals("B")) value += o.remaining() * (o.price > 0 ? o.price : market.sym(o.symbol).current);
        }
        return value;
    }

    public synchronized long pending(User u, String symbol, String side, boolean shortSell) {
        long volume = 0;
        for (Order o : u.orders) {
            if (o.status.equals("OPEN") && o.side.equals(side) && (symbol == null || o.symbol.equals(symbol))
                    && o.typeName.equals("SHORT SELL") == shortSell) volume += o.remaining();
        }
        return volume;
    }

    public synchronized double buyingPower(User u) {
        return u.cash - pendingBuyValue(u) - u.pendingWithdrawal;
    }

    public synchronized long holding(User u, String symbol) {
        Holding h = u.holdings.get(symbol);
        return h == null ? 0 : h.volume;
    }

    public synchronized long tradable(User u, String symbol) {
        return holding(u, symbol) - pending(u, symbol, "S", false);
    }

    public synchronized double holdingsValue(User u) {
        double value = 0;
        for (Map.Entry<String, Holding> h : u.holdings.entrySet()) value += h.getValue().volume * market.sym(h.getKey()).current;
        return value;
    }

    /** The volumes held at the end of a day, replayed from the opening holdings and the trades. */
    public synchronized Map<String, Long> holdingsOn(User u, LocalDate day) {
        Map<String, Long> held = new LinkedHashMap<>(u.openingHoldings);
        for (Trade t : u.trades) {
            if (!t.time.toLocalDate().isAfter(day)) held.merge(t.symbol, t.side.equals("B") ? t.volume : -t.volume, Long::sum);
        }
        return held;
    }

    public synchronized double cashOn(User u, LocalDate day) {
        double cash = u.opened.isAfter(day) ? 0 : u.openingCash;
        for (Trade t : u.trades) {
            if (!t.time.toLocalDate().isAfter(day)) cash += (t.side.equals("B") ? -1 : 1) * t.volume * t.price;
        }
        return cash;
    }

    public synchronized double worthOn(User u, LocalDate day) {
        double worth = cashOn(u, day);
        for (Map.Entry<String, Long> h : holdingsOn(u, day).entrySet()) {
            worth += h.getValue() * market.closeOn(market.sym(h.getKey()), day.toEpochDay());
        }
        return worth;
    }

    // ---- orders

    public synchronized Order place(User u, JsonObject r) {
        Sym s = market.sym(text(r, "orderSymbol"));
        Order o = new Order();
        o.symbol = s.symbol;
        o.market = s.market;
        o.exchange = s.exchangeCode;
        o.side = text(r, "orderSide").startsWith("S") ? "S" : "B";
        o.type = text(r, "orderType");
        o.typeName = null;
        for (JsonElement t : seed.getAsJsonArray("ordType")) {
            if (t.getAsJsonObject().get("code").getAsString().equals(o.type)) o.typeName = t.getAsJsonObject().get("name").getAsString();
        }
        if (o.typeName == null) throw new Refusal("400", "Unknown order type " + o.type + ".");
        o.prop = text(r, "orderProp");
        o.reference = text(r, "ordReference");
        o.volume = number(text(r, "orderVolume")).longValue();
        o.discVol = number(text(r, "discVol")).longValue();
        o.price = o.typeName.equals("MARKET") ? 0 : number(text(r, "orderPrice"));
        o.trigger = number(text(r, "triggerPrice"));
        if (o.volume <= 0) throw new Refusal("400", "The order volume must be greater than zero.");
        if (o.volume % s.lotSize != 0) throw new Refusal("400", "The order volume must be a multiple of the lot size " + s.lotSize + ".");
        if (!o.typeName.equals("MARKET")) {
            if (o.price <= 0) throw new Refusal("400", "The order price is required.");
            if (o.price < s.lower() || o.price > s.upper()) {
                throw new Refusal("400", "The price " + money(o.price) + " is outside the day's limits " + money(s.lower()) + " - " + money(s.upper()) + ".");
            }
        }
        if ((o.typeName.equals("STOP LOSS") || o.typeName.equals("MIT")) && o.trigger <= 0) {
            throw new Refusal("400", "The trigger price is required.");
        }
        if (s.market.equals("FUT") && (o.typeName.equals("SHORT SELL") || o.typeName.equals("LEVERAGE BUY"))) {
            throw new Refusal("400", o.typeName + " is not allowed in the future market.");
        }
        o.triggered = !(o.typeName.equals("STOP LOSS") || o.typeName.equals("MIT"));
        if (o.side.equals("B")) {
            double value = o.volume * (o.price > 0 ? o.price : s.current);
            if (value > buyingPower(u)) {
                throw new Refusal("402", "Insufficient buying power: the order needs " + money(value) + ", the buying power is " + money(buyingPower(u)) + ".");
            }
        } else if (!o.typeName.equals("SHORT SELL") && o.volume > tradable(u, s.symbol)) {
            throw new Refusal("402", "Insufficient holding: " + tradable(u, s.symbol) + " " + s.symbol + " can be sold.");
        }
        o.number = nextOrder++;
        u.orders.add(o);
        return o;
    }

    public synchronized Order cancel(User u, String orderNumber) {
        for (Order o : u.orders) {
            if (String.valueOf(o.number).equals(orderNumber.trim()) && o.status.equals("OPEN")) {
                o.status = "CANCELLED";
                return o;
            }
        }
        throw new Refusal("404", "Order " + orderNumber + " is not open.");
    }

    /**
     * Executes every open order that the current prices allow: a market order at once, a limit
     * order when the price reaches its rate, a stop loss or MIT order once its trigger is touched.
     * Each trade is pushed to its user as TCNF.
     */
    public void match() {
        List<Object[]> done = new ArrayList<>();
        synchronized (this) {
            for (User u : users.values()) {
                for (Order o : u.orders) {
                    if (!o.status.equals("OPEN")) continue;
                    Sym s = market.sym(o.symbol);
                    boolean buy = o.side.equals("B");
                    if (!o.triggered) {
                        boolean stopLoss = o.typeName.equals("STOP LOSS");
                        o.triggered = buy == stopLoss ? s.current >= o.trigger : s.current <= o.trigger;
                        if (!o.triggered) continue;
                    }
                    double price = s.current;
                    if (o.price > 0 && (buy ? price > o.price : price < o.price)) continue;
                    done.add(new Object[]{u, execute(u, o, s, price)});
                }
            }
        }
        for (Object[] d : done) {
            Trade t = (Trade) d[1];
            JsonObject tcnf = BrokerMessages.reply("TCNF");
            JsonObject r = tcnf.getAsJsonObject("response");
            r.addProperty("remarks", "Trade executed: " + (t.side.equals("B") ? "BUY " : "SELL ") + t.volume + " " + t.symbol + " @ " + money(t.price) + " (order " + t.order + ").");
            r.addProperty("orderNumber", String.valueOf(t.order));
            r.addProperty("orderSymbol", t.symbol);
            r.addProperty("orderSide", t.side);
            r.addProperty("orderVolume", String.valueOf(t.volume));
            r.addProperty("orderPrice", money(t.price));
            r.addProperty("confType", "TRADE");
            push((User) d[0], tcnf);
        }
    }

    private Trade execute(User u, Order o, Sym s, double price) {
        Trade t = new Trade();
        t.number = nextTrade++;
        t.order = o.number;
        t.symbol = o.symbol;
        t.side = o.side;
        t.volume = o.remaining();
        t.price = price;
        o.filled = o.volume;
        o.fillPrice = price;
        o.status = "EXECUTED";
        Holding h = u.holdings.computeIfAbsent(o.symbol, k -> new Holding());
        if (o.side.equals("B")) {
            u.cash -= t.volume * price;
            h.volume += t.volume;
            h.cost += t.volume * price;
        } else {
            u.cash += t.volume * price;
            double average = h.volume > 0 ? h.cost / h.volume : price;
            h.realized += (price - average) * t.volume;
            h.cost -= average * t.volume;
            h.volume -= t.volume;
        }
        if (h.volume == 0) u.holdings.remove(o.symbol);
        u.trades.add(t);
        Entry entry = new Entry();
        entry.time = t.time;
        entry.description = (o.side.equals("B") ? "Bought " : "Sold ") + t.volume + " " + t.symbol + " @ " + money(price);
        if (o.side.equals("B")) entry.debit = t.volume * price;
        else entry.credit = t.volume * price;
        u.book.add(entry);
        market.traded(s, t.volume, price);
        return t;
    }

    public synchronized void withdraw(User u, double amount) {
        if (amount <= 0) throw new Refusal("400", "The amount must be greater than zero.");
        if (amount > buyingPower(u)) throw new Refusal("402", "The amount exceeds the withdrawal limit of " + money(Math.max(0, buyingPower(u))) + ".");
        u.pendingWithdrawal += amount;
    }

    // ---- helpers

    static String text(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString().trim();
    }

    static Double number(String text) {
        try {
            return Double.valueOf(text.replace(",", ""));
        } catch (NumberFormatException e) {
            return 0d;
        }
    }

    static double round(double value) {
        return Math.round(value * 100) / 100.0;
    }

    static String money(double value) {
        return String.format(Locale.US, "%.2f", value);
    }

    static String direction(double change) {
        return change > 0 ? "U" : change < 0 ? "D" : "N";
    }

    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("dd/MM/yyyy");
}
