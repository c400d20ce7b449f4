/*
 * Used as a sort order for error reports: later timestamps come first, and a report with no
 * timestamp is placed after one that has it.
 */
package errorreport;

import java.util.Comparator;

/**
 * Orders error reports newest first.
 */
public class ReportComparator implements Comparator<ErrorReport> {
    public static final ReportComparator INSTANCE = new ReportComparator();

    @Override
    public int compare(ErrorReport o1, ErrorReport o2) {
        if (o2.timestamp == null) {
            return -1;
        }
        if (o1.timestamp == null) {
            return 1;
        }
        return o2.timestamp.compareTo(o1.timestamp);
    }
}
