/*
 * Runs the app under Robolectric against a local HTTP server that serves the draw JSON. It checks
 * what the screen shows, what a ticket check reports, how the radio button toggles and how taps
 * count toward the interstitial. Each test builds MainActivity through start, which waits for the
 * loading view to go away. The server's status and body fields can change between requests, and
 * requests counts how many fetches reached it.
 */
package com.brinotra.listenlottotoday;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brinotra.listenlottotoday.AppConfig.DataConfig;
import com.brinotra.listenlottotoday.player.RadioService;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
public class CheckLottoFragmentTest {

    /**
     * The suffix every check result ends with; it names the same draw that tv_period shows.
     */
    private static final String PERIOD = " in the draw of 1 December 2026";
    /**
     * The stream the radio opens; setup registers it with ShadowMediaPlayer, because the shadow
     * plays only sources it has media info for.
     */
    private static final DataSource STREAM = DataSource.toDataSource("http://prdonline.prd.go.th:8202/;stream.mp3");

    private HttpServer server;
    private byte[] body;
    /**
     * Incremented only under the lock on this test, which leavingBeforeTheDrawArrivesDoesNotCrash
     * also holds to stall the handler.
     */
    private int requests;
    private int status = 200;
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void serveDrawAndBindRadio() throws IOException {
        body = Files.readAllBytes(Paths.get("stubs/draw.json"));
        // Port 0 lets the system pick a free port, which is read back below to build the URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            synchronized (this) {
                requests++;
            }
            // Answers every path with the current status and body, so a test can switch to a 404
            // or an HTML page between fetches.
            exchange.sendResponseHeaders(status, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        // Set before any activity is built, so the screen fetches from this server.
        DataConfig.URL_DATA_HOME = "http://127.0.0.1:" + server.getAddress().getPort() + "/draw.json";

        // Robolectric binds no service itself: it hands RadioManager the binder, as the system would
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, RadioService.class),
                Robolectric.setupService(RadioService.class).onBind(null));
        ShadowMediaPlayer.addMediaInfo(STREAM, new ShadowMediaPlayer.MediaInfo());
    }

    @After
    public void stop() {
        if (controller != null) {
            // leavingBeforeTheDrawArrivesDoesNotCrash destroys its own screen and clears
            // controller, so only a live screen is torn down here.
            controller.pause().stop().destroy();
        }
        server.stop(0);
    }

    private void start() throws InterruptedException {
        // setup runs create, start and resume, so the fragment is on screen before the wait.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        awaitDraw(activity.findViewById(R.id.loading_layout));
    }

    private void awaitDraw(View loading) throws InterruptedException {
        // Polls at most 250 times at 20 ms each, about five seconds, idling the main looper each
        // time so results posted from the fetch can run. It returns quietly on timeout and leaves
        // the failure to the assertions.
        for (int i = 0; i < 250 && loading.getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(20);
            shadowOf(getMainLooper()).idle();
        }
    }

    private String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private Dialog check(String number) {
        ((EditText) activity.findViewById(R.id.input_num)).setText(number);
        activity.findViewById(R.id.btn_check_now).performClick();
        // Returns the most recent dialog, which is the one this click opened whenever it opens
        // one.
        return ShadowDialog.getLatestDialog();
    }

    private String result(Dialog dialog) {
        return ((TextView) dialog.findViewById(R.id.tv_result)).getText().toString();
    }

    private ImageButton tapRadio() {
        ImageButton trigger = activity.findViewById(R.id.playTrigger);
        trigger.performClick();
        shadowOf(getMainLooper()).idle();
        return trigger;
    }

    private int icon(ImageButton trigger) {
        // The resource id the button's current drawable came from, which tells the play icon from
        // the pause icon.
        return shadowOf(trigger.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void startsOnTheLatestDraw() throws InterruptedException {
        start();
        View screen = activity.findViewById(android.R.id.content);
        assertEquals(View.GONE, activity.findViewById(R.id.loading_layout).getVisibility());
        assertEquals("Draw of 1 December 2026", text(screen, R.id.tv_period));
        assertEquals("6,000,000 baht each", text(screen, R.id.tv_detail_1));
        assertEquals("820866", text(screen, R.id.tv_num1));
        // The numbers of one group share a line, three spaces apart, as TypeAdapter joins them.
        assertEquals("266   893", text(screen, R.id.tv_numf3));
        assertEquals("938   280", text(screen, R.id.tv_num_l3));
        assertEquals("2,000 baht each", text(screen, R.id.tv_detail_l2));
        assertEquals("06", text(screen, R.id.tv_num_l2));
        assertEquals("100,000 baht each", text(screen, R.id.tv_detail_n1));
        assertEquals("820865", text(screen, R.id.tv_numn1_1));
        assertEquals("820867", text(screen, R.id.tv_numn1_2));

        RecyclerView.Adapter adapter = ((RecyclerView) activity.findViewById(R.id.recycler_lotto)).getAdapter();
        assertEquals(4, adapter.getItemCount());
        String[] names = {"Second prize", "Third prize", "Fourth prize", "Fifth prize"};
        for (int i = 0; i < 4; i++) {
            // Each row is bound by hand into a fresh holder on a throwaway parent, so every row is
            // checked whatever the list has laid out.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(new FrameLayout(activity), 0);
            adapter.bindViewHolder(holder, i);
            assertEquals(names[i], text(holder.itemView, R.id.tv_type_name));
            // Only the last group's detail and numbers are checked in full: five numbers, three
            // spaces apart.
            if (i == 3) {
                assertEquals("20,000 baht each", text(holder.itemView, R.id.tv_type_detail));
                assertEquals("041268   157734   309851   640927   975413", text(holder.itemView, R.id.tv_type_numbers));
            }
        }
    }

    private void assertNoDrawShown() {
        assertEquals(View.GONE, activity.findViewById(R.id.loading_layout).getVisibility());
        assertEquals("", text(activity.findViewById(android.R.id.content), R.id.tv_period));
        // No adapter means no draw was ever bound to the list.
        assertNull(((RecyclerView) activity.findViewById(R.id.recycler_lotto)).getAdapter());
    }

    @Test
    public void anAnswerThatIsNotTheDrawLeavesTheScreenEmpty() throws InterruptedException {
        // First a 404, then a 200 whose body is not a draw; each must leave the screen empty.
        status = 404;
        start();
        assertNoDrawShown();
        controller.pause().stop().destroy();
        status = 200;
        body = "<html></html>".getBytes();
        start();
        assertNoDrawShown();
        // One fetch per screen, with no retry after either failure.
        assertEquals(2, requests);
    }

    @Test
    public void leavingBeforeTheDrawArrivesDoesNotCrash() throws InterruptedException {
        View loading;
        synchronized (this) { // the server answers only once the screen is gone
            controller = Robolectric.buildActivity(MainActivity.class).setup();
            loading = controller.get().findViewById(R.id.loading_layout);
            controller.pause().stop().destroy();
            controller = null;
        }
        // The detached loading view is polled; the fetch finishes after destroy and must still end
        // with the loading view hidden.
        awaitDraw(loading);
        assertEquals(1, requests);
        assertEquals(View.GONE, loading.getVisibility());
    }

    @Test
    public void withNoConnectionNothingIsFetchedOrChecked() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        // A null active network makes NetworkCheck.isConnect return false.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        start();
        assertEquals(0, requests);
        assertNoDrawShown();
        // A check made before any draw has loaded is answered by a toast.
        check("820866");
        assertEquals("The latest draw has not loaded yet", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aTicketOfTheFirstPrizeWins() throws InterruptedException {
        start();
        Dialog dialog = check("820866");
        assertEquals("Congratulations! Number 820866 wins the first prize" + PERIOD,
                result(dialog));
        // A result dialog shows the check-again line; the refusals below hide it.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.tv_check_again).getVisibility());
        dialog.findViewById(R.id.btn_ok).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aTicketIsRefusedNamedForEachPrizeOrLoses() throws InterruptedException {
        start();
        // Both empty input and five digits are refused with the same message.
        for (String wrong : new String[]{"", "12345"}) {
            Dialog dialog = check(wrong);
            assertEquals("Please enter your six-digit lottery number", result(dialog));
            assertEquals(View.GONE, dialog.findViewById(R.id.tv_check_again).getVisibility());
        }
        // 266106 matches the last two digits 06 and the first three 266, and both prizes are named
        // in one message.
        assertEquals("Congratulations! Number 266106 wins the last two digits prize and the first three digits prize" + PERIOD,
                result(check("266106")));
        assertEquals("Congratulations! Number 518301 wins the second prize" + PERIOD,
                result(check("518301")));
        assertEquals("Congratulations! Number 820867 wins the prize beside the first" + PERIOD,
                result(check("820867")));
        assertEquals("Sorry, number 000000 wins no prize" + PERIOD,
                result(check("000000")));
    }

    @Test
    public void theRadioPlaysAndPauses() throws InterruptedException {
        start();
        // The first tap builds the player and, once it is prepared, shows the pause icon; the next
        // tap pauses, and the third resumes the same player.
        ImageButton trigger = tapRadio();
        assertEquals(R.drawable.ic_pause_black, icon(trigger));
        assertEquals("Listening to the draw live on the radio", text(activity.findViewById(android.R.id.content), R.id.name));
        tapRadio();
        assertEquals(R.drawable.ic_play_arrow_black, icon(trigger));
        tapRadio();
        assertEquals(R.drawable.ic_pause_black, icon(trigger));
    }

    @Test
    public void aStreamThatFailsShowsNoStream() throws InterruptedException {
        // Registering an exception for the stream makes opening it throw, which RadioService turns
        // into its ERROR status.
        ShadowMediaPlayer.addException(STREAM, new IOException("refused"));
        start();
        ImageButton trigger = tapRadio();
        assertEquals("The radio stream cannot be played now", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.ic_play_arrow_black, icon(trigger));
    }

    @Test
    public void tapsCountToTheInterstitialAndStillRunTheirAction() throws InterruptedException {
        start();
        // Set explicitly so the counts below start from a known value.
        DataConfig.adsCount = 1;
        check("");
        // Each tap, whether a check or the radio, advances the counter by one.
        assertEquals(2, DataConfig.adsCount);
        ImageButton trigger = tapRadio();
        assertEquals(3, DataConfig.adsCount);
        assertEquals(R.drawable.ic_pause_black, icon(trigger));
        check("");
        // The third tap wraps the counter back to 1, and the check still opens its dialog, so two
        // dialogs have been shown.
        assertEquals(1, DataConfig.adsCount);
        assertEquals(2, ShadowDialog.getShownDialogs().size());
        tapRadio();
        assertEquals(2, DataConfig.adsCount);
        assertEquals(R.drawable.ic_play_arrow_black, icon(trigger));
    }
}
