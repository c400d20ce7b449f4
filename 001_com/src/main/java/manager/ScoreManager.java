package manager;

import com.heytap.webpro.score.WebProScoreManager;

/** Gives the uws executors the security score of a page's domain for a permission type. */
public final class ScoreManager {
    private static final ScoreManager INSTANCE = new ScoreManager();

    private final ScoreProvider scoreProvider = (url, permissionType) ->
            WebProScoreManager.getInstance().getPermissionScore(url, permissionType);

    private ScoreManager() {
    }

    public static ScoreManager getInstance() {
        return INSTANCE;
    }

    public ScoreProvider getScoreProvider() {
        return scoreProvider;
    }

    public interface ScoreProvider {
        int getScore(String url, int permissionType);
    }
}
