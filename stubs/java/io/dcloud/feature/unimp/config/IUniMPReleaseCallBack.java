// Stand-in for the uni-app mini-program SDK's IUniMPReleaseCallBack: the result of releasing a .wgt (code 1 = released, -1 = failed with a message).
package io.dcloud.feature.unimp.config;

public interface IUniMPReleaseCallBack {

    void onCallBack(int code, Object pArgs);
}
