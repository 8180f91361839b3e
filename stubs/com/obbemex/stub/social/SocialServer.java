// Stand-in for the social REST server of the feed screens (Constants.SOCIAL_URL): in memory, every reply is computed from the requests.
package com.obbemex.stub.social;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.obbemex.stub.broker.BrokerServer;
import com.obbemex.trading.Const.Constants;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * Answers the paths under {@link #BASE_PATH} that the app calls, in the envelope
 * {"status_code":..,"body":{..}} that its Pojo models read. Every request is made by one user, the
 * one given to the constructor; other members are added with {@link #addMember} and may ask that
 * user for friendship with {@link #requestFriendship}.
 */
public class SocialServer {
    /** The path of Constants.SOCIAL_URL; repeated slashes in a request path are read as one. */
    public static final String BASE_PATH = "/api/rest/";
    /** Comments sent by activity/likes-comments when the request names no limit. */
    static final int PREVIEW_COMMENTS = 3;

    private static class Comment {
        int id, author;
        String body, date;
    }

    private static class Post {
        int id, owner;
        String body, date;
        Integer photoId;
        final Set<Integer> likes = new LinkedHashSet<>();
        final List<Comment> comments = new ArrayList<>();
    }

    private final Map<Integer, String[]> members = new LinkedHashMap<>();
    private final TreeMap<Integer, Post> posts = new TreeMap<>();
    private final Map<Integer, byte[]> photos = new HashMap<>();
    private final Set<Integer> friends = new LinkedHashSet<>();
    private final Set<Integer> friendRequests = new LinkedHashSet<>();
    private final List<JsonObject> recentUpdates = new ArrayList<>();
    private int unreadUpdates, nextPostId = 1, nextCommentId = 1;
    private final int me;
    private HttpServer server;

    public SocialServer(String username, String displayName) {
        me = addMember(username, displayName);
    }

    /** Adds a member of the site and returns its user id. */
    public synchronized int addMember(String username, String displayName) {
        members.put(members.size() + 1, new String[]{username, displayName});
        return members.size();
    }

    /** The member userId asks the user for friendship. */
    public synchronized void requestFriendship(int userId) {
        if (!members.containsKey(userId) || userId == me || friends.contains(userId)) return;
        friendRequests.add(userId);
    }

    /** Listens where the setting points Constants.SOCIAL_URL. */
    public void start() throws IOException {
        URL social = new URL(Constants.SOCIAL_URL);
        start(social.getHost(), social.getPort() < 0 ? social.getDefaultPort() : social.getPort());
    }

    /** Listens on the host of Constants.SOCIAL_URL at port, any free one for 0. */
    public void start(int port) throws IOException {
        start(new URL(Constants.SOCIAL_URL).getHost(), port);
    }

    public void start(String host, int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(host, port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            // The app's URLs hold "//api/rest/", which java.net.URI would read as an authority, so
            // the request target is split by hand.
            String target = exchange.getRequestURI().toString();
            int mark = target.indexOf('?');
            String path = (mark < 0 ? target : target.substring(0, mark)).replaceAll("/+", "/");
            Map<String, String> query = parseQuery(mark < 0 ? null : target.substring(mark + 1));
            byte[] requestBody = exchange.getRequestBody().readAllBytes();
            if (!path.startsWith(BASE_PATH)) {
                send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
                return;
            }
            String route = exchange.getRequestMethod() + " " + path.substring(BASE_PATH.length());
            if (route.startsWith("GET photos/")) {
                byte[] photo = photo(route.substring("GET photos/".length()));
                if (photo == null) send(exchange, 404, "text/plain", "No such photo".getBytes(StandardCharsets.UTF_8));
                else send(exchange, 200, "image/jpeg", photo);
                return;
            }
            String host = "http://" + exchange.getRequestHeaders().getFirst("Host") + BASE_PATH;
            JsonObject reply = answer(route, query, exchange.getRequestHeaders().getFirst("Content-Type"), requestBody, host);
            send(exchange, 200, "application/json; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private synchronized byte[] photo(String id) {
        return id.matches("\\d+") ? photos.get(Integer.parseInt(id)) : null;
    }

    private synchronized JsonObject answer(String route, Map<String, String> query, String contentType, byte[] requestBody, String host) {
        switch (route) {
            case "GET activity":
                return feed(intParam(query, "maxid", 0), intParam(query, "limit", 20), host);
            case "POST activity/like":
            case "POST activity/unlike":
                return like(intParam(query, "action_id", -1), route.endsWith("/like"));
            case "GET activity/likes-comments":
                return likesComments(intParam(query, "action_id", -1), intParam(query, "limit", PREVIEW_COMMENTS));
            case "POST activity/comment":
                return comment(intParam(query, "action_id", -1), query.getOrDefault("body", "").trim());
            case "DELETE activity/delete":
                return delete(intParam(query, "action_id", -1));
            case "POST activity/post":
                return post(query, contentType, requestBody);
            case "GET members":
                return members();
            case "GET user/get-friend-list":
                return friendList();
            case "POST user/confirm":
            case "POST user/reject":
                return answerRequest(intParam(query, "user_id", -1), route.endsWith("confirm"));
            case "GET notifications":
                return notifications();
            case "GET notifications/new-updates":
                JsonObject counts = new JsonObject();
                counts.addProperty("notifications", unreadUpdates);
                counts.addProperty("friend_requests", friendRequests.size());
                counts.addProperty("messages", 0);
                return status(200, counts);
            default:
                return error(404, "Unknown request: " + route);
        }
    }

    /** Newest first; maxid 0 starts at the newest post, a positive maxid at that action id. */
    private JsonObject feed(int maxid, int limit, String host) {
        JsonArray data = new JsonArray();
        int last = 0;
        for (Post p : posts.descendingMap().values()) {
            if (maxid < 0 || (maxid > 0 && p.id > maxid)) continue;
            if (data.size() == limit) break;
            data.add(datum(p, host));
            last = p.id;
        }
        JsonObject body = new JsonObject();
        body.add("data", data);
        // The next page starts below the last post sent; -1 once nothing older is left.
        body.addProperty("maxid", last > 1 ? last - 1 : -1);
        body.addProperty("enable_composer", true);
        body.addProperty("enable_composer_photo", true);
        return status(200, body);
    }

    private JsonObject datum(Post p, String host) {
        JsonObject feed = new JsonObject();
        feed.addProperty("action_id", p.id);
        feed.addProperty("type", p.photoId == null ? "status" : "post_self");
        feed.addProperty("subject_type", "user");
        feed.addProperty("subject_id", p.owner);
        feed.addProperty("body", p.body);
        feed.addProperty("main_content", p.body);
        feed.addProperty("date", p.date);
        feed.add("subject", member(p.owner));
        JsonArray attachments = new JsonArray();
        if (p.photoId != null) {
            JsonObject image = new JsonObject();
            image.addProperty("src", host + "photos/" + p.photoId);
            JsonObject attachment = new JsonObject();
            attachment.addProperty("attachment_type", "album_photo");
            attachment.addProperty("photo_id", p.photoId);
            attachment.add("image_normal", image);
            attachment.add("image_main", image);
            attachments.add(attachment);
        }
        feed.addProperty("attachment_count", attachments.size());
        feed.add("attachment", attachments);
        feed.addProperty("comment_count", p.comments.size());
        feed.addProperty("like_count", p.likes.size());
        JsonObject datum = new JsonObject();
        datum.add("feed", feed);
        datum.addProperty("is_like", p.likes.contains(me) ? 1 : 0);
        datum.addProperty("can_comment", true);
        datum.addProperty("can_delete", p.owner == me ? 1 : 0);
        datum.addProperty("can_share", 1);
        datum.addProperty("feed_likes_count", p.likes.size());
        datum.addProperty("feed_comments_count", p.comments.size());
        datum.add("view_feed_likes", new JsonArray());
        datum.add("view_feed_comments", new JsonArray());
        return datum;
    }

    private JsonObject like(int actionId, boolean like) {
        Post p = posts.get(actionId);
        if (p == null) return error(404, "No such post.");
        if (like) p.likes.add(me);
        else p.likes.remove(me);
        return status(204, null);
    }

    /** The newest limit comments, oldest of them first, with the post's totals. */
    private JsonObject likesComments(int actionId, int limit) {
        Post p = posts.get(actionId);
        if (p == null) return error(404, "No such post.");
        JsonArray comments = new JsonArray();
        for (Comment c : p.comments.subList(Math.max(0, p.comments.size() - limit), p.comments.size())) {
            String[] author = members.get(c.author);
            JsonObject comment = new JsonObject();
            comment.addProperty("action_id", p.id);
            comment.addProperty("comment_id", c.id);
            comment.addProperty("author_title", author[1]);
            comment.addProperty("comment_body", c.body);
            comment.addProperty("comment_date", c.date);
            comments.add(comment);
        }
        JsonObject body = new JsonObject();
        body.add("viewAllComments", comments);
        body.addProperty("isLike", p.likes.contains(me) ? 1 : 0);
        body.addProperty("canComment", 1);
        body.addProperty("canDelete", p.owner == me ? 1 : 0);
        body.addProperty("getTotalComments", p.comments.size());
        body.addProperty("getTotalLikes", p.likes.size());
        return status(200, body);
    }

    private JsonObject comment(int actionId, String text) {
        Post p = posts.get(actionId);
        if (p == null) return error(404, "No such post.");
        if (text.isEmpty()) return error(400, "The comment is empty.");
        Comment c = new Comment();
        c.id = nextCommentId++;
        c.author = me;
        c.body = text;
        c.date = now();
        p.comments.add(c);
        return status(200, null);
    }

    private JsonObject delete(int actionId) {
        Post p = posts.get(actionId);
        if (p == null) return error(404, "No such post.");
        if (p.owner != me) return error(403, "You cannot delete this post.");
        posts.remove(actionId);
        if (p.photoId != null) photos.remove(p.photoId);
        return status(204, null);
    }

    /** The text comes in the query (or a multipart field "body"); a photo comes as a multipart file. */
    private JsonObject post(Map<String, String> query, String contentType, byte[] requestBody) {
        String text = query.getOrDefault("body", "");
        byte[] photo = null;
        if (contentType != null && contentType.startsWith("multipart/form-data") && contentType.contains("boundary=")) {
            String boundary = contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", "").split(";")[0];
            for (String part : new String(requestBody, StandardCharsets.ISO_8859_1).split("--" + boundary)) {
                int split = part.indexOf("\r\n\r\n");
                if (split < 0 || !part.endsWith("\r\n")) continue;
                String headers = part.substring(0, split);
                String value = part.substring(split + 4, part.length() - 2);
                if (headers.contains("filename=")) photo = value.getBytes(StandardCharsets.ISO_8859_1);
                else if (headers.contains("name=\"body\"") && text.isEmpty())
                    text = new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
            }
        }
        if (text.trim().isEmpty() && photo == null) return error(400, "The post is empty.");
        Post p = new Post();
        p.id = nextPostId++;
        p.owner = me;
        p.body = text.trim();
        p.date = now();
        if (photo != null) {
            p.photoId = p.id;
            photos.put(p.photoId, photo);
        }
        posts.put(p.id, p);
        return status(204, null);
    }

    private JsonObject members() {
        JsonArray response = new JsonArray();
        for (int id : members.keySet()) response.add(member(id));
        JsonObject body = new JsonObject();
        body.addProperty("isSitemember", 1);
        body.addProperty("page", 1);
        body.add("response", response);
        body.addProperty("totalItemCount", response.size());
        return status(200, body);
    }

    private JsonObject member(int userId) {
        JsonObject member = new JsonObject();
        member.addProperty("user_id", userId);
        member.addProperty("username", members.get(userId)[0]);
        member.addProperty("displayname", members.get(userId)[1]);
        return member;
    }

    private JsonObject friendList() {
        JsonArray list = new JsonArray();
        for (int id : friends) list.add(member(id));
        JsonObject body = new JsonObject();
        body.add("friends", list);
        return status(200, body);
    }

    private JsonObject answerRequest(int userId, boolean accept) {
        if (!friendRequests.remove(userId)) return error(404, "There is no friend request from this member.");
        if (accept) {
            friends.add(userId);
            addUpdate(userId, "You and " + members.get(userId)[1] + " are now friends.");
        }
        return status(204, null);
    }

    private JsonObject notifications() {
        JsonArray requests = new JsonArray();
        for (int id : friendRequests) {
            JsonObject request = member(id);
            request.addProperty("feed_title", members.get(id)[1] + " has sent you a friend request.");
            requests.add(request);
        }
        JsonArray updates = new JsonArray();
        for (int i = recentUpdates.size() - 1; i >= 0; i--) updates.add(recentUpdates.get(i));
        unreadUpdates = 0;
        JsonObject body = new JsonObject();
        body.addProperty("requestTotalItemCount", requests.size());
        body.add("myRequests", requests);
        body.addProperty("recentUpdateTotalItemCount", updates.size());
        body.add("recentUpdates", updates);
        return status(200, body);
    }

    private void addUpdate(int userId, String title) {
        JsonObject update = member(userId);
        update.addProperty("feed_title", title);
        update.addProperty("date", now());
        recentUpdates.add(update);
        unreadUpdates++;
    }

    private static JsonObject status(int code, JsonObject body) {
        JsonObject reply = new JsonObject();
        reply.addProperty("status_code", code);
        if (body != null) reply.add("body", body);
        return reply;
    }

    private static JsonObject error(int code, String message) {
        JsonObject reply = status(code, null);
        reply.addProperty("error_code", message);
        return reply;
    }

    private static int intParam(Map<String, String> query, String name, int fallback) {
        String value = query.get(name);
        return value != null && value.matches("-?\\d+") ? Integer.parseInt(value) : fallback;
    }

    private static Map<String, String> parseQuery(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        if (rawQuery == null) return query;
        for (String pair : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) query.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return query;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /**
     * Usage: SocialServer [username [member ...]]; each member asks the user for friendship. It
     * listens where the setting broker.hosts points Constants.SOCIAL_URL, BrokerServer.LOOPBACK
     * when the setting is not given.
     */
    public static void main(String[] args) throws IOException {
        if (System.getProperty("broker.hosts") == null) System.setProperty("broker.hosts", BrokerServer.LOOPBACK);
        String user = args.length > 0 ? args[0] : "trader";
        SocialServer socialServer = new SocialServer(user, user);
        for (int i = 1; i < args.length; i++) socialServer.requestFriendship(socialServer.addMember(args[i], args[i]));
        socialServer.start();
        System.out.println("Social stand-in for " + Constants.SOCIAL_URL);
    }
}
