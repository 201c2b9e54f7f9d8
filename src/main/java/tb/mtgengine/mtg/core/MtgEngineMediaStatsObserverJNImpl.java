package tb.mtgengine.mtg.core;

import android.os.Handler;
import android.os.Looper;

import tb.mtgengine.mtg.IMtgEngineMediaStatsObserver;
import tb.mtgengine.mtg.mediastats.MtgEngineAudioRecvStats;
import tb.mtgengine.mtg.mediastats.MtgEngineAudioSendStats;
import tb.mtgengine.mtg.mediastats.MtgEngineOtherDataRecvStats;
import tb.mtgengine.mtg.mediastats.MtgEngineOtherDataSendStats;
import tb.mtgengine.mtg.mediastats.MtgEngineSystemStats;
import tb.mtgengine.mtg.mediastats.MtgEngineVideoRecvBweStats;
import tb.mtgengine.mtg.mediastats.MtgEngineVideoRecvStats;
import tb.mtgengine.mtg.mediastats.MtgEngineVideoSendBweStats;
import tb.mtgengine.mtg.mediastats.MtgEngineVideoSendStats;

/**
* tb.mtgengine.mtg.core.MtgEngineMediaStatsObserverJNImpl
*/
public class MtgEngineMediaStatsObserverJNImpl implements IMtgEngineMediaStatsObserverJNI {

	/**
	 * Forwards each stats callback to the observer on the main thread. The handler is bound to the
	 * main looper when the object is built, so every post runs there whichever thread reports the
	 * stats.
	 */
	Handler mMainHandler = new Handler(Looper.getMainLooper());

	/**
	 * May be null, and destroyRes clears it. When it is null, every callback returns at once
	 * and the stats are dropped.
	 */
	IMtgEngineMediaStatsObserver mMtgEngineMediaStatsObserver;

	public MtgEngineMediaStatsObserverJNImpl(IMtgEngineMediaStatsObserver evHandler) {
		super();

		mMtgEngineMediaStatsObserver = evHandler;
	}

	public void destroyRes() {
		// Later callbacks return at the observer check and never reach _post.
		mMtgEngineMediaStatsObserver = null;
		// Discards every stats runnable still queued, so nothing posted before this call is
		// delivered afterwards.
		mMainHandler.removeCallbacksAndMessages(null);
		mMainHandler = null;
	}

	@Override
	public void onVideoSendStats(final MtgEngineVideoSendStats sendStats) {
		// The same pattern repeats in every callback below: return when there is no observer, call
		// it directly on the main thread, otherwise post.
		if (mMtgEngineMediaStatsObserver == null) return;
		// On the main thread the observer runs synchronously in the caller's stack, with no post.
		if (_isMainThread()) {
			mMtgEngineMediaStatsObserver.onVideoSendStats(sendStats);
			return;
		}

		// The runnable reads mMtgEngineMediaStatsObserver when it runs, not when it is posted. It
		// hands over the same stats reference the caller passed in.
		_post(new Runnable() {
			@Override
			public void run() {
				mMtgEngineMediaStatsObserver.onVideoSendStats(sendStats);
			}	// end of run
		});	// end of post
	}	//onVideoSendStats

	@Override
	public void onVideoRecvStats(final MtgEngineVideoRecvStats recvStats) {
		if (mMtgEngineMediaStatsObserver == null) return;
		if (_isMainThread()) {
			mMtgEngineMediaStatsObserver.onVideoRecvStats(recvStats);
			return;
		}

		_post(new Runnable() {
			@Override
			public void run() {
				mMtgEngineMediaStatsObserver.onVideoRecvStats(recvStats);
			}	// end of run
		});	// end of post
	}	//onVideoRecvStats

	@Override
	public void onAudioSendStats(final MtgEngineAudioSendStats sendStats) {
		if (mMtgEngineMediaStatsObserver == null) return;
		if (_isMainThread()) {
			mMtgEngineMediaStatsObserver.onAudioSendStats(sendStats);
			return;
		}

		_post(new Runnable() {
			@Override
			public void run() {
				mMtgEngineMediaStatsObserver.onAudioSendStats(sendStats);
			}	// end of run
		});	// end of post
	}	//onAudioSendStats

	@Override
	public void onAudioRecvStats(final MtgEngineAudioRecvStats recvStats) {
		if (mMtgEngineMediaStatsObserver == null) return;
		if (_isMainThread()) {
			mMtgEngineMediaStatsObserver.onAudioRecvStats(recvStats);
			return;
		}

		_post(new Runnable() {
			@Override
			public void run() {
				mMtgEngineMediaStatsObserver.onAudioRecvStats(recvStats);
			}	// end of run
		});	// end of post
	}	//onAudioRecvStats

	@Override
	public void onVideoSendBweStats(final MtgEngineVideoSendBweStats sendBweStats) {
		if (mMtgEngineMediaStatsObserver == null) return;
		if (_isMainThread()) {
			mMtgEngineMediaStatsObserver.onVideoSendBweStats(sendBweStats);
			return;
		}

		_post(new Runnable() {
			@Override
			public void run() {
				mMtgEngineMediaStatsObserver.onVideoSendBweStats(sendBweStats);
			}	// end of run
		});	// end of post
	}	//onVideoSendBweStats

	@Override
	public void onVideoRecvBweStats(final MtgEngineVideoRecvBweStats recvBweStats) {
		if (mMtgEngineMediaStatsObserver == null) return;
		if (_isMainThread()) {
			mMtgEngineMediaStatsObserver.onVideoRecvBweStats(recvBweStats);
			return;
		}

		_post(new Runnable() {
			@Override
			public void run() {
				mMtgEngineMediaStatsObserver.onVideoRecvBweStats(recvBweStats);
			}	// end of run
		});	// end of post
	}	//onVideoRecvBweStats

	@Override
	public void onOtherDataSendStats(final MtgEngineOtherDataSendStats sendStats) {
		if (mMtgEngineMediaStatsObserver == null) return;
		if (_isMainThread()) {
			mMtgEngineMediaStatsObserver.onOtherDataSendStats(sendStats);
			return;
		}

		_post(new Runnable() {
			@Override
			public void run() {
				mMtgEngineMediaStatsObserver.onOtherDataSendStats(sendStats);
			}	// end of run
		});	// end of post
	}	//onOtherDataSendStats

	@Override
	public void onOtherDataRecvStats(final MtgEngineOtherDataRecvStats recvStats) {
		if (mMtgEngineMediaStatsObserver == null) return;
		if (_isMainThread()) {
			mMtgEngineMediaStatsObserver.onOtherDataRecvStats(recvStats);
			return;
		}

		_post(new Runnable() {
			@Override
			public void run() {
				mMtgEngineMediaStatsObserver.onOtherDataRecvStats(recvStats);
			}	// end of run
		});	// end of post
	}	//onOtherDataRecvStats

	@Override
	public void onScreenShareSendStats(final MtgEngineVideoSendStats sendStats) {
		if (mMtgEngineMediaStatsObserver == null) return;
		if (_isMainThread()) {
			mMtgEngineMediaStatsObserver.onScreenShareSendStats(sendStats);
			return;
		}

		_post(new Runnable() {
			@Override
			public void run() {
				mMtgEngineMediaStatsObserver.onScreenShareSendStats(sendStats);
			}	// end of run
		});	// end of post
	}	//onScreenShareSendStats

	@Override
	public void onScreenShareRecvStats(final MtgEngineVideoRecvStats recvStats) {
		if (mMtgEngineMediaStatsObserver == null) return;
		if (_isMainThread()) {
			mMtgEngineMediaStatsObserver.onScreenShareRecvStats(recvStats);
			return;
		}

		_post(new Runnable() {
			@Override
			public void run() {
				mMtgEngineMediaStatsObserver.onScreenShareRecvStats(recvStats);
			}	// end of run
		});	// end of post
	}	//onScreenShareRecvStats

	@Override
	public void onScreenShareSendBweStats(final MtgEngineVideoSendBweStats sendBweStats) {
		if (mMtgEngineMediaStatsObserver == null) return;
		if (_isMainThread()) {
			mMtgEngineMediaStatsObserver.onScreenShareSendBweStats(sendBweStats);
			return;
		}

		_post(new Runnable() {
			@Override
			public void run() {
				mMtgEngineMediaStatsObserver.onScreenShareSendBweStats(sendBweStats);
			}	// end of run
		});	// end of post
	}	//onScreenShareSendBweStats

	@Override
	public void onScreenShareRecvBweStats(final MtgEngineVideoRecvBweStats recvBweStats) {
		if (mMtgEngineMediaStatsObserver == null) return;
		if (_isMainThread()) {
			mMtgEngineMediaStatsObserver.onScreenShareRecvBweStats(recvBweStats);
			return;
		}

		_post(new Runnable() {
			@Override
			public void run() {
				mMtgEngineMediaStatsObserver.onScreenShareRecvBweStats(recvBweStats);
			}	// end of run
		});	// end of post
	}	//onScreenShareRecvBweStats

	@Override
	public void onSystemStats(final MtgEngineSystemStats stats) {
		if (mMtgEngineMediaStatsObserver == null) return;
		if (_isMainThread()) {
			mMtgEngineMediaStatsObserver.onSystemStats(stats);
			return;
		}

		_post(new Runnable() {
			@Override
			public void run() {
				mMtgEngineMediaStatsObserver.onSystemStats(stats);
			}	// end of run
		});	// end of post
	}	//onSystemStats

	//////////////////////////////////////////////////////////////////////////////////

	private boolean _isMainThread() {
		// myLooper() returns null on a thread without a looper, so such threads compare unequal
		// and take the post path.
		return android.os.Looper.getMainLooper() == android.os.Looper.myLooper();
	}

	/**
	 * Posts an event to the main looper. It is dropped when destroyRes has already cleared the
	 * main handler, or has cleared mMtgEngineMediaStatsObserver by the time the event runs.
	 */
	private void _post(final Runnable event) {
		final Handler mainHandler = mMainHandler;
		if (mainHandler == null) {
			return;
		}
		mainHandler.post(new Runnable() {
			public void run() {
				if (mMtgEngineMediaStatsObserver != null) {
					event.run();
				}
			}
		});
	}
}
