package com.ui.monyapp.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.ui.monyapp.R;
import com.ui.monyapp.account.AccountScreens;
import com.ui.monyapp.menu.activity.AttendanceActivity;
import com.ui.monyapp.menu.activity.ReferralDetailActivity;
import com.ui.monyapp.testing.ServerFiles;
import com.ui.monyapp.utils.LoginProcessHelper;

import java.io.File;
import java.io.IOException;
import java.util.Calendar;

import me.velmevex.library.entity.Token;
import me.velmevex.unpalibrary.BasicDataManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import unpa.server.StandInServer;

/** The menu screens (referral, attendance) show what the server gives for the signed-in user. */
@RunWith(RobolectricTestRunner.class)
public class MenuScreensTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private StandInServer server;
    private File root;

    @Before
    public void setUp() throws IOException {
        root = folder.getRoot();
        server = ServerFiles.start(root);
        Token token = new Token();
        token.setUserUuid("u-7");
        token.setAccessKey("access-7");
        token.setSecretKey("secret-7");
        BasicDataManager.getInstance().saveToken(token);
        LoginProcessHelper.updateLoginState(LoginProcessHelper.LoginType.EMAIL, true);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void referralShowsServedCodeAndCounts() throws IOException {
        ServerFiles.write(root, "referral-info.json", "{\"entities\":[{\"code\":\"UNPA-4821\","
                + "\"link\":\"http://127.0.0.1/r/UNPA-4821\",\"numOfReferral\":3,\"benefitOfReferral\":1500}]}");

        ReferralDetailActivity screen = Robolectric.buildActivity(ReferralDetailActivity.class).setup().get();
        View content = screen.findViewById(android.R.id.content);
        AccountScreens.runUntil(() -> AccountScreens.texts(content).contains("UNPA-4821"));

        assertTrue(AccountScreens.texts(content).contains("3"));
        assertTrue(AccountScreens.texts(content).contains("1,500"));
        assertTrue(server.requests().contains("GET /referral-info"));
    }

    @Test
    public void attendanceShowsServedMonthCount() throws IOException {
        Calendar now = Calendar.getInstance();
        String yearMonth = String.format("%04d%02d", now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1);
        ServerFiles.write(root, "attendances/" + yearMonth + ".json", "{\"entities\":[{\"attendanceDays\":[1,2,3],"
                + "\"sumOfAttenance\":47,\"remainNextStep\":2,\"goalStepDays\":5}]}");

        AttendanceActivity screen = Robolectric.buildActivity(AttendanceActivity.class).setup().get();
        View content = screen.findViewById(android.R.id.content);
        AccountScreens.runUntil(() -> AccountScreens.texts(content).contains("47"));

        assertTrue(server.requests().contains("GET /attendances/" + yearMonth));
    }

    @Test
    public void referralLoadFailureShowsErrorToast() {
        // No referral-info file: the server answers 404.
        ReferralDetailActivity screen = Robolectric.buildActivity(ReferralDetailActivity.class).setup().get();
        AccountScreens.runUntil(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals(screen.getString(R.string.referral_data_load_error_message_format), ShadowToast.getTextOfLatestToast());
    }
}
