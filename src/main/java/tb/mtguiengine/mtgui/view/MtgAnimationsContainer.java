/*
 * Plays a frame-by-frame animation in an ImageView from a typed-array resource of drawable IDs.
 * getInstance keeps one shared container and overwrites its context, array and frame rate on every
 * call. createProgressDialogAnim then reads the array into resource IDs and builds a
 * FramesSequenceAnimation. That animation shows the first frame at once. A Handler runnable then
 * reposts itself every 1000/fps ms and decodes the next frame into one reused bitmap, until stop()
 * is called or the ImageView is collected.
 */
package tb.mtguiengine.mtgui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.widget.ImageView;

import java.lang.ref.SoftReference;

import tb.mtguiengine.mtgui.R;

public class MtgAnimationsContainer {
    /**
     * Created on the first getInstance call and reused after that; each later call replaces its
     * context, array and frame rate.
     */
    private static MtgAnimationsContainer mInstance = null;

    /**
     * Used as the divisor in 1000 / fps, so it must be positive: 0 throws ArithmeticException, and
     * values above 1000 give a 0 ms delay.
     */
    public int FPS = 35;

    private int resId;
    private Context mContext;

    public static MtgAnimationsContainer getInstance(Context c, int resId, int fps){
        if(mInstance == null) mInstance = new MtgAnimationsContainer();
        mInstance.setResId(c, resId, fps);
        return mInstance;
    }

    public MtgAnimationsContainer(){
        // mContext stays null until setResId runs, so a container built here needs setResId (or
        // getInstance) before createProgressDialogAnim.
        this.resId = R.array.mtg_meeting_transition_anim;
    }

    public void setResId(Context c, int resId, int fps){
        this.mContext = c;
        this.resId = resId;
        this.FPS = fps;
    }

    public FramesSequenceAnimation createProgressDialogAnim(ImageView imageView) {
        return new FramesSequenceAnimation(imageView, getData(this.resId), this.FPS);
    }

    /**
     * Each entry is read as a resource ID, and an entry that is not a resource becomes 0; recycle
     * returns the TypedArray to the framework once the IDs are copied.
     */
    private int[] getData(int resId){
        TypedArray ta = mContext.getResources().obtainTypedArray(resId);
        int[] data = new int[ta.length()];
        for(int i=0; i<data.length; i++){
            data[i] = ta.getResourceId(i, 0);
        }
        ta.recycle();

        return data;
    }

    public interface OnAnimationStoppedListener {
        void AnimationStopped();
    }

    /**
     * Inner (non-static) class, so each animation also holds its enclosing container.
     */
    public class FramesSequenceAnimation {
        private int[] mFrames;
        private int mIndex;
        private boolean mShouldRun;
        private boolean mIsRunning;
        /**
         * Soft reference, so the running loop does not keep the view alive; once it is cleared,
         * the next tick stops the animation.
         */
        private SoftReference<ImageView> mSoftReferenceImageView;
        private Bitmap mBitmap = null;
        private BitmapFactory.Options mBitmapOptions = null;

        private Handler mHandler;
        private int mDelayMillis;

        private OnAnimationStoppedListener mOnAnimationStoppedListener;

        public FramesSequenceAnimation(ImageView imageView, int[] frames, int fps) {
            this.mHandler = new Handler();
            this.mFrames = frames;
            // Starts at -1 so the first getNext returns index 0; with 3 frames, successive calls
            // yield indexes 0, 1, 2, 0, 1 and so on.
            this.mIndex = -1;
            this.mSoftReferenceImageView = new SoftReference<>(imageView);
            this.mShouldRun = false;
            this.mIsRunning = false;
            // Integer division: 35 fps gives 1000 / 35 = 28 ms between ticks.
            this.mDelayMillis = 1000 / fps;

            // Needs at least one frame, and the first frame must load as a BitmapDrawable, or the
            // cast below throws ClassCastException.
            imageView.setImageResource(this.mFrames[0]);

            // reusable bitmap sized like the first frame, decoded into via inBitmap
            Drawable drawable = imageView.getDrawable();
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            Bitmap prototypeBitmap = bitmapDrawable.getBitmap();
            // Blank bitmap with the first frame's width, height and config, handed to the decoder
            // as inBitmap so every frame is decoded into the same memory.
            mBitmap = Bitmap.createBitmap(prototypeBitmap.getWidth(),
                    prototypeBitmap.getHeight(),
                    prototypeBitmap.getConfig());
            mBitmapOptions = new BitmapFactory.Options();
            mBitmapOptions.inBitmap = mBitmap;
            mBitmapOptions.inMutable = true;
            mBitmapOptions.inSampleSize = 1;
        }

        private int getNext() {
            mIndex++;
            if (mIndex >= mFrames.length) mIndex = 0;
            return mFrames[mIndex];
        }

        /**
         * mShouldRun is set before the running check, so calling start again after stop, before
         * the next tick, keeps the existing loop alive instead of ending it.
         */
        public synchronized void start() {
            mShouldRun = true;
            if (mIsRunning) return;

            Runnable runnable = new Runnable() {

                @Override
                public void run() {
                    ImageView imageView = mSoftReferenceImageView.get();
                    // Stop path: the loop ends by not reposting, and the listener is told once.
                    if (!mShouldRun || imageView == null) {
                        mIsRunning = false;
                        if (mOnAnimationStoppedListener != null) {
                            mOnAnimationStoppedListener.AnimationStopped();
                        }
                        return;
                    }

                    mIsRunning = true;
                    // Reposted before the frame is decoded, so decode time does not push back the
                    // next tick; a view that is not shown keeps ticking without advancing frames.
                    mHandler.postDelayed(this, mDelayMillis);

                    if (imageView.isShown()) {
                        int imageRes = getNext();
                        if (mBitmap != null) {
                            Bitmap bitmap = null;
                            try {
                                bitmap = BitmapFactory.decodeResource(imageView.getResources(), imageRes, mBitmapOptions);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            if (bitmap != null) {
                                imageView.setImageBitmap(bitmap);
                            } else {
                                imageView.setImageResource(imageRes);
                                mBitmap.recycle();
                                mBitmap = null;
                            }
                        } else {
                            imageView.setImageResource(imageRes);
                        }
                    }
                }
            };

            // Set before posting, so a second start before the first tick runs returns early
            // rather than posting a second loop.
            mIsRunning = true;
            mHandler.post(runnable);
        }

        /**
         * Only clears the flag; the loop ends, and the listener fires, at the next tick.
         */
        public synchronized void stop() {
            mShouldRun = false;
        }

        public void setOnAnimStopListener(OnAnimationStoppedListener listener) {
            this.mOnAnimationStoppedListener = listener;
        }
    }
}
