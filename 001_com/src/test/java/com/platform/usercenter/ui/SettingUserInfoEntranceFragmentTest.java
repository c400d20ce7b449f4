package com.platform.usercenter.ui;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.platform.usercenter.account.userinfo.R;
import com.platform.usercenter.adapter.UserInfoAdapter;
import com.platform.usercenter.api.IThirdProvider;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

/**
 * The older user info settings (SettingUserInfoActivity) of a signed-in account in a build without the third-party
 * binding component: the binding query answers Empty.EMPTY (the "empty" error), and the page leaves the third-party
 * row (service -103) out.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class SettingUserInfoEntranceFragmentTest {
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
    public void withoutTheThirdBindingComponentItsRowIsLeftOut() throws Exception {
        signedIn.signIn();
        // no route serves the third-binding interface, as in a build without that component
        Map<String, RouteMeta> providers = ReflectionHelpers.getStaticField(
                Class.forName("com.alibaba.android.arouter.core.Warehouse"), "providersIndex");
        RouteMeta third = providers.remove(IThirdProvider.class.getName());
        try (ActivityController<SettingUserInfoActivity> controller = Robolectric.buildActivity(SettingUserInfoActivity.class).setup()) {
            RecyclerView list = controller.get().findViewById(R.id.ac_near_recyclerview);
            assertTrue(OlderSignedIn.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0));
            // the binding query's answer, posted once the rows are there
            shadowOf(Looper.getMainLooper()).idle();
            UserInfoAdapter adapter = (UserInfoAdapter) list.getAdapter();
            assertNotNull(adapter);
            for (int i = 0; i < adapter.getDataList().size(); i++) {
                assertTrue(adapter.getDataList().get(i).serviceItem.serviceId != -103);
            }
        } finally {
            if (third != null) {
                providers.put(IThirdProvider.class.getName(), third);
            }
        }
    }
}
