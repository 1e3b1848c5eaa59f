/*
 * Service over OrgUserDao for the links between users and organisations: filtered listing, insert,
 * and delete by a list of ids or by user.
 */
package com.branovik.uc.manager;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.branovik.uc.dao.OrgUserDao;
import com.branovik.uc.model.OrgUser;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class OrgUserManager {
    @Resource
    OrgUserDao orgUserDao;

    /** 为 null 的参数不作过滤 */
    public List<OrgUser> getListByOrgIdUserId(String orgId, String userId) {
        // When both arguments are null no filter applies, so the whole table is listed.
        return orgUserDao.selectList(new QueryWrapper<OrgUser>()
                .eq(orgId != null, "ORG_ID_", orgId)
                .eq(userId != null, "USER_ID_", userId));
    }

    public void create(OrgUser orgUser) {
        orgUserDao.insert(orgUser);
    }

    public void removeByIds(List<String> ids) {
        orgUserDao.deleteBatchIds(ids);
    }

    public void delByUserId(String userId) {
        // Removes every link of that user in one statement.
        orgUserDao.delete(new QueryWrapper<OrgUser>().eq("USER_ID_", userId));
    }
}
