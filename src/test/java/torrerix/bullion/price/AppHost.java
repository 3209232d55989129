package torrerix.bullion.price;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.util.function.BooleanSupplier;

/**
 * The host's part for the tests and StartApp: the app fetches on AsyncTask threads and posts back
 * to the main looper, which Robolectric runs only when idled; the repeating alarm fires only when
 * the host fires it.
 */
final class AppHost {

    private AppHost() {
    }

    /** Idles the main looper until done holds, for ten seconds at most. */
    static void until(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("the app did not answer in 10 s");
            }
            Thread.sleep(20);
        }
    }

    /** Fires the repeating alarm that the rate screen set, once. */
    static void tick(Activity screen) throws Exception {
        shadowOf((AlarmManager) screen.getSystemService(Context.ALARM_SERVICE)).peekNextScheduledAlarm().operation.send();
    }

    /** The text views of list row i as the ListView shows it: name, then the two rates. */
    static TextView[] row(ListView list, int i) {
        ViewGroup row = (ViewGroup) list.getAdapter().getView(i, null, list);
        return new TextView[] {(TextView) row.getChildAt(0), (TextView) row.getChildAt(1), (TextView) row.getChildAt(2)};
    }

    /** True while any TextView under view still reads "Connecting...". */
    static boolean connecting(View view) {
        if (view instanceof TextView) {
            return "Connecting...".contentEquals(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (connecting(((ViewGroup) view).getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }
}
