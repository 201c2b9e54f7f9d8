/*
 * Group management screen: it shows and changes a group's mute-all, join-verification and
 * name/avatar edit limits through switches, and it keeps a grid of members picked for muting.
 * onCreate binds the shared GroupVM before super.onCreate. initView then reads the current state
 * from vm.groupsInfo and subscribes to vm.muteMembers and vm.groupInfoEx. listener wires each
 * switch to an OpenIMClient call or a view-model call. Each time the mute list emits, the grid is
 * redrawn and every member's server mute state is brought in line with the list.
 */
package com.alteno.renrentong.ouigroup.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alteno.renrentong.ouicore.R;
import com.alteno.renrentong.ouicore.adapter.RecyclerViewAdapter;
import com.alteno.renrentong.ouicore.base.BaseActivity;
import com.alteno.renrentong.ouicore.entity.ExGroupMemberInfo;
import com.alteno.renrentong.ouicore.utils.Common;
import com.alteno.renrentong.ouicore.vm.GroupVM;
import com.alteno.renrentong.ouicore.widget.ImageTxtViewHolder;
import com.alteno.renrentong.ouigroup.databinding.ActivityGroupManagerBinding;

import io.openim.android.sdk.OpenIMClient;
import io.openim.android.sdk.listener.OnBase;

public class GroupManagerActivity extends BaseActivity<GroupVM, ActivityGroupManagerBinding> {

    private String conversationId;
    private RecyclerViewAdapter<ExGroupMemberInfo,ImageTxtViewHolder> adapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The view model is bound before anything else, and initView calls
        // vm.groupsInfo.getValue() with no null check, so that LiveData must already hold a value
        // when this screen opens.
        bindVMByCache(GroupVM.class);
        super.onCreate(savedInstanceState);
        bindViewDataBinding( ActivityGroupManagerBinding.inflate(getLayoutInflater()));
        sink();
        initView();
        listener();
    }

    private void initView() {
        conversationId = getIntent().getStringExtra("conversationId");
        // Members are laid out five per row.
        view.recyclerview.setLayoutManager(new GridLayoutManager(this, 5));
        // A status of 3 turns the mute-all switch on, and any other status turns it off; the
        // mute-all listener writes back 3 or 0 to match.
        if (vm.groupsInfo.getValue().getStatus()==3) {
            view.slideButton.setCheckedWithAnimation(true);
        }else {
            view.slideButton.setCheckedWithAnimation(false);
        }
        // A needVerification of 1 turns the switch on; the listener writes 1 for on and 2 for off,
        // so any value other than 1 reads as off.
        if (vm.groupsInfo.getValue().getNeedVerification()==1) {
            view.slideButton1.setCheckedWithAnimation(true);
        }else {
            view.slideButton1.setCheckedWithAnimation(false);
        }
        // Every tile is resized the same way, with a 48dp image, no top margin and 12sp text,
        // whether it shows a member or an add/remove action.
        adapter = new RecyclerViewAdapter<ExGroupMemberInfo, ImageTxtViewHolder>(ImageTxtViewHolder.class) {
            @Override
            public void onBindView(ImageTxtViewHolder holder, ExGroupMemberInfo data, int position) {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.view.img.getLayoutParams();
                layoutParams.topMargin = 0;
                layoutParams.width = Common.dp2px(48);
                layoutParams.height = Common.dp2px(48);
                holder.view.txt.setTextSize(12);
                holder.view.txt.setTextColor(getResources().getColor(R.color.txt_shallow));
                // img and img2 are mutually exclusive: members show the loaded avatar in img, and
                // action entries show a fixed icon in img2.
                holder.view.img.setVisibility(TextUtils.isEmpty(data.groupMembersInfo.getGroupID()) ? View.GONE : View.VISIBLE);
                holder.view.img2.setVisibility(!TextUtils.isEmpty(data.groupMembersInfo.getGroupID()) ? View.GONE : View.VISIBLE);
                if (TextUtils.isEmpty(data.groupMembersInfo.getGroupID())) {
                    // Action entries (add/remove) have no group ID and carry their icon resource in roleLevel
                    holder.view.img2.setImageResource(data.groupMembersInfo.getRoleLevel());
                    // Only ic_group_add counts as the add entry; any other icon is labelled remove
                    // and opens InitiateGroupActivity with isRemoveGroup instead of
                    // isInviteToGroup.
                    holder.view.txt.setText(data.groupMembersInfo.getRoleLevel() == com.alteno.renrentong.ouigroup.R.mipmap.ic_group_add ? R.string.add : R.string.remove);
                    holder.view.getRoot().setOnClickListener(v -> startActivity(new Intent(GroupManagerActivity.this, InitiateGroupActivity.class)
                            .putExtra(data.groupMembersInfo.getRoleLevel() == com.alteno.renrentong.ouigroup.R.mipmap.ic_group_add ? "isInviteToGroup" : "isRemoveGroup", true)));
                } else {
                    holder.view.img.load(data.groupMembersInfo.getFaceURL(), data.groupMembersInfo.getNickname());
                    holder.view.txt.setText(data.groupMembersInfo.getNickname());
                    // The detail screen receives the member's user ID under "Id" and the current
                    // group under "group_id".
                    holder.view.getRoot().setOnClickListener(v ->ARouter.getInstance().build("/main/PersonDetailActivity")
                            .withString("Id", data.groupMembersInfo.getUserID()).withString("group_id", vm.groupId)
                            .navigation());
                }
            }
        };
        view.recyclerview.setAdapter(adapter);
        // Syncs server mute state with the chosen list: members in the list whose mute has ended get
        // muted for 7*24*60*60 = 604800 seconds (seven days), and members left out who are still
        // muted get 0, which unmutes them.
        vm.muteMembers.observe(this,data->{
            // The grid shows exactly the emitted list. The loop below walks every loaded group
            // member, not just that list.
            adapter.setItems(data);
            for (ExGroupMemberInfo datum : vm.exGroupMembers.getValue()) {
                // Membership is decided by ExGroupMemberInfo.contains/equals, so the emitted list
                // must hold objects that compare equal to the entries in vm.exGroupMembers.
                if (data.contains(datum)) {
                    // The end time is compared with System.currentTimeMillis(), so it is treated
                    // as epoch milliseconds. For example, a member with end time 0 is not muted
                    // and gets the seven-day call, while a member who is already muted is left
                    // alone.
                    if (datum.groupMembersInfo.getMuteEndTime()<=System.currentTimeMillis()) {
                        OpenIMClient.getInstance().groupManager.changeGroupMemberMute(new OnBase<String>() {
                            @Override
                            public void onError(int code, String error) {
                                toast(error+code);
                            }

                            @Override
                            public void onSuccess(String data) {

                            }
                        },vm.groupId,datum.groupMembersInfo.getUserID(),7*24*60*60);
                        // The local end time is updated right away, not in onSuccess, so a later
                        // emission does not send the same call again.
                        datum.groupMembersInfo.setMuteEndTime(System.currentTimeMillis()+7*24*60*60*1000L);
                    }
                }else {
                    // This branch runs for members missing from the list whose mute is still
                    // running. For example, an end time one hour in the future sends 0 and clears
                    // the local end time.
                    if (datum.groupMembersInfo.getMuteEndTime()>System.currentTimeMillis()) {
                        OpenIMClient.getInstance().groupManager.changeGroupMemberMute(new OnBase<String>() {
                            @Override
                            public void onError(int code, String error) {
                                toast(error+code);
                            }

                            @Override
                            public void onSuccess(String data) {

                            }
                        },vm.groupId,datum.groupMembersInfo.getUserID(),0);
                        datum.groupMembersInfo.setMuteEndTime(0);
                    }
                }
            }
        });
        // Switches 2 and 3 are set only here from the extended group info, with a flag of 1
        // meaning on. Their click handlers call the view model and never set the switch
        // themselves.
        vm.groupInfoEx.observe(this,data->{
            if (data.getOnlyAllowManagerOwnerUpdateName()==1) {
                view.slideButton2.setCheckedWithAnimation(true);
            } else {
                view.slideButton2.setCheckedWithAnimation(false);
            }
            if (data.getOnlyAllowManagerOwnerUpdateFaceURL()==1) {
                view.slideButton3.setCheckedWithAnimation(true);
            } else {
                view.slideButton3.setCheckedWithAnimation(false);
            }
        });
    }

    private void listener() {
        // Mute-all writes the local status and the switch position only in onSuccess. A failure
        // just shows a toast with the error text followed by its code.
        view.slideButton.setOnSlideButtonClickListener(isChecked -> {
                    OpenIMClient.getInstance().groupManager.changeGroupMute(new OnBase<String>() {
                        @Override
                        public void onError(int code, String error) {
                            toast(error+code);
                        }

                        @Override
                        public void onSuccess(String data) {
                            vm.groupsInfo.getValue().setStatus(isChecked?3:0);
                            view.slideButton.setCheckedWithAnimation(isChecked);
                        }
                    },vm.groupId,isChecked);
        });
        // The verification flag is sent as 1 when checked and 2 when not, and it is stored locally
        // only after the server accepts it.
        view.slideButton1.setOnSlideButtonClickListener(isChecked -> {
            OpenIMClient.getInstance().groupManager.setGroupVerification(new OnBase<String>() {
                @Override
                public void onError(int code, String error) {
                    toast(error+code);
                }

                @Override
                public void onSuccess(String data) {
                    vm.groupsInfo.getValue().setNeedVerification(isChecked?1:2);
                    view.slideButton1.setCheckedWithAnimation(isChecked);
                }
            },vm.groupId,isChecked?1:2);
        });
        // Checking this switch disables editing of the group name, and unchecking it enables
        // editing again, both through the view model for vm.groupId.
        view.slideButton2.setOnSlideButtonClickListener(isChecked -> {
            if (isChecked) {
                vm.DisableModifyGroupName(vm.groupId);
            } else {
                vm.EnableModifyGroupName(vm.groupId);
            }
        });
        // The same on/off rule as the name switch, applied here to the group avatar.
        view.slideButton3.setOnSlideButtonClickListener(isChecked -> {
            if (isChecked) {
                vm.DisableModifyGroupHeader(vm.groupId);
            } else {
                vm.EnableModifyGroupHeader(vm.groupId);
            }
        });
       // Opens the mute-member picker with no extras; the grid reflects whatever vm.muteMembers
       // later emits.
       view.add.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               startActivity(new Intent(GroupManagerActivity.this, SelectMuteMemberActivity.class));
           }
       });
    }

}
