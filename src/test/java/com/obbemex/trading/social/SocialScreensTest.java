/*
 * Drives the social tab of SwipingTabsActivity under Robolectric against an in-process
 * SocialServer with the user "trader" and two members. Tests seed and inspect the server over
 * plain HTTP through call, post and served. Screen actions go through click, row and await, which
 * run the main looper in 20 ms steps so replies delivered there reach the views. Every activity a
 * test starts is registered in controllers so stopAll can destroy them before the server stops.
 * The activity field always points at the current SwipingTabsActivity, and tests that recreate it
 * replace that field.
 */
package com.obbemex.trading.social;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.linkedin.android.spyglass.ui.MentionsEditText;
import com.obbemex.stub.social.SocialServer;
import com.obbemex.trading.Adapters.NotificationsAdapter;
import com.obbemex.trading.Adapters.RequestsAdapter;
import com.obbemex.trading.Const.Constants;
import com.obbemex.trading.Fragments.AllCommentsFragment;
import com.obbemex.trading.Fragments.FeedFragment;
import com.obbemex.trading.Fragments.FriendsFragment;
import com.obbemex.trading.Fragments.NotificationsFragment;
import com.obbemex.trading.Fragments.PostFragment;
import com.obbemex.trading.Fragments.SocialFragment;
import com.obbemex.trading.Models.Social.Pojo.Datum;
import com.obbemex.trading.R;
import com.obbemex.trading.SwipingTabsActivity;
import com.obbemex.trading.VideoPlayerActivity;
import com.squareup.picasso.PicassoProvider;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.BindException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The social screens in SwipingTabsActivity against the in-process social stand-in, which listens
 * where the setting broker.hosts points Constants.SOCIAL_URL. The user is "trader"; alice and bob
 * are other members.
 */
@RunWith(RobolectricTestRunner.class)
public class SocialScreensTest {
    SocialServer server;
    /**
     * Member ids returned by addMember, used to send friend requests on each member's behalf.
     */
    int alice, bob;
    SwipingTabsActivity activity;
    /**
     * Kept in creation order, so stopAll can tear the activities down in reverse.
     */
    private final List<ActivityController<? extends Activity>> controllers = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        Robolectric.setupContentProvider(PicassoProvider.class);  // Android creates it as the app starts; Robolectric only when asked
        server = new SocialServer("trader", "Trader");
        alice = server.addMember("alice", "Alice Smith");
        bob = server.addMember("bob", "Bob Jones");
        // Tries to start the server up to 101 times, 100 ms apart, giving it about ten seconds
        // before the BindException is rethrown.
        for (int attempt = 0; ; attempt++) {
            try {
                server.start();
                break;
            } catch (BindException e) {  // another run holds the address for a moment
                if (attempt == 100) throw e;
                Thread.sleep(100);
            }
        }
    }

    @After
    public void stopAll() {
        try {
            // Drains queued main-looper work before the activities are torn down.
            shadowOf(Looper.getMainLooper()).idle();
            for (int i = controllers.size() - 1; i >= 0; i--) {
                // An activity already destroyed, for example by recreate, is skipped. The finally
                // block stops the server even if a teardown step throws.
                if (!controllers.get(i).get().isDestroyed()) controllers.get(i).pause().stop().destroy();
            }
        } finally {
            server.stop();
        }
    }

    @Test
    public void feedPagesToTheLastPageRefreshesAndLikes() throws Exception {
        for (int i = 1; i <= 25; i++) post("post " + i);
        // A page holds 20 rows and the newest post is on top, so 25 posts load as 20 first.
        openFeed(20);
        RecyclerView list = feedList();
        View more = top().getView().findViewById(R.id.progressBarLoadMore);
        assertEquals("post 25", text(row(list, 0), R.id.text_body));
        // Scrolling to the end shows the load-more bar while the second page, the remaining five
        // posts, is fetched.
        list.scrollBy(0, 100000);
        assertEquals(View.VISIBLE, more.getVisibility());
        await(() -> list.getAdapter().getItemCount() == 25 && more.getVisibility() == View.GONE);
        assertEquals("post 1", text(row(list, 24), R.id.text_body));
        list.scrollToPosition(0);
        idle();
        list.scrollBy(0, 100000);  // the last page is in: no further request
        assertEquals(View.GONE, more.getVisibility());

        post("post 26");
        SwipeRefreshLayout refresh = top().getView().findViewById(R.id.swipeRefreshLayout);
        // The swipe gesture is not simulated. The refresh listener is read from
        // SwipeRefreshLayout's private field and called as a swipe would call it.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        // A refresh replaces the list with the first page again, so the count drops back to 20
        // with the new post on top.
        await(() -> list.getAdapter().getItemCount() == 20 && text(row(list, 0), R.id.text_body).equals("post 26"));

        click(row(list, 0).findViewById(R.id.text_likes));
        // Each tap flips the like on the server, and the toast text shows which way it went.
        await(() -> isLiked("post 26") && "Post Liked".equals(ShadowToast.getTextOfLatestToast()));
        click(row(list, 0).findViewById(R.id.text_likes));
        await(() -> !isLiked("post 26") && "Post UnLiked".equals(ShadowToast.getTextOfLatestToast()));

        // After recreate the new activity loads the feed again from its first page.
        activity = (SwipingTabsActivity) controllers.get(0).recreate().get();  // the phone turned
        await(() -> feedList().getAdapter().getItemCount() == 20);
    }

    @Test
    public void aLikeReplyWhileAPageLoadsRequestsThatPageOnce() throws Exception {
        for (int i = 1; i <= 25; i++) post("post " + i);
        openFeed(20);
        RecyclerView list = feedList();
        // This click is not followed by idle, so the like reply waits on the looper. The loop
        // below waits on the server only.
        row(list, 0).findViewById(R.id.text_likes).performClick();  // its reply comes first
        while (!isLiked("post 25")) Thread.sleep(20);
        list.scrollBy(0, 100000);
        // Gives the page request time to be answered while its reply is still queued behind the
        // like reply.
        Thread.sleep(300);
        while (!"Post Liked".equals(ShadowToast.getTextOfLatestToast())) shadowOf(Looper.getMainLooper()).runOneTask();
        list.scrollBy(0, -100000);
        list.scrollBy(0, 100000);  // the page is still loading: no second request
        // Loading has finished once at least 25 rows are present and the load-more bar is gone.
        await(() -> list.getAdapter().getItemCount() >= 25 && top().getView().findViewById(R.id.progressBarLoadMore).getVisibility() == View.GONE);
        Thread.sleep(300);
        idle();
        // Exactly 25 rows after a further wait means the second page was requested and appended
        // only once.
        assertEquals(25, list.getAdapter().getItemCount());
    }

    @Test
    public void statusLinkAndPhotoPostsShowInTheFeed() throws Exception {
        openFeed(0);
        writePost(R.id.button_status, "Buying gold today");
        await(() -> feedList().getAdapter().getItemCount() == 1 && text(row(feedList(), 0), R.id.text_body).equals("Buying gold today"));

        // The link button checks the text before posting, so invalid text leaves PostFragment open
        // with a toast.
        writePost(R.id.button_link, "not a link");
        assertEquals("Enter a valid URL", ShadowToast.getTextOfLatestToast());
        assertTrue(top() instanceof PostFragment);
        ((EditText) top().getView().findViewById(R.id.editText_text_status)).setText("www.example.com/news");
        click(top().getView().findViewById(R.id.button_post));
        await(() -> feedList().getAdapter().getItemCount() == 2 && text(row(feedList(), 0), R.id.text_body).equals("www.example.com/news"));

        File picture = new File(activity.getCacheDir(), "gallery.jpg");
        // A few fixed bytes that the assertion below compares with what the server serves.
        Files.write(picture.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3});
        pickPhoto(0, new Intent().setData(Uri.fromFile(picture)), false);
        assertTrue(top() instanceof PostFragment);
        writePost(0, "My chart");
        await(() -> feedList().getAdapter().getItemCount() == 3 && text(row(feedList(), 0), R.id.text_body).equals("My chart"));
        assertEquals(View.VISIBLE, row(feedList(), 0).findViewById(R.id.layout_attachment).getVisibility());
        // The server's copy of the attachment is fetched through its image_normal URL and must
        // match the picked file byte for byte.
        String src = served("My chart").getAsJsonObject("feed").getAsJsonArray("attachment").get(0).getAsJsonObject()
                .getAsJsonObject("image_normal").get("src").getAsString();
        try (InputStream in = new URL(src).openStream()) {
            assertArrayEquals(Files.readAllBytes(picture.toPath()), in.readAllBytes());
        }

        Intent shot = new Intent();
        // The camera result carries a small bitmap in the "data" extra instead of a file.
        shot.putExtra("data", Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        pickPhoto(1, shot, true);
        // PostFragment's "param2" argument holds the path of the file written from that bitmap.
        File taken = new File(top().getArguments().getString("param2"));
        assertTrue(taken.length() > 0);
    }

    @Test
    public void detailCommentsWithMentionsTogglesLikeAndDeletes() throws Exception {
        post("first post");
        post("market talk");
        // Comments are added directly through the server by the post's action_id, before any
        // screen is open.
        int id = served("market talk").getAsJsonObject("feed").get("action_id").getAsInt();
        for (int i = 1; i <= 4; i++) call("POST", "activity/comment?action_id=" + id + "&body=c" + i);
        openFeed(2);
        // Row 0 is the newest post, "market talk", and clicking it opens its detail screen.
        click(row(feedList(), 0));
        View detail = top().getView();
        RecyclerView comments = detail.findViewById(R.id.recycleView_comments);
        await(() -> comments.getAdapter().getItemCount() == 4);
        // The preview shows the last three comments, c2 to c4, followed by a "view all" row that
        // counts all four.
        assertEquals("c2", text(row(comments, 0), R.id.text_body));
        assertEquals("view all 4 comments", ((TextView) row(comments, 3)).getText().toString());

        click(detail.findViewById(R.id.textView_postComment));  // empty: nothing is sent
        // With an empty editor, the post button opens no dialog.
        assertNull(ShadowDialog.getLatestDialog());
        MentionsEditText editor = detail.findViewById(R.id.editor);
        RecyclerView members = detail.findViewById(R.id.recycleView_members);
        // The text is retyped on each pass until the member suggestions appear with exactly one
        // match for "al".
        await(() -> {
            editor.setText("");
            editor.append("Thanks @al");
            return members.getVisibility() == View.VISIBLE && members.getAdapter().getItemCount() == 1;
        });
        assertEquals("Alice Smith", ((TextView) row(members, 0)).getText().toString());
        click(row(members, 0));
        click(detail.findViewById(R.id.textView_postComment));
        // After the post, the preview again holds three comments plus the "view all" row, with the
        // new comment third and the count at five.
        await(() -> comments.getAdapter().getItemCount() == 4 && text(row(comments, 2), R.id.text_body).equals("Thanks @alice"));
        assertEquals("view all 5 comments", ((TextView) row(comments, 3)).getText().toString());

        click(detail.findViewById(R.id.text_likes));
        await(() -> isLiked("market talk") && "Post Liked".equals(ShadowToast.getTextOfLatestToast()));
        click(detail.findViewById(R.id.text_likes));
        await(() -> !isLiked("market talk") && "Post UnLiked".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals(View.VISIBLE, detail.findViewById(R.id.imageView_delete).getVisibility());
        click(detail.findViewById(R.id.imageView_delete));
        // Deleting returns to the feed, which then holds only the first post, and the server no
        // longer serves the deleted one.
        await(() -> top() instanceof FeedFragment && feedList().getAdapter().getItemCount() == 1);
        assertEquals("first post", text(row(feedList(), 0), R.id.text_body));
        assertNull(served("market talk"));
    }

    @Test
    public void allCommentsListsAndPostsComments() throws Exception {
        post("busy post");
        int id = served("busy post").getAsJsonObject("feed").get("action_id").getAsInt();
        for (int i = 1; i <= 5; i++) call("POST", "activity/comment?action_id=" + id + "&body=c" + i);
        openFeed(1);
        click(row(feedList(), 0));
        RecyclerView preview = top().getView().findViewById(R.id.recycleView_comments);
        await(() -> preview.getAdapter().getItemCount() == 4);
        // Row 3 is the "view all" row of the four-row preview.
        click(row(preview, 3));
        assertTrue(top() instanceof AllCommentsFragment);
        View all = top().getView();
        RecyclerView comments = all.findViewById(R.id.recycleView_comments);
        await(() -> comments.getAdapter().getItemCount() == 5);
        // The full list holds all five comments, oldest first, and a new comment is appended at
        // the end.
        assertEquals("c1", text(row(comments, 0), R.id.text_body));
        ((EditText) all.findViewById(R.id.editor)).setText("sixth");
        click(all.findViewById(R.id.textView_postComment));
        await(() -> comments.getAdapter().getItemCount() == 6 && text(row(comments, 5), R.id.text_body).equals("sixth"));
    }

    @Test
    public void notificationsAnswerRequestsAndFriendsList() throws Exception {
        // Both requests are sent to the user, so the toolbar badge shows "(2)".
        server.requestFriendship(alice);
        server.requestFriendship(bob);
        openFeed(0);
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        await(() -> toolbar.getMenu().findItem(R.id.action_notifications) != null
                && "(2)".equals(((TextView) toolbar.getMenu().findItem(R.id.action_notifications).getActionView()).getText().toString()));
        click(toolbar.getMenu().findItem(R.id.action_notifications).getActionView());
        assertTrue(top() instanceof NotificationsFragment);
        View screen = top().getView();
        RecyclerView list = screen.findViewById(R.id.recycleView_notifications);
        // The notifications tab starts empty, since pending requests are listed only under
        // Requests.
        await(() -> list.getAdapter() instanceof NotificationsAdapter && list.getAdapter().getItemCount() == 0);

        click(screen.findViewById(R.id.radioButtonRequests));
        await(() -> list.getAdapter() instanceof RequestsAdapter && list.getAdapter().getItemCount() == 2);
        assertEquals("Alice Smith has sent you a friend request.", text(row(list, 0), R.id.textView_feedTitle));
        // Alice's request is on top. Accepting it leaves Bob's, which is then rejected.
        click(row(list, 0).findViewById(R.id.button_accept));
        await(() -> list.getAdapter().getItemCount() == 1 && "Request Accepted".equals(ShadowToast.getTextOfLatestToast()));
        click(row(list, 0).findViewById(R.id.button_reject));
        await(() -> list.getAdapter().getItemCount() == 0 && "Request Rejected".equals(ShadowToast.getTextOfLatestToast()));
        click(screen.findViewById(R.id.radioButtonNotifications));
        // Only the accepted request produced a notification.
        await(() -> list.getAdapter() instanceof NotificationsAdapter && list.getAdapter().getItemCount() == 1);
        assertEquals("You and Alice Smith are now friends.", text(row(list, 0), R.id.notification_title));

        activity.onBackPressed();
        idle();
        assertTrue(top() instanceof FeedFragment);
        // clickMenuItem returns true only when the item exists and is handled.
        assertTrue(shadowOf(activity).clickMenuItem(R.id.action_friends));
        idle();
        assertTrue(top() instanceof FriendsFragment);
        RecyclerView friends = top().getView().findViewById(R.id.recycleView_friends);
        await(() -> friends.getAdapter() != null && friends.getAdapter().getItemCount() == 1);
        assertEquals("Alice Smith", text(row(friends, 0), R.id.friend_name));
    }

    @Test
    public void feedVideoPlaysTheStreamItAsksForOrSaysItCannot() throws Exception {
        // Port 0 lets the system pick a free loopback port, which is read back below to build the
        // base URL.
        HttpServer configs = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        configs.createContext("/video/", exchange -> {  // a player config per video id, HD with two streams
            // A path such as "/video/4242/config" splits into "", "video", "4242" and "config", so
            // index 2 is the video id.
            String id = exchange.getRequestURI().getPath().split("/")[2];
            if (id.equals("404")) {  // a video the service doesn't know
                // A length of -1 sends the 404 with no body.
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            byte[] config = ("{\"video\":{\"hd\":1},\"request\":{\"files\":{\"progressive\":["
                    + "{\"quality\":\"360p\",\"url\":\"http://videos.example/" + id + "-360.mp4\"},"
                    + "{\"quality\":\"1080p\",\"url\":\"http://videos.example/" + id + "-1080.mp4\"}]}}}").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, config.length);
            exchange.getResponseBody().write(config);
            exchange.close();
        });
        configs.start();
        // The extractor reads its base URL from this property. It is cleared in the finally block
        // so later tests see no override.
        System.setProperty("vimeoextractor.configBaseUrl", "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + configs.getAddress().getPort() + "/video/");
        try {
            openFeed(0);
            social().onFeedVideoClick(new Gson().fromJson("{\"feed\":{\"action_id\":9,\"type\":\"video\",\"attachment_count\":1,"
                    + "\"attachment\":[{\"attachment_type\":\"video\",\"code\":4242}]}}", Datum.class));
            VideoPlayerActivity player = start(VideoPlayerActivity.class, shadowOf(activity).getNextStartedActivity());
            TextView shown = (TextView) ((ViewGroup) player.findViewById(R.id.videoPlayer)).getChildAt(0);
            // Out of the two streams, the player is given the 1080p URL.
            await(() -> shown.getText().toString().equals("Playing http://videos.example/4242-1080.mp4"));

            social().onFeedVideoClick(new Gson().fromJson("{\"feed\":{\"action_id\":9,\"type\":\"video\",\"attachment_count\":1,"
                    + "\"attachment\":[{\"attachment_type\":\"video\",\"code\":404}]}}", Datum.class));
            start(VideoPlayerActivity.class, shadowOf(activity).getNextStartedActivity());
            await(() -> "Unable to play video.".equals(ShadowToast.getTextOfLatestToast()));
            // For the unknown video, a toast reports the failure and the latest dialog is no
            // longer showing.
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        } finally {
            System.clearProperty("vimeoextractor.configBaseUrl");
            configs.stop(0);
        }
    }

    /** Opens PostFragment by a feed button (0: the one already open), writes text and posts it. */
    void writePost(int button, String text) {
        // Passing 0 writes into the PostFragment that is already on top instead of opening one.
        if (button != 0) click(top().getView().findViewById(button));
        assertTrue(top() instanceof PostFragment);
        ((EditText) top().getView().findViewById(R.id.editText_text_status)).setText(text);
        click(top().getView().findViewById(R.id.button_post));
    }

    /**
     * The photo button, then Gallery (0) or Take Photo (1), answered with result; with turned,
     * the phone turns while the photo app is open.
     */
    void pickPhoto(int which, Intent result, boolean turned) {
        click(top().getView().findViewById(R.id.button_media));
        chooseInDialog(which);
        ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
        // Gallery must ask with ACTION_GET_CONTENT and the camera with ACTION_IMAGE_CAPTURE.
        assertEquals(which == 0 ? Intent.ACTION_GET_CONTENT : MediaStore.ACTION_IMAGE_CAPTURE, asked.intent.getAction());
        // Recreating here means the result is delivered to a new activity, using the request code
        // of the old one.
        if (turned) activity = (SwipingTabsActivity) controllers.get(0).recreate().get();
        shadowOf(activity).callOnActivityResult(asked.requestCode, Activity.RESULT_OK, result);
        await(() -> top() instanceof PostFragment);
    }

    boolean isLiked(String body) {
        try {
            // A post that is not served makes served return null. The resulting exception, or any
            // IOException, becomes an AssertionError, which lets this be called inside await's
            // lambdas.
            return served(body).get("is_like").getAsInt() == 1;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    <T extends Activity> T start(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        // Registered so stopAll destroys the activity even when the test fails.
        controllers.add(controller);
        return controller.get();
    }

    /** Opens the social tab and waits for the first page of the feed. */
    void openFeed(int expectedRows) {
        activity = start(SwipingTabsActivity.class, null);
        // Waiting for the refresh indicator to stop as well means the first page has been applied.
        await(() -> feedList().getAdapter().getItemCount() == expectedRows && !loading());
    }

    SocialFragment social() {
        return (SocialFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container_tabs);
    }

    /** The screen on top of the social tab. */
    Fragment top() {
        List<Fragment> screens = social().fragmentManager.getFragments();
        // The fragments in the social tab's fragmentManager, with the last one taken as the screen
        // on top.
        return screens.get(screens.size() - 1);
    }

    RecyclerView feedList() {
        // The feed is always the first fragment in that list, whatever is stacked above it.
        return social().fragmentManager.getFragments().get(0).getView().findViewById(R.id.recycleViewSocial);
    }

    boolean loading() {
        return ((SwipeRefreshLayout) social().fragmentManager.getFragments().get(0).getView().findViewById(R.id.swipeRefreshLayout)).isRefreshing();
    }

    /** The view of row position of list, laid out. */
    static View row(RecyclerView list, int position) {
        // Scrolling and then idling lets the list lay the row out. A row that is still not bound
        // fails with its position and the list size.
        list.scrollToPosition(position);
        idle();
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        if (holder == null) throw new AssertionError("row " + position + " of " + list.getAdapter().getItemCount() + " is not shown");
        return holder.itemView;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Clicks the view and lets the main looper run (ButterKnife re-arms its clicks there). */
    static void click(View view) {
        view.performClick();
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    /** Runs the main looper, where Volley delivers its replies, until the condition holds. */
    static void await(BooleanSupplier condition) {
        // Ten seconds of real time. The 20 ms sleep between checks lets network threads progress
        // while the looper is not running.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The items of the showing list dialog, clicked by position. */
    static void chooseInDialog(int position) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Clicks the item by position alone, with no row view, then idles so the dialog's handler
        // runs.
        dialog.getListView().performItemClick(null, position, position);
        idle();
    }

    /** A request to the social stand-in as another client makes it, for seeding and checking state. */
    static JsonObject call(String method, String pathAndQuery) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(Constants.SOCIAL_URL + pathAndQuery).openConnection();
        connection.setRequestMethod(method);
        // getInputStream throws for an error status, so a failed seeding call fails the test.
        try (InputStream in = connection.getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    static void post(String text) throws Exception {
        // The JSON reply must report status_code 204.
        assertEquals(204, call("POST", "activity/post?body=" + URLEncoder.encode(text, "UTF-8")).get("status_code").getAsInt());
    }

    /** The post with the given body as the feed serves it now, or null. */
    static JsonObject served(String body) throws Exception {
        // Fetches up to 100 posts and returns the first one whose body matches exactly.
        for (var datum : call("GET", "activity?limit=100&maxid=0").getAsJsonObject("body").getAsJsonArray("data")) {
            if (datum.getAsJsonObject().getAsJsonObject("feed").get("body").getAsString().equals(body)) return datum.getAsJsonObject();
        }
        return null;
    }
}
