package statistics;

import android.content.Context;

/**
 * What the statistics reporter was set up with.
 */
public class StatisticsParams {
    public Context context;
}
