/*
 * Checks the two web-view pages: the contact tab's page, and the About Us screen, which is opened
 * straight from an explicit intent rather than from a tab.
 */
package torrerix.bullion.price;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PagesTest {

    private static String page(Activity screen, int webView) {
        // Reads the HTML last given to loadDataWithBaseURL; if the view was never loaded that way
        // the shadow returns null and this throws a NullPointerException.
        return shadowOf((WebView) screen.findViewById(webView)).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void contactTabShowsAddressPhonesAndHours() {
        torrerixTabLayoutActivity launcher = AppHost.launch();
        launcher.getTabHost().setCurrentTab(2);
        String page = page(launcher.getLocalActivityManager().getCurrentActivity(), R.id.markettimingview);
        assertTrue(page.contains("Sample Street") && page.contains("000 - 00000001") && page.contains("Business Hours"));
    }

    @Test
    public void aboutUsOpensFromAnIntentWithTheCompanyProfile() {
        Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), AboutusActivity.class.getName());
        // A non-null resolution shows that the manifest declares the activity, so the explicit
        // intent can reach it.
        assertNotNull(RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0));
        Activity about = Robolectric.buildActivity(AboutusActivity.class, intent).setup().get();
        assertTrue(page(about, R.id.aboutusview).contains("Company Profile"));
    }
}
