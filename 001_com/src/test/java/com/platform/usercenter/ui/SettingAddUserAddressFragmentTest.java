/*
 * Checks the older profile page's address row from click to save. The test first gives the account
 * server one region chain. It then waits until the address row is bound, clicks it, and fills the
 * address page's fields. The region field starts the region picker for a result; the test builds
 * that picker from the captured intent and clicks one name per step. It then hands the picker's
 * result back to the address page by hand, saves, and checks the saved address and the return to
 * the profile page.
 */
package com.platform.usercenter.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.platform.usercenter.account.userinfo.R;
import com.platform.usercenter.adapter.UserInfoAdapter;
import com.platform.usercenter.data.request.SettingGetRegionListBean;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowActivity;

import java.util.Map;

/**
 * The older profile page's address row with no address page set (addressH5URL): the address page opens in its place,
 * its region is picked from the stand-in's region list in the region picker, and saving stores the address.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class SettingAddUserAddressFragmentTest {
    /**
     * Shared for the class and stopped once after it.
     */
    private static OlderSignedIn signedIn;

    @BeforeClass
    public static void startServer() throws Exception {
        signedIn = new OlderSignedIn();
    }

    @AfterClass
    public static void stopServer() {
        signedIn.stop();
    }

    @Test
    public void theAddressRowOpensTheAddressPageThatSavesTheAddress() throws Exception {
        signedIn.signIn();
        // The four names become the country, province, city and district steps that the picker
        // loop clicks through in that order.
        signedIn.standin.server.addAddressRegion("CN", "China", "Guangdong", "Shenzhen", "Nanshan");
        // ActivityController is AutoCloseable, so leaving the block closes the page even when an
        // assertion fails.
        try (ActivityController<SettingUserInfoActivity> controller = Robolectric.buildActivity(SettingUserInfoActivity.class).setup()) {
            SettingUserInfoActivity activity = controller.get();
            RecyclerView list = activity.findViewById(R.id.ac_near_recyclerview);
            // the list may be filled more than once before the profile comes: wait until the address row is laid out
            int[] addressRow = {-1};
            assertTrue(OlderSignedIn.await(() -> {
                if (!(list.getAdapter() instanceof UserInfoAdapter)) {
                    return false;
                }
                UserInfoAdapter adapter = (UserInfoAdapter) list.getAdapter();
                // The index is reset on every poll. A row found in an earlier fill of the list is
                // not kept if a later fill drops it.
                addressRow[0] = -1;
                for (int i = 0; i < adapter.getDataList().size(); i++) {
                    if (adapter.getDataList().get(i).serviceItem.serviceId == -119) {
                        addressRow[0] = i;
                    }
                }
                if (addressRow[0] < 0) {
                    return false;
                }
                // RecyclerView creates view holders only for laid-out positions, so the row is
                // scrolled into place before its holder is looked up. A null holder keeps the wait
                // going.
                list.scrollToPosition(addressRow[0]);
                return list.findViewHolderForAdapterPosition(addressRow[0]) != null;
            }));
            list.findViewHolderForAdapterPosition(addressRow[0]).itemView.performClick();
            // The address page is taken as shown once its name field exists in the activity's view
            // tree.
            assertTrue(OlderSignedIn.await(() -> activity.findViewById(R.id.add_addr_name) != null));

            ((EditText) activity.findViewById(R.id.add_addr_name)).setText("Ann Lee");
            ((EditText) activity.findViewById(R.id.add_addr_mobile)).setText("13800138001");
            ((EditText) activity.findViewById(R.id.add_addr_detail)).setText("1 Keji Road");
            activity.findViewById(R.id.add_addr_region).performClick();
            // The region field starts the picker for a result instead of opening it in place, so
            // the intent is read from the shadow's for-result queue.
            assertTrue(OlderSignedIn.await(() -> shadowOf(activity).peekNextStartedActivityForResult() != null));
            ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
            // The picker is built from the captured intent, so it receives whatever extras the
            // address page put on it.
            try (ActivityController<SettingAddressRegionSelectActivity> picker =
                         Robolectric.buildActivity(SettingAddressRegionSelectActivity.class, pick.intent).setup()) {
                // the country step shows unless the page asks for the Chinese regions
                for (String name : new String[]{"China", "Guangdong", "Shenzhen", "Nanshan"}) {
                    // The fragment in the container is read again on each step, because each pick
                    // can put a new step's list in place.
                    ListView rows = picker.get().getSupportFragmentManager().findFragmentById(R.id.container)
                            .requireView().findViewById(R.id.province_city_list);
                    // Only region entries whose name matches are clicked. Other adapter items are
                    // skipped, and a missing name leaves the step unclicked.
                    for (int i = 0; i < rows.getAdapter().getCount(); i++) {
                        Object item = rows.getAdapter().getItem(i);
                        if (item instanceof SettingGetRegionListBean.BaseRegionEntity
                                && name.equals(((SettingGetRegionListBean.BaseRegionEntity) item).name)) {
                            // With a null view, the position and the id are both passed as i.
                            rows.performItemClick(null, i, i);
                            break;
                        }
                    }
                    // Idling the main looper runs the posted work of the pick, such as a fragment
                    // change or a list load, before the next step's list is read.
                    shadowOf(Looper.getMainLooper()).idle();
                }
                assertTrue(picker.get().isFinishing());
                // Robolectric does not return results between activities on its own, so the
                // picker's result intent is delivered to the address page here against the
                // original request.
                shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(picker.get()).getResultIntent());
            }
            // After the result comes back, the region field's text includes the district picked
            // last.
            assertTrue(((EditText) activity.findViewById(R.id.add_addr_region)).getText().toString().contains("Nanshan"));

            activity.findViewById(R.id.add_addr_save).performClick();
            // The save is checked on the server's account. Exactly one address is expected, so an
            // address left from an earlier sign-in would fail this check.
            assertTrue(OlderSignedIn.await(() -> signedIn.standin.account.addresses.size() == 1));
            Map<String, String> saved = signedIn.standin.account.addresses.get(0);
            assertEquals("Ann Lee", saved.get("contact"));
            // The stored map uses the server's keys, contact and cityName, not the page's field
            // ids.
            assertEquals("Shenzhen", saved.get("cityName"));
            // saved, the page goes back to the profile page
            assertTrue(OlderSignedIn.await(() -> activity.findViewById(R.id.add_addr_name) == null));
        }
    }
}
