package statistics;

/**
 * The package and app code that the pages report as where they were opened from; one per process.
 */
public class StatisticsInfo {

    private static final StatisticsInfo INSTANCE = new StatisticsInfo();

    public String pkgName;
    public String appCode;

    public static StatisticsInfo getInstance() {
        return INSTANCE;
    }
}
