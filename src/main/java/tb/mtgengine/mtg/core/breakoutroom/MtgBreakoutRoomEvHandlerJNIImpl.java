package tb.mtgengine.mtg.core.breakoutroom;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

import tb.mtgengine.mtg.IMtgBreakoutRoomEvHandler;
import tb.mtgengine.mtg.breakoutroom.MtgBreakoutRoom;
import tb.mtgengine.mtg.breakoutroom.MtgBreakoutRoomUser;

/**
 * Forwards breakout room events to the main thread. Unlike the media stats forwarder, destroyRes
 * also clears the target handler.
 */
public final class MtgBreakoutRoomEvHandlerJNIImpl implements IMtgBreakoutRoomEvHandlerJNI {

	IMtgBreakoutRoomEvHandler mMtgBRREvHandler;
	Handler mMainHandler;

	public MtgBreakoutRoomEvHandlerJNIImpl(IMtgBreakoutRoomEvHandler msgEvHandler) {
		super();
		mMainHandler = new Handler(Looper.getMainLooper());
		mMtgBRREvHandler = msgEvHandler;
	}

	public final void destroyRes() {
		// Queued events are removed before the fields are cleared, so they are discarded rather
		// than run later.
		mMainHandler.removeCallbacksAndMessages(null);
		mMainHandler = null;

		// After this, every callback returns at its null check without posting.
		mMtgBRREvHandler = null;
	}

	@Override
	public final void onAddBreakoutRoom(final ArrayList<MtgBreakoutRoom> rooms) {
		// Each callback here returns when the handler is null, calls it directly on the main
		// thread, and otherwise posts.
		if (mMtgBRREvHandler == null) return;
		if (_isMainThread()) {
			mMtgBRREvHandler.onAddBreakoutRoom(rooms);
			return;
		}

		// The posted runnable reads mMtgBRREvHandler when it runs, not when it is posted.
		mMainHandler.post(new Runnable() {
			public void run() {
				mMtgBRREvHandler.onAddBreakoutRoom(rooms);
			}
		});	// end of post
	}

	@Override
	public final void onRemoveBreakoutRoom(final int breakoutRoomID) {
		if (mMtgBRREvHandler == null) return;
		if (_isMainThread()) {
			mMtgBRREvHandler.onRemoveBreakoutRoom(breakoutRoomID);
			return;
		}

		mMainHandler.post(new Runnable() {
			public void run() {
				mMtgBRREvHandler.onRemoveBreakoutRoom(breakoutRoomID);
			}
		});	// end of post
	}

	@Override
	public final void onGetBreakoutRoom(final ArrayList<MtgBreakoutRoom> rooms, final ArrayList<MtgBreakoutRoomUser> users) {
		if (mMtgBRREvHandler == null) return;
		if (_isMainThread()) {
			mMtgBRREvHandler.onGetBreakoutRoom(rooms, users);
			return;
		}

		mMainHandler.post(new Runnable() {
			public void run() {
				mMtgBRREvHandler.onGetBreakoutRoom(rooms, users);
			}
		});	// end of post
	}

	@Override
	public final void onAddUserToBreakoutRoomUsers(final ArrayList<MtgBreakoutRoomUser> users) {
		if (mMtgBRREvHandler == null) return;
		if (_isMainThread()) {
			mMtgBRREvHandler.onAddUserToBreakoutRoomUsers(users);
			return;
		}

		mMainHandler.post(new Runnable() {
			public void run() {
				mMtgBRREvHandler.onAddUserToBreakoutRoomUsers(users);
			}
		});	// end of post
	}

	@Override
	public final void onBreakoutRoomMeetingToken(final String userToken) {
		if (mMtgBRREvHandler == null) return;
		if (_isMainThread()) {
			mMtgBRREvHandler.onBreakoutRoomMeetingToken(userToken);
			return;
		}

		mMainHandler.post(new Runnable() {
			public void run() {
				mMtgBRREvHandler.onBreakoutRoomMeetingToken(userToken);
			}
		});	// end of post
	}

	@Override
	public final void onBreakoutRoomError(final int error) {
		if (mMtgBRREvHandler == null) return;
		if (_isMainThread()) {
			mMtgBRREvHandler.onBreakoutRoomError(error);
			return;
		}

		mMainHandler.post(new Runnable() {
			public void run() {
				mMtgBRREvHandler.onBreakoutRoomError(error);
			}
		});	// end of post
	}

//////////////////////////////////////////////////////////////////////////////////

	private final boolean _isMainThread() {
		// A thread with no looper gets null from myLooper() and is treated as off the main thread.
		return android.os.Looper.getMainLooper() == android.os.Looper.myLooper();
	}

}
