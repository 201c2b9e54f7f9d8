/*
 * Edu module contract: the shared lifecycle and meeting callbacks plus registering the callback
 * that MtgEduModuleImpl forwards classroom events to.
 */
package tb.mtguiengine.mtgui.module.edu;

import tb.mtguiengine.mtgui.module.base.IMtgBaseModuleKit;
import tb.mtguiengine.mtgui.module.base.IMtgJoinLeaveMeetingListener;

public interface IMtgEduModuleKit extends IMtgBaseModuleKit, IMtgJoinLeaveMeetingListener {

    void setEduCallBack(MtgEduModuleImpl.IMtgUIEduCallBack callBack);

}
