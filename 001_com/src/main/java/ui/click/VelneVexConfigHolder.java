/*
 * Process-wide holder for a source name and id, a loaded GalraVikConfig and the FutureTask that
 * produces it. Because the constructor is private, the holder is reached only through
 * InstanceHolder.INSTANCE.
 */
package ui.click;

import com.heytap.cloudsdk.velnevex.net.bean.GalraVikConfig;
import com.heytap.cloudsdk.velnevex.net.bean.CloudDefaultSwitch;

import java.util.concurrent.FutureTask;

public class VelneVexConfigHolder {
	public String sourceName;

	public String sourceId;

	public GalraVikConfig config;

	public FutureTask<GalraVikConfig> configTask;

	private VelneVexConfigHolder() {
		this.sourceName = "";
		this.sourceId = "";
	}

	public final CloudDefaultSwitch getDefaultSwitch() {
		GalraVikConfig config = this.config;
		// Returns null until config has been set.
		return config != null ? config.functionDefaultSwitchVO : null;
	}

	public static class InstanceHolder {
		public static final VelneVexConfigHolder INSTANCE;

		static {
			INSTANCE = new VelneVexConfigHolder();
		}

		public InstanceHolder() {
			super();
		}
	}

}
