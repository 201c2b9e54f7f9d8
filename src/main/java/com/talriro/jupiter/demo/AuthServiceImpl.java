/*
 * Asks a remote binder service to run deleteUserFromGroup for the session, with a one-element
 * account list holding 0, and returns a future whose result arrives later. The binder callback and
 * setCallback can run in either order. They share callback, pendingResult and resultPending under
 * the instance lock, and whichever of them runs second delivers the message through onSuccess.
 */
package com.talriro.jupiter.demo;

import android.os.RemoteException;
import android.util.Log;

import com.talriro.jupiter.ICallBack;
import com.talriro.jupiter.client.BinderManager;
import com.talriro.jupiter.utils.Arrays;

import java.util.ArrayList;
import java.util.List;

public class AuthServiceImpl implements AuthService {

	private RequestCallback callback;

	private String pendingResult;

	private boolean resultPending;

	@Override
	public AbortableFuture<String> login(long sessionId) {
		AbortableFuture<String> result = new AbortableFuture<String>() {
			@Override
			public void setCallback(RequestCallback requestCallback) {
				String message;
				synchronized (AuthServiceImpl.this) {
					AuthServiceImpl.this.callback = requestCallback;
					// With no buffered result, the binder callback delivers the message later; a
					// null callback leaves any buffered result in place.
					if (!resultPending || requestCallback == null) {
						return;
					}
					message = pendingResult;
					pendingResult = null;
					resultPending = false;
				}
				// Runs outside the lock, so the caller's onSuccess code never holds the instance
				// lock.
				requestCallback.onSuccess(message);
			}

			@Override
			public boolean abort() {
				return false;
			}
		};

		List<Long> accounts = new ArrayList<>();
		accounts.add(0L);
		try {
			BinderManager.getInstance().getBinder().deleteUserFromGroup(sessionId, Arrays.toArray(accounts), new ICallBack.Stub() {
				@Override
				public void callback(String message) throws RemoteException {
					Log.d("AuthServiceImpl", "deleteUserFromGroup" + " " + "result"
							+ "[" + message + "]");
					RequestCallback cb;
					synchronized (AuthServiceImpl.this) {
						cb = callback;
						// No callback registered yet: buffer the message so setCallback can hand
						// it over.
						if (cb == null) {
							pendingResult = message;
							resultPending = true;
						}
					}
					if (cb != null) {
						cb.onSuccess(message);
					}
				}
			});
		} catch (RemoteException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	@Override
	public void logout() {
	}
}
