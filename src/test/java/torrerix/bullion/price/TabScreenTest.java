/*
 * Checks the launcher's four tabs: each indicator's icon, text size, height and selected
 * background, and that choosing a tab shows the expected activity.
 */
package torrerix.bullion.price;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TabScreenTest {

    @Test
    public void opensFourIconTabsAndMarksTheChosenOne() {
        torrerixTabLayoutActivity launcher = AppHost.launch();
        TabHost tabs = launcher.getTabHost();
        TabWidget widget = tabs.getTabWidget();
        float density = launcher.getResources().getDisplayMetrics().density;
        int[] icons = {R.drawable.liv, R.drawable.int_rate, R.drawable.contact, R.drawable.enq};
        Class<?>[] screens = {BullionPriceViewerActivity.class, BidAskViewerActivity.class,
                MarketTimingActivity.class, ContactUsActivity.class};

        assertEquals(4, widget.getChildCount());
        // Tab 0 is selected at launch, so it is visited last, after another tab has taken the
        // selection; otherwise its background check before selecting would already see
        // tabselection.
        for (int i : new int[] {1, 2, 3, 0}) {
            ViewGroup indicator = (ViewGroup) widget.getChildAt(i);
            assertEquals(icons[i], shadowOf(((ImageView) indicator.getChildAt(0)).getDrawable()).getCreatedFromResId());
            // A 20sp label is 20 times scaledDensity in pixels; at density 1 the height below is
            // (int) (0.8 * 64) = 51 pixels.
            assertEquals(20 * launcher.getResources().getDisplayMetrics().scaledDensity,
                    ((TextView) indicator.getChildAt(1)).getTextSize(), 0.01);
            // The framework's tab indicator is 64dip high.
            assertEquals((int) (0.8 * Math.round(64 * density)), indicator.getLayoutParams().height);

            // The indicator must not show tabselection until its own tab becomes current.
            assertNotEquals(R.drawable.tabselection, shadowOf(indicator.getBackground()).getCreatedFromResId());
            tabs.setCurrentTab(i);
            assertEquals(screens[i], launcher.getLocalActivityManager().getCurrentActivity().getClass());
            assertEquals(R.drawable.tabselection, shadowOf(indicator.getBackground()).getCreatedFromResId());
        }
    }
}
