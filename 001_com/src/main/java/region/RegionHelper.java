package region;

/**
 * The process's business region helper.
 */
public class RegionHelper {

    private static final RegionHelper INSTANCE = new RegionHelper();

    public static RegionHelper getInstance() {
        return INSTANCE;
    }
}
