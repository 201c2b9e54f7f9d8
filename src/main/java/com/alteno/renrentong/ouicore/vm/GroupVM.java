/*
 * Loads one group's info and members through the OpenIM group manager and publishes them in
 * MutableLiveData for the pages that share the instance. groupId must be set before getGroupsInfo
 * or getGroupMemberList is called. getGroupsInfo fills groupsInfo and parses its ex JSON into
 * groupInfoEx, and setEx reads groupsInfo to merge one key into ex, writing both back after the
 * server accepts it. getGroupMemberList rebuilds exGroupMembers and muteMembers, and invite and
 * kick reload the members on success. Failures show a toast of the error text followed by the
 * code.
 */
package com.alteno.renrentong.ouicore.vm;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.alibaba.fastjson.JSONObject;
import com.alteno.renrentong.ouicore.base.BaseViewModel;
import com.alteno.renrentong.ouicore.entity.ExGroupMemberInfo;
import com.alteno.renrentong.ouicore.entity.GroupInfoEx;
import com.alteno.renrentong.ouicore.net.bage.GsonHel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.openim.android.sdk.OpenIMClient;
import io.openim.android.sdk.listener.OnBase;
import io.openim.android.sdk.models.GroupInfo;
import io.openim.android.sdk.models.GroupMembersInfo;

/**
 * 一个群（groupId）的资料、成员与管理设置。群详情与群管理等页面经 BaseApp 缓存共用同一实例
 */
public class GroupVM extends BaseViewModel {
    public String groupId;
    public MutableLiveData<GroupInfo> groupsInfo = new MutableLiveData<>();
    /**
     * GroupInfo.ex 中的设置
     */
    public MutableLiveData<GroupInfoEx> groupInfoEx = new MutableLiveData<>(new GroupInfoEx());
    /**
     * 全部成员，按入群顺序
     */
    public MutableLiveData<List<ExGroupMemberInfo>> exGroupMembers = new MutableLiveData<>(new ArrayList<>());
    /**
     * 群管理页的成员格子：被禁言的成员，末尾是“添加”“移除”两个操作格
     */
    public MutableLiveData<List<ExGroupMemberInfo>> muteMembers = new MutableLiveData<>();
    /**
     * 创建群时输入的群名
     */
    public MutableLiveData<String> groupName = new MutableLiveData<>("");
    /**
     * 禁言时长的选项（1-5，设置禁言页）
     */
    public MutableLiveData<Integer> muteStatus = new MutableLiveData<>(0);

    /**
     * This only stores the chosen option and does not call the server.
     */
    public void selectMute(int status) {
        muteStatus.setValue(status);
    }

    /**
     * 取群资料，并解析 ex 中的设置
     */
    public void getGroupsInfo() {
        OpenIMClient.getInstance().groupManager.getGroupsInfo(new OnBase<List<GroupInfo>>() {
            @Override
            public void onError(int code, String error) {
                toast(error + code);
            }

            @Override
            public void onSuccess(List<GroupInfo> data) {
                // An empty result leaves the previous values in place.
                if (data.isEmpty()) return;
                GroupInfo info = data.get(0);
                groupsInfo.setValue(info);
                GroupInfoEx ex = TextUtils.isEmpty(info.getEx()) ? null : GsonHel.fromJson(info.getEx(), GroupInfoEx.class);
                // An empty ex, or a null parse result, becomes a default GroupInfoEx, so
                // groupInfoEx is never set to null here.
                groupInfoEx.setValue(null == ex ? new GroupInfoEx() : ex);
            }
        }, Collections.singletonList(groupId));
    }

    /**
     * 取全部成员；禁言未到期的连同操作格放入 muteMembers
     */
    public void getGroupMemberList() {
        OpenIMClient.getInstance().groupManager.getGroupMemberList(new OnBase<List<GroupMembersInfo>>() {
            @Override
            public void onError(int code, String error) {
                toast(error + code);
            }

            @Override
            public void onSuccess(List<GroupMembersInfo> data) {
                List<ExGroupMemberInfo> members = new ArrayList<>();
                List<ExGroupMemberInfo> muted = new ArrayList<>();
                for (GroupMembersInfo info : data) {
                    ExGroupMemberInfo member = new ExGroupMemberInfo(info);
                    members.add(member);
                    // The mute end time is compared with the device clock, so expired mutes are
                    // left out. The same ExGroupMemberInfo objects appear in both lists.
                    if (info.getMuteEndTime() > System.currentTimeMillis()) muted.add(member);
                }
                exGroupMembers.setValue(members);
                selectMuteMembers(muted);
            }
        }, groupId, 0, 0, 0);
    }

    /**
     * 设为要禁言的成员（取自 exGroupMembers），群管理页据此禁言或解除禁言
     */
    public void selectMuteMembers(List<ExGroupMemberInfo> members) {
        // The input is copied so the caller's list does not get the two action cells.
        List<ExGroupMemberInfo> list = new ArrayList<>(members);
        list.add(actionItem(com.alteno.renrentong.ouigroup.R.mipmap.ic_group_add));
        list.add(actionItem(com.alteno.renrentong.ouigroup.R.mipmap.ic_group_reduce));
        muteMembers.setValue(list);
    }

    private static ExGroupMemberInfo actionItem(int icon) {
        GroupMembersInfo info = new GroupMembersInfo();
        // Action cells carry no member data; the icon resource ID is stored in roleLevel.
        info.setRoleLevel(icon);
        return new ExGroupMemberInfo(info);
    }

    /**
     * 邀请用户入群，成功后刷新成员再执行 done
     */
    public void inviteUserToGroup(List<String> userIDs, Runnable done) {
        OpenIMClient.getInstance().groupManager.inviteUserToGroup(new MembersChanged(done), groupId, "", userIDs);
    }

    /**
     * 把成员移出群，成功后刷新成员再执行 done
     */
    public void kickGroupMember(List<String> userIDs, Runnable done) {
        OpenIMClient.getInstance().groupManager.kickGroupMember(new MembersChanged(done), groupId, "", userIDs);
    }

    /**
     * This is the shared success path for invite and kick: it reloads the members, then runs the
     * caller's callback.
     */
    private class MembersChanged implements OnBase<String> {
        private final Runnable done;

        MembersChanged(Runnable done) {
            this.done = done;
        }

        @Override
        public void onError(int code, String error) {
            toast(error + code);
        }

        @Override
        public void onSuccess(String data) {
            getGroupMemberList();
            // getGroupMemberList is asynchronous, so done runs before the new member list arrives.
            done.run();
        }
    }

    public void DisableModifyGroupName(String groupID) {
        // This writes 1 under this key and the matching Enable method writes 0. The groupID
        // argument is used for the call, while the old ex comes from groupsInfo.
        setEx(groupID, "onlyAllowManagerOwnerUpdateName", 1);
    }

    public void EnableModifyGroupName(String groupID) {
        setEx(groupID, "onlyAllowManagerOwnerUpdateName", 0);
    }

    public void DisableModifyGroupHeader(String groupID) {
        setEx(groupID, "onlyAllowManagerOwnerUpdateFaceURL", 1);
    }

    public void EnableModifyGroupHeader(String groupID) {
        setEx(groupID, "onlyAllowManagerOwnerUpdateFaceURL", 0);
    }

    /**
     * 改 ex 中的一项（其余各项保留），服务器确认后更新 groupsInfo 与 groupInfoEx
     */
    private void setEx(String groupID, String key, int value) {
        GroupInfo info = groupsInfo.getValue();
        // If groupsInfo is not loaded yet, ex starts as empty JSON and only the new key is sent.
        String old = null == info ? null : info.getEx();
        // The existing ex is parsed so other keys are kept: {"a":1} plus the new key becomes
        // {"a":1,key:value}.
        JSONObject ex = TextUtils.isEmpty(old) ? new JSONObject() : JSONObject.parseObject(old);
        ex.put(key, value);
        String json = ex.toJSONString();
        OpenIMClient.getInstance().groupManager.setGroupInfo(new OnBase<String>() {
            @Override
            public void onError(int code, String error) {
                toast(error + code);
            }

            @Override
            public void onSuccess(String data) {
                // info was captured before the call. It is updated in place and set again so
                // observers are notified.
                if (null != info) {
                    info.setEx(json);
                    groupsInfo.setValue(info);
                }
                groupInfoEx.setValue(GsonHel.fromJson(json, GroupInfoEx.class));
            }
        }, groupID, null, null, null, null, json);
    }
}
