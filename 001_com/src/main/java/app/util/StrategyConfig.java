package app.util;

/**
 * Defaults: full sync once a day (86400 s), queries time out after 10 s.
 */
public class StrategyConfig {
    // 策略
    public int mode = 1;
    // 同步策略时间间隔 秒
    public long syncIntervalSec = 86400L;
    // 查询超时 毫秒
    public long queryTimeoutMs = 10000L;
    // 每次查询策略间隔 毫秒
    public long retryIntervalMs = 1000L;
}
