/*
 * Relays breakout-room events to an IMtgBreakoutRoomEvHandler on the Android main thread. A call
 * made on the main thread is passed straight through. A call from any other thread is wrapped in a
 * Runnable and queued on a Handler bound to the main looper. destroyRes clears both the handler
 * and the target, after which new calls return early and queued ones are removed or skipped. Lists
 * and strings are handed on as the same references, not copied.
 */
package tb.mtgengine.mtg.core.breakoutroom;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

import tb.mtgengine.mtg.IMtgBreakoutRoomEvHandler;
import tb.mtgengine.mtg.breakoutroom.MtgBreakoutRoom;
import tb.mtgengine.mtg.breakoutroom.MtgBreakoutRoomUser;

public final class MtgBreakoutRoomEvHandlerJNIImpl implements IMtgBreakoutRoomEvHandlerJNI {

	/**
	 * Target of every event; once destroyRes sets it to null, each on* method returns at once and
	 * the event is lost.
	 */
	IMtgBreakoutRoomEvHandler mBreakoutRoomEvHandler;
	/**
	 * Null after destroyRes, which makes _post drop events instead of queuing them.
	 */
	Handler mMainHandler;

	public MtgBreakoutRoomEvHandlerJNIImpl(IMtgBreakoutRoomEvHandler evHandler) {
		super();
		// Bound to getMainLooper rather than to the calling thread, so the object may be built on
		// any thread.
		mMainHandler = new Handler(Looper.getMainLooper());
		mBreakoutRoomEvHandler = evHandler;
	}

	public final void destroyRes() {
		// Passing null removes every runnable this handler has queued, so pending events never
		// reach the target.
		mMainHandler.removeCallbacksAndMessages(null);
		mMainHandler = null;

		mBreakoutRoomEvHandler = null;
	}

	@Override
	public final void onAddBreakoutRoom(final ArrayList<MtgBreakoutRoom> rooms) {
		if (mBreakoutRoomEvHandler == null) return;
		// On the main thread the target runs before this method returns; from other threads it
		// runs later, in the order the events were posted.
		if (_isMainThread()) {
			mBreakoutRoomEvHandler.onAddBreakoutRoom(rooms);
			return;
		}

		// The posted runnable reads mBreakoutRoomEvHandler when it runs, not when it is posted.
		_post(new Runnable() {
			public void run() {
				mBreakoutRoomEvHandler.onAddBreakoutRoom(rooms);
			}
		});	// end of post
	}

	@Override
	public final void onRemoveBreakoutRoom(final int breakoutRoomID) {
		if (mBreakoutRoomEvHandler == null) return;
		if (_isMainThread()) {
			mBreakoutRoomEvHandler.onRemoveBreakoutRoom(breakoutRoomID);
			return;
		}

		_post(new Runnable() {
			public void run() {
				mBreakoutRoomEvHandler.onRemoveBreakoutRoom(breakoutRoomID);
			}
		});	// end of post
	}

	@Override
	public final void onGetBreakoutRoom(final ArrayList<MtgBreakoutRoom> rooms, final ArrayList<MtgBreakoutRoomUser> users) {
		if (mBreakoutRoomEvHandler == null) return;
		if (_isMainThread()) {
			mBreakoutRoomEvHandler.onGetBreakoutRoom(rooms, users);
			return;
		}

		_post(new Runnable() {
			public void run() {
				mBreakoutRoomEvHandler.onGetBreakoutRoom(rooms, users);
			}
		});	// end of post
	}

	@Override
	public final void onAddUserToBreakoutRoomUsers(final ArrayList<MtgBreakoutRoomUser> users) {
		if (mBreakoutRoomEvHandler == null) return;
		if (_isMainThread()) {
			mBreakoutRoomEvHandler.onAddUserToBreakoutRoomUsers(users);
			return;
		}

		_post(new Runnable() {
			public void run() {
				mBreakoutRoomEvHandler.onAddUserToBreakoutRoomUsers(users);
			}
		});	// end of post
	}

	@Override
	public final void onBreakoutRoomMeetingToken(final String userToken) {
		if (mBreakoutRoomEvHandler == null) return;
		if (_isMainThread()) {
			mBreakoutRoomEvHandler.onBreakoutRoomMeetingToken(userToken);
			return;
		}

		_post(new Runnable() {
			public void run() {
				mBreakoutRoomEvHandler.onBreakoutRoomMeetingToken(userToken);
			}
		});	// end of post
	}

	@Override
	public final void onBreakoutRoomError(final int error) {
		if (mBreakoutRoomEvHandler == null) return;
		if (_isMainThread()) {
			mBreakoutRoomEvHandler.onBreakoutRoomError(error);
			return;
		}

		_post(new Runnable() {
			public void run() {
				mBreakoutRoomEvHandler.onBreakoutRoomError(error);
			}
		});	// end of post
	}

//////////////////////////////////////////////////////////////////////////////////

	private final boolean _isMainThread() {
		// myLooper returns null on a thread without a looper, so such threads count as not main
		// and their events are posted.
		return android.os.Looper.getMainLooper() == android.os.Looper.myLooper();
	}

	/**
	 * Posts an event to the main looper. It is dropped when destroyRes has already cleared the
	 * main handler, or has cleared mBreakoutRoomEvHandler by the time the event runs.
	 */
	private void _post(final Runnable event) {
		// Reads the field once, so the null check and the post use the same handler.
		final Handler mainHandler = mMainHandler;
		if (mainHandler == null) {
			return;
		}
		mainHandler.post(new Runnable() {
			public void run() {
				if (mBreakoutRoomEvHandler != null) {
					event.run();
				}
			}
		});
	}
}
