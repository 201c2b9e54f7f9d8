/*
 * Holds one to-do item. Title, department and both times are fixed at construction, but type can
 * change, so setType can update an item's status in place.
 */
package com.alteno.renrentong.ouicore.entity;

/**
 * 一条待办：标题、来源部门、来源与截止时间，type 0 待审核、1 已通过、2 已拒绝
 */
public class UndoInfo {
    private final String title;
    private final String department;
    private final String startTime;
    private final String endTime;
    private int type;

    public UndoInfo(String title, String department, String startTime, String endTime, int type) {
        this.title = title;
        this.department = department;
        this.startTime = startTime;
        this.endTime = endTime;
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public String getDepartment() {
        return department;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public int getType() {
        return type;
    }

    /**
     * There is no range check, so a value outside 0 to 2 is stored as given.
     */
    public void setType(int type) {
        this.type = type;
    }
}
