/*
 * Contract for a log writer: write entries, flush with a callback, report the cached size, set an
 * uploader and release.
 */
package log.wrapper;

import com.heytap.log.core.LoganModel;

import app.upgrade.info.ThreadRecord;

public interface LoganWriter {
	void flush( LoganModel.FlushCallback listener );

	long getCurrentSize();

	void release();

	void setUploader( ThreadRecord uploader );

	void write( String tag , String message , byte severity , int flags );
}
