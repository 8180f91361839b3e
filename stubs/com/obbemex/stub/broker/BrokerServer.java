// Stand-in for the broker's servers: the real and virtual message servers, the price feed and the REST servers, on loopback.
package com.obbemex.stub.broker;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.obbemex.trading.Const.Constants;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * Starts both broker roles from the seed broker-seed.json: the real role on one host and the
 * virtual role on another, each with its message server on ports 5678-5687 and its REST server,
 * and one feed server (at the seed's feed ports) whose prices both roles share. By default every
 * address comes from the app's own setting broker.hosts (Constants.host / Constants.url), so the
 * servers stand where the app looks for them.
 */
public class BrokerServer {

    public static final int[] MESSAGE_PORTS = {5678, 5679, 5680, 5681, 5682, 5683, 5684, 5685, 5686, 5687};

    /** A value of the setting broker.hosts that puts every server on loopback: real 127.0.0.1, virtual 127.0.0.2, social 127.0.0.3. */
    public static final String LOOPBACK = "virtual.broker.example=127.0.0.2,192.168.0.122=127.0.0.3:8080,203.0.113.122=127.0.0.3:8080,*=127.0.0.1";

    public final BrokerState.Market market;
    public final BrokerState real, virtual;
    public final BrokerFeed feed;
    private final BrokerMessages realMessages, virtualMessages;
    private final BrokerRest realRest, virtualRest;

    private BrokerServer(String realHost, String virtualHost, String feedHost, int restPort) throws IOException {
        JsonObject seed = seed();
        market = new BrokerState.Market(seed);
        real = new BrokerState("real", market, seed);
        virtual = new BrokerState("virtual", market, seed);
        String feedPorts = seed.get("feedPorts").getAsString();
        try {
            feed = new BrokerFeed(market, Arrays.asList(real, virtual), feedHost, feedPorts, seed.get("feedMillis").getAsLong());
            realMessages = new BrokerMessages(real, realHost, MESSAGE_PORTS, feedHost, feedPorts);
            virtualMessages = new BrokerMessages(virtual, virtualHost, MESSAGE_PORTS, feedHost, feedPorts);
            realRest = new BrokerRest(real, realHost, restPort);
            virtualRest = new BrokerRest(virtual, virtualHost, restPort);
        } catch (IOException e) {
            stop(); // a port that fails to bind releases those already taken
            throw e;
        }
    }

    public static BrokerServer start(String realHost, String virtualHost, String feedHost, int restPort) throws IOException {
        return new BrokerServer(realHost, virtualHost, feedHost, restPort);
    }

    /**
     * Starts every server where the setting points the app: the message hosts of MessageSocketReal
     * and MessageSocket, FeedServer's host, and the REST port of Constants.BASE_URL (AsyncAPICalls
     * takes its scheme and port from there).
     */
    public static BrokerServer start() throws IOException {
        URL base = new URL(Constants.BASE_URL);
        return start(Constants.host("real.broker.example"), Constants.host("virtual.broker.example"),
                Constants.host("203.0.113.10"), base.getPort() < 0 ? base.getDefaultPort() : base.getPort());
    }

    public void stop() {
        if (feed != null) feed.stop();
        if (realMessages != null) realMessages.stop();
        if (virtualMessages != null) virtualMessages.stop();
        if (realRest != null) realRest.stop();
        if (virtualRest != null) virtualRest.stop();
    }

    static JsonObject seed() throws IOException {
        try (InputStream in = BrokerServer.class.getResourceAsStream("broker-seed.json")) {
            if (in == null) throw new IOException("broker-seed.json is not on the class path");
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    /** Starts the servers where the setting broker.hosts points, {@link #LOOPBACK} when it is not set, until the process ends. */
    public static void main(String[] args) throws Exception {
        if (System.getProperty("broker.hosts") == null) System.setProperty("broker.hosts", LOOPBACK);
        BrokerServer server = start();
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        System.out.println("Broker stand-in for -Dbroker.hosts=" + System.getProperty("broker.hosts"));
        URL base = new URL(Constants.BASE_URL);
        System.out.println("Real " + Constants.host("real.broker.example") + ", virtual " + Constants.host("virtual.broker.example")
                + ": message ports " + MESSAGE_PORTS[0] + "-" + MESSAGE_PORTS[MESSAGE_PORTS.length - 1] + ", REST port "
                + (base.getPort() < 0 ? base.getDefaultPort() : base.getPort())
                + "; feed " + Constants.host("203.0.113.10") + ", ports " + seed().get("feedPorts").getAsString());
        for (JsonElement user : seed().getAsJsonArray("users")) {
            JsonObject u = user.getAsJsonObject();
            System.out.println("User " + u.get("userId").getAsString() + ", password " + u.get("password").getAsString() + ", PIN " + u.get("pin").getAsString());
        }
        Thread.currentThread().join();
    }
}
