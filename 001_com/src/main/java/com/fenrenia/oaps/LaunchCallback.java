/*
 * Wraps a caller's ICallback so that a response from the remote side is checked before it is
 * passed on. Otherwise it falls back to launching the target directly. onResponse reads the
 * returned cursor's code. It hands the cursor through only when the code is not -9 and
 * ResponseValidator accepts the request. In every other case it closes the cursor and calls
 * dispatch. dispatch starts a service or an activity through LauncherHelper and reports the result
 * to the wrapped callback as a new cursor. A code of 1 means success and -8 means failure.
 */
package com.fenrenia.oaps;

import android.content.Context;
import android.database.Cursor;

import com.fenrenia.oaps.api.callback.ICallback;
import com.fenrenia.oaps.compatible.base.launcher.LauncherHelper;
import com.fenrenia.oaps.compatible.base.launcher.OapsLog;
import com.fenrenia.oaps.wrapper.BaseRespWrapper;
import com.fenrenia.oaps.wrapper.BaseWrapper;

import java.util.HashMap;
import java.util.Map;

public class LaunchCallback implements ICallback {

	public ICallback callback;
	public Context context;

	public LaunchCallback(Context context, ICallback callback) {
		this.context = context;
		this.callback = callback;
	}

	@Override
	public void onResponse(Map<String, Object> request, Cursor wrapper) {
		// The request is prepared once up front, so both the pass-through and the fallback paths
		// receive the same prepared map.
		Map<String, Object> requestWrapper = CursorMapConverter.prepareRequest(context, request);
		// With a null cursor nothing happens and the wrapped callback is never called.
		if (wrapper != null) {
			Map<String, Object> responseWrapper = CursorMapConverter.toResponseMap(CursorMapConverter.readCursor(wrapper));
			int code = BaseRespWrapper.wrapper(responseWrapper).getCode();
			if (-9 == code) {
				// 返回码为-9时，不做校验直接使用兼容性方案。
				closeCursor(wrapper);
				dispatch(requestWrapper);
			} else if (ResponseValidator.validate(context, request)) {
				if (callback != null) {
					callback.onResponse(requestWrapper, wrapper);
				}
			} else {
				// The cursor is closed before falling back because the callback will receive a new
				// cursor built from callbackMap instead.
				closeCursor(wrapper);
				dispatch(requestWrapper);
			}
		}
	}

	/**
	 * Close failures are swallowed so the fallback launch still runs.
	 */
	public void closeCursor(Cursor cursor) {
		if (cursor != null && !cursor.isClosed()) {
			try {
				cursor.close();
			} catch (Throwable e) {
			}
		}
	}

	public void dispatch(Map<String, Object> wrapper) {
		boolean result = false;
		try {
			// These three paths name services, so they are started as a service rather than an
			// activity.
			if ("/deskdown".equals(BaseWrapper.wrapper(wrapper).getPath())
					|| "/boot".equals(BaseWrapper.wrapper(wrapper).getPath())
					|| "/predown".equals(BaseWrapper.wrapper(wrapper).getPath())) {
				// 服务型路径，走启动服务的兼容性方案
				result = LauncherHelper.launchService(context, wrapper);
			} else {
				// 部分路径映射为兼容的路径。
				if ("/dtd".equals(BaseWrapper.wrapper(wrapper).getPath())) {
					// The path is rewritten in the request map itself, so the callback later sees
					// /dt, not /dtd.
					BaseWrapper.wrapper(wrapper).setPath("/dt");
				} else if ("/searchd".equals(BaseWrapper.wrapper(wrapper).getPath())) {
					BaseWrapper.wrapper(wrapper).setPath("/search");
				}
				result = LauncherHelper.launchActivity(context, wrapper);
			}
			if (callback != null) {
				Map<String, Object> callbackMap = new HashMap<String, Object>();
				if (result) {
					BaseRespWrapper.wrapper(callbackMap).setCode(1).setContent("call success");
				} else {
					BaseRespWrapper.wrapper(callbackMap).setCode(-8)
							.setContent("fail: fail to launch by compatibility way");
				}
				callback.onResponse(wrapper, CursorMapConverter.toCursor(callbackMap));
			}
		} catch (Throwable throwable) {
			if (callback != null) {
				Map<String, Object> callbackMap = new HashMap<String, Object>();
				BaseRespWrapper.wrapper(callbackMap).setCode(-8)
						.setContent("error: " + throwable.getMessage());
				callback.onResponse(wrapper, CursorMapConverter.toCursor(callbackMap));
			} else {
				OapsLog.e(throwable);
			}
		}
	}
}
