package router.core;

import static org.junit.Assert.assertEquals;

import com.alibaba.android.arouter.exception.HandlerException;
import com.alibaba.android.arouter.exception.InitException;
import com.alibaba.android.arouter.facade.Postcard;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RouterTest {

    @After
    public void tearDown() {
        Router.initialized = false;
    }

    @Test(expected = InitException.class)
    public void refusesUseBeforeInit() {
        Router.initialized = false; // the application's start has already run init2
        Router.getInstance();
    }

    @Test
    public void buildsPostcardWithGroupFromPath() {
        Router.initialized = true;
        Postcard postcard = Router.getInstance().build("/family/home");
        assertEquals("/family/home", postcard.getPath());
        assertEquals("family", postcard.getGroup());
    }

    @Test(expected = HandlerException.class)
    public void rejectsPathWithoutLeadingSlash() {
        Router.initialized = true;
        Router.getInstance().buildPostcard("family/home");
    }
}
