package com.selrivio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.selrivio.R;
import com.selrivio.StandIn;
import com.selrivio.view.kankan.wheel.widget.WheelView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** Addresses (AddressManager, AddressCreate with its wheel, default, delete). */
@RunWith(RobolectricTestRunner.class)
public class AddressTest {

    @BeforeClass
    public static void server() throws Exception {
        StandIn.startServer();
    }

    /**
     * Each test gets its own new account, so it starts with no addresses.
     */
    static void logInNew() throws Exception {
        String phone = StandIn.newPhone();
        StandIn.signUp(phone, "secret1");
        StandIn.logIn(phone, "secret1");
    }

    /** The list row showing the address at this position (the header is row 0). */
    static View row(AddressManager manager, int position) {
        ListView list = manager.listView;
        // A ListView creates row views only when it is laid out, and a 4000-pixel-tall layout
        // leaves room for every row. The index skips the header: position 0 with first visible
        // position 0 is child 1.
        list.measure(0, 0);
        list.layout(0, 0, 480, 4000);
        return list.getChildAt(position + 1 - list.getFirstVisiblePosition());
    }

    /** Adds an address from the list's header through the create screen; returns to the list. */
    static void addAddress(AddressManager manager, String name, String mobile, String detail, int province)
            throws Exception {
        // Adapter position 0 is the header, and clicking it starts AddressCreate for a result.
        manager.listView.getAdapter().getView(0, null, manager.listView).performClick();
        Intent create = shadowOf(manager).getNextStartedActivityForResult().intent;
        AddressCreate page = StandIn.open(AddressCreate.class, create);
        StandIn.type(page, R.id.edit_name, name);
        StandIn.type(page, R.id.edit_mobile, mobile);
        StandIn.type(page, R.id.edit_addr, detail);
        // The region is chosen by tapping the address text and then setting the province wheel to
        // the given index.
        StandIn.click(page, R.id.tv_address);
        ((WheelView) page.findViewById(R.id.id_province)).setCurrentItem(province);
        StandIn.click(page, R.id.btn_edit);
        // A saved form finishes the screen. Its result is then handed to the manager by hand, and
        // settle lets the list reload.
        assertTrue(page.isFinishing());
        ShadowActivity shadow = shadowOf(page);
        shadowOf(manager).receiveResult(create, shadow.getResultCode(), shadow.getResultIntent());
        StandIn.settle();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The address screen as the Me tab opens it, to manage the addresses. */
    private static Intent fromMe() {
        return new Intent(org.robolectric.RuntimeEnvironment.getApplication(), AddressManager.class)
                .putExtra("isManageMode", true);
    }

    @Test
    public void addSetDefaultEditAndDeleteAddresses() throws Exception {
        logInNew();
        AddressManager manager = StandIn.open(AddressManager.class, fromMe());
        addAddress(manager, "张三", "13800000001", "长安街1号", 0);
        addAddress(manager, "李四", "13800000002", "天河路2号", 2);
        assertEquals(2, manager.addresses.size());
        // a short phone stops at its toast: the screen stays and nothing is saved
        manager.listView.getAdapter().getView(0, null, manager.listView).performClick();
        // A six-digit phone number is refused with a toast, and a freshly opened manager still
        // shows two addresses, so nothing reached the server.
        AddressCreate shortPhone = StandIn.open(AddressCreate.class,
                shadowOf(manager).getNextStartedActivityForResult().intent);
        StandIn.type(shortPhone, R.id.edit_name, "王五");
        StandIn.type(shortPhone, R.id.edit_mobile, "138555");
        StandIn.type(shortPhone, R.id.edit_addr, "南京路3号");
        StandIn.click(shortPhone, R.id.tv_address);
        StandIn.click(shortPhone, R.id.btn_edit);
        assertEquals("请填写11位手机号码", ShadowToast.getTextOfLatestToast());
        assertFalse(shortPhone.isFinishing());
        assertEquals(2, StandIn.open(AddressManager.class, fromMe()).addresses.size());
        // newest first; the first one made is the default
        assertEquals("李四", text(row(manager, 0), R.id.text_user_name));
        // Province index 2 gave this region, with the detail text added after it.
        assertEquals("广东省广州市越秀区天河路2号", text(row(manager, 0), R.id.text_address));
        assertEquals(View.INVISIBLE, row(manager, 0).findViewById(R.id.text_default).getVisibility());
        assertEquals(View.VISIBLE, row(manager, 1).findViewById(R.id.text_default).getVisibility());

        // Making row 0 the default moves the mark: row 0 shows it and row 1 hides it.
        row(manager, 0).findViewById(R.id.lv_set_default).performClick();
        StandIn.settle();
        assertEquals(View.VISIBLE, row(manager, 0).findViewById(R.id.text_default).getVisibility());
        assertEquals(View.INVISIBLE, row(manager, 1).findViewById(R.id.text_default).getVisibility());

        // edited: the form comes filled in, the wheels on the saved district
        row(manager, 0).findViewById(R.id.text_edit).performClick();
        // The edit click starts AddressCreate with this address, so the form opens already filled
        // in.
        Intent edit = shadowOf(manager).getNextStartedActivityForResult().intent;
        AddressCreate page = StandIn.open(AddressCreate.class, edit);
        assertEquals("李四", ((TextView) page.findViewById(R.id.edit_name)).getText().toString());
        assertEquals("广东省广州市越秀区", text(page.getWindow().getDecorView(), R.id.tv_address));
        StandIn.type(page, R.id.edit_name, "李四四");
        StandIn.click(page, R.id.btn_edit);
        // Only the name changes; the region, the detail and the default mark must survive the
        // save.
        shadowOf(manager).receiveResult(edit, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
        StandIn.settle();
        assertEquals("李四四", text(row(manager, 0), R.id.text_user_name));
        assertEquals("广东省广州市越秀区天河路2号", text(row(manager, 0), R.id.text_address));
        assertEquals(View.VISIBLE, row(manager, 0).findViewById(R.id.text_default).getVisibility());

        // Deleting row 1 removes the first address made, and a new manager confirms the server
        // kept only the edited one.
        row(manager, 1).findViewById(R.id.text_delete).performClick();
        StandIn.settle();
        assertEquals(1, manager.addresses.size());
        AddressManager again = StandIn.open(AddressManager.class, fromMe());
        assertEquals(1, again.addresses.size());
        assertEquals("李四四", again.addresses.get(0).consignee);
    }

    @Test
    public void aRefreshAfterTheLastAddressIsDeletedElsewhereEmptiesTheList() throws Exception {
        logInNew();
        AddressManager manager = StandIn.open(AddressManager.class, fromMe());
        addAddress(manager, "赵六", "13800000004", "长安街4号", 0);
        assertEquals(1, GroupsTest.rows(manager.listView));
        // deleted on a second address screen, the first one's pull-to-refresh drops it
        AddressManager other = StandIn.open(AddressManager.class, fromMe());
        // The second screen deletes the only address, which leaves the first screen's list stale.
        row(other, 0).findViewById(R.id.text_delete).performClick();
        StandIn.settle();
        // The pull-to-refresh listener is called directly instead of through a gesture. The reload
        // must leave zero rows when the server returns none, rather than keep the old row.
        manager.listView.getListViewListener().onRefresh();
        StandIn.settle();
        assertEquals(0, GroupsTest.rows(manager.listView));
    }
}
