/*
 * Runs the login call end to end under Robolectric. Each test starts the test backend, calls
 * ServerApi.login through a helper, then reads UserInfoDb to see what was stored. A successful
 * login returns 1 and leaves exactly one user with community, house and a non-empty token. A wrong
 * password returns 0 and stores nothing.
 */
package com.valreria.linju.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cn.jpush.android.api.JPushInterface;

import com.valreria.linju.TestBackend;
import com.valreria.linju.data.UserInfoDb;
import com.valreria.linju.model.UserEntity;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The login job (LoginTask -> ServerApi.login -> UserInfoDb) against the backend stand-in, which the
 * JVM's proxy settings reach on a free loopback port.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerApiLoginTest {

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
    }

    @After
    public void tearDown() {
        TestBackend.stop();
    }

    /**
     * Passes an empty third argument and the JPush registration id of the Robolectric application,
     * so only phone and password vary between tests; the int result is what the tests compare with
     * 1 or 0.
     */
    private static int login(String phone, String password) {
        return ServerApi.login(phone, password, "",
                JPushInterface.getRegistrationID(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void loginStoresTheUserWithCommunityHouseAndToken() {
        // The stored user is read back from the store, not from the return value, so this checks
        // what login persisted.
        assertEquals(1, login(TestBackend.PHONE, TestBackend.PASSWORD));

        List<UserEntity> stored = UserInfoDb.getInstance().loadUsers();
        // Exactly one row, so a duplicate or leftover user fails here.
        assertEquals(1, stored.size());
        UserEntity user = stored.get(0);
        assertEquals(TestBackend.PHONE, user.getUserCode());
        assertEquals("张伟", user.getAlias());
        assertEquals("c1", user.getCommunityCode());
        assertEquals("翠苑小区", user.getCommunityEntity().getName());
        assertEquals("1", user.getHouseCode());
        assertEquals("1单元1层101", user.getHouseUserEntity().getHouseName());
        assertFalse(user.getToken().isEmpty());
    }

    @Test
    public void wrongPasswordIsRefusedAndStoresNoUser() {
        // Any password other than TestBackend.PASSWORD must give 0.
        assertEquals(0, login(TestBackend.PHONE, "654321"));

        // A refusal writes nothing, so the store stays empty.
        assertTrue(UserInfoDb.getInstance().loadUsers().isEmpty());
    }
}
