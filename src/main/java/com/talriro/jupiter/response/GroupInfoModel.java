/*
 * Holder carrying one JServerGroupInfo in a field named groupInfoModel.
 */
package com.talriro.jupiter.response;

/**
 * 异步拉取群信息的返回包装
 */
public class GroupInfoModel {

    public JServerGroupInfo groupInfoModel;
}
