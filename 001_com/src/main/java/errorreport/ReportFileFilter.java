package errorreport;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Picks the error report files of the report folder.
 */
public class ReportFileFilter implements FilenameFilter {
    public static final ReportFileFilter INSTANCE = new ReportFileFilter();

    @Override
    public boolean accept(File dir, String name) {
        return name.matches("^error_log_[0-9]+\\.json$");
    }
}
