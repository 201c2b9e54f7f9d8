/*
 * Plain holder with two int flags and their accessors; both are 0 until set.
 */
package com.alteno.renrentong.ouicore.entity;

/**
 * 群的扩展设置，以 JSON 存在 GroupInfo.ex 中：1 表示只有群主和管理员能改群名 / 群头像
 */
public class GroupInfoEx {
    private int onlyAllowManagerOwnerUpdateName;
    private int onlyAllowManagerOwnerUpdateFaceURL;

    public int getOnlyAllowManagerOwnerUpdateName() {
        return onlyAllowManagerOwnerUpdateName;
    }

    /**
     * No range check: any int is stored as given.
     */
    public void setOnlyAllowManagerOwnerUpdateName(int value) {
        this.onlyAllowManagerOwnerUpdateName = value;
    }

    public int getOnlyAllowManagerOwnerUpdateFaceURL() {
        return onlyAllowManagerOwnerUpdateFaceURL;
    }

    public void setOnlyAllowManagerOwnerUpdateFaceURL(int value) {
        this.onlyAllowManagerOwnerUpdateFaceURL = value;
    }
}
