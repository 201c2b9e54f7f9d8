/*
 * Holds one department's id, readable through getId; nothing here assigns it.
 */
package com.alteno.renrentong.ouicontact.vm;

/**
 * listDepartmentInSchool 返回的一个部门
 */
public class DepartmentInfo {
    private String id;

    public String getId() {
        return id;
    }
}
