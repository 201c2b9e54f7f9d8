/*
 * Forwards group operations over an IPC binder and turns the service's JSON string replies into
 * typed response objects with Gson. Those operations are creating groups, listing and searching
 * the user's groups, counting, reading and changing members, updating group settings, handling
 * invitations and join requests, and reading system notices. Query methods are synchronous: they
 * call the binder from BinderManager, parse the returned string and return the object, or null or
 * -1 when there is no usable result. Operations pass an ICallBack.Stub and report back through a
 * ModuleCallBack, mostly via the inherited callbackResult and callbackError helpers, and a few
 * post their result through mHandler. Listener registration is handed straight to BinderManager,
 * and the manager is a process-wide singleton reached through getInstance.
 */
package com.talriro.jupiter.client;

import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.talriro.jupiter.ICallBack;
import com.talriro.jupiter.bean.UserRoleBean;
import com.talriro.jupiter.callback.ModuleCallBack;
import com.talriro.jupiter.callback.WDCallBack;
import com.talriro.jupiter.callback.system.GroupUserListJoinListener;
import com.talriro.jupiter.callback.system.OnGroupAddListener;
import com.talriro.jupiter.callback.system.OnGroupDeleteListener;
import com.talriro.jupiter.callback.system.OnGroupUpdateListener;
import com.talriro.jupiter.callback.system.OnGroupUserAddListener;
import com.talriro.jupiter.callback.system.OnGroupUserDeleteListener;
import com.talriro.jupiter.callback.system.OnGroupUserUpdateListener;
import com.talriro.jupiter.constant.ErrorInfo;
import com.talriro.jupiter.response.GroupCreateResponse;
import com.talriro.jupiter.response.GroupInfoListResponse;
import com.talriro.jupiter.response.GroupInfoModel;
import com.talriro.jupiter.response.GroupMemberInfo;
import com.talriro.jupiter.response.GroupMemberListNewResponse;
import com.talriro.jupiter.response.GroupMemberListResponse;
import com.talriro.jupiter.response.GroupNoticeSystemMessageListResponse;
import com.talriro.jupiter.response.GroupQRCodeInfo;
import com.talriro.jupiter.response.JGroupInfo;
import com.talriro.jupiter.response.JGroupMember;
import com.talriro.jupiter.response.JGroupMemberCountInfo;
import com.talriro.jupiter.response.JGroupNoticeSystemMsg;
import com.talriro.jupiter.response.JGroupNoticeSystemMsgListInfoResponse;
import com.talriro.jupiter.response.JServerGroupInfo;
import com.talriro.jupiter.response.JServerGroupSortInfo;
import com.talriro.jupiter.response.OperateResultResponse;
import com.talriro.jupiter.response.RelationshipGroupInfo;
import com.talriro.jupiter.response.UpdateGroupAnnouncementResponse;
import com.talriro.jupiter.utils.Arrays;
import com.talriro.jupiter.utils.ListUtils;

import java.util.List;

/**
 * Checks the binder with checkBinder and reports through callbackResult, callbackError,
 * wdCallBackSuccess, mGson and mHandler, all of which it inherits, since none of them is declared
 * in this class.
 */
public class WDGroupManager extends IManager {


    /**
     * volatile makes sure no thread can see a non-null reference to a WDGroupManager whose
     * construction has not finished, which the unlocked first check in getInstance depends on.
     */
    private static volatile WDGroupManager sInstance;
    private static final String TAG = "WDGroupManager";
    /**
     * Uses double-checked locking, so only the first callers take the class lock and later calls
     * return the cached instance without synchronizing.
     */
    public static WDGroupManager getInstance() {
        // This fast path reads the volatile field without a lock, and once the field is set it is
        // the only path taken.
        if (null == sInstance) {
            synchronized (WDGroupManager.class) {
                // The field is checked again under the lock because two threads can both pass the
                // outer check, and only the first to enter may create the instance.
                if (null == sInstance) {
                    sInstance = new WDGroupManager();
                }
            }
        }
        // Every caller gets the same instance, so the class keeps no per-caller state and holds no
        // fields other than the singleton and the log tag.
        return sInstance;
    }

    /**
     * Private, so getInstance is the only way to obtain a manager.
     */
    private WDGroupManager() {
    }

    /**
     * 创建群组
     *
     * @param groupName 群名称
     * @param memberList 群成员列表，非必传，可传群创建者的uid
     * @callBack 创建群的回调
     */
    public void createGroup(String groupName, List<Long> memberList, final ModuleCallBack<GroupCreateResponse> callback) {
        // When checkBinder() reports false the method returns at once, and neither the binder nor
        // the callback is touched by this method.
        if (!checkBinder()) return;
        // A null or empty name becomes "", so the binder is never handed null for the group name.
        if(TextUtils.isEmpty(groupName))groupName="";
        try {
            // The member list is turned into an array through the project's own Arrays.toArray
            // helper. The result does not come back as a return value; it comes back as a JSON
            // string in the stub's callback.
            BinderManager.getInstance().getBinder().createGroup(groupName, Arrays.toArray(memberList) , new ICallBack.Stub() {
                @Override
                public void callback(String result) throws RemoteException {
                    Log.d(TAG, "createGroup result[" + result + "]");
                    // The raw JSON and the target class go to the inherited callbackResult, which
                    // produces what the ModuleCallBack receives.
                    callbackResult(callback, result, GroupCreateResponse.class);
                }
            });
        } catch (RemoteException e) {
            e.printStackTrace();
            // Only a failure of the outgoing binder call lands here and is reported through
            // callbackError. Whatever happens later inside the stub is handled by callbackResult.
            callbackError(callback);
        }

    }

    /**
     *  根据bizType和bizId创建群
     * @param bizType 业务类型
     * @param bizId 唯一ID，如：64000001
     * @param memberList 群成员列表，非必传，可传群创建者的uid
     * @param callback 创建群的回调
     */
    public void createGroupByBizType(String bizType, String bizId, List<Long> memberList, final ModuleCallBack<GroupCreateResponse> callback) {
        // As in createGroup, nothing is sent and no callback is made when the binder check fails.
        if (!checkBinder()) return;
        // Both identifiers are normalised from null or empty to "", so the binder call always gets
        // non-null strings.
        if(TextUtils.isEmpty(bizType))bizType="";
        if(TextUtils.isEmpty(bizId))bizId="";
        try {
            // The binder method takes an extra string between bizType and bizId, and this method
            // always passes "" for it. The reply is parsed as GroupCreateResponse, the same as
            // plain createGroup.
            BinderManager.getInstance().getBinder().createGroupByBizTypeAndBizId(bizType, "",bizId, Arrays.toArray(memberList) , new ICallBack.Stub() {
                @Override
                public void callback(String result) throws RemoteException {
                    // Unlike createGroup, this path logs nothing before parsing.
                    callbackResult(callback, result, GroupCreateResponse.class);
                }
            });
        } catch (RemoteException e) {
            e.printStackTrace();
            callbackError(callback);
        }
    }

    /**
     * 根据群类型，获取用户群列表的信息
     *
     * @param gTypes 要过滤的类型，不传为不过滤全部拉取
     * @return 返回群详情集合，异常则返回空
     */
    public List<JGroupInfo> getMyGroupListByGTypes(int pageNo, int pageSize, int... gTypes) {
        // Returns null both when the binder is unavailable and when the call fails, so callers
        // cannot tell those apart from an empty result.
        if (!checkBinder()) return null;
        String result;
        try {
            // The binder expects the filter array first and the paging values after it. Calling
            // with no gTypes gives Java an empty array, which the doc comment describes as no
            // filtering.
            result = BinderManager.getInstance().getBinder().getMyGroupListByGTypes(gTypes, pageNo, pageSize);
            Log.d(TAG, "getMyGroupListByGTypes >>> " + result);
            // Gson returns null for a null or empty JSON string, which the null check on the next
            // line covers.
            GroupInfoListResponse model = mGson.fromJson(result, GroupInfoListResponse.class);
            // The list inside a parsed model may itself be null, so a non-null return is not
            // guaranteed even on success.
            return null == model ? null : model.list;
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Business-type counterpart of getMyGroupListByGTypes, with the same argument order (types
     * first, then page number and size) and the same null handling.
     */
    public List<JGroupInfo> getMyGroupListByBizTypes(int pageNo, int pageSize, String... bizTypes) {
        if (!checkBinder()) return null;
        String result;
        try {
            // With no bizTypes given, an empty String array is sent.
            result = BinderManager.getInstance().getBinder().getMyGroupListByBizTypes(bizTypes, pageNo, pageSize);
            Log.d(TAG, "getMyGroupListByBizTypes >>> " + result);
            GroupInfoListResponse model = mGson.fromJson(result, GroupInfoListResponse.class);
            return null == model ? null : model.list;
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 根据关键字+群类型查询自己的群组列表
     *
     * @param keyWords 关键字
     * @param gTypes 要过滤的类型，不传为不过滤全部拉取
     * @return 返回群详情集合
     */
    public List<JGroupInfo> queryMyGroupListByKeyWordsAndGTypes(String keyWords, int... gTypes) {
        // Same contract as the paged lookups, but this one takes a keyword instead of paging.
        if (!checkBinder()) return null;
        String result;
        try {
            // The keyword is passed through as given, with no null or empty normalisation as in
            // createGroup.
            result = BinderManager.getInstance().getBinder().queryMyGroupListByKeyWordsAndGTypes(keyWords, gTypes);

            Log.d(TAG, "queryMyGroupListByKeyWordsAndGTypes keyWords >>> " + keyWords);
            Log.d(TAG, "queryMyGroupListByKeyWordsAndGTypes result >>> " + result);
            // An empty result short-circuits to null before parsing.
            if(TextUtils.isEmpty(result))return null;
            // Parses the same GroupInfoListResponse wrapper as the paged lookups, so only its list
            // field is returned.
            GroupInfoListResponse model = mGson.fromJson(result, GroupInfoListResponse.class);
            if (null != model) {
                return model.list;
            } else {
                return null;
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Business-type version of the keyword search, with identical null and empty handling.
     */
    public List<JGroupInfo> queryMyGroupListByKeyWordsAndBizTypes(String keyWords,String... bizTypes) {
        if (!checkBinder()) return null;
        String result;
        try {
            result = BinderManager.getInstance().getBinder().queryMyGroupListByKeyWordsAndBizTypes(keyWords, bizTypes);

            Log.d(TAG, "queryMyGroupListByKeyWordsAndBizTypes keyWords >>> " + keyWords);
            Log.d(TAG, "queryMyGroupListByKeyWordsAndBizTypes result >>> " + result);
            // An empty reply returns null without parsing.
            if(TextUtils.isEmpty(result))return null;
            GroupInfoListResponse model = mGson.fromJson(result, GroupInfoListResponse.class);
            if (null != model) {
                return model.list;
            } else {
                return null;
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * 获取群类型0~4的群数量之和
     * @return 数量，如果异常则返回-1
     */
    public int getGroupNumber() {
        // getGroupNumbersByGTypes already turns its own failures into -1, so this catch only
        // covers anything thrown outside that method's try block.
        try {
            // Five synchronous binder calls, one for each type from 0 to 4 inclusive. A new group
            // type has to be added here as another argument.
            return getGroupNumbersByGTypes(0, 1, 2, 3, 4);
        } catch (Exception e) {
            return -1;
        }
    }
    /**
     * Adds up the counts of each given type, one synchronous binder call per type, and returns -1
     * as soon as one count is negative. For types 0, 1, 2 with counts 3, 0 and 5 the result is 8.
     * With no arguments the loop does not run and the result is 0.
     */
    public int getGroupNumbersByGTypes(int... gTypes) {
        try {
            int result = 0;
            // Types are queried in argument order, which matters because a failure stops the loop
            // early.
            for(int i = 0; i < gTypes.length; i++) {
                int count = getGroupNumber(gTypes[i]);
                // Short-circuits: with counts 3 and then -1, the method returns -1 after two calls
                // and never queries the remaining types.
                if (count < 0) return -1;
                result += count;
            }
            return result;
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * 获取指定类型群的数量
     * @param gType 群类型
     * @return 数量，如果异常则返回-1
     */
    public int getGroupNumber(int gType) {
        // The same -1 is returned for an unavailable binder and for a RemoteException, and
        // getGroupNumbersByGTypes treats both as failure.
        if (!checkBinder()) return -1;
        try {
            return BinderManager.getInstance().getBinder().getMyGroupNumber(gType);
        } catch (RemoteException e) {
            e.printStackTrace();
            return -1;
        }
    }


    /**
     * 获取当前用户在群组中的用户数量
     *
     * @param groupId 群id
     * @return 群成员列表数量
     */
    public int getGroupUserNumber(long groupId) {
        // -1 means no binder or a failed call. getGroupInfo relies on this method to fill in a
        // missing member count.
        if (!checkBinder()) return -1;
        int result;
        try {
            // The binder's int is returned unchanged, so any negative value it sends passes
            // straight through.
            result = BinderManager.getInstance().getBinder().getGroupUserNumber(groupId);
            Log.d(TAG, "getGroupUserNumber groupId >>> " + groupId);
            Log.d(TAG, "getGroupUserNumber result >>> " + result);
            return result;
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }




    /**
     * 获取指定群中的群成员列表
     *
     * @param groupId 群id
     * @param pageNo 页数
     * @param pageSize 当前条数
     * @return 群成员列表
     */
    @Deprecated
    public List<JGroupMember> getGroupUserList(long groupId, int pageNo, int pageSize){
        // Calls the same binder method as getGroupUserList2 with the same arguments and differs
        // only in the model it parses into: a list of JGroupMember.
        if (!checkBinder()) return null;
        String result;
        try {
            result = BinderManager.getInstance().getBinder().getGroupUserList(groupId,pageNo,pageSize);
            Log.d(TAG, "getGroupUserList groupId >>> " + groupId);
            Log.d(TAG, "getGroupUserList pageNo >>> " + pageNo);
            Log.d(TAG, "getGroupUserList pageSize >>> " + pageSize);
            Log.d(TAG, "getGroupUserList result >>> " + result);
            // A null or empty reply parses to null, and null is returned.
            GroupMemberListResponse response = mGson.fromJson(result,GroupMemberListResponse.class);
            return null == response ? null : response.list;
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * 获取指定群中的群成员列表
     *
     * @param groupId 群id
     * @param pageNo 页数
     * @param pageSize 当前条数
     * @return 群成员列表
     */
    public List<GroupMemberInfo> getGroupUserList2(long groupId, int pageNo, int pageSize){
        // Uses the same binder call as the deprecated getGroupUserList but parses into
        // GroupMemberListNewResponse, whose list holds GroupMemberInfo items.
        if (!checkBinder()) return null;
        String result;
        try {
            result = BinderManager.getInstance().getBinder().getGroupUserList(groupId,pageNo,pageSize);
            // The log labels still say getGroupUserList, so log lines from both variants look the
            // same.
            Log.d(TAG, "getGroupUserList groupId >>> " + groupId);
            Log.d(TAG, "getGroupUserList pageNo >>> " + pageNo);
            Log.d(TAG, "getGroupUserList pageSize >>> " + pageSize);
            Log.d(TAG, "getGroupUserList result >>> " + result);
            // The parsed list is returned as is, with no check for an empty page.
            GroupMemberListNewResponse response = mGson.fromJson(result,GroupMemberListNewResponse.class);
            return null == response ? null : response.list;
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }



    /**
     * 获取指定群中的群成员列表
     *
     * @param groupId 群id
     * @param affiliation 成员类型
     * @return 群成员列表
     */
    public List<JGroupMember> getGroupUserListByRole(long groupId, int affiliation){
        // affiliation is passed through unchanged as the role filter for the binder.
        if (!checkBinder()) return null;

        String result;
        try {
            // Takes no paging, so the whole matching list comes back in one reply.
            result = BinderManager.getInstance().getBinder().getGroupUserListByRole(groupId,affiliation);
            Log.d(TAG, "getGroupUserList groupId >>> " + groupId);
            Log.d(TAG, "getGroupUserList affiliation >>> " + affiliation);
            Log.d(TAG, "getGroupUserList result >>> " + result);
            // Parses into the same GroupMemberListResponse used by the deprecated paged call, so
            // the items are JGroupMember.
            GroupMemberListResponse response = mGson.fromJson(result,GroupMemberListResponse.class);
            return null == response ? null : response.list;
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取用户在当前群中的信息
     *
     * @param groupId 群id
     * @param uid 用户uid
     * @return 群成员信息
     */
    public GroupMemberInfo getGroupUserInfo(long groupId, long uid){
        // Unlike the list methods there is no wrapper object: the reply is parsed straight into
        // one GroupMemberInfo.
        if (!checkBinder()) return null;
        String resultStr;
        try {
            resultStr = BinderManager.getInstance().getBinder().getGroupUserInfo(groupId,uid);
            Log.d(TAG, "getGroupUserInfo groupId >>> " + groupId);
            Log.d(TAG, "getGroupUserInfo userId >>> " + uid);
            Log.d(TAG, "getGroupUserInfo result >>> " + resultStr);
            // A null or empty reply gives null from Gson, which is returned as is.
            return mGson.fromJson(resultStr,GroupMemberInfo.class);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * 添加用户到群成员
     *
     * @param groupId 群id
     * @param userList 用户uid list
     * @param enterType 入群方式
     * @param callback 将用户添加到群成员的结果回调
     */
    public void addUserToGroup(final long groupId, final List<Long> userList, final int enterType, final ModuleCallBack<OperateResultResponse> callback) {
        // The parameters are final because the anonymous stub reads them again when the reply
        // arrives, for logging.
        if (!checkBinder()) return;
        try {
            // enterType is forwarded untouched. The uid list is converted to an array before the
            // call.
            BinderManager.getInstance().getBinder().addUserToGroup(groupId, Arrays.toArray(userList), enterType, new ICallBack.Stub() {
                @Override
                public void callback(String result) throws RemoteException {
                    Log.d(TAG, "addUserToGroup groupId >>> " + groupId);
                    // userList is read again here when the reply arrives, to log it.
                    Log.d(TAG, "addUserToGroup uidList >>> " + userList.toString());
                    Log.d(TAG, "addUserToGroup enterType >>> " + enterType);
                    Log.d(TAG, "addUserToGroup result[" + result + "]");
                    // The reply is parsed as OperateResultResponse, as for most write operations
                    // in this class.
                    callbackResult(callback, result, OperateResultResponse.class);
                }
            });
        } catch (RemoteException e) {
            e.printStackTrace();
            callbackError(callback);
        }
    }



    /**
     * 将群成员删除
     *
     * @param groupId 群id
     * @param userList 被删除的uid列表
     * @param callback 删除成员的结果回调
     */
    public void deleteUserFromGroup(final long groupId, final List<Long> userList, final ModuleCallBack<OperateResultResponse> callback) {
        // Removes the listed users through one binder call. The reply goes through callbackResult
        // as an OperateResultResponse.
        if (!checkBinder()) return;
        try {
            // The same list-to-array conversion as addUserToGroup, but this callback logs only the
            // result.
            BinderManager.getInstance().getBinder().deleteUserFromGroup(groupId, Arrays.toArray(userList), new ICallBack.Stub() {
                @Override
                public void callback(String result) throws RemoteException {
                    Log.d(TAG, "deleteUserFromGroup result[" + result + "]");
                    callbackResult(callback, result, OperateResultResponse.class);
                }
            });
        } catch (RemoteException e) {
            e.printStackTrace();
            callbackError(callback);
        }
    }

    /**
     * 获取群详细信息
     *
     * @param groupId 群id
     * @return 群详情
     */
    public JGroupInfo getGroupInfo(long groupId) {
        // Returns null when the binder is unavailable, when the call fails, when the reply is
        // empty or when it carries gid 0.
        if (!checkBinder()) return null;
        String resultStr;
        try {
            resultStr = BinderManager.getInstance().getBinder().getGroupInfo(groupId);
            Log.d(TAG, "getGroupInfo groupId >>> " + groupId);
            Log.d(TAG, "getGroupInfo result >>> " + resultStr);
            // Parses with a new Gson instance rather than the shared mGson.
            JGroupInfo result = new Gson().fromJson(resultStr, JGroupInfo.class);
            if(null!=result){
                // A parsed object with gid 0 counts as no group, so the method returns null
                // instead of an empty JGroupInfo.
                if(result.gid == 0){
                    //无效结果
                    return null;
                }
                // The id is overwritten with the requested one, so the returned object always
                // carries the id the caller asked for.
                result.gid = groupId;
                // A member count of 0 triggers a second synchronous binder call. If
                // getGroupUserNumber returns 12, memberCount becomes 12. If that call fails,
                // memberCount becomes -1. A group that really has 0 members pays for the extra
                // call every time.
                if(result.memberCount == 0){
                    result.memberCount = getGroupUserNumber(groupId);
                }
            }
            return result;
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }



    /**
     * Unlike getGroupInfo, this asks through the callback route and parses the reply as
     * JServerGroupInfo, without the gid or member-count adjustments.
     */
    public void getGroupInfoFromServer(final long groupId, final ModuleCallBack<JServerGroupInfo> callback) {
        if (!checkBinder()) return;
        try {
            Log.d(TAG, "getGroupInfoFromServer groupId >>> " + groupId);
            // Only the group id is sent. Parsing and notification are left to callbackResult when
            // the reply arrives.
            BinderManager.getInstance().getBinder().getGroupInfoFromServer(groupId, new ICallBack.Stub() {
                @Override
                public void callback(String result) throws RemoteException {
                    Log.d(TAG, "getGroupInfoFromServer result[" + result + "]");
                    callbackResult(callback, result, JServerGroupInfo.class);
                }
            });
        } catch (RemoteException e) {
            e.printStackTrace();
            callbackError(callback);
        }
    }



    /**
     * Handles its reply itself instead of using callbackResult: an empty reply becomes
     * REQUEST_FAILED, and a reply that parses to null becomes JSON_PARSER_EXCEPTION.
     */
    public void getGroupUserListFromServer(final long groupId, final List<Long> uidList, final int pageNo, final int pageSize, final ModuleCallBack<JServerGroupSortInfo> callback) {
        if (!checkBinder()) return;
        try {
            Log.d(TAG, "getGroupUserListFromServer groupId >>> " + groupId);
            // uidList is converted to an array and sent with the paging values.
            BinderManager.getInstance().getBinder().getGroupUserListFromServer(groupId, Arrays.toArray(uidList), pageNo, pageSize, new ICallBack.Stub() {
                @Override
                public void callback(final String result) {
                    Log.d(TAG, "getGroupInfoFromServer result[" + result + "]");
                    // An empty reply is reported right away in this callback, without going
                    // through mHandler, while the non-empty path below is posted.
                    if (TextUtils.isEmpty(result)) {
                        if (null != callback) {
                            callback.onModuleCallBackFailed(ErrorInfo.REQUEST_FAILED.getErrorCode(), ErrorInfo.REQUEST_FAILED.getErrorMsg());
                        }
                        return;
                    }

                    // For a non-empty reply, both parsing and notification happen inside the
                    // Runnable, on the thread behind mHandler.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // With a null callback nothing is parsed or reported.
                            if (null != callback) {
                                JServerGroupSortInfo sortInfo = new Gson().fromJson(result, JServerGroupSortInfo.class);
                                // Gson returns null for some non-empty inputs, such as whitespace
                                // only, and that case becomes a parser failure instead of a
                                // success carrying null.
                                if (null != sortInfo) {
                                    callback.onModuleCallBackSuccess(sortInfo);
                                } else {
                                    callback.onModuleCallBackFailed(ErrorInfo.JSON_PARSER_EXCEPTION.getErrorCode(), ErrorInfo.JSON_PARSER_EXCEPTION.getErrorMsg());
                                }
                            }
                        }
                    });
                }
            });
        } catch (RemoteException e) {
            e.printStackTrace();
            callbackError(callback);
        }
    }

    /**
     * Unlike getGroupInfoFromServer, the reply is parsed here into a GroupInfoModel wrapper and
     * unwrapped, and success is posted through mHandler.
     */
    public void getGroupInfoFromServerAsyn(final long groupId, final ModuleCallBack<JServerGroupInfo> callback) {
        if (!checkBinder()) return;
        try {
            Log.d(TAG, "getGroupInfoFromServerAsyn groupId >>> " + groupId);
            BinderManager.getInstance().getBinder().getGroupInfoFromServerAsyn(groupId, new ICallBack.Stub() {
                @Override
                public void callback(String result) throws RemoteException {
                    Log.d(TAG, "getGroupInfoFromServerAsyn result[" + result + "]");
                    // Parsed on the callback's thread before posting, so only the final
                    // notification runs through mHandler.
                    final GroupInfoModel groupInfoModel = mGson.fromJson(result, GroupInfoModel.class);

                    // The Runnable captures the final parsed model. A null callback means nothing
                    // is delivered.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if(null != callback) {
                                JServerGroupInfo info = null;
                                if (null != groupInfoModel) {
                                    // The JServerGroupInfo sits in the wrapper's own
                                    // groupInfoModel field.
                                    info = groupInfoModel.groupInfoModel;
                                }
                                // Success is reported even when the reply was empty or had no
                                // inner object, in which case info is null. Callers must therefore
                                // check for null and cannot rely on onModuleCallBackFailed.
                                callback.onModuleCallBackSuccess(info);
                            }
                        }
                    });
                }
            });
        } catch (RemoteException e) {
            e.printStackTrace();
            callbackError(callback);
        }
    }

    /**
     * 更新群公告
     *
     * @param groupId 群id
     * @param announcement 公告
     * @param callback 更新群公告的结果回调
     */
    public void updateGroupAnnouncement(final long groupId,final String announcement, final ModuleCallBack<UpdateGroupAnnouncementResponse> callback) {
        // The announcement is sent as given, including null or empty text. The reply is parsed as
        // UpdateGroupAnnouncementResponse.
        if (!checkBinder()) return;
        try {
            // Both values are sent in one binder call. This method adds no length or content
            // checks.
            BinderManager.getInstance().getBinder().updateGroupAnnouncement(groupId,announcement,new ICallBack.Stub() {
                @Override
                public void callback(String result) throws RemoteException {
                    Log.d(TAG, "updateGroupAnnouncement result[" + result + "]");
                    callbackResult(callback, result, UpdateGroupAnnouncementResponse.class);
                }
            });
        } catch (RemoteException e) {
            e.printStackTrace();
            callbackError(callback);
        }
    }

    /**
     * 获取群二维码
     *
     * @param groupId 群id
     */
    @Deprecated
    public void getGroupQRCode(final long groupId,final WDCallBack wdCallBack) {
        // Uses the checkBinder overload that takes the WDCallBack.
        if (!checkBinder(wdCallBack)) return;
        try {
            BinderManager.getInstance().getBinder().getGroupQRCode(groupId,new ICallBack.Stub() {
                @Override
                public void callback(String result) throws RemoteException {
                    Log.d(TAG, "getGroupQRCode groupId >>> " + groupId);
                    Log.d(TAG, "getGroupQRCode result[" + result + "]");
                    // The raw JSON string is handed to wdCallBackSuccess unparsed, while the
                    // ModuleCallBack overload parses it into GroupQRCodeInfo.
                    wdCallBackSuccess(wdCallBack,result);
                }
            });
        } catch (RemoteException e) {
            // In this overload the catch only prints the stack trace; the failure is not passed to
            // callbackError.
            e.printStackTrace();
            return;
        }
    }

    /**
     * 获取群二维码
     *
     * @param groupId 群id
     * @param callback 获取群二维码的结果回调
     */
    public void getGroupQRCode(final long groupId,final ModuleCallBack<GroupQRCodeInfo> callback) {
        // Same binder call as the deprecated overload, but the reply is parsed into
        // GroupQRCodeInfo and a failed outgoing call reaches callbackError.
        if (!checkBinder()) return;
        try {
            BinderManager.getInstance().getBinder().getGroupQRCode(groupId,new ICallBack.Stub() {
                @Override
                public void callback(String result) throws RemoteException {
                    Log.d(TAG, "getGroupQRCode groupId >>> " + groupId);
                    Log.d(TAG, "getGroupQRCode result[" + result + "]");
                    callbackResult(callback, result, GroupQRCodeInfo.class);
                }
            });
        } catch (RemoteException e) {
            e.printStackTrace();
            callbackError(callback);
        }
    }

    /**
     * 更新群名称
     *
     * @param groupId
     * @param name
     */
    @Deprecated
    public void updateGroupName(final long groupId, final String name, final ModuleCallBack<OperateResultResponse> callback){
        // Like the other write methods, it returns silently when the binder check fails.
        if (!checkBinder()) return;
        // A null name returns before the binder call and without notifying the callback. An empty
        // string is still sent.
        if (null == name) return;
        try {
            BinderManager.getInstance().getBinder().updateGroupName(groupId, name, new ICallBack.Stub() {
                @Override
                public void callback(String result) throws RemoteException {
                    Log.d(TAG, "updateGroupName groupId >>> " + groupId);
                    Log.d(TAG, "updateGroupName name >>> " + name);
                    Log.d(TAG, "updateGroupName result[" + result + "]");
                    callbackResult(callback, result, OperateResultResponse.class);
                }
            });
        } catch (RemoteException e) {
            e.printStackTrace();
            callbackError(callback);
        }
    }

    /**
     * 更新群信息
     *
     * @param groupId
     * @param groupName
     * @param groupImg
     * @param isSilence
     */
    public void updateGroupInfo(final long groupId, final String groupName, final String groupImg, final int isSilence, final ModuleCallBack<OperateResultResponse> callback){
        // All fields are forwarded exactly as given. No null checks or normalisation happen here.
        if (!checkBinder()) return;
        try {
            // isSilence is an int flag passed straight through. Its meaning is decided by the
            // binder side.
            BinderManager.getInstance().getBinder().updateGroupInfo(groupId, groupName,groupImg,isSilence, new ICallBack.Stub() {
                @Override
                public void callback(String result) throws RemoteException {
                    Log.d(TAG, "updateGroupInfo groupId >>> " + groupId);
                    Log.d(TAG, "updateGroupInfo groupName >>> " + groupName);
                    Log.d(TAG, "updateGroupInfo img >>> " + groupImg);
                    Log.d(TAG, "updateGroupInfo isSilence >>> " + isSilence);
                    Log.d(TAG, "updateGroupInfo result[" + result + "]");
                    callbackResult(callback, result, OperateResultResponse.class);
                }
            });
        } catch (RemoteException e) {
            e.printStackTrace();
            callbackError(callback);
        }
    }

    /**
     * 更新群信息(包括介绍和人数限制)
     *
     * @param groupId 群id
     * @param groupName 群名称
     * @param groupImg 群头像url
     * @param isSilence 是否开启免打扰
     * @param memberLimit 群成员上限人数
     * @param introduction 群介绍
     * @param callback 更新群信息的结果回调
     */
    public void updateGroupInfoEx(final long groupId, final String groupName,
                                  final String groupImg, final int isSilence, final int memberLimit,
                                  final String introduction, final ModuleCallBack<OperateResultResponse> callback){
        // Extends updateGroupInfo with memberLimit and introduction, which are sent in the same
        // single binder call.
        if (!checkBinder()) return;
        try {
            // All six values go out unchanged. The reply is parsed as OperateResultResponse.
            BinderManager.getInstance().getBinder().updateGroupInfoEx(groupId, groupName,groupImg,isSilence,memberLimit,introduction, new ICallBack.Stub() {
                @Override
                public void callback(String result) throws RemoteException {
                    Log.d(TAG, "updateGroupInfoEx groupId >>> " + groupId);
                    Log.d(TAG, "updateGroupInfoEx groupName >>> " + groupName);
                    Log.d(TAG, "updateGroupInfoEx img >>> " + groupImg);
                    Log.d(TAG, "updateGroupInfoEx isSilence >>> " + isSilence);
                    Log.d(TAG, "updateGroupInfoEx memberLimit >>> " + memberLimit);
                    Log.d(TAG, "updateGroupInfoEx introduction >>> " + introduction);
                    Log.d(TAG, "updateGroupInfoEx result[" + result + "]");
                    callbackResult(callback, result, OperateResultResponse.class);
                }
            });
        } catch (RemoteException e) {
            e.printStackTrace();
            callbackError(callback);
        }
    }

    /**
     * 更新群成员信息
     *
     * @param groupId
     * @param userId
     * @param realName
     * @param silence
     */
    public void updateGroupUserInfo(final long groupId, final long userId, final String realName, final long silence, final ModuleCallBack<OperateResultResponse> callback){
        // Targets one member, given by userId, in groupId. silence is a long here, unlike the int
        // isSilence of the group-level updates.
        if (!checkBinder()) return;
        try {
            // realName and silence are forwarded without checks.
            BinderManager.getInstance().getBinder().updateGroupUserInfo(groupId, userId, realName,silence,new ICallBack.Stub() {
                @Override
                public void callback(String result) throws RemoteException {
                    Log.d(TAG, "updateGroupUserInfo groupId >>> " + groupId);
                    Log.d(TAG, "updateGroupUserInfo userId >>> " + userId);
                    Log.d(TAG, "updateGroupUserInfo nickName >>> " + realName);
                    Log.d(TAG, "updateGroupUserInfo silence >>> " + silence);
                    Log.d(TAG, "updateGroupUserInfo result[" + result + "]");
                    callbackResult(callback, result, OperateResultResponse.class);
                }
            });
        } catch (RemoteException e) {
            e.printStackTrace();
            callbackError(callback);
        }
    }

    /**
     * 退群
     *
     * @param groupId 群id
     * @param callback 退群的结果回调
     */
    public void quitGroup(final long groupId,final ModuleCallBack<OperateResultResponse> callback) {
        // Returns silently when the binder check fails.
        if (!checkBinder()) return;
        // Negative ids return without a binder call or a callback. An id of 0 still gets through.
        if(groupId < 0) return;
        try {
            BinderManager.getInstance().getBinder().quitGroup(groupId,new ICallBack.Stub() {
                @Override
                public void callback(String result) throws RemoteException {
                    Log.d(TAG, "quitGroup groupId >>> " + groupId);
                    Log.d(TAG, "quitGroup result[" + result + "]");
                    callbackResult(callback, result, OperateResultResponse.class);
                }
            });
        } catch (RemoteException e) {
            e.printStackTrace();
            callbackError(callback);
        }
    }

    /**
     * 禁言群
     *
     * @param groupId 群id
     * @param wdCallBack 禁言群的结果回调
     */
    @Deprecated
    public void blockGroup(final long groupId, final WDCallBack wdCallBack) {
        // Uses the WDCallBack form of checkBinder, as the other deprecated WDCallBack method does.
        if (!checkBinder(wdCallBack)) return;
        try {
            BinderManager.getInstance().getBinder().blockGroup(groupId,new ICallBack.Stub() {
                @Override
                public void callback(String result) throws RemoteException {
                    Log.d(TAG, "blockGroup groupId >>> " + groupId);
                    Log.d(TAG, "blockGroup result[" + result + "]");
                    // Passes the raw reply string on unparsed.
                    wdCallBackSuccess(wdCallBack,result);
                }
            });
        } catch (RemoteException e) {
            // A RemoteException is only printed. This method sends the WDCallBack nothing.
            e.printStackTrace();
        }
    }

    /**
     * 禁言群
     *
     * @param groupId 群id
     * @param callback 禁言群的结果回调
     */
    public void blockGroup(final long groupId, final ModuleCallBack<OperateResultResponse> callback) {
        // ModuleCallBack version of blockGroup. It calls the same binder method, and a failed call
        // goes to callbackError.
        if (!checkBinder()) return;
        try {
            BinderManager.getInstance().getBinder().blockGroup(groupId,new ICallBack.Stub() {
                @Override
                public void callback(String result) throws RemoteException {
                    Log.d(TAG, "blockGroup groupId >>> " + groupId);
                    Log.d(TAG, "blockGroup result[" + result + "]");
                    callbackResult(callback, result, OperateResultResponse.class);
                }
            });
        } catch (RemoteException e) {
            e.printStackTrace();
            callbackError(callback);
        }
    }

    /**
     * 取消禁言群
     *
     * @param groupId 群id
     * @param callback 取消禁言群的结果回调
     */
    public void unblockGroup(final long groupId, final ModuleCallBack<OperateResultResponse> callback) {
        // Mirrors blockGroup with the unblockGroup binder call, and its reply is parsed the same
        // way.
        if (!checkBinder()) return;
        try {
            BinderManager.getInstance().getBinder().unblockGroup(groupId,new ICallBack.Stub() {
                @Override
                public void callback(String result) throws RemoteException {
                    Log.d(TAG, "unblockGroup groupId >>> " + groupId);
                    Log.d(TAG, "unblockGroup result[" + result + "]");
                    callbackResult(callback, result, OperateResultResponse.class);
                }
            });
        } catch (RemoteException e) {
            e.printStackTrace();
            callbackError(callback);
        }
    }

    /**
     * 申请入群
     *
     * @param groupId 群id
     * @param source 渠道
     * @param callback 申请入群的结果回调
     */
    public void entryApplyGroup(final long groupId, final int source, final ModuleCallBack<OperateResultResponse> callback) {
        // source is forwarded unchanged to the binder as the join channel.
        if (!checkBinder()) return;
        try {
            // Only the result is logged. Its parsing matches the other write operations.
            BinderManager.getInstance().getBinder().entryApplyGroup(groupId,source,new ICallBack.Stub() {
                @Override
                public void callback(String result) throws RemoteException {
                    Log.d(TAG, "entryApplyGroup result[" + result + "]");
                    callbackResult(callback, result, OperateResultResponse.class);
                }
            });
        } catch (RemoteException e) {
            e.printStackTrace();
            callbackError(callback);
        }
    }

    /**
     * 回复入群申请
     *
     * @param groupId 群id
     * @param agree 是否同意入群申请
     * @param callback 回复入群申请的结果回调
     */
    private void replyEntryApplyGroup(final long groupId, final boolean agree, final ModuleCallBack<OperateResultResponse> callback) {
        // Private, and reached only through acceptApplicantIntoGroup and rejectApplicantIntoGroup.
        if (!checkBinder()) return;
        try {
            // The boolean is turned into the binder's int code: true sends 0 and false sends 1.
            BinderManager.getInstance().getBinder().replyEntryApplyGroup(groupId,agree?0:1,new ICallBack.Stub() {
                @Override
                public void callback(String result) throws RemoteException {
                    Log.d(TAG, "replyEntryApplyGroup result[" + result + "]");
                    callbackResult(callback, result, OperateResultResponse.class);
                }
            });
        } catch (RemoteException e) {
            e.printStackTrace();
            callbackError(callback);
        }
    }

    /**
     * 同意申请人加入群组
     *
     * @param groupId 群id
     * @param callback 同意申请人加入群组的结果回调
     */
    public void acceptApplicantIntoGroup(final long groupId, final ModuleCallBack<OperateResultResponse> callback) {
        // Ends up sending code 0 through replyEntryApplyGroup.
        replyEntryApplyGroup(groupId,true,callback);
    }

    /**
     * 拒绝申请人加入群组
     *
     * @param groupId 群id
     * @param callback 拒绝申请人加入群组的结果回调
     */
    public void rejectApplicantIntoGroup(final long groupId, final ModuleCallBack<OperateResultResponse> callback) {
        // Ends up sending code 1 through replyEntryApplyGroup.
        replyEntryApplyGroup(groupId,false,callback);
    }


    /**
     * 同意群邀请
     *
     * @param groupId 群id
     * @param callback 同意群邀请的结果回调
     */
    public void acceptGroupInvitation(final long groupId, final ModuleCallBack<OperateResultResponse> callback) {
        // Ends up sending code 0 through replyGroupInvitation.
        replyGroupInvitation(groupId,true,callback);
    }

    /**
     * 拒绝群邀请
     *
     * @param groupId 群id
     * @param callback 拒绝群邀请的结果回调
     */
    public void rejectGroupInvitation(final long groupId, final ModuleCallBack<OperateResultResponse> callback) {
        // Ends up sending code 1 through replyGroupInvitation.
        replyGroupInvitation(groupId,false,callback);
    }


    /**
     * 回复群邀请信息
     *
     * @param groupId 群id
     * @param accept 是否接收群邀请
     * @param callback 回复群邀请信息的结果回调
     */
    private void replyGroupInvitation(final long groupId, final boolean accept, final ModuleCallBack<OperateResultResponse> callback) {
        // Private, shared by acceptGroupInvitation and rejectGroupInvitation.
        if (!checkBinder()) return;
        try {
            // Uses the same mapping as replyEntryApplyGroup: accept true is 0 and false is 1.
            BinderManager.getInstance().getBinder().replyGroupInvitation(groupId,accept?0:1,new ICallBack.Stub() {
                @Override
                public void callback(String result) throws RemoteException {
                    Log.d(TAG, "replyGroupInvitation result[" + result + "]");
                    callbackResult(callback, result, OperateResultResponse.class);
                }
            });
        } catch (RemoteException e) {
            e.printStackTrace();
            callbackError(callback);
        }
    }

    /**
     * 分页获取系统通知消息列表
     * @return JGroupNoticeSystemMsg列表
     */
    public  List<JGroupNoticeSystemMsg> getGroupNoticeSystemMessageList(int pageNo, int pageSize) {
        // Returns null when there is no binder, when the call fails, when the reply is empty or
        // when the page holds no messages.
        if (!checkBinder()) return null;
        try {
            String result = BinderManager.getInstance().getBinder().getGroupNoticeSystemMessageList(pageNo,pageSize);
            // An empty reply returns null before parsing.
            if(TextUtils.isEmpty(result)) return null;
            GroupNoticeSystemMessageListResponse response = mGson.fromJson(result,GroupNoticeSystemMessageListResponse.class);

            // An empty list is turned into null, so callers never get an empty list and must treat
            // null as "no messages".
            return (null != response && !ListUtils.isEmpty(response.list))?response.list:null;
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 分页拉取系统通知列表
     *
     * @param pageNo
     * @param pageSize
     * @return
     */
    public JGroupNoticeSystemMsgListInfoResponse getGroupNoticeSystemMessageListInfos(int pageNo, int pageSize) {
        // Like getGroupNoticeSystemMessageList, but calls the _V2 binder method and returns the
        // whole response object instead of just its list.
        if (!checkBinder()) return null;
        try {
            String result =null;
            // The null initialisation is overwritten right away by the binder's reply.
            result = BinderManager.getInstance().getBinder().getGroupNoticeSystemMessageList_V2(pageNo,pageSize);
            Log.d(TAG, "getGroupNoticeSystemMessageListInfos result["+result+"]");
            if(TextUtils.isEmpty(result)) return null;
            JGroupNoticeSystemMsgListInfoResponse response = mGson.fromJson(result,JGroupNoticeSystemMsgListInfoResponse.class);
            // The response is returned only when its list is non-empty, so a page with zero
            // messages yields null.
            return (null != response && !ListUtils.isEmpty(response.list))?response:null;
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 查询群组的关系型面板信息
     *
     * @param groupId 群id
     * @param callback 查询群组的关系型面板信息的结果回调
     * */
    public void queryRelationshipGroupInformation(final long groupId, final ModuleCallBack<RelationshipGroupInfo> callback) {
        // The reply is parsed as RelationshipGroupInfo by callbackResult. getGroupMemberCountInfo
        // builds on this method.
        if (!checkBinder()) return;
        try {
            // Only the group id is sent. The binder check and failure handling follow the same
            // pattern as the other write methods.
            BinderManager.getInstance().getBinder().queryRelationshipGroupInformation(groupId,new ICallBack.Stub() {
                @Override
                public void callback(String result) throws RemoteException {
                    Log.d(TAG, "queryRelationshipGroupInformation result[" + result + "]");
                    callbackResult(callback, result, RelationshipGroupInfo.class);
                }
            });
        } catch (RemoteException e) {
            e.printStackTrace();
            callbackError(callback);
        }
    }
    /**
     * 获取群成员数和最大数
     *
     * @param groupId 群id
     * @param callback 获取群成员数和最大数的结果回调
     * */
    public void getGroupMemberCountInfo(final long groupId, final ModuleCallBack<JGroupMemberCountInfo> callback) {
        // Has no binder check of its own; it relies on queryRelationshipGroupInformation, which
        // returns without calling the inner callback when the check fails.
        Log.d(TAG,"getGroupMemberCountInfo ");
        // An inner ModuleCallBack turns the relationship reply into a JGroupMemberCountInfo before
        // the caller's callback sees it.
        queryRelationshipGroupInformation(groupId, new ModuleCallBack<RelationshipGroupInfo>() {
            @Override
            public void onModuleCallBackSuccess(final RelationshipGroupInfo relationshipInfo) {
                // Only memberCount and memberLimit are copied. Every other field of the
                // relationship reply is dropped.
                final JGroupMemberCountInfo info = new JGroupMemberCountInfo();
                info.memberCount = relationshipInfo.memberCount;
                info.memberLimit = relationshipInfo.memberLimit;
                // The success is posted through mHandler, so the caller's callback runs on that
                // handler's thread.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if(null != callback) {
                            callback.onModuleCallBackSuccess(info);
                        }
                    }
                });

            }

            // Failures are forwarded too, also through mHandler.
            @Override
            public void onModuleCallBackFailed(final int errorCode, final String errorMsg) {
                // The error code and message are passed on unchanged.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if(null != callback) {
                            callback.onModuleCallBackFailed(errorCode, errorMsg);
                        }
                    }
                });
            }
        });
    }

    /**
     * 申请加群\同意\拒绝入群邀请\同意申请等，操作系统消息
     *
     * @param gid 群id
     * @param operation 操作类型
     * @param uidList 被操作者
     * @param operationReason 操作原因（拒绝)
     * @param operationAttachment 附加信息
     * @param offlinePush 离线推送
     * @param callback 操作的结果回调
     */

    public void requestSystemnotice(final long gid,final long operation, final List<Long> uidList,
                                    final String operationReason,
                                    final String operationAttachment,final String offlinePush
            , final ModuleCallBack<OperateResultResponse> callback) {
        // Returns silently when the binder check fails. Otherwise every argument goes into one
        // binder call.
        if (!checkBinder()) return;
        try {
            // operation is a long code passed through. uidList is converted to an array, and the
            // reason, attachment and push strings are sent as given.
            BinderManager.getInstance().getBinder().requestSystemnotice(gid,operation, Arrays.toArray(uidList),operationReason,
                    operationAttachment,offlinePush, new ICallBack.Stub() {
                @Override
                public void callback(String result) throws RemoteException {
                    Log.d(TAG, "requestSystemnotice gid >>> " + gid);
                    Log.d(TAG, "requestSystemnotice operation >>> " + operation);
                    // uidList is read again at reply time for this log line.
                    Log.d(TAG, "requestSystemnotice uidList >>> " + uidList.toString());
                    Log.d(TAG, "requestSystemnotice operationReason >>> " + operationReason);
                    Log.d(TAG, "requestSystemnotice operationAttachment >>> " + operationAttachment);
                    Log.d(TAG, "requestSystemnotice offlinePush >>> " + offlinePush);
                    Log.d(TAG, "requestSystemnotice result[" + result + "]");
                    // The reply is parsed as OperateResultResponse.
                    callbackResult(callback, result, OperateResultResponse.class);
                }
            });
        } catch (RemoteException e) {
            e.printStackTrace();
            callbackError(callback);
        }
    }

    /**
     * 更新群拓展
     * @param gid
     * @param extendProperty
     * @param callback 更新群拓展的结果回调
     */
    public void updateGroupUserExtendProperty(final long gid, final String extendProperty, final ModuleCallBack<OperateResultResponse> callback) {
        // extendProperty is sent as given, with no validation of its format.
        if (!checkBinder()) return;
        try {
            // gid and extendProperty are also captured for the logs written when the reply
            // arrives.
            BinderManager.getInstance().getBinder().updateGroupUserExtendProperty(gid,extendProperty, new ICallBack.Stub() {
                @Override
                public void callback(String result) throws RemoteException {
                    Log.d(TAG, "updateGroupUserExtendProperty gid >>> " + gid);
                    Log.d(TAG, "updateGroupUserExtendProperty extendProperty >>> " + extendProperty);
                    Log.d(TAG, "updateGroupUserExtendProperty result[" + result + "]");
                    callbackResult(callback, result, OperateResultResponse.class);
                }
            });
        } catch (RemoteException e) {
            e.printStackTrace();
            callbackError(callback);
        }
    }

    /**
     * 更新群中成员的角色信息
     *
     * @param gid
     * @param list
     * @param callback
     */
    public void updateGroupUserRole(final long gid, final List<UserRoleBean> list,final ModuleCallBack<OperateResultResponse> callback) {
        // The role list is serialised here, before the binder call, instead of being passed as
        // objects.
        if (!checkBinder()) return;
        // Serialised with the shared mGson. A null list becomes the JSON text "null", and the same
        // string is reused in the log line.
        final String roleListStr = mGson.toJson(list);
        try {
            // Only the JSON string crosses the binder, together with the group id.
            BinderManager.getInstance().getBinder().updateGroupUserRole(gid,roleListStr, new ICallBack.Stub() {
                @Override
                public void callback(String result) throws RemoteException {
                    Log.d(TAG, "updateGroupUserRole gid >>> " + gid);
                    Log.d(TAG, "updateGroupUserRole roleList >>> " + roleListStr);
                    Log.d(TAG, "updateGroupUserRole result[" + result + "]");
                    callbackResult(callback, result, OperateResultResponse.class);
                }
            });
        } catch (RemoteException e) {
            e.printStackTrace();
            callbackError(callback);
        }
    }

    /**
     * 更新群系统通知
     * @param gid
     * @param content
     */
    public void updateGroupSystemNoticeExternContent(long gid,String content) {
        // Fire-and-forget: no callback, no return value, and when the binder is missing the call
        // is skipped silently.
        if (!checkBinder()) return;
        try {
            // gid and content are sent unchanged. A RemoteException is only printed.
            BinderManager.getInstance().getBinder().updateGroupSystemNoticeExternContent(gid, content);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Registration is stored by BinderManager, which is also what removeGroupAddListener talks to.
     * It is not gated by checkBinder.
     */
    public void addGroupAddListener(OnGroupAddListener listener) {
        BinderManager.getInstance().addGroupAddListener(listener);
    }

    /**
     * Returns whatever BinderManager reports for the removal.
     */
    public boolean removeGroupAddListener(OnGroupAddListener listener) {
        return BinderManager.getInstance().removeGroupAddListener(listener);
    }

    /**
     * Passed straight to BinderManager, which holds the registration.
     */
    public void addGroupDeleteListener(OnGroupDeleteListener listener) {
        BinderManager.getInstance().addGroupDeleteListener(listener);
    }

    /**
     * The result comes from BinderManager.
     */
    public boolean removeGroupDeleteListener(OnGroupDeleteListener listener) {
        return BinderManager.getInstance().removeGroupDeleteListener(listener);
    }

    /**
     * Delegates to BinderManager, like the other listener methods.
     */
    public void addGroupUpdateListener(OnGroupUpdateListener listener) {
        BinderManager.getInstance().addGroupUpdateListener(listener);
    }

    /**
     * Returns BinderManager's result for the removal.
     */
    public boolean removeGroupUpdateListener(OnGroupUpdateListener listener) {
        return BinderManager.getInstance().removeGroupUpdateListener(listener);
    }

    /**
     * Delegates to BinderManager without a binder check.
     */
    public void addGroupUserAddListener(OnGroupUserAddListener listener) {
        BinderManager.getInstance().addGroupUserAddListener(listener);
    }

    /**
     * Returns BinderManager's result.
     */
    public boolean removeGroupUserAddListener(OnGroupUserAddListener listener) {
        return BinderManager.getInstance().removeGroupUserAddListener(listener);
    }

    /**
     * Delegates to BinderManager.
     */
    public void addGroupUserDeleteListener(OnGroupUserDeleteListener listener) {
        BinderManager.getInstance().addGroupUserDeleteListener(listener);
    }

    /**
     * Returns BinderManager's result.
     */
    public boolean removeGroupUserDeleteListener(OnGroupUserDeleteListener listener) {
        return BinderManager.getInstance().removeGroupUserDeleteListener(listener);
    }

    /**
     * Delegates to BinderManager.
     */
    public void addGroupUserUpdateListener(OnGroupUserUpdateListener listener) {
        BinderManager.getInstance().addGroupUserUpdateListener(listener);
    }

    /**
     * Returns BinderManager's result.
     */
    public boolean removeGroupUserUpdateListener(OnGroupUserUpdateListener listener) {
        return BinderManager.getInstance().removeGroupUserUpdateListener(listener);
    }

    /**
     * Delegates to BinderManager, like the other add methods.
     */
    public void addGroupUserListJoinListener(GroupUserListJoinListener listener) {
        BinderManager.getInstance().addGroupUserListJoinListener(listener);
    }

    /**
     * Returns whatever BinderManager reports for the removal.
     */
    public boolean removeGroupUserListJoinListener(GroupUserListJoinListener listener) {
        return BinderManager.getInstance().removeGroupUserListJoinListener(listener);
    }

}
