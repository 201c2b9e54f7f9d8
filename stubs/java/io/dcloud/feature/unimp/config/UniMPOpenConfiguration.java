// Stand-in for the uni-app mini-program SDK's UniMPOpenConfiguration: the data and start page handed to a mini-program when it opens.
package io.dcloud.feature.unimp.config;

import org.json.JSONObject;

public class UniMPOpenConfiguration {

    /** Data the mini-program reads at start. */
    public JSONObject extraData = new JSONObject();
    /** The page to open; null opens the mini-program's home page. */
    public String path;

    public UniMPOpenConfiguration() {
    }
}
