/*
 * Drives the launcher under Robolectric with the app's AsyncTasks routed through a counting
 * wrapper, so that settle can tell when background work is done and then run the main looper to
 * deliver the results. start installs the wrapper before building the activity, tick fires the
 * rate alarm and then settles, and row and rowText read list rows by building each row view from
 * the adapter.
 */
package torrerix.bullion.price;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.util.concurrent.atomic.AtomicInteger;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * The host's part for the tests and StartApp. The app's AsyncTasks run on AsyncTask's own serial
 * executor, counted here so that the host can wait for them; their results come back through the
 * main looper, which Robolectric runs only when idled. The repeating alarm fires when the host
 * fires it.
 */
final class AppHost {

    /**
     * Counts tasks handed to the executor but not yet finished; it is static, so it is shared by
     * every test in the JVM, and the finally block lowers it again so a throwing task never leaves
     * settle waiting until its timeout.
     */
    private static final AtomicInteger running = new AtomicInteger();

    private AppHost() {
    }

    /** Starts the launcher as the home screen does. */
    static torrerixTabLayoutActivity launch() {
        return start().get();
    }

    /** Starts the launcher and hands back its controller, which can destroy it. */
    static ActivityController<torrerixTabLayoutActivity> start() {
        // The override must be in place before setup, or the tasks the activities start while
        // being created would run uncounted and settle could return too early.
        ShadowPausedAsyncTask.overrideExecutor(task -> {
            running.incrementAndGet();
            AsyncTask.SERIAL_EXECUTOR.execute(() -> {
                try {
                    task.run();
                } finally {
                    running.decrementAndGet();
                }
            });
        });
        return Robolectric.buildActivity(torrerixTabLayoutActivity.class).setup();
    }

    /** Idles the main looper until every task the app started has answered, for ten seconds at most. */
    static void settle() throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        // Sleeping before each idle gives the executor thread time to work; the loop ends only
        // once the counter reaches zero, and the final idle delivers results that the last task
        // posted just before it finished.
        do {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("the app's tasks did not answer in 10 s");
            }
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        } while (running.get() > 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Fires the repeating alarm that the rate screens set, once, and waits for the refresh. */
    static void tick(Activity screen) throws Exception {
        // Only the alarm the shadow reports as next is fired, so even with several screens
        // scheduled, one tick sends one alarm's operation.
        shadowOf((AlarmManager) screen.getSystemService(Context.ALARM_SERVICE)).peekNextScheduledAlarm().operation.send();
        settle();
    }

    /** The text views of list row i as the ListView shows it: name, then the two rates. */
    static TextView[] row(ListView list, int i) {
        // Passing null as the convert view makes the adapter build a fresh row, so the text and
        // colours read back are those getView sets now, whatever the ListView itself has laid out.
        ViewGroup row = (ViewGroup) list.getAdapter().getView(i, null, list);
        return new TextView[] {(TextView) row.getChildAt(0), (TextView) row.getChildAt(1), (TextView) row.getChildAt(2)};
    }

    /** Row i's three texts, joined by spaces. */
    static String rowText(ListView list, int i) {
        TextView[] row = row(list, i);
        return row[0].getText() + " " + row[1].getText() + " " + row[2].getText();
    }
}
