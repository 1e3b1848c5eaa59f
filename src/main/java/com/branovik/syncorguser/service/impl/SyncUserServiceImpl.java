/*
 * Handles user create, update and delete requests from a push synchronisation, each arriving as a
 * map of string-keyed fields. Every handler ends by calling ResultMsgUtil.buildResultMsg, so each
 * reply is an encrypted JSON message carrying the request's bimRequestId. Create and full update
 * both fill the User through convertUserInfo, which validates the fields and checks the org exists
 * before copying anything. After saving, create and update keep the user-to-org links (OrgUser
 * rows) in step with the request's orgId.
 */
package com.branovik.syncorguser.service.impl;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.branovik.base.exception.BaseException;
import com.branovik.base.util.BeanUtils;
import com.branovik.base.util.StringUtil;
import com.branovik.syncorguser.config.PushConf;
import com.branovik.syncorguser.service.SyncUserService;
import com.branovik.syncorguser.util.ResultMsgUtil;
import com.branovik.uc.dao.UserDao;
import com.branovik.uc.manager.OrgManager;
import com.branovik.uc.manager.OrgUserManager;
import com.branovik.uc.manager.UserManager;
import com.branovik.uc.model.Org;
import com.branovik.uc.model.OrgUser;
import com.branovik.uc.model.User;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.crypto.password.PasswordEncoder;
import org.springframework.stereotype.Service;

@Service
public class SyncUserServiceImpl implements SyncUserService
{
    private static final Logger logger = LoggerFactory.getLogger(SyncUserServiceImpl.class);
    @Resource
    OrgUserManager orgUserManager;
    @Resource OrgManager orgManager;
    @Resource
    UserManager userManager;
    @Autowired
    PushConf pushConf;
    @Autowired
    PasswordEncoder passwordEncoder;
    @Resource
    UserDao userDao;

    /**
     * Returns an encrypted success message with the user's id, or throws BaseException when the
     * account is empty or the org is missing.
     */
    @Override
    public String userCreateService(Map<String, Object> reqmap) {
        logger.error("reqmap   ----------"+reqmap);
        // A missing key or a null value turns into the text "null" through String.valueOf and is
        // then mapped to "", so "useraccount" absent gives account "".
        String account= String.valueOf(reqmap.get("useraccount")).equals("null")?"":String.valueOf(reqmap.get("useraccount"));
        String mobile= String.valueOf(reqmap.get("mobile")).equals("null")?"":String.valueOf(reqmap.get("mobile"));

        if(StringUtil.isEmpty(account)){
            throw new BaseException("用户登录名[account]不能为空");
        }

        // Any user matching the account, or the mobile when the request has one, counts as
        // existing. The first one's id is returned as success and nothing is changed.
        User users=userDao.selectOne(new QueryWrapper<User>().eq("ACCOUNT_",account).or().eq(StringUtil.isNotEmpty(mobile),"MOBILE_",mobile),false);
        if(users!=null){
            logger.error("users >>>>>>>>>>>>"+users.toString());
            return ResultMsgUtil.buildResultMsg(users.getId(),String.valueOf(reqmap.get("bimRequestId")),"0","success");
        }
        logger.error("-------------------");
        // Reached only when the query above found no user, so this lookup normally yields nothing
        // and a fresh User is built.
        User user=userManager.getByAccount(account);
        if(BeanUtils.isEmpty(user)){
            user = new User();
        }
        String orgId=String.valueOf(reqmap.get("orgId")).equals("null")?"":String.valueOf(reqmap.get("orgId"));
        Org org=orgManager.get(orgId);
        // The org is checked here, before any write, so a bad orgId stops the request before a
        // user row is created.
        if(BeanUtils.isEmpty(org)){
            throw new BaseException("用户所在组织机构不存在");
        }

        // A User without an id is new: it is filled and validated, saved, then linked to the org;
        // the link needs the id that create gives the user.
        if(StringUtil.isEmpty(user.getId())){
            convertUserInfo(reqmap,user);
            // New users all start with the same configured default password, stored only in
            // encoded form.
            user.setPassword(passwordEncoder.encode(pushConf.getDefaultCreateUserPassword()));
            this.userManager.create(user);
            OrgUser orgUser =new OrgUser();
            orgUser.setUserId(user.getId());
            orgUser.setOrgId(orgId);
            orgUserManager.create(orgUser);
        }else{
            // An existing user is saved unchanged here; the request's fields are not copied onto
            // it.
            userManager.update(user);
        }
        return ResultMsgUtil.buildResultMsg(user.getId(),String.valueOf(reqmap.get("bimRequestId")),"0","success");
    }

    @Override
    public String userUpdateService(Map<String, Object> reqmap) {
        String bimUid=String.valueOf(reqmap.get("bimUid"));
        // bimUid is the user's primary key, the uid returned by userCreateService.
        User user = userManager.get(bimUid);
        if(BeanUtils.isEmpty(user)){
            throw new BaseException("该用户不存在");
        }
        if (reqmap.containsKey("__ENABLE__")) {
            // No value means enabled; otherwise only "true" in any letter case enables, so "1" or
            // "yes" give status 0.
            boolean __ENABLE__=String.valueOf(reqmap.get("__ENABLE__")).equals("null") ? true : Boolean.valueOf(reqmap.get("__ENABLE__")+"");
            Integer status = __ENABLE__ ? 1 : 0;
            logger.info("处理启用禁用,__ENABLE__=>{}", __ENABLE__);
            user.setStatus(status);
        } else {
            // With no __ENABLE__ key, convertUserInfo reads it as absent and sets status 1, so a
            // full update always re-enables the user.
            convertUserInfo(reqmap, user);
        }
        userManager.updateById(user);
        if (reqmap.containsKey("__ENABLE__")) {
            // A status-only request names no orgId, so the org links stay as they are.
            return ResultMsgUtil.buildResultMsg(null,String.valueOf(reqmap.get("bimRequestId")),"0","success");
        }
        String orgId=String.valueOf(reqmap.get("orgId")).equals("null")?"":String.valueOf(reqmap.get("orgId"));
        // Passing a null orgId fetches every org link the user has.
        List<OrgUser> orgUserList = orgUserManager.getListByOrgIdUserId(null,user.getId());
        if (BeanUtils.isEmpty(orgUserList)) {
            this.createOrgUser(user.getId(),orgId);
        } else {
            // Example: links to orgs A and B with target B gives A's link removed and B's kept, so
            // no new link is made.
            List<String> unBindOrgUserList = orgUserList.stream().filter(predicate -> !orgId.equals(predicate.getOrgId())).map(OrgUser::getId).collect(Collectors.toList());
            if (BeanUtils.isNotEmpty(unBindOrgUserList)) {
                orgUserManager.removeByIds(unBindOrgUserList);
            }
            List<String> bindOrgUserList = orgUserList.stream().filter(predicate -> orgId.equals(predicate.getOrgId())).map(OrgUser::getId).collect(Collectors.toList());
            // bind the user to the target org only if not already bound
            if (BeanUtils.isEmpty(bindOrgUserList)) {
                this.createOrgUser(user.getId(),orgId);
            }
        }
        return ResultMsgUtil.buildResultMsg(null,String.valueOf(reqmap.get("bimRequestId")),"0","success");
    }

    /**
     * Adds one link between a user and an org.
     */
    private  void createOrgUser(String userId,String orgId){
        OrgUser orgUser =new OrgUser();
        orgUser.setUserId(userId);
        orgUser.setOrgId(orgId);
        orgUserManager.create(orgUser);
    }

    @Override
    public String userDeleteService(Map<String, Object> reqmap) {
String bimUid=String.valueOf(reqmap.get("bimUid"));

// The user row is removed before its org links; neither step checks that the user existed, and the
// reply is success either way.
userManager.remove(bimUid);
orgUserManager.delByUserId(bimUid);
        return ResultMsgUtil.buildResultMsg(null,String.valueOf(reqmap.get("bimRequestId")),"0","success");
    }


    /**
     * Validates the request and copies account, email, sex, full name, mobile and status onto the
     * given entity, which it also returns.
     */
    private User convertUserInfo(Map<String, Object> reqmap, User userEntity) throws BaseException{
        String orgId=String.valueOf(reqmap.get("orgId")).equals("null")?"":String.valueOf(reqmap.get("orgId"));
        String account=String.valueOf(reqmap.get("useraccount")).equals("null")?"":String.valueOf(reqmap.get("useraccount"));
        String fullName=String.valueOf(reqmap.get("fullName")).equals("null")?"":String.valueOf(reqmap.get("fullName"));
        String email=String.valueOf(reqmap.get("email")).equals("null")?"":String.valueOf(reqmap.get("email"));
        String mobile=String.valueOf(reqmap.get("mobile")).equals("null")?"":String.valueOf(reqmap.get("mobile"));
        String sex=String.valueOf(reqmap.get("sex")).equals("null")?"":String.valueOf(reqmap.get("sex"));
        // A missing or empty sex defaults to "0".
        sex= StringUtil.isNotEmpty(sex)?sex:"0";
        // Same rule as in userUpdateService: absent means enabled (1), and anything but "true"
        // means disabled (0).
        boolean __ENABLE__=String.valueOf(reqmap.get("__ENABLE__")).equals("null")?true:Boolean.valueOf(reqmap.get("__ENABLE__")+"");
        Integer status = __ENABLE__?1:0;
        if(StringUtil.isEmpty(account)){
            throw new BaseException("用户登录名[account]不能为空");
        }
        if(StringUtil.isEmpty(fullName)){
            throw new BaseException("用户名[fullname]不能为空");
        }
        // The org lookup runs before the empty-orgId check, so for an empty orgId the message
        // depends on what orgManager.get returns for "".
        Org org=orgManager.get(orgId);
        if(BeanUtils.isEmpty(org)){
            throw new BaseException("用户所在组织机构不存在");
        }
        if(StringUtil.isEmpty(orgId)){
            throw new BaseException("用户所在部门编号[orgId]不能为空");
        }
        userEntity.setAccount(account);
        userEntity.setEmail(email);
        userEntity.setSex(sex);
        userEntity.setFullname(fullName);
        userEntity.setMobile(mobile);
        userEntity.setStatus(status);
        return userEntity;
    }
}
