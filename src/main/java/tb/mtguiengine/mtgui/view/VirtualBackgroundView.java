/*
 * Runs a popup page where the user picks a virtual background for the local camera preview and
 * adds or deletes their own background images. The choices live in mImageUrls: four blank entries
 * at positions 0–3, then saved user image paths, then one trailing blank entry while the list
 * holds fewer than twelve items. User paths are persisted in SharedPreferences as one string
 * joined by "--", and every add or delete rewrites that string along with mVirtualBackgroundList.
 * Images returned to onActivityResult are compressed with Luban before being added, and each
 * selection is saved and passed to the SetViewListener. The camera preview is attached once the
 * show animation ends and detached on dismiss or when the app goes to the background.
 */
package tb.mtguiengine.mtgui.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import tb.mtguiengine.mtgui.R;
import tb.mtguiengine.mtgui.model.MtgUIMeetingInfo;
import tb.mtguiengine.mtgui.utils.SharedPreferencesUtils;
import tb.mtguiengine.mtgui.view.base.MtgUIBasePopupContent;
import tb.mtguiengine.mtgui.view.whiteboard.util.SccPhotoUtil;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;
import top.zibin.luban.OnRenameListener;

/**
 * 类描述：虚拟背景设置页面
 */

public class VirtualBackgroundView extends MtgUIBasePopupContent implements VirtualBackgroundAdapter.SelectedListener {
    /**
     * Request code that onActivityResult requires before it reads a picked image; any other code
     * is ignored.
     */
    public static final int VIRTUAL_BG_CODE = 405;
    private VirtualBackgroundAdapter mAdapter;
    private BackListener mListener;
    /**
     * Adapter position of the current choice; the delete handler maps it into
     * mVirtualBackgroundList by subtracting the four fixed entries.
     */
    private int mSelect;
    private View mVirtualBgView;
    private FrameLayout mMVideoPreview;
    /**
     * Persisted form of the user image paths, e.g. "a.jpg--b.jpg"; it must stay in step with
     * mVirtualBackgroundList.
     */
    private StringBuilder mVirtualBackgroundString = new StringBuilder();
    private List<String> mVirtualBackgroundList = new ArrayList<>();
    /**
     * Adapter data: indices 0–3 are fixed, user paths start at index 4, and the list is capped at
     * twelve entries.
     */
    private ArrayList<String> mImageUrls = new ArrayList<>();
    private TextView mDeleteView;
    private RecyclerView mRecyclerView;
    private Activity mActivity;
    private LinearLayout mLinearLayout;
    private MtgUIMeetingSetView.SetViewListener mViewListener;

    public VirtualBackgroundView(Activity activity, BackListener listener) {
        this.mActivity = activity;
        this.mListener = listener;
    }

    /**
     * Needs getImages to have run first, because addAll at index 4 throws if fewer than four
     * entries exist. When the builder already equals the stored string, only the trailing blank
     * entry is added.
     */
    private void _initHistoryString() {
        String virtualBgUrl = SharedPreferencesUtils.getVirtualBgUrl(mContext);
        if (mVirtualBackgroundString.toString().equals(virtualBgUrl)) {
            mImageUrls.add("");
            return;
        } else {
            mVirtualBackgroundString.append(virtualBgUrl);
        }
        if (mVirtualBackgroundString.length() > 0) {
            // For example, "a.jpg--b.jpg" splits into two paths that land at indices 4 and 5,
            // after the fixed entries.
            String[] split = mVirtualBackgroundString.toString().split("--");
            mVirtualBackgroundList = new ArrayList(Arrays.asList(split));
            mImageUrls.addAll(4, mVirtualBackgroundList);
        } else {
            mVirtualBackgroundList = new ArrayList<>();
        }
        // A trailing blank entry is added only below the twelve-entry cap, so a full list has
        // none.
        if (mImageUrls.size() < 12) {
            mImageUrls.add("");
        }
    }

    private void getImages() {
        mImageUrls.add("");//默认背景
        mImageUrls.add("");
        mImageUrls.add("");
        mImageUrls.add("");
    }

    /**
     * getImages and _initHistoryString must run before initRecyclerView, because the adapter is
     * built on the finished mImageUrls.
     */
    private void _initView(View view) {
        getImages();
        _initHistoryString();
        ImageView backView = view.findViewById(R.id.virtual_background_back_view);
        mMVideoPreview = view.findViewById(R.id.mtgui_local_video_preview_virtual_bg);
        mDeleteView = view.findViewById(R.id.virtual_background_delete);
        TextView finishView = view.findViewById(R.id.virtual_background_finish);
        mLinearLayout = view.findViewById(R.id.virtual_bg_bottom_tool_layout);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.back();
            }
        });
        mDeleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The delete button is visible only when a user image is selected, so mSelect is
                // at least 4 here; position 5, for example, removes history item 1.
                mVirtualBackgroundList.remove(mSelect - 4);

                mVirtualBackgroundString.delete(0, mVirtualBackgroundString.length());
                for (String str : mVirtualBackgroundList) {
                    mVirtualBackgroundString.append(str + "--");
                }
                // Every path was followed by "--", so the last two characters are trimmed; an
                // empty history skips this.
                if (!TextUtils.isEmpty(mVirtualBackgroundString)) {
                    mVirtualBackgroundString.delete(mVirtualBackgroundString.length() - 2, mVirtualBackgroundString.length());
                }
                SharedPreferencesUtils.setVirtualBgUrl(mContext, mVirtualBackgroundString.toString());

                mImageUrls.remove(mSelect);
                mAdapter.updateSelect(0);
                // Restores the trailing blank entry after a delete from a full list. For example,
                // twelve entries ending in a path become eleven, and a blank is appended.
                if (mImageUrls.size() < 12 && !TextUtils.isEmpty(mImageUrls.get(mImageUrls.size() - 1))) {
                    mImageUrls.add("");
                }
                mRecyclerView.scrollToPosition(0);
                mAdapter.notifyDataSetChanged();
            }
        });
        finishView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.back();
            }
        });
        initRecyclerView(view);
    }

    private void initRecyclerView(View view) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        mRecyclerView = view.findViewById(R.id.virtual_background_recyclerView);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mAdapter = new VirtualBackgroundAdapter(mActivity, mImageUrls, this);
        // Restores the saved selection so the highlight and the scroll position match the last
        // choice.
        mSelect = SharedPreferencesUtils.getSelect(mContext);
        mAdapter.updateSelect(mSelect);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.scrollToPosition(mSelect);
    }


    /**
     * The timestamp string names both the file that SccPhotoUtil resolves and the compressed
     * output, which is renamed to "<timestamp>.jpg".
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        long currentTimeMillis = System.currentTimeMillis();
        final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        final String names = sdf.format(new Date(currentTimeMillis));
        final String filePath;
        if (requestCode == VIRTUAL_BG_CODE && data != null) {
            filePath = SccPhotoUtil.getImagePathFromUri(mContext, data, names);
        } else {
            filePath = null;
        }
        // A wrong request code, a missing Intent or an unresolved path ends here without touching
        // the list.
        if (TextUtils.isEmpty(filePath)) return;
        // Output goes to the image cache directory. ignoreBy sets Luban's size threshold for
        // skipping compression, and the filter accepts every path.
        Luban.with(mContext)
                .load(filePath)
                .ignoreBy(100)
                .setTargetDir(SccPhotoUtil.getImagePathCache(mContext))
                .setRenameListener(new OnRenameListener() {
                    @Override
                    public String rename(String filePath) {
                        return names + ".jpg";
                    }
                }).filter(new CompressionPredicate() {
            @Override
            public boolean apply(String path) {
                return true;
            }
        }).setCompressListener(new OnCompressListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(File file) {
                // A successful compression adds the compressed file; onStart does nothing.
                updateList(file.getAbsolutePath());
            }

            @Override
            public void onError(Throwable e) {
                // Compression failed, so the uncompressed image is used instead.
                updateList(filePath);
            }
        }).launch();
    }

    /**
     * Appends the path to the persisted string, using "--" only when the string already has
     * content, then inserts it into the adapter list.
     */
    private void updateList(String path) {
        if (TextUtils.isEmpty(mVirtualBackgroundString)) {
            mVirtualBackgroundString.append(path);
        } else {
            mVirtualBackgroundString.append("--" + path);
        }
        SharedPreferencesUtils.setVirtualBgUrl(mContext, mVirtualBackgroundString.toString());

        mVirtualBackgroundList.add(path);
        // The selection is set to the current last index, which is the trailing blank entry; the
        // insert below puts the new path at that index and pushes the blank one step later.
        // Example: six entries, so index 5 is selected and becomes the new path.
        mAdapter.updateSelect(mImageUrls.size() - 1);
        mImageUrls.add(mImageUrls.size() - 1, path);
        // When the insert makes thirteen entries, the trailing blank entry is dropped to keep the
        // cap of twelve.
        if (mImageUrls.size() > 12) {
            mImageUrls.remove(mImageUrls.size() - 1);
        }
        mRecyclerView.scrollToPosition(mImageUrls.size() - 1);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Tells the listener the settings view is showing (false) here, and dismissed (true) in
     * onDismiss.
     */
    @Override
    protected void onShow() {
        if (mViewListener != null) {
            mViewListener.onMeetingSetViewDismiss(false);
        }
    }

    public void setViewListener(MtgUIMeetingSetView.SetViewListener viewListener) {
        this.mViewListener = viewListener;
    }

    @Override
    protected void onDismiss() {
        _removeVideoPreview();
        if (mViewListener != null) {
            mViewListener.onMeetingSetViewDismiss(true);
        }
    }

    @Override
    protected View createView(final Context context, final ViewGroup popupFrame) {
        mContext = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        mVirtualBgView = inflater.inflate(R.layout.view_meeting_virtual_background, popupFrame, false);
        _initView(mVirtualBgView);
        _initListener();
        return mVirtualBgView;
    }

    private void _initListener() {

    }


    /**
     * The preview starts only after the show animation has finished.
     */
    @Override
    public void onShowWithAnimationEnd() {
        super.onShowWithAnimationEnd();
        _addVideoPreview();
    }

    private void _addVideoPreview() {
        mMtgEngine.addOrUpdatePreviewCanvas(mMVideoPreview, 3);
        mMtgEngine.startPreview(MtgUIMeetingInfo.getProfile());
        // The engine's SurfaceView is raised above other windows so the camera image isn't hidden
        // behind the popup.
        SurfaceView surfaceView = _findSurfaceView(mMVideoPreview);
        if (surfaceView != null) {
            surfaceView.setZOrderOnTop(true);
            surfaceView.setZOrderMediaOverlay(true);
        }
    }

    private void _removeVideoPreview() {
        mMtgEngine.stopPreview();
        mMtgEngine.removePreviewCanvas(mMVideoPreview);
    }

    /**
     * Reapplies the SurfaceView z-order while the page is visible and the preview container
     * exists.
     */
    public void refreshPreviewVideoZOrder() {
        if (!this.isHidden() && mMVideoPreview != null) {
            SurfaceView surfaceView = _findSurfaceView(mMVideoPreview);
            if (surfaceView != null) {
                surfaceView.setZOrderOnTop(true);
                surfaceView.setZOrderMediaOverlay(true);
            }
        }
    }

    /**
     * Stops the preview when the app goes to the background and restarts it on return, in both
     * cases only while the page is visible.
     */
    public void setAppEnterBackground(boolean isEnterBackground) {
        if (isEnterBackground) {
            if (!this.isHidden()) {
                _removeVideoPreview();
            }
        } else {
            if (!this.isHidden()) {
                _addVideoPreview();
            }
        }
    }

    /**
     * Depth-first search that returns the first SurfaceView found, or null when the tree has none.
     */
    private SurfaceView _findSurfaceView(ViewGroup parent) {
        int childCount = parent.getChildCount();
        if (childCount > 0) {
            for (int i = 0; i < childCount; i++) {
                View childAt = parent.getChildAt(i);
                if (childAt instanceof SurfaceView) {
                    return (SurfaceView) childAt;
                } else if (childAt instanceof ViewGroup) {
                    SurfaceView surfaceView = _findSurfaceView((ViewGroup) childAt);
                    if (surfaceView != null) {
                        return surfaceView;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Saves the position, maps it to a background path and forwards the path to the listener.
     * Position 0 gives an empty path, positions 1–3 give bundled files under "model", and later
     * positions give the stored user path.
     */
    @Override
    public void select(int position) {
        String path = "";
        mSelect = position;
        SharedPreferencesUtils.setSelect(mContext, mSelect);
        if (position == 0) {
            path = "";
        } else if (position == 1) {
            path = "model" + File.separator + "virtual_bg_picture_1.png";
        } else if (position == 2) {
            path = "model" + File.separator + "virtual_bg_picture_2.png";
        } else if (position == 3) {
            path = "model" + File.separator + "virtual_bg_picture_3.png";
        } else {
            path = mImageUrls.get(position);
        }
        SharedPreferencesUtils.setVirtualBgSelectUrl(mContext, path);
        // Only user image entries are non-empty, so the delete button appears only for them and is
        // hidden for the fixed entries and the trailing blank entry.
        if (!TextUtils.isEmpty(mImageUrls.get(position))) {
            mDeleteView.setVisibility(View.VISIBLE);
        } else {
            mDeleteView.setVisibility(View.INVISIBLE);
        }
        if (mViewListener != null) {
            mViewListener.selectPic(path);
        }
    }

    public interface BackListener {
        void back();
    }
}
