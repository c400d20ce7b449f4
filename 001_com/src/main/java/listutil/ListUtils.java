package listutil;

import com.platform.account.db.record.table.AcLoginRecord;

import java.util.List;

/** Lookups in lists of login records. */
public class ListUtils {

    /** Whether a record of the list belongs to the account ssoid. */
    public static boolean contains(List<AcLoginRecord> records, String ssoid) {
        if (records == null) {
            return false;
        }
        for (AcLoginRecord record : records) {
            if (ssoid.equals(record.getSsoid())) {
                return true;
            }
        }
        return false;
    }
}
