/*
 * Pairs a group id with the content string of its QR code.
 */
package com.talriro.jupiter.response;

/**
 * 群二维码内容
 */
public class GroupQRCodeInfo {

    public long gid;
    public String qrCode;
}
