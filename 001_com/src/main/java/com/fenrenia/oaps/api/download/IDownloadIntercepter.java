/*
 * Turns every DownloadListener event into calls to one abstract method, onChange, so subclasses
 * handle one DownloadInfo at a time. Delete events first reset the status to
 * DownloadStatus.UNINITIALIZED on the object passed in, so a deletion reaches onChange as a status
 * change. Batch updates go through onUpdateAll, which calls onChange once per map value, in map
 * iteration order. Debug logging runs only when OapsLog reports debugging on.
 */
package com.fenrenia.oaps.api.download;

import android.util.Log;

import com.fenrenia.oaps.compatible.base.launcher.OapsLog;
import com.fenrenia.oaps.DownloadListener;

import java.util.Collection;
import java.util.Map;

/**
 * 对下载更新事件进行拦截的观察者。
 */
public abstract class IDownloadIntercepter implements DownloadListener {

	/**
	 * A null value is skipped with no onChange call. Otherwise the caller's object is changed in
	 * place before it is forwarded.
	 */
	@Override
	public void onDelete(String pkg, DownloadInfo value) {
		if (value != null) {
			if (OapsLog.isDebugable()) {
				Log.d("ondelete: ", "start " + value.toString());
			}
			value.setStatus(DownloadStatus.UNINITIALIZED.index());
			if (OapsLog.isDebugable()) {
				Log.d("ondelete: ", "end: " + value.toString());
			}
			onChange(value);
		}
	}

	/**
	 * Forwards the value as is, even when null.
	 */
	@Override
	public void onProgress(String pkg, DownloadInfo value) {
		onChange(value);
	}

	@Override
	public void onBatchUpdate(Map<String, DownloadInfo> downloadInfos) {
		onUpdateAll(downloadInfos);
	}

	/**
	 * A null or empty map causes no calls at all.
	 */
	@Override
	public void onUpdateAll(Map<String, DownloadInfo> downloadInfos) {
		if (downloadInfos != null && !downloadInfos.isEmpty()) {
			Collection<DownloadInfo> values = downloadInfos.values();
			for (DownloadInfo value : values) {
				onChange(value);
			}
		}
	}

	@Override
	public void onStatusChanged(String pkg, DownloadInfo value) {
		onChange(value);
	}

	/**
	 * Unlike onDelete, a null value still reaches onChange here, but without the status reset.
	 */
	@Override
	public void onDeleteAll(Map<String, DownloadInfo> downloadInfos) {
		if (downloadInfos != null && !downloadInfos.isEmpty()) {
			Collection<DownloadInfo> values = downloadInfos.values();
			for (DownloadInfo value : values) {
				if (OapsLog.isDebugable()) {
					Log.d("ondelete: ", "map start: " + (value == null ? null : value.toString()));
				}
				if (value != null) {
					value.setStatus(DownloadStatus.UNINITIALIZED.index());
				}
				if (OapsLog.isDebugable()) {
					Log.d("ondelete: ", "map end: " + (value == null ? null : value.toString()));
				}
				onChange(value);
			}
		}
	}

	/**
	 * 状态更新
	 */
	public abstract void onChange(DownloadInfo downloadInfo);
}
