package statistics;

import java.util.Map;

import exceptions.UwsException;
import exceptions.UwsFatalException;

/** Statistics and logs that web pages send to the product. */
public interface StatisticService {
    void onStatistics(String logTag, String eventId, Map map, boolean upload);

    void printLog(String log) throws UwsException, UwsFatalException;
}
