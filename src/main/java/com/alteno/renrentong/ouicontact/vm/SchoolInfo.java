/*
 * Holds one school's id, readable through getId; nothing here assigns it.
 */
package com.alteno.renrentong.ouicontact.vm;

/**
 * listSchoolByUser 返回的一所学校
 */
public class SchoolInfo {
    private String id;

    public String getId() {
        return id;
    }
}
