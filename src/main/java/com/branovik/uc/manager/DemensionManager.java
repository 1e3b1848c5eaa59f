/*
 * Looks up the default Demension, the row whose IS_DEFAULT_ column is 1.
 */
package com.branovik.uc.manager;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.branovik.uc.dao.DemensionDao;
import com.branovik.uc.model.Demension;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class DemensionManager {
    @Resource
    DemensionDao demensionDao;

    public Demension getDefaultDemension() {
        // Returns null when no row matches; MyBatis-Plus selectOne fails if several rows do.
        return demensionDao.selectOne(new QueryWrapper<Demension>().eq("IS_DEFAULT_", 1));
    }
}
