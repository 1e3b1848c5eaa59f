/*
 * Drives the org push services end to end and reads the results back through OrgManager. It covers
 * creation with derived path, path of names, grade and order, then update, disabling and deletion,
 * and refusals with their messages. Replies carry resultCode as the string 0 on success but as the
 * number 500 on refusal.
 */
package com.branovik.syncorguser;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.branovik.uc.manager.OrgManager;
import com.branovik.uc.manager.OrgUserManager;
import com.branovik.uc.model.Org;
import com.branovik.uc.model.OrgUser;

import java.util.Map;

import javax.annotation.Resource;

import org.junit.jupiter.api.Test;

class OrgPushTest extends PushTestSupport {
    @Resource
    OrgManager orgManager;
    @Resource
    OrgUserManager orgUserManager;

    String createOrg(String code, String name, String parent) throws Exception {
        // Each org is created enabled with orgSn 3, and an empty parent makes it a top-level org.
        Map<String, Object> reply = push("OrgCreateService", "orgcode", code, "orgname", name, "parOrgId", parent, "orgSn", "3", "__ENABLE__", true);
        assertEquals("0", reply.get("resultCode"));
        // The uid in the reply is the new org's id, used for lookups and as a parent id.
        return (String) reply.get("uid");
    }

    @Test
    void createUpdateAndDelete() throws Exception {
        String top = createOrg("O-TOP", "Top", "");
        Org topOrg = orgManager.get(top);
        // A top org's path is 1., then its id and a dot; an ordinary code gives the grade dept.
        assertEquals("1." + top + ".", topOrg.getPath());
        assertEquals("/Top", topOrg.getPathName());
        assertEquals("dept", topOrg.getGrade());
        assertEquals(3L, topOrg.getOrderNo());
        assertEquals("0", topOrg.getIsDelete());

        String child = createOrg("O-CHILD", "Child", top);
        assertEquals("1." + top + "." + child + ".", orgManager.get(child).getPath());
        assertEquals("/Top/Child", orgManager.get(child).getPathName());

        Map<String, Object> reply = push("OrgUpdateService", "bimOrgId", child, "orgcode", "O-CHILD", "orgname", "Renamed", "parOrgId", top, "orgSn", "7");
        assertEquals("0", reply.get("resultCode"));
        Org updated = orgManager.get(child);
        assertEquals("Renamed", updated.getName());
        assertEquals(7L, updated.getOrderNo());
        assertEquals("1." + top + "." + child + ".", updated.getPath());

        // A push whose only field is a false enable flag marks the org deleted but keeps its name.
        push("OrgUpdateService", "bimOrgId", child, "__ENABLE__", false);
        assertEquals("1", orgManager.get(child).getIsDelete());
        assertEquals("Renamed", orgManager.get(child).getName());

        assertEquals("0", push("OrgDeleteService", "bimOrgId", child).get("resultCode"));
        assertNull(orgManager.get(child));
    }

    @Test
    void badPushesAnswerTheCodesMessage() throws Exception {
        // An empty name, an empty code or an unknown parent each get 500 with a specific message.
        assertRefused("名称[orgname]不能为空", push("OrgCreateService", "orgcode", "O-BAD", "orgname", ""));
        assertRefused("名称[orgcode]不能为空", push("OrgCreateService", "orgcode", "", "orgname", "Bad"));
        assertRefused("单位上级节点不存在", push("OrgCreateService", "orgcode", "O-BAD", "orgname", "Bad", "parOrgId", "missing"));
    }

    @Test
    void gradeFollowsCharactersFourToSixOfARegionCode() throws Exception {
        String top = createOrg("O-REGIONS", "Regions", "");
        // The three codes differ only in characters 4 to 6 (000, 100 and 101), which are expected
        // to give province, city and county.
        assertEquals("province", orgManager.get(createOrg("110000Z000000000000", "Province", top)).getGrade());
        assertEquals("city", orgManager.get(createOrg("110100Z000000000000", "City", top)).getGrade());
        assertEquals("county", orgManager.get(createOrg("110101Z000000000000", "County", top)).getGrade());
    }

    @Test
    void deleteRefusedWhileChildOrUserLinkExists() throws Exception {
        String parent = createOrg("O-PARENT", "Parent", "");
        String child = createOrg("O-LEAF", "Leaf", parent);
        // The parent still has a child, so deletion is refused.
        assertRefused("删除失败,存在下级节点！不能删除！", push("OrgDeleteService", "bimOrgId", parent));

        OrgUser link = new OrgUser();
        link.setOrgId(child);
        link.setUserId("u-1");
        // A link inserted directly through OrgUserManager is enough to block deleting the org,
        // which stays intact.
        orgUserManager.create(link);
        assertRefused("该组织下有用户，请先删除用户再删除组织", push("OrgDeleteService", "bimOrgId", child));
        assertEquals("Leaf", orgManager.get(child).getName());
    }

    /**
     * Shared with UserPushTest: a refusal carries the number 500, not a string, along with the
     * exact message.
     */
    static void assertRefused(String message, Map<String, Object> reply) {
        assertEquals(500, reply.get("resultCode"));
        assertEquals(message, reply.get("message"));
    }
}
