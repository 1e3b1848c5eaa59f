/*
 * Service over OrgDao that reads, inserts, updates and deletes Org rows by primary key, by CODE_
 * or by PARENT_ID_.
 */
package com.branovik.uc.manager;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.branovik.uc.dao.OrgDao;
import com.branovik.uc.model.Org;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class OrgManager {
    @Resource
    OrgDao orgDao;

    /**
     * get and getById do the same lookup by primary key and return null if the row is absent.
     */
    public Org get(String id) {
        return orgDao.selectById(id);
    }

    public Org getById(String id) {
        return orgDao.selectById(id);
    }

    public Org getByCode(String code) {
        // Returns null when no code matches; selectOne fails if the code appears on several rows.
        return orgDao.selectOne(new QueryWrapper<Org>().eq("CODE_", code));
    }

    public List<Org> getByParentId(String parentId) {
        return orgDao.selectList(new QueryWrapper<Org>().eq("PARENT_ID_", parentId));
    }

    public void create(Org org) {
        orgDao.insert(org);
    }

    public void updateById(Org org) {
        orgDao.updateById(org);
    }

    public void remove(String id) {
        orgDao.deleteById(id);
    }
}
