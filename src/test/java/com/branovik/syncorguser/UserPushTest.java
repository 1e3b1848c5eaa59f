/*
 * Drives the user push services end to end, checking stored users through UserManager and their
 * org links through OrgUserManager. Before each test a fresh org is pushed under a unique code,
 * because the shared database keeps earlier rows. The tests cover creation, update, disabling,
 * deletion, matching of duplicates, and refusals.
 */
package com.branovik.syncorguser;

import static com.branovik.syncorguser.OrgPushTest.assertRefused;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.branovik.uc.manager.OrgUserManager;
import com.branovik.uc.manager.UserManager;
import com.branovik.uc.model.OrgUser;
import com.branovik.uc.model.User;

import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class UserPushTest extends PushTestSupport {
    @Resource
    UserManager userManager;
    @Resource
    OrgUserManager orgUserManager;
    String org;

    @BeforeEach
    void createOrg() throws Exception {
        // nanoTime gives each call its own org code, so repeated creation does not clash with an
        // existing code.
        org = (String) push("OrgCreateService", "orgcode", "U-" + System.nanoTime(), "orgname", "Users").get("uid");
    }

    String createUser(String account, String mobile) throws Exception {
        Map<String, Object> reply = push("UserCreateService", "useraccount", account, "fullName", "Name " + account,
                "orgId", org, "email", account + "@example.com", "mobile", mobile, "sex", "1", "__ENABLE__", true);
        assertEquals("0", reply.get("resultCode"));
        return (String) reply.get("uid");
    }

    List<OrgUser> links(String userId) {
        return orgUserManager.getListByOrgIdUserId(null, userId);
    }

    @Test
    void createUpdateAndDelete() throws Exception {
        String alice = createUser("alice", "13800000001");
        String bob = createUser("bob", null);
        assertNotEquals(alice, bob);
        assertEquals("Name bob", userManager.get(bob).getFullname());
        // A created user gets the configured default password, which is checked through the
        // encoder rather than read back.
        assertTrue(userManager.checkUserPassword("bob", pushConf.getDefaultCreateUserPassword()));
        assertEquals(org, links(bob).get(0).getOrgId());

        // Replaces org with a new one, so the update below moves alice there.
        createOrg();
        Map<String, Object> reply = push("UserUpdateService", "bimUid", alice, "useraccount", "alice", "fullName", "Alice B",
                "orgId", org, "mobile", "13800000002");
        assertEquals("0", reply.get("resultCode"));
        User updated = userManager.get(alice);
        assertEquals("Alice B", updated.getFullname());
        assertEquals("13800000002", updated.getMobile());
        // The move replaces the old link instead of adding a second one.
        assertEquals(1, links(alice).size());
        assertEquals(org, links(alice).get(0).getOrgId());

        // Disabling sets status to 0 and leaves the name and the org link alone.
        push("UserUpdateService", "bimUid", alice, "__ENABLE__", false);
        assertEquals(0, userManager.get(alice).getStatus());
        assertEquals("Alice B", userManager.get(alice).getFullname());
        assertEquals(org, links(alice).get(0).getOrgId());
        assertEquals(1, links(alice).size());

        assertEquals("0", push("UserDeleteService", "bimUid", alice).get("resultCode"));
        assertNull(userManager.get(alice));
        // Deleting a user also deletes that user's org links.
        assertTrue(links(alice).isEmpty());
    }

    @Test
    void existingAccountOrMobileAnswersItsStoredId() throws Exception {
        String carol = createUser("carol", "13900000001");
        // The same account with another mobile returns carol's id and keeps her stored mobile.
        assertEquals(carol, createUser("carol", "13900000009"));
        assertEquals("13900000001", userManager.get(carol).getMobile());
        // Another account with carol's mobile also returns her id and stores no new account.
        assertEquals(carol, createUser("carol2", "13900000001"));
        assertNull(userManager.getByAccount("carol2"));
        String frank = createUser("frank", "13900000002");
        // The account matches carol and the mobile matches frank, so the test accepts either id.
        assertTrue(List.of(carol, frank).contains(createUser("carol", "13900000002")));

        String dave = createUser("dave", "");
        // Empty mobiles do not count as a match, so two users who both have an empty mobile get
        // distinct ids.
        assertNotEquals(dave, createUser("erin", ""));
    }

    @Test
    void badPushesAnswerTheCodesMessage() throws Exception {
        assertRefused("用户登录名[account]不能为空", push("UserCreateService", "useraccount", "", "fullName", "X", "orgId", org));
        // An unknown org is refused, and no user is left behind.
        assertRefused("用户所在组织机构不存在", push("UserCreateService", "useraccount", "nobody", "fullName", "X", "orgId", "missing"));
        assertNull(userManager.getByAccount("nobody"));
    }
}
