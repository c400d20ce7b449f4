package tasks;

import account.nearlog.NearLogger;

/**
 * Writes one chunk of a message to the logger of a NearLogger at the level it was made for.
 */
public class ChunkWriter implements NearLogger.LogWriter {
    public final NearLogger nearLogger;
    public final int level;

    public ChunkWriter(NearLogger nearLogger, int level) {
        this.nearLogger = nearLogger;
        this.level = level;
    }

    @Override
    public void write(String tag, String message) {
        if (nearLogger.logger == null) {
            return;
        }
        switch (level) {
            case 2:
                nearLogger.logger.d(tag, message);
                break;
            case 3:
                nearLogger.logger.i(tag, message);
                break;
            case 4:
                nearLogger.logger.w(tag, message);
                break;
            default:
                nearLogger.logger.e(tag, message);
                break;
        }
    }
}
