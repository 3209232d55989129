/*
 * Checks the bid and ask screen end to end: it writes rate files for StandInServer, opens tab 1,
 * and compares the three list rows and their colours after each alarm-driven refresh, including a
 * closed market and a feed with an unreadable gold bid.
 */
package torrerix.bullion.price;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;
import android.view.View;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class BidAskTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void showsGoldSilverAndInrAsDecimalsAndColoursRefreshes() throws Exception {
        Path rates = folder.getRoot().toPath().resolve("rates.txt");
        // An ask of 0 is expected to show as a dash, and a whole bid of 83 as 83.0, the plain
        // double form.
        Files.writeString(rates, "trade_type=1\ngold_bid=2034.15\ngold_ask=2034.65\nsilver_lgd_bid=23.4\n"
                + "silver_lgd_ask=0\ninr_bid=83\ninr_ask=83.18\n");
        StandInServer server = new StandInServer(rates, folder.getRoot().toPath().resolve("enquiries.txt"));
        try {
            torrerixTabLayoutActivity launcher = AppHost.launch();
            launcher.getTabHost().setCurrentTab(1);
            BidAskViewerActivity screen = (BidAskViewerActivity) launcher.getLocalActivityManager().getCurrentActivity();
            AppHost.settle();
            assertEquals("GOLD ($) 2034.15 2034.65", AppHost.rowText(screen.ratelistview, 0));
            assertEquals("SILVER ($) 23.4 -", AppHost.rowText(screen.ratelistview, 1));
            assertEquals("INR 83.0 83.18", AppHost.rowText(screen.ratelistview, 2));

            // Gold bid rises from 2034.15 to 2040.5, silver bid falls from 23.4 to 23.1 and the
            // INR ask stays at 83.18, which the assertions below expect as green, red and black.
            Files.writeString(rates, "trade_type=1\ngold_bid=2040.5\ngold_ask=2034.65\nsilver_lgd_bid=23.1\n"
                    + "silver_lgd_ask=0\ninr_bid=83\ninr_ask=83.18\n");
            AppHost.tick(screen);
            assertEquals("GOLD ($) 2040.5 2034.65", AppHost.rowText(screen.ratelistview, 0));
            assertEquals(Color.parseColor("#009900"), AppHost.row(screen.ratelistview, 0)[1].getCurrentTextColor());
            assertEquals(Color.RED, AppHost.row(screen.ratelistview, 1)[1].getCurrentTextColor());
            assertEquals(Color.BLACK, AppHost.row(screen.ratelistview, 2)[2].getCurrentTextColor());

            // With trade_type=3 the list is expected to hide and the market_closed text to show as
            // written, although the server sends it URL-encoded.
            Files.writeString(rates, "trade_type=3\nmarket_closed=Back on Monday\n");
            AppHost.tick(screen);
            assertEquals(View.VISIBLE, screen.marketclosedmsg.getVisibility());
            assertEquals("Back on Monday", screen.marketclosedmsg.getText().toString());
            assertEquals(View.GONE, screen.ratelistview.getVisibility());

            // gold_bid=n/a cannot be parsed, so the gold row is expected to keep its earlier rates
            // while INR still takes 84 and 84.5.
            Files.writeString(rates, "trade_type=1\ngold_bid=n/a\ngold_ask=2035\ninr_bid=84\ninr_ask=84.5\n");
            AppHost.tick(screen);
            assertEquals("GOLD ($) 2040.5 2034.65", AppHost.rowText(screen.ratelistview, 0));
            assertEquals("INR 84.0 84.5", AppHost.rowText(screen.ratelistview, 2));
        } finally {
            // Stopping in finally frees port 80 for the next test even when an assertion fails.
            server.stop();
        }
    }
}
