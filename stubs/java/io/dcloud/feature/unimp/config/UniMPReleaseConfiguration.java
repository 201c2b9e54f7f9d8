// Stand-in for the uni-app mini-program SDK's UniMPReleaseConfiguration: which .wgt file to release, and its password.
package io.dcloud.feature.unimp.config;

public class UniMPReleaseConfiguration {

    /** Path of the downloaded .wgt (a zip archive). */
    public String wgtPath;
    /** Password of an encrypted .wgt; the stand-in reads plain zips only. */
    public String password;

    public UniMPReleaseConfiguration() {
    }
}
