/*
 * Tests the home rate screen through StandInServer: the first load, in-place updates with colours,
 * connection failures, closed-market states, network broadcasts, and that destroying the launcher
 * stops refreshes. Each test starts from the same four-commodity feed, and refresh rewrites or
 * deletes the rates file and then fires one alarm tick.
 */
package torrerix.bullion.price;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stubs.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class LiveRatesTest {

    /**
     * trade_type=1 with rate_display=0 is the state in which rates are listed;
     * marketStatesReplaceTheRates shows what other values bring.
     */
    private static final String OPEN = "trade_type=1\nrate_display=0\n";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private Path rates;
    private StandInServer server;
    private ActivityController<torrerixTabLayoutActivity> app;
    private torrerixTabLayoutActivity launcher;
    private BullionPriceViewerActivity home;

    @Before
    public void startApp() throws Exception {
        rates = folder.getRoot().toPath().resolve("rates.txt");
        // BAD has an unparseable buying rate and is expected to be left out, leaving three rows,
        // while Silver's buying rate of 0 still keeps its row.
        Files.writeString(rates, OPEN + "commodity=GOLD|62500.9|62600\ncommodity=Silver|0|750.5\n"
                + "commodity=BAD|n/a|10\ncommodity=COPPER|5|6\n");
        server = new StandInServer(rates, folder.getRoot().toPath().resolve("enquiries.txt"));
        app = AppHost.start();
        launcher = app.get();
        // Tab 0 is current right after launch, so the current child activity is the home rate
        // screen.
        home = (BullionPriceViewerActivity) launcher.getLocalActivityManager().getCurrentActivity();
        AppHost.settle();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private String row(int i) {
        return AppHost.rowText(home.ratelistview, i);
    }

    private void refresh(String feed) throws Exception {
        // A null feed deletes the file, so StandInServer answers 503, which the screen is expected
        // to treat as a failed fetch.
        if (feed == null) {
            Files.delete(rates);
        } else {
            Files.writeString(rates, feed);
        }
        AppHost.tick(home);
    }

    @Test
    public void listsNumericCommoditiesInFeedOrderAsWholeNumbers() {
        // 62500.9 is expected as 62500, so decimals are cut off rather than rounded, and a buying
        // rate of 0 shows as a dash.
        assertEquals(3, home.ratelistadapter.getCount());
        assertEquals("GOLD 62500 62600", row(0));
        assertEquals("Silver - 750", row(1));
        assertEquals("COPPER 5 6", row(2));
        assertEquals(View.VISIBLE, home.ratelistview.getVisibility());
        assertEquals(View.VISIBLE, home.timeupdateview.getVisibility());
        // The server formats gold_updatetime as dd-MM-yyyy hh:mm:ss a, which is what this pattern
        // expects to see.
        assertTrue(home.timeupdateview.getText().toString().matches("\\d\\d-\\d\\d-\\d{4} .*"));
    }

    @Test
    public void refreshReplacesRowsInPlaceAndColoursEachChange() throws Exception {
        // The feed lists silver, TIN, COPPER, gold, yet the expected rows keep the old order:
        // names match without regard to case and keep their places, and the new TIN is appended
        // last.
        refresh(OPEN + "commodity=silver|1|750.5\ncommodity=TIN|3|4\ncommodity=COPPER|5|6\n"
                + "commodity=gold|62400|62700\n");
        assertEquals("gold 62400 62700", row(0));
        assertEquals("silver 1 750", row(1));
        assertEquals("COPPER 5 6", row(2));
        assertEquals("TIN 3 4", row(3));
        TextView[] gold = AppHost.row(home.ratelistview, 0);
        // Gold buying fell from 62500.9 to 62400 (red) and selling rose from 62600 to 62700
        // (green); silver buying rose from 0 to 1 (green) while selling stayed 750.5 (black).
        assertEquals(Color.RED, gold[1].getCurrentTextColor());
        assertEquals(Color.parseColor("#009900"), gold[2].getCurrentTextColor());
        TextView[] silver = AppHost.row(home.ratelistview, 1);
        assertEquals(Color.parseColor("#009900"), silver[1].getCurrentTextColor());
        assertEquals(Color.BLACK, silver[2].getCurrentTextColor());
        assertEquals(Color.BLACK, AppHost.row(home.ratelistview, 2)[1].getCurrentTextColor());
    }

    @Test
    public void failedFetchAndOfflineTickShowNotConnected() throws Exception {
        // A failed fetch is expected to hide the list, its header and the time, and show the
        // status text instead.
        refresh(null);
        assertEquals("Not Connected.", home.statusupdateview.getText().toString());
        assertEquals(View.GONE, home.ratelistview.getVisibility());
        assertEquals(View.GONE, home.raterowheader.getVisibility());
        assertEquals(View.GONE, home.timeupdateview.getVisibility());

        refresh(OPEN + "commodity=GOLD|1|2\n");
        assertEquals(View.VISIBLE, home.ratelistview.getVisibility());
        // With no active network the tick is expected not to fetch at all, so GOLD keeps 1 2
        // although the file now says 3 4.
        shadowOf((ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        refresh(OPEN + "commodity=GOLD|3|4\n");
        assertEquals("Not Connected.", home.statusupdateview.getText().toString());
        assertEquals("GOLD 1 2", row(0));
    }

    @Test
    public void destroyedScreensStopRefreshing() throws Exception {
        // Selecting tab 1 creates the bid and ask screen, which sets its own alarm, before the
        // launcher is destroyed.
        launcher.getTabHost().setCurrentTab(1);
        BidAskViewerActivity bidask = (BidAskViewerActivity) launcher.getLocalActivityManager().getCurrentActivity();
        app.destroy();
        // The feed changes data for both screens, yet neither is expected to change after destroy.
        refresh(OPEN + "commodity=GOLD|1|2\ngold_bid=1\ngold_ask=2\n");
        assertEquals("GOLD 62500 62600", row(0));
        assertEquals(0, bidask.ratelistadapter.getCount());
    }

    @Test
    public void marketStatesReplaceTheRates() throws Exception {
        // The ampersand travels URL-encoded in the feed and is expected back on screen as typed.
        refresh("trade_type=3\nmarket_closed=Closed for Diwali & more\n");
        assertEquals(View.VISIBLE, home.marketclosedmsg.getVisibility());
        assertEquals(View.GONE, home.ratelistview.getVisibility());
        assertEquals(View.GONE, home.raterowheader.getVisibility());
        assertEquals("Closed for Diwali & more", home.marketclosedmsg.getText().toString());

        // An empty market_closed is expected to give the default text Market Closed.
        refresh("trade_type=3\n");
        assertEquals("Market Closed", home.marketclosedmsg.getText().toString());

        // rate_display=1 keeps the list hidden behind a wait message even though trade_type=1.
        refresh("trade_type=1\nrate_display=1\n");
        assertEquals("Please wait..", home.marketclosedmsg.getText().toString());
        assertEquals(View.GONE, home.ratelistview.getVisibility());
    }

    @Test
    public void networkChangeShowsTheConnectionState() throws Exception {
        // Robolectric starts with an active network, so the first broadcast is expected to report
        // Connected.
        launcher.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        AppHost.settle();
        assertEquals("Connected.", home.statusupdateview.getText().toString());

        shadowOf((ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        launcher.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        AppHost.settle();
        assertEquals("Not Connected.", home.statusupdateview.getText().toString());
    }

    @Test
    public void getItemValueReadsOneTagIgnoringCase() {
        // Tag names match in any case and the value is trimmed; an empty value, an absent tag, or
        // a closing tag that comes before the opening one all give an empty string.
        assertEquals("1", home.getItemValue("<Trade_Type> 1 </TRADE_TYPE>", "trade_type"));
        assertEquals("", home.getItemValue("<trade_type></trade_type>", "trade_type"));
        assertEquals("", home.getItemValue("<rate_display>1</rate_display>", "trade_type"));
        assertEquals("", home.getItemValue("<rate_display></trade_type><trade_type>", "trade_type"));
    }
}
