/*
 * Checks that the session kept by BasicDataManager is read back by a new instance and that the
 * reset calls clear it. One manager stores a token, a user and a federated id and reads the device
 * id. restart() then drops the singleton, and every value is asserted through its successor. After
 * resetToken and resetCurrentUser, a second restart must find the token, default token, user and
 * federated id gone while the device id is unchanged.
 */
package me.velmevex.unpalibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Context;

import java.lang.reflect.Field;

import me.velmevex.library.entity.Token;
import me.velmevex.library.entity.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The session outlives the process: what is saved is what a new start reads back. */
@RunWith(RobolectricTestRunner.class)
public class BasicDataManagerTest {

    /** A fresh manager over the same preferences, as after a restart of the app. */
    private static BasicDataManager restart() throws Exception {
        Field instance = BasicDataManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // A static field is set with a null target. Clearing it makes the next getInstance build a
        // new manager, so no in-memory copy can answer the asserts.
        instance.set(null, null);
        BasicDataManager manager = BasicDataManager.getInstance();
        // The new manager gets the same Robolectric application, so it can only find the values
        // through what the old one persisted.
        manager.initContext(RuntimeEnvironment.getApplication());
        return manager;
    }

    @Test
    public void tokenUserAndDeviceSurviveARestartAndLogoutClearsThem() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        BasicDataManager manager = BasicDataManager.getInstance();
        Token token = new Token();
        token.setAccessKey("AK");
        token.setSecretKey("SK");
        token.setUserUuid("u-1");
        token.setDeviceUuid("d-1");
        manager.saveToken(token);
        User user = new User();
        user.setUuid("u-1");
        user.setNickname("Mina");
        manager.setCurrentUser(user);
        manager.setFederatedId("fb-7");
        // Read before the restart, so the later asserts compare against the id this process
        // already uses.
        String device = manager.getDeviceId();

        BasicDataManager restarted = restart();
        assertEquals("u-1", restarted.getToken().getUserUuid());
        assertEquals("SK", restarted.getToken().getSecretKey());
        assertEquals("Mina", restarted.getCurrentUser().getNickname());
        assertEquals("fb-7", restarted.getFederatedId());
        assertEquals(device, restarted.getDeviceId());
        // Before a login the app's own calls are unsigned; after it they are signed with the user's token.
        assertNotNull(restarted.getDefaultToken());

        restarted.resetToken();
        restarted.resetCurrentUser();
        BasicDataManager loggedOut = restart();
        assertNull(loggedOut.getToken());
        assertNull(loggedOut.getDefaultToken());
        assertNull(loggedOut.getCurrentUser());
        assertNull(loggedOut.getFederatedId());
        assertEquals(device, loggedOut.getDeviceId());
    }
}
