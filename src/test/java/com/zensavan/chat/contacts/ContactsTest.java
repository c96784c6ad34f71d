/*
 * Robolectric tests that back the contact screens with PhoneBook, a ContentProvider under the
 * contacts authority that answers every query with the same static rows, whatever the URI or
 * selection. setUp registers the user and a friend on the test backend, then fills four rows: the
 * friend's number with a country prefix, one contact with two numbers, and a Latin name. The tests
 * then drive the contact list, the multi-select chooser and T9Service against those rows. They
 * check grouping by contact id, search, alphabet-bar jumps, server lookups of picked numbers and
 * reloading when the data changes.
 */
package com.zensavan.chat.contacts;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.zensavan.chat.contacts.model.ContactBean;
import com.zensavan.wifi.Await;
import com.zensavan.wifi.R;
import com.zensavan.wifi.TestServer;
import com.zensavan.wifi.server.Account;
import com.zensavan.wifi.server.BackendServer;
import com.zensavan.wifi.view.common.AppContext;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The contact list with search, choosing contacts, the T9 cache. */
@RunWith(RobolectricTestRunner.class)
public class ContactsTest {
    /** The phone book: rows of contact id, name, number, photo id. */
    public static class PhoneBook extends ContentProvider {
        /**
         * Static so tests can change what the provider returns. setUp clears it, so rows never
         * carry over between tests.
         */
        static final List<Object[]> rows = new ArrayList<Object[]>();

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Columns come from the caller's projection and rows are added by position. A
            // projection with other than four columns makes addRow throw.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (Object[] row : rows) {
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private final BackendServer server = TestServer.get();
    private Account friend;

    @Before
    public void setUp() {
        AppContext.getInstance().userId = server.accounts.add(Await.newPhone(), "pw").id;
        friend = server.accounts.add(Await.newPhone(), "pw");
        friend.nickname = "小张";
        PhoneBook.rows.clear();
        // Stored with a prefix, so picking this contact checks that the dialer shows the bare
        // number.
        PhoneBook.rows.add(new Object[] { 1L, "张三", "+86 " + friend.phone, 0L });
        // These two rows share contact id 2, so the list shows three contacts, and picking this
        // one opens a number chooser.
        PhoneBook.rows.add(new Object[] { 2L, "李四", "13790000001", 0L });
        PhoneBook.rows.add(new Object[] { 2L, "李四", "13790000002", 0L });
        PhoneBook.rows.add(new Object[] { 3L, "Alice", "13600000000", 0L });
        Robolectric.setupContentProvider(PhoneBook.class, ContactsContract.AUTHORITY);
    }

    private static String name(ListView list, int i) {
        return ((ContactBean) list.getAdapter().getItem(i)).getName();
    }

    @Test
    public void listSearchesByPinyinAndT9AndPutsThePickedNumberInTheDialer() throws Exception {
        ContactListActivity activity = Robolectric.buildActivity(ContactListActivity.class,
                new Intent().putExtra("callMode", 1)).setup().get();
        ListView list = activity.findViewById(R.id.contact_list);
        // Four rows collapse to three contacts. Alice sorts first, then contact 2.
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("Alice", name(list, 0));
        assertEquals("李四", name(list, 1));

        // the alphabet bar: a touch on its "L" row shows the letter and jumps to 李四
        QuickAlphabeticBar bar = activity.findViewById(R.id.alphabetic_bar);
        ShadowLooper.idleMainLooper();
        // The touch lands in the middle of row index 12 of 27 equal rows, which the assertion
        // below requires to be L.
        float row = bar.getHeight() / 27f;
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, row * 12.5f, 0));
        ShadowLooper.idleMainLooper();
        TextView overlay = activity.findViewById(R.id.overlayText);
        assertEquals("L", overlay.getText().toString());
        assertEquals(View.VISIBLE, overlay.getVisibility());
        // Selection moves to position 1, the first contact under L.
        assertEquals(1, list.getSelectedItemPosition());
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, row * 12.5f, 0));
        ShadowLooper.idleMainLooper();
        assertEquals(View.INVISIBLE, overlay.getVisibility());
        // so does a touch that ends in a cancel
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, row * 12.5f, 0));
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, overlay.getVisibility());
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 5, row * 12.5f, 0));
        ShadowLooper.idleMainLooper();
        assertEquals(View.INVISIBLE, overlay.getVisibility());

        EditText search = activity.findViewById(R.id.search_edit);
        // Initials search: z and s are the pinyin initials of only the first row's name.
        search.setText("zs");
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("张三", name(list, 0));
        search.setText("547");
        assertEquals("李四", name(list, 0));
        search.setText("");
        assertEquals(3, list.getAdapter().getCount());

        // Position 2 is the friend's contact. Its single number goes to the dialer only after a
        // server lookup, hence the wait.
        list.performItemClick(null, 2, 2);
        Await.until("number in dialer", () -> friend.phone.equals(
                ((TextView) activity.findViewById(R.id.tv_show_number)).getText().toString()));
        // For a number that belongs to an account, the toast names that account's nickname.
        assertEquals("小张 是用户", ShadowToast.getTextOfLatestToast());

        // Position 1 has two numbers, so a choice dialog opens. Item 1 is the second number.
        list.performItemClick(null, 1, 1);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(dialog).clickOnItem(1);
        Await.until("second number in dialer", () -> "13790000002".equals(
                ((TextView) activity.findViewById(R.id.tv_show_number)).getText().toString()));
        // A number with no account gives a different toast.
        assertEquals("对方还不是用户", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void chooseContactsHandsBackThePickedNumbers() {
        ChooseContactsActivity activity = Robolectric.buildActivity(ChooseContactsActivity.class).setup().get();
        ExpandableListView list = activity.findViewById(R.id.contact_select_list);
        list.performItemClick(null, 2, 2); // 张三, one number
        list.expandGroup(1); // 李四, two numbers
        list.performItemClick(null, 3, 3); // its second number: rows Alice, 李四, 13790000001, 13790000002
        // Confirming returns RESULT_OK with the picked numbers.
        activity.findViewById(R.id.select_ok).performClick();
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        String[] numbers = result.getStringArrayExtra("numbers");
        // Sorted so the check does not depend on the order in which the activity returns them.
        // Here the friend's number keeps its prefix.
        java.util.Arrays.sort(numbers);
        assertArrayEquals(new String[] { "+86 " + friend.phone, "13790000002" }, numbers);
    }

    @Test
    public void t9ServiceReloadsWhenThePhoneBookChanges() {
        T9Service service = Robolectric.setupService(T9Service.class);
        // The service loads on create: four rows give three contacts.
        assertEquals(3, service.contacts.size());
        PhoneBook.rows.add(new Object[] { 4L, "王五", "13500000000", 0L });
        // Only the static list changed, so this notification alone is what makes the service
        // reload.
        service.getContentResolver().notifyChange(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null);
        ShadowLooper.idleMainLooper();
        assertEquals(4, service.contacts.size());
        // A fresh ContactProvider reading the same rows agrees with the service's count.
        assertEquals(4, new ContactProvider(service).getContacts().size());
        // Destroyed explicitly so whatever the service registered is released before the next
        // test.
        service.onDestroy();
    }
}
