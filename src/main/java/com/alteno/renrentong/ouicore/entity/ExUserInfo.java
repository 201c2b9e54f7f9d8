package com.alteno.renrentong.ouicore.entity;

/**
 * 组织架构列表中的一位用户（OrganizationVM.exUserInfo 的元素）
 */
public class ExUserInfo {
}
