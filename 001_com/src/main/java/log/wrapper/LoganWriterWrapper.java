/*
 * Adapts a LoganSink to the LoganWriter interface: it builds a DefaultLoganSink from an
 * HLogManager and forwards each call to it, skipping the call when the sink field is null.
 */
package log.wrapper;

import com.heytap.log.core.LoganModel;

import app.upgrade.info.ThreadRecord;
import logimpl.DefaultLoganSink;
import logimpl.HLogManager;
import logimpl.LoganSink;

public class LoganWriterWrapper implements LoganWriter {
	/**
	 * This field is public and mutable, so every method reads it into a local once and checks that
	 * local for null before using it.
	 */
	public LoganSink delegate;

	public LoganWriterWrapper( HLogManager config ) {
		super();
		DefaultLoganSink sink = new DefaultLoganSink( config );
		this.delegate = sink;
		sink.init( config.logController );
	}

	@Override
	public void flush( LoganModel.FlushCallback listener ) {
		LoganSink delegate = this.delegate;
		if ( delegate != null ) {
			delegate.flush( listener );
		}
	}

	@Override
	public long getCurrentSize() {
		LoganSink delegate = this.delegate;
		// With no sink, the cached size reads as zero.
		return delegate != null ? delegate.getCacheSize() : 0L;
	}

	@Override
	public void release() {
		LoganSink delegate = this.delegate;
		if ( delegate != null ) {
			delegate.release();
		}
	}

	@Override
	public void setUploader( ThreadRecord uploader ) {
		LoganSink delegate = this.delegate;
		if ( delegate != null ) {
			delegate.setListener( uploader );
		}
	}

	@Override
	public void write( String tag , String body , byte type , int flags ) {
		LoganSink delegate = this.delegate;
		if ( delegate != null ) {
			delegate.write( tag , body , type , flags );
		}
	}
}
