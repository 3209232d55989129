/*
 * Tests the enquiry form on tab 3 against StandInServer: a valid submission must reach the server
 * with its fields in the expected order and close the form, each invalid field must keep the form
 * open with an error, a stopped server must give a failure toast, and the clear button must empty
 * every field.
 */
package torrerix.bullion.price;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class EnquiryTest {

    /**
     * submit fills these by index from its arguments, so values always go name, email, address,
     * phone, mobile, comments.
     */
    private static final int[] FIELDS = {R.id.enq_txtname, R.id.enq_txtemail, R.id.enq_txtaddress,
            R.id.enq_txtphone, R.id.enq_txtmobile, R.id.enq_txtcommands};

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private Path enquiries;
    private StandInServer server;
    private torrerixTabLayoutActivity launcher;
    private ContactUsActivity form;

    @Before
    public void openForm() throws Exception {
        enquiries = folder.getRoot().toPath().resolve("enquiries.txt");
        // rates.txt is never written here, so any rate request the tabs make is answered 503; only
        // the enquiries file matters to these tests.
        server = new StandInServer(folder.getRoot().toPath().resolve("rates.txt"), enquiries);
        launcher = AppHost.launch();
        launcher.getTabHost().setCurrentTab(3);
        form = (ContactUsActivity) launcher.getLocalActivityManager().getCurrentActivity();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private EditText field(int id) {
        return (EditText) form.findViewById(id);
    }

    private void submit(String... values) throws Exception {
        // values must hold at least six entries or the loop throws; settle then waits for the send
        // task and its toast.
        for (int i = 0; i < FIELDS.length; i++) {
            field(FIELDS[i]).setText(values[i]);
        }
        form.findViewById(R.id.enq_submit).performClick();
        AppHost.settle();
    }

    @Test
    public void validFormIsSentEncodedAndReturnsToTheTabs() throws Exception {
        // Phone is left empty and the address carries accented letters, so the recorded line shows
        // that an empty field is still sent and that non-ASCII text survives the round trip.
        submit("Anne Marie", "Anne.M@Mail.Post-Box.co.in", "12 Rue Été", "", "9876543210", "Rates?");

        assertEquals("Sent successfully!", ShadowToast.getTextOfLatestToast());
        // The server writes fields in the order of the request's query, so this also pins the
        // order the app sends them in: name, phone, email, address, comments, mobile.
        assertEquals(List.of("name=Anne Marie\tphone=\temail=Anne.M@Mail.Post-Box.co.in\taddress=12 Rue Été\tcomments=Rates?\tmobile=9876543210"),
                Files.readAllLines(enquiries));
        // A successful send is expected to start the tab launcher again and finish the form.
        Intent next = shadowOf((Activity) launcher).getNextStartedActivity();
        assertEquals(torrerixTabLayoutActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(form.isFinishing());
    }

    @Test
    public void invalidFieldsKeepTheFormAndSendNothing() throws Exception {
        // Each row breaks exactly one field, matching the order of wrong: empty name, an email
        // with no dot after the at sign, a nine-digit mobile, empty comments; rows three and four
        // also show that an empty email is accepted.
        String[][] forms = {
                {"", "a@b.com", "", "", "9876543210", "hi"},
                {"Ann", "a@b", "", "", "9876543210", "hi"},
                {"Ann", "", "", "", "987654321", "hi"},
                {"Ann", "", "", "", "9876543210", ""}};
        int[] wrong = {R.id.enq_txtname, R.id.enq_txtemail, R.id.enq_txtmobile, R.id.enq_txtcommands};
        for (int i = 0; i < forms.length; i++) {
            // Resetting makes the toast read next belong to this submission alone.
            ShadowToast.reset();
            submit(forms[i]);
            assertEquals("Please fill information", ShadowToast.getTextOfLatestToast());
            assertNotNull(field(wrong[i]).getError());
            // Errors are cleared between rows so that each submission starts with no error set on
            // the field just checked.
            field(wrong[i]).setError(null);
        }
        // The file is created only by the server's append, so its absence shows no enquiry reached
        // the server.
        assertFalse(Files.exists(enquiries));
        assertFalse(form.isFinishing());
    }

    @Test
    public void noAnswerFromTheServiceShowsFailure() throws Exception {
        // With the server stopped before submitting, nothing listens on the port and the send
        // cannot get an answer.
        server.stop();
        submit("Ann", "", "", "", "9876543210", "hi");
        assertEquals("Failed to receive feedback!", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
    }

    @Test
    public void clearEmptiesEveryField() {
        for (int id : FIELDS) {
            field(id).setText("x");
        }
        form.findViewById(R.id.enq_cancel).performClick();
        for (int id : FIELDS) {
            assertEquals("", field(id).getText().toString());
        }
    }
}
