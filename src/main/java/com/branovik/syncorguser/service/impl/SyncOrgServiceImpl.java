/*
 * Creates, updates and deletes Org records from pushed maps. convertSysOrg, shared by create and
 * update, normalizes the fields, validates them, takes the path from the parent or the default
 * dimension, derives the grade, and writes the result onto the Org it is given. The callers then
 * append the org's own id to the path. BaseException and parse errors propagate to the controller,
 * which returns them as 500 replies.
 */
package com.branovik.syncorguser.service.impl;

import com.branovik.base.util.BeanUtils;
import com.branovik.base.util.StringUtil;
import com.branovik.base.util.UniqueIdUtil;
import com.branovik.syncorguser.config.PushConf;
import com.branovik.syncorguser.service.SyncOrgService;
import com.branovik.syncorguser.util.ResultMsgUtil;
import com.branovik.base.exception.BaseException;
import com.branovik.uc.manager.DemensionManager;
import com.branovik.uc.manager.OrgManager;
import com.branovik.uc.manager.OrgUserManager;
import com.branovik.uc.model.Demension;
import com.branovik.uc.model.Org;
import com.branovik.uc.model.OrgUser;

import java.time.LocalDateTime;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
public class SyncOrgServiceImpl implements SyncOrgService{
   private static final Logger logger = LoggerFactory.getLogger(SyncOrgServiceImpl.class);
   @Resource
   OrgManager orgManager;
   @Resource
   OrgUserManager orgUserManager;
   @Resource
   DemensionManager demensionManager;
   @Resource
   PushConf pushConf;
    
   /**
    * 推送数据转sysOrg数据
    * @param reqmap
    * @param sysOrg
    * @return
    */
  private Org convertSysOrg(Map<String,Object> reqmap,Org sysOrg){
      // String.valueOf(null) gives "null", so a missing key, a null value and the literal text
      // "null" all become "".
      String orgcode =String.valueOf( reqmap.get("orgcode")).equals("null") ? "":String.valueOf( reqmap.get("orgcode"));
      String orgname =String.valueOf( reqmap.get("orgname")).equals("null") ? "":String.valueOf( reqmap.get("orgname"));
      String parentId =String.valueOf( reqmap.get("parOrgId")).equals("null") ? "":String.valueOf( reqmap.get("parOrgId"));
      // An empty parent becomes "0", which the code below treats as the root.
      parentId = StringUtil.isEmpty(parentId) ? "0" : parentId;
      String orgGrade =String.valueOf( reqmap.get("orgGrade")).equals("null") ? "":String.valueOf( reqmap.get("orgGrade"));
      String orgSn =String.valueOf( reqmap.get("orgSn")).equals("null") ? "":String.valueOf( reqmap.get("orgSn"));
      String orgPath =String.valueOf( reqmap.get("orgPath")).equals("null") ? "":String.valueOf( reqmap.get("orgPath"));
      String orgPathName =String.valueOf( reqmap.get("orgPathName")).equals("null") ? "":String.valueOf( reqmap.get("orgPathName"));
      // A missing flag means enabled. Otherwise Boolean.valueOf accepts only "true", ignoring
      // case, so "1" or "yes" mean disabled and give isDelete "1".
      boolean __ENABLE__ = String.valueOf( reqmap.get("__ENABLE__")).equals("null") ? true:Boolean.valueOf(reqmap.get("__ENABLE__") + "");
      String isDelete=__ENABLE__?"0":"1";
      // Name is checked before code, so a request missing both reports the orgname message.
      if(StringUtil.isEmpty(orgname)) {
          throw new BaseException("名称[orgname]不能为空");   
       }if(StringUtil.isEmpty(orgcode)) {
           throw new BaseException("名称[orgcode]不能为空");   
       }if(StringUtil.isEmpty(parentId)) {
           throw new BaseException("上级节点[parentId]不能为空");   
       }
      
      
      logger.info(String.format("orgcode=>:%s,parentId=>:%s,orgname=>:%s", orgcode,parentId,orgname));
     
    // 判断父节点是否存在
      Demension defaultDemension = demensionManager.getDefaultDemension();
    // Incoming orgPath and orgPathName are always replaced. For a parent with pathName "/A", org
    // "B" gets "/A/B". A root org gets path "<demId>." and pathName "/B".
    if(!parentId.equals("0")) {
        Org parentOrg = orgManager.getById(parentId);
        if(BeanUtils.isEmpty(parentOrg)) {
            throw new BaseException("单位上级节点不存在");
        }else {
            orgPath = parentOrg.getPath();
            orgPathName = parentOrg.getPathName() + "/" + orgname;
        }
      }else {
          orgPath=defaultDemension.getId()+".";
          orgPathName="/"+orgname;
      }
    // The grade comes from characters 4 to 6 of the code. For example, "110000Z000000000000" gives
    // "000", so province. "110100Z..." gives "100", so city. "110105Z..." gives "105", so county.
    if(orgcode.endsWith("Z000000000000")) {
        // 按编码第4至6位确定级别
        String substring = orgcode.substring(3, 6);
        if ("000".equals(substring)) {
            orgGrade = "province";
          }else if(substring.endsWith("00")) {
            orgGrade = "city";
          }else {
            orgGrade = "county" ;
          }
    }
    // This runs after the code-based grading, so root organizations always end up as "dept".
    if(parentId.equals("0")) {
        orgGrade = "dept";
    }
    
    sysOrg .setIsDelete(isDelete);
    sysOrg.setName(orgname);
    sysOrg.setCode(orgcode);
    sysOrg.setParentId(parentId);
    sysOrg.setDemId(defaultDemension.getId());
    sysOrg.setUpdateTime(LocalDateTime.now());
    // orgSn must be numeric when present; otherwise Long.parseLong throws NumberFormatException.
    if(StringUtil.isNotEmpty(orgSn)) {
        sysOrg.setOrderNo(Long.parseLong(orgSn));
        }
    sysOrg.setPath(orgPath);
    sysOrg.setPathName(orgPathName);
    sysOrg.setGrade(orgGrade);
    
      return sysOrg;
  }
    @Override
    public String orgCreateService(Map<String, Object> reqmap) {
        // A new id is drawn on every call but is used only when the org is new.
        String uid = UniqueIdUtil.getSuid();
        String orgcode =String.valueOf(reqmap.get("orgcode")).equals("null") ? "" : String.valueOf(reqmap.get("orgcode"));
        // Looks the org up by code, so a create for an existing code updates that record instead
        // of adding a duplicate.
        Org dbOrg = orgManager.getByCode(orgcode);
        if(BeanUtils.isEmpty(dbOrg)) {
            dbOrg = new Org();
        }
        convertSysOrg(reqmap,dbOrg);
        // An empty id marks an org that is not yet stored.
        if(StringUtil.isEmpty(dbOrg.getId())) {
          dbOrg.setId(uid);
          // The parent path gets this org's id appended. For example, "d.p." with id "9" becomes
          // "d.p.9.".
          dbOrg.setPath(dbOrg.getPath()+dbOrg.getId()+".");
          orgManager.create(dbOrg);
        }else {
            dbOrg.setPath(dbOrg.getPath()+dbOrg.getId()+".");
            orgManager.updateById(dbOrg);
        }
        String id=dbOrg.getId();
        // Create returns the stored org id with status "0"; update and delete return no id.
        return ResultMsgUtil.buildResultMsg(id, (String)reqmap.get("bimRequestId"), "0", "success");
    }

    @Override
    public String orgUpdateService(Map<String, Object> reqmap) {
        // The org is found by its id, not by its code as in create.
        String bimOrgId=(String)reqmap.get("bimOrgId");
        Org org = orgManager.get(bimOrgId);
        if(BeanUtils.isEmpty(org)) {
           throw new BaseException("该组织机构不存在");
        }
        //判断是更新组织的信息还是删除组织
        if(reqmap.containsKey("__ENABLE__")){
            // If the __ENABLE__ key is present, only the delete flag changes and every other field
            // is ignored; a present but null value means enabled.
            boolean __ENABLE__ = String.valueOf( reqmap.get("__ENABLE__")).equals("null") ? true:Boolean.valueOf(reqmap.get("__ENABLE__") + "");
            String isDelete=__ENABLE__?"0":"1";
            org.setIsDelete(isDelete);
        }else {
            // The path is rebuilt from the current parent plus this id. Only this org's row is
            // written.
            convertSysOrg(reqmap, org);   
            org.setPath(org.getPath()+org.getId()+".");
        }
        orgManager.updateById(org);
        return ResultMsgUtil.buildResultMsg(null, (String)reqmap.get("bimRequestId"), "0", "success");
    }

    @Override
    public String orgDeleteService(Map<String, Object> reqmap) {
        String bimOrgId=(String)reqmap.get("bimOrgId");
        // Deletion is refused while child orgs exist, then while any OrgUser links point to the
        // org. The order of these checks decides which message is returned.
        List<Org> childOrg = orgManager.getByParentId(bimOrgId);
        if(BeanUtils.isNotEmpty(childOrg)) {
           throw new BaseException("删除失败,存在下级节点！不能删除！"); 
        }
        List<OrgUser> orgUserList = orgUserManager.getListByOrgIdUserId(bimOrgId, null);
        if(BeanUtils.isNotEmpty(orgUserList)) {
            throw new BaseException("该组织下有用户，请先删除用户再删除组织"); 
         }
        orgManager.remove(bimOrgId);
        return ResultMsgUtil.buildResultMsg(null, (String)reqmap.get("bimRequestId"), "0", "success");
    }

}
