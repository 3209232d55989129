/*
 * Runs the whole app once under Robolectric against StandInServer and prints each screen's visible
 * views as an indented tree, so a person can read what the app shows instead of asserting on it.
 * Every step goes through AppHost, and show settles the app's tasks before printing, so each
 * printout reflects finished fetches.
 */
package torrerix.bullion.price;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.StandInServer;

/**
 * Starts the app the way its host does and prints what each screen shows: the stand-in server on
 * the rates file (-Drates=, stubs/rates.txt by default), the launcher under Robolectric, each tab,
 * one alarm tick (after -Dpause= seconds, to edit the rates file meanwhile), a network change, a
 * sample enquiry typed into the form, and About Us opened by an intent.
 * Run: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        // The file is deleted first so the printed lines hold only this run's enquiry; the server
        // creates it again on its first append.
        Path enquiries = Path.of("target/enquiries.txt");
        Files.deleteIfExists(enquiries);
        // The rates path is relative to the working directory, and a missing file makes the feed
        // answer 503.
        StandInServer server = new StandInServer(Path.of(System.getProperty("rates", "stubs/rates.txt")), enquiries);
        try {
            torrerixTabLayoutActivity launcher = AppHost.launch();
            TabHost tabs = launcher.getTabHost();
            // Selecting each tab in turn creates its activity, so every screen exists and has
            // settled once before the later steps.
            for (int i = 0; i < tabs.getTabWidget().getChildCount(); i++) {
                tabs.setCurrentTab(i);
                show("tab " + i + " " + tabs.getCurrentTabTag(), launcher.getLocalActivityManager().getCurrentActivity());
            }
            tabs.setCurrentTab(0);
            Activity home = launcher.getLocalActivityManager().getCurrentActivity();

            // pause is in seconds and defaults to 0; Long.getLong also gives 0 when the property
            // is set but not a number.
            Thread.sleep(Long.getLong("pause", 0) * 1000);
            AppHost.tick(home);
            show("Home after an alarm tick", home);

            // Robolectric's network is up by default, so the first broadcast finds it connected;
            // clearing the active network makes the next broadcast find it down.
            launcher.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            show("Home after a network change, network up", home);
            ConnectivityManager network = (ConnectivityManager) launcher.getSystemService(Context.CONNECTIVITY_SERVICE);
            shadowOf(network).setActiveNetworkInfo(null);
            launcher.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            show("Home after the network went down", home);

            tabs.setCurrentTab(3);
            Activity form = launcher.getLocalActivityManager().getCurrentActivity();
            // Values line up with fields by index, in the same order EnquiryTest uses, with phone
            // left empty.
            String[] sample = {"Asha Kumar", "asha@example.com", "2 Main Road", "", "9876543210", "Rates for 1 kg bars?"};
            int[] fields = {R.id.enq_txtname, R.id.enq_txtemail, R.id.enq_txtaddress, R.id.enq_txtphone,
                    R.id.enq_txtmobile, R.id.enq_txtcommands};
            for (int i = 0; i < fields.length; i++) {
                ((EditText) form.findViewById(fields[i])).setText(sample[i]);
            }
            form.findViewById(R.id.enq_submit).performClick();
            AppHost.settle();
            // If no activity was started this prints null, and readAllLines below throws if the
            // server never recorded the enquiry, ending the run with an error.
            System.out.println("== Enquiry sent: toast \"" + ShadowToast.getTextOfLatestToast() + "\", then "
                    + shadowOf((Activity) launcher).getNextStartedActivity());
            System.out.println("   the stand-in recorded: " + Files.readAllLines(enquiries));

            // About Us is built outside the tab host from an explicit intent, as PagesTest does.
            show("About Us", Robolectric.buildActivity(AboutusActivity.class,
                    new Intent().setClassName(launcher, AboutusActivity.class.getName())).setup().get());
        } finally {
            server.stop();
        }
    }

    private static void show(String title, Activity screen) throws InterruptedException {
        AppHost.settle();
        System.out.println("== " + title + ": " + screen.getClass().getSimpleName());
        print(screen.getWindow().getDecorView(), "   ");
    }

    private static void print(View view, String indent) {
        // An invisible view is skipped together with all its children, so hidden lists and
        // messages never print.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // The checks run from specific to general: EditText before TextView and ListView before
        // ViewGroup, since each is a subclass of the later one and would otherwise take its
        // branch.
        if (view instanceof WebView) {
            System.out.println(indent + "page: " + shadowOf((WebView) view).getLastLoadDataWithBaseURL().data);
        } else if (view instanceof EditText) {
            System.out.println(indent + "field [" + ((EditText) view).getHint() + "]: " + ((EditText) view).getText());
        } else if (view instanceof TextView && ((TextView) view).length() > 0) {
            TextView text = (TextView) view;
            // The mask drops the alpha byte, so opaque green 0xFF009900 prints as #009900.
            System.out.println(indent + text.getText() + String.format("  (#%06X)", text.getCurrentTextColor() & 0xFFFFFF));
        } else if (view instanceof ListView) {
            ListView list = (ListView) view;
            // Rows are built from the adapter rather than read as children, so every item prints
            // even if the ListView has laid out none.
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                System.out.println(indent + "row " + i + ":");
                print(list.getAdapter().getView(i, null, list), indent + "  ");
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
