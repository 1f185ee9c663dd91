/*
 * Runs the contact list screen against a fake contacts provider registered under
 * ContactsContract.AUTHORITY, so ContactManager reads test rows instead of the device. Each test
 * adds rows, opens the screen, then advances the main looper by CONTACT_DELAY so the delayed read
 * has run before any assertion. Taps are checked against the saved "last" counter and, once it
 * reaches LAST, against the HOST_DATA branches.
 */
package dalrodex.foryouhassania;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import dalrodex.foryouhassania.config.values;

@RunWith(RobolectricTestRunner.class)
public class ListTest {
    /** The device's contacts provider, the host's part: rows of id, name and number. */
    public static class Contacts extends ContentProvider {
        /**
         * Each row is {contact id, display name, number}; two rows with the same id would give one
         * contact two numbers.
         */
        final List<String[]> rows = new ArrayList<>();

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The screen queries two URIs: the contacts table, and the phone table filtered by the
            // contact id in args[0]. Any other URI is treated as the phone table.
            boolean contacts = uri.equals(ContactsContract.Contacts.CONTENT_URI);
            MatrixCursor cursor = new MatrixCursor(contacts
                    ? new String[] {ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME, ContactsContract.Contacts.HAS_PHONE_NUMBER}
                    : new String[] {Phone.NUMBER});
            for (String[] row : rows) {
                // HAS_PHONE_NUMBER is always 1, so every row reaches the phone query.
                if (contacts) cursor.addRow(new Object[] {row[0], row[1], 1});
                else if (row[0].equals(args[0])) cursor.addRow(new Object[] {row[2]});
            }
            return cursor;
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    private final String hostData = values.HOST_DATA;
    /**
     * Built per test instance, so each test starts with no rows.
     */
    private final Contacts provider = Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);

    @After
    public void restoreHostData() {
        values.HOST_DATA = hostData;
    }

    private List_activity open() {
        List_activity activity = Robolectric.buildActivity(List_activity.class).setup().get();
        // The read is posted with postDelayed, so idling the looper for CONTACT_DELAY runs it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(values.CONTACT_DELAY));
        return activity;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static View row(List_activity activity, int position) {
        ListView list = activity.findViewById(R.id.listView);
        // A null recycled view is fine since getView always inflates a new row.
        return list.getAdapter().getView(position, null, list);
    }

    @Test
    public void listsEachNameOnceAndOpensTheFirstLastTaps() {
        provider.rows.add(new String[] {"1", "Ali", "0611111111"});
        provider.rows.add(new String[] {"2", "Ali", "0622222222"});
        provider.rows.add(new String[] {"3", "Sara", "0633333333"});
        List_activity activity = open();

        ListAdapter adapter = ((ListView) activity.findViewById(R.id.listView)).getAdapter();
        // Two contacts named Ali give one row holding the first one's number, so three rows make 2
        // entries.
        assertEquals(2, adapter.getCount());
        assertEquals(View.GONE, activity.findViewById(R.id.layout).getVisibility());
        View ali = row(activity, 0);
        assertEquals("Ali", text(ali, R.id.contact_name));
        assertEquals("0611111111", text(ali, R.id.contact_number));
        assertEquals("A", text(ali, R.id.contact_im));
        assertEquals("S", text(row(activity, 1), R.id.contact_im));

        // Each tap below LAST opens the result screen and raises the saved count by one, so tap n
        // leaves "last" at n.
        for (int tap = 1; tap <= values.LAST; tap++) {
            ali.performClick();
            assertEquals(Result_activity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
            assertEquals("Ali", List_activity.chosen_contact);
            assertEquals(tap, activity.getSharedPreferences("shared_save", 0).getInt("last", 0));
        }
        // Once "last" reaches LAST the tap starts nothing and, with the default HOST_DATA, only
        // toasts NO_INFO2.
        ali.performClick();
        assertEquals(values.NO_INFO2, ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void noContactsSaySo() {
        // With no rows the loading layout stays visible, showing the "No contact found!" text with
        // the progress bar gone.
        List_activity activity = open();
        assertEquals("No contact found!", ((TextView) activity.findViewById(R.id.textView)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.progressBar).getVisibility());
    }

    @Test
    public void afterTheLastTapHostDataSendsToTheStore() {
        provider.rows.add(new String[] {"1", "Ali", "0611111111"});
        List_activity activity = open();
        // commit writes synchronously, so the next tap already sees "last" at LAST.
        activity.getSharedPreferences("shared_save", 0).edit().putInt("last", values.LAST).commit();
        View ali = row(activity, 0);

        values.HOST_DATA = "0@a@b - 0@0@other.app - 1/1@1/2 - 0";
        ali.performClick();
        assertEquals("market://details?id=other.app", shadowOf(activity).getNextStartedActivity().getDataString());

        // This second part lacks "0@0", so a dialog shows the first "@" part as text and the
        // second as the button label; pressing the button opens the same market link.
        values.HOST_DATA = "0@a@b - Get our app@Install@other.app - 1/1@1/2 - 0";
        ali.performClick();
        Dialog store = ShadowDialog.getLatestDialog();
        assertEquals("Get our app", ((TextView) store.findViewById(R.id.textView)).getText().toString());
        TextView install = store.findViewById(R.id.button);
        assertEquals("Install", install.getText().toString());
        install.performClick();
        assertEquals("market://details?id=other.app", shadowOf(activity).getNextStartedActivity().getDataString());
    }
}
