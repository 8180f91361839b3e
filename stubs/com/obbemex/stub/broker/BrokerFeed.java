// Stand-in for the broker's price feed server: after FLGN it pushes a FEED line on every move of the prices.
package com.obbemex.stub.broker;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.obbemex.stub.broker.BrokerState.Refusal;
import com.obbemex.stub.broker.BrokerState.Sym;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * The feed: every tick moves the market's walk one step, lets both roles execute the orders the
 * new prices reach, and sends {"code":"200","response":{"MSGTYPE":"FEED","exchanges":[…],"symbols":[…]}}
 * to each connection that logged in with FLGN.
 */
public class BrokerFeed {

    final BrokerState.Market market;
    final List<BrokerState> roles;
    private final List<ServerSocket> servers = new ArrayList<>();
    private final Map<Socket, Writer> subscribers = new ConcurrentHashMap<>();
    private final ScheduledExecutorService ticker = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread thread = new Thread(r, "broker-feed-ticker");
        thread.setDaemon(true);
        return thread;
    });

    public BrokerFeed(BrokerState.Market market, List<BrokerState> roles, String host, String ports, long millis) throws IOException {
        this.market = market;
        this.roles = roles;
        for (String port : ports.split(",")) {
            ServerSocket server;
            try {
                server = new ServerSocket(Integer.parseInt(port.trim()), 50, InetAddress.getByName(host));
            } catch (IOException e) {
                stop(); // a port that fails to bind releases those already taken
                throw e;
            }
            servers.add(server);
            Thread accept = new Thread(() -> {
                while (!server.isClosed()) {
                    try {
                        Socket socket = server.accept();
                        Thread reader = new Thread(() -> serve(socket), "broker-feed-connection");
                        reader.setDaemon(true);
                        reader.start();
                    } catch (IOException closed) {
                        return;
                    }
                }
            }, "broker-feed-" + port);
            accept.setDaemon(true);
            accept.start();
        }
        ticker.scheduleAtFixedRate(this::tick, millis, millis, TimeUnit.MILLISECONDS);
    }

    public void stop() {
        ticker.shutdownNow();
        for (ServerSocket server : servers) BrokerMessages.close(server);
        for (Socket socket : subscribers.keySet()) BrokerMessages.close(socket);
    }

    /** One move of the prices, the trades it brings and the FEED line to every subscriber. */
    public void tick() {
        try {
            market.tick();
            for (BrokerState role : roles) role.match();
            String feed = feed() + "<END>\n";
            for (Map.Entry<Socket, Writer> subscriber : subscribers.entrySet()) {
                if (!send(subscriber.getValue(), feed)) subscribers.remove(subscriber.getKey());
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    private JsonObject feed() {
        JsonObject feed = BrokerMessages.reply("FEED");
        JsonObject response = feed.getAsJsonObject("response");
        JsonArray symbols = new JsonArray();
        synchronized (market) {
            response.add("exchanges", market.exchanges(null));
            for (Sym s : market.symbols.values()) symbols.add(market.json(s));
        }
        response.add("symbols", symbols);
        return feed;
    }

    private void serve(Socket socket) {
        try {
            Writer out = new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8);
            Reader in = new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8);
            String frame;
            while ((frame = BrokerMessages.readFrame(in)) != null) {
                if (frame.isEmpty()) continue;
                JsonObject reply;
                try {
                    JsonObject request = JsonParser.parseString(frame).getAsJsonObject();
                    if (!"FLGN".equals(BrokerState.text(request, "MSGTYPE"))) throw new Refusal("400", "Log in to the feed with FLGN first.");
                    String userId = BrokerState.text(request, "userId");
                    boolean known = false;
                    for (BrokerState role : roles) known |= role.user(userId) != null;
                    if (!known) throw new Refusal("401", "Unknown user " + userId + ".");
                    reply = BrokerMessages.reply("LOGR");
                    reply.getAsJsonObject("response").addProperty("remarks", "Feed login accepted.");
                } catch (Refusal refusal) {
                    reply = BrokerMessages.refusal("LOGR", refusal);
                } catch (RuntimeException e) {
                    reply = BrokerMessages.refusal("LOGR", new Refusal("400", "The request is not a JSON object."));
                }
                synchronized (out) {
                    send(out, reply + "<END>\n");
                    if ("200".equals(reply.get("code").getAsString())) {
                        send(out, feed() + "<END>\n");
                        subscribers.put(socket, out);
                    }
                }
            }
        } catch (IOException ignored) {
        } finally {
            subscribers.remove(socket);
            BrokerMessages.close(socket);
        }
    }

    private static boolean send(Writer out, String line) {
        synchronized (out) {
            try {
                out.write(line);
                out.flush();
                return true;
            } catch (IOException e) {
                return false;
            }
        }
    }
}
