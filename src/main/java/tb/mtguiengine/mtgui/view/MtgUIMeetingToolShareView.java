/*
 * Builds the share panel of the meeting toolbar, which offers entries for the whiteboard, screen
 * sharing and live broadcast, each with a start row and a close row. createView inflates the
 * layout and sets each row's visibility, icon and colour from MtgEngineMgr and MtgLiveMgr state
 * plus the flags held in this object. The public setters store their flags first and then, once
 * the views exist, redo the same decision, so they can be called before or after the panel is
 * built. Clicks are passed to IMtgUIViewClickListener as numeric action codes. Starting a
 * whiteboard or screen share while either one already exists first goes through a confirmation
 * dialog from MtgUIDialogMgr.
 */
package tb.mtguiengine.mtgui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import tb.mtguiengine.mtgui.R;
import tb.mtguiengine.mtgui.listener.IMtgUIViewClickListener;
import tb.mtguiengine.mtgui.module.MtgEngineMgr;
import tb.mtguiengine.mtgui.module.MtgLiveMgr;
import tb.mtguiengine.mtgui.module.MtgUIEngineMainModule;
import tb.mtguiengine.mtgui.view.base.MtgUIBasePopupContent;
import tb.mtguiengine.mtgui.view.dialog.MtgUIDialogMgr;

public class MtgUIMeetingToolShareView extends MtgUIBasePopupContent implements View.OnClickListener {
    private LinearLayout mLlWhiteBoard;
    private LinearLayout mLlScreenShare;
    private ImageView mIvWhiteBoard;
    private ImageView mIvScreenShare;
    private LinearLayout mLlWhiteBoardClose;
    private LinearLayout mLlScreenShareClose;
    private TextView mTvWhiteBoard,mTvScreenShare;
    private TextView mTvLive;
    private LinearLayout mLlLive, mLlLiveClose;
    private View mLiveLineView;
    /**
     * Read by createView, so a value stored by setMbWhiteBoardShowed before the view exists still
     * decides whether the whiteboard entry starts enabled.
     */
    private boolean mWhiteBoardEnable;
    private boolean mWhiteBoardSelected;
    /**
     * Starts false and is set only by setMbScreenShareShowed; until that is called, the screen
     * share entry is built greyed out and disabled.
     */
    private boolean mIsScreenShareEnable;
    private boolean mIsScreenShareOpen;

    private IMtgUIViewClickListener mViewClickListener;

    /**
     * Supplies the Activity that hosts the confirmation dialog; while it is null, clicks that need
     * the dialog do nothing at all.
     */
    private MtgUIEngineMainModule.IMtgUIChangeListener mUIChangeListener;

    public void setOnViewClickListener(IMtgUIViewClickListener l) {
        mViewClickListener = l;
    }

    public void setIMtgUIChangeListener(MtgUIEngineMainModule.IMtgUIChangeListener l) {
        mUIChangeListener = l;
    }

    @Override
    protected View createView(Context context, ViewGroup parent) {
        // attachToRoot is false, so the parent only supplies layout parameters, and the caller of
        // createView adds the returned view.
        View view = LayoutInflater.from(context).inflate(R.layout.view_meeting_tool_share, parent, false);
        mLiveLineView = view.findViewById(R.id.v_meeting_share_line_horizontal_2);
        mLlWhiteBoard = (LinearLayout) view.findViewById(R.id.ll_meeting_whiteboard);
        mLlScreenShare = (LinearLayout) view.findViewById(R.id.ll_meeting_toolbar_screen_share);
        mIvScreenShare = (ImageView) view.findViewById(R.id.iv_meeting_screen_share);
        mIvWhiteBoard = (ImageView) view.findViewById(R.id.iv_meeting_whiteboard);
        mTvScreenShare = (TextView) view.findViewById(R.id.tv_meeting_screen_share);
        mTvWhiteBoard = (TextView) view.findViewById(R.id.tv_name_whiteboard);
        mLlWhiteBoardClose = (LinearLayout) view.findViewById(R.id.ll_meeting_whiteboard_close);
        mLlScreenShareClose = (LinearLayout) view.findViewById(R.id.ll_meeting_screen_share_close);

        mLlLive = (LinearLayout) view.findViewById(R.id.ll_meeting_live);
        mTvLive = (TextView) view.findViewById(R.id.tv_name_live);

        mLlLiveClose = (LinearLayout) view.findViewById(R.id.ll_meeting_live_close);
        mLlLiveClose.setOnClickListener(this);
        mLlLive.setOnClickListener(this);
        mLlLive.setEnabled(true);
        // The live section shows only for the host or userType 2, and only when the meeting token
        // allows live broadcast. updateLiveEntries() repeats this decision, so change both together.
        if(MtgEngineMgr.getInstance().isSelfHost() || MtgEngineMgr.getInstance().selfUserInfo().userType == 2) {
            if(MtgEngineMgr.getInstance().getMtgToken().isLiveBroadCast()) {
                if (MtgLiveMgr.getInstance().liveStatus() == 2) {
                    mLlLiveClose.setVisibility(View.VISIBLE);
                    mLlLive.setVisibility(View.GONE);
                    mLiveLineView.setVisibility(View.VISIBLE);
                } else {
                    mLlLiveClose.setVisibility(View.GONE);
                    mLlLive.setVisibility(View.VISIBLE);
                    mLiveLineView.setVisibility(View.VISIBLE);
                }
            }else{
                mLlLiveClose.setVisibility(View.GONE);
                mLlLive.setVisibility(View.GONE);
                mLiveLineView.setVisibility(View.GONE);
            }
        }else {
            mLlLiveClose.setVisibility(View.GONE);
            mLlLive.setVisibility(View.GONE);
            mLiveLineView.setVisibility(View.GONE);
        }

        // The live label is always white because the live row is either shown fully usable or
        // hidden; it is never greyed.
        mTvLive.setTextColor(mContext.getResources().getColor(R.color.white));

        mLlScreenShareClose.setOnClickListener(this);
        mLlWhiteBoardClose.setOnClickListener(this);
        mLlWhiteBoard.setOnClickListener(this);
        mLlScreenShare.setOnClickListener(this);

        // Set before the branch below, because a non-host in a meeting that already has a
        // whiteboard is disabled again even when the stored flag is true.
        mLlWhiteBoard.setEnabled(mWhiteBoardEnable);
        boolean bExist =  MtgEngineMgr.getInstance().whiteBoardInfo().isExist();
        boolean bHost = MtgEngineMgr.getInstance().isSelfHost();
        // A host with an existing whiteboard sees only the close row. Otherwise the start row
        // shows, and it is greyed whenever the flag is off or someone else's whiteboard exists.
        // Example: bExist=true, bHost=false, mWhiteBoardEnable=true gives the no-icon image, 20%
        // white text and a disabled row.
        if (bExist && bHost) {
            mLlWhiteBoardClose.setVisibility(View.VISIBLE);
            mLlWhiteBoard.setVisibility(View.GONE);
        } else {
            mLlWhiteBoardClose.setVisibility(View.GONE);
            mLlWhiteBoard.setVisibility(View.VISIBLE);
            if (mWhiteBoardEnable) {
                if (bExist && !bHost) {
                    mIvWhiteBoard.setImageResource(R.drawable.mtgui_toolbar_whiteboard_no_icon);
                    mTvWhiteBoard.setTextColor(mContext.getResources().getColor(R.color.mtgui_20percent_opaque_white));
                    mLlWhiteBoard.setEnabled(false);
                } else {
                    mIvWhiteBoard.setImageResource(R.drawable.mtgui_toolbar_whiteboard_icon);
                    mTvWhiteBoard.setTextColor(mContext.getResources().getColor(R.color.white));
                }
            } else {
                mIvWhiteBoard.setImageResource(R.drawable.mtgui_toolbar_whiteboard_no_icon);
                mTvWhiteBoard.setTextColor(mContext.getResources().getColor(R.color.mtgui_20percent_opaque_white));
            }
        }

        //屏幕共享
        boolean bScreenShareExist = MtgEngineMgr.getInstance().screenShareInfo().isExist();
        mLlScreenShare.setEnabled(mIsScreenShareEnable);

        int nScreenShareUid = MtgEngineMgr.getInstance().screenShareInfo().getUid();
        if (mIsScreenShareEnable) {
            // The close row appears only when a share exists and its uid equals this user's uid. A
            // share started by someone else leaves the start row white and clickable, and the
            // click then goes through the confirmation dialog.
            if (nScreenShareUid == MtgEngineMgr.getInstance().selfUid() && bScreenShareExist) {
                mLlScreenShareClose.setVisibility(View.VISIBLE);
                mLlScreenShare.setVisibility(View.GONE);
            } else {
                mLlScreenShareClose.setVisibility(View.GONE);
                mLlScreenShare.setVisibility(View.VISIBLE);
                mIvScreenShare.setImageResource(R.drawable.mtgui_toolbar_screen_share_icon);
                mTvScreenShare.setTextColor(mContext.getResources().getColor(R.color.white));
            }
        } else {
            mLlScreenShareClose.setVisibility(View.GONE);
            mLlScreenShare.setVisibility(View.VISIBLE);
            mIvScreenShare.setImageResource(R.drawable.mtgui_toolbar_screen_share_no_icon);
            mTvScreenShare.setTextColor(mContext.getResources().getColor(R.color.mtgui_20percent_opaque_white));
        }
        return view;
    }

    //更新白板是否可用
    public void setMbWhiteBoardShowed(boolean bWhiteBoardEnable, boolean bHavePermission) {
        mWhiteBoardEnable = bWhiteBoardEnable;
        mWhiteBoardSelected = bHavePermission;
        if (mLlWhiteBoard == null) {
            return;
        }
        mLlWhiteBoard.setEnabled(bWhiteBoardEnable);
        boolean bExist =  MtgEngineMgr.getInstance().whiteBoardInfo().isExist();
        boolean bHost = MtgEngineMgr.getInstance().isSelfHost();
        if (bExist && bHost) {
            mLlWhiteBoardClose.setVisibility(View.VISIBLE);
            mLlWhiteBoard.setVisibility(View.GONE);
        } else {
            mLlWhiteBoardClose.setVisibility(View.GONE);
            mLlWhiteBoard.setVisibility(View.VISIBLE);
            if (bWhiteBoardEnable) {
                if (bExist && !bHost) {
                    mIvWhiteBoard.setImageResource(R.drawable.mtgui_toolbar_whiteboard_no_icon);
                    mTvWhiteBoard.setTextColor(mContext.getResources().getColor(R.color.mtgui_20percent_opaque_white));
                    mLlWhiteBoard.setEnabled(false);
                } else {
                    mIvWhiteBoard.setImageResource(R.drawable.mtgui_toolbar_whiteboard_icon);
                    mTvWhiteBoard.setTextColor(mContext.getResources().getColor(R.color.white));
                }
            } else {
                mIvWhiteBoard.setImageResource(R.drawable.mtgui_toolbar_whiteboard_no_icon);
                mTvWhiteBoard.setTextColor(mContext.getResources().getColor(R.color.mtgui_20percent_opaque_white));
            }
        }

    }

    /**
     * Re-reads the host and user type from MtgEngineMgr instead of using the two arguments, so the
     * engine must already reflect the host change when this runs.
     */
    public void onModifyHost(int member, int zhuChi) {
        updateLiveEntries();
    }

    /**
     * Visibility comes from engine role, token and live status, not from bIsShow, so callers must
     * update MtgLiveMgr before calling.
     */
    public void setLiveShowed(boolean bIsShow) {
        updateLiveEntries();
    }

    private void updateLiveEntries() {
        // The live views are null until createView runs, and createView makes the same decision
        // itself.
        if(mLlLiveClose == null) {
            return;
        }

        if(MtgEngineMgr.getInstance().isSelfHost() || MtgEngineMgr.getInstance().selfUserInfo().userType == 2) {
            if(MtgEngineMgr.getInstance().getMtgToken().isLiveBroadCast()) {
                if (MtgLiveMgr.getInstance().liveStatus() == 2) {
                    mLlLiveClose.setVisibility(View.VISIBLE);
                    mLlLive.setVisibility(View.GONE);
                    mLiveLineView.setVisibility(View.VISIBLE);
                } else {
                    mLlLiveClose.setVisibility(View.GONE);
                    mLlLive.setVisibility(View.VISIBLE);
                    mLiveLineView.setVisibility(View.VISIBLE);
                }
            }else{
                mLlLiveClose.setVisibility(View.GONE);
                mLlLive.setVisibility(View.GONE);
                mLiveLineView.setVisibility(View.GONE);
            }
        }else {
            mLlLiveClose.setVisibility(View.GONE);
            mLlLive.setVisibility(View.GONE);
            mLiveLineView.setVisibility(View.GONE);
        }
    }

    /**
     * This only swaps the close and start rows; it checks neither the enabled flag nor the
     * sharer's uid and leaves the icon and colour as they were. createView does not read the
     * stored flag.
     */
    public void setScreenShareStatus(boolean bIsShow) {
        mIsScreenShareOpen = bIsShow;
        if (mLlScreenShareClose == null) {
            return;
        }
        mLlScreenShareClose.setVisibility(mIsScreenShareOpen?View.VISIBLE:View.GONE);
        mLlScreenShare.setVisibility(mIsScreenShareOpen?View.GONE:View.VISIBLE);
    }
    //更新屏幕共享是否可用
    public void setMbScreenShareShowed(boolean bScreenShareEnable, boolean bHavePermission) {
        // The entry is enabled for the meeting controller or for anyone with permission;
        // bScreenShareEnable is not consulted. Example: not controller and bHavePermission=false
        // gives false, and every other combination gives true.
        boolean isHost = MtgEngineMgr.getInstance().isSelfMeetingController();

        if (!isHost && !bHavePermission) {
            mIsScreenShareEnable = false;
        }else {
            mIsScreenShareEnable = true;
        }

        if (mLlScreenShare == null) {
            return;
        }

        // This has the same decision as the screen share part of createView, so the two must be
        // changed together to keep both paths consistent.
        boolean bExist =  MtgEngineMgr.getInstance().screenShareInfo().isExist();
        mLlScreenShare.setEnabled(mIsScreenShareEnable);

        int nScreenShareUid = MtgEngineMgr.getInstance().screenShareInfo().getUid();

        if (mIsScreenShareEnable) {
            if (nScreenShareUid == MtgEngineMgr.getInstance().selfUid() && bExist) {
                mLlScreenShareClose.setVisibility(View.VISIBLE);
                mLlScreenShare.setVisibility(View.GONE);
            } else {
                mLlScreenShareClose.setVisibility(View.GONE);
                mLlScreenShare.setVisibility(View.VISIBLE);
                mIvScreenShare.setImageResource(R.drawable.mtgui_toolbar_screen_share_icon);
                mTvScreenShare.setTextColor(mContext.getResources().getColor(R.color.white));
            }
        } else {
            mLlScreenShareClose.setVisibility(View.GONE);
            mLlScreenShare.setVisibility(View.VISIBLE);
            mIvScreenShare.setImageResource(R.drawable.mtgui_toolbar_screen_share_no_icon);
            mTvScreenShare.setTextColor(mContext.getResources().getColor(R.color.mtgui_20percent_opaque_white));
        }
    }


    @Override
    public void destroyView() {
        super.destroyView();

    }

    @Override
    public void onClick(View v) {
        // Each row is matched by view id to one action code; the start rows may go through a
        // dialog, while the close and live rows call the listener directly.
        if (v.getId() == R.id.ll_meeting_whiteboard) {
            boolean bShareBoxExist =  MtgEngineMgr.getInstance().screenShareInfo().isExist();
            boolean wbInfoExist = MtgEngineMgr.getInstance().whiteBoardInfo().isExist();

            // If a screen share or whiteboard already exists, the action code is sent only from
            // the listener given to the dialog; otherwise it is sent at once.
            if (bShareBoxExist || wbInfoExist) {
                if (mUIChangeListener != null) {
                    MtgUIDialogMgr.getInstance().showDialog(20,  mUIChangeListener.getActivity(), null,
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (mViewClickListener != null) {
                                        mViewClickListener.onToolBarAndMoreViewClick(15, null);
                                    }
                                }
                            }, null);
                }
            } else {
                if (mViewClickListener != null) {
                    mViewClickListener.onToolBarAndMoreViewClick(15, null);
                }
            }
        } else if (v.getId() == R.id.ll_meeting_toolbar_screen_share) {
            boolean bScreenShareExist =  MtgEngineMgr.getInstance().screenShareInfo().isExist();
            // Both shared-content checks are made, as for the whiteboard row, so starting a screen
            // share over an open whiteboard also asks for confirmation.
            boolean bWhiteBoardExist = MtgEngineMgr.getInstance().whiteBoardInfo().isExist();//别人是否已经分享白板
            if (bScreenShareExist || bWhiteBoardExist) {
                if (mUIChangeListener != null) {
                    MtgUIDialogMgr.getInstance().showDialog(20,  mUIChangeListener.getActivity(), null,
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (mViewClickListener != null) {
                                        mViewClickListener.onToolBarAndMoreViewClick(16, true);
                                    }
                                }
                            }, null);
                }
            } else {
                if (mViewClickListener != null) {
                    mViewClickListener.onToolBarAndMoreViewClick(16, true);
                }
            }
        }else if (v.getId() == R.id.ll_meeting_whiteboard_close) {
            if (mViewClickListener != null) {
                mViewClickListener.onToolBarAndMoreViewClick(12, false);
            }
        }else if (v.getId() == R.id.ll_meeting_screen_share_close) {
            if (mViewClickListener != null) {
                mViewClickListener.onToolBarAndMoreViewClick(16, false);
            }
        }else if (v.getId() == R.id.ll_meeting_live_close) {
            if (mViewClickListener != null) {
                mViewClickListener.onToolBarAndMoreViewClick(24, false);
            }
        }else if (v.getId() == R.id.ll_meeting_live) {
            if (mViewClickListener != null) {
                mViewClickListener.onToolBarAndMoreViewClick(24, true);
            }
        }
    }

    /**
     * Nothing is refreshed on show; current state reaches the rows only through the setters and
     * createView.
     */
    @Override
    public void onShow() {

    }
}
