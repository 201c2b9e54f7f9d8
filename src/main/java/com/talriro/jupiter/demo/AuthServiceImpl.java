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

	@Override
	public AbortableFuture<String> login(long sessionId) {
		AbortableFuture<String> result = new AbortableFuture<String>() {
			@Override
			public void setCallback(RequestCallback requestCallback) {
				AuthServiceImpl.this.callback = requestCallback;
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
					callback.onSuccess(message);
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
