// Stand-in for the Sangfor VPN SDK's SFAuthType: the kind of authentication step reported with auth progress.
package com.sangfor.sdk.base;

public enum SFAuthType {
    AUTH_TYPE_PASSWORD
}
