/*
 * Raw Comparator that casts both arguments to AcLoginRecord, so any other element type throws
 * ClassCastException; the stateless INSTANCE is shared.
 */
package account.ui;

import com.platform.account.db.record.table.AcLoginRecord;

import java.util.Comparator;

/**
 * 账号绑定时间排序，由大到小
 **/
public final class LoginRecordBindTimeComparator implements Comparator {

    public final static LoginRecordBindTimeComparator INSTANCE = new LoginRecordBindTimeComparator();

    @Override
    public final int compare(Object o1, Object o2) {
        AcLoginRecord loginRecord1 = (AcLoginRecord)o1;
        AcLoginRecord loginRecord2 = (AcLoginRecord)o2;
        // Swapping the operands reverses the order: bind times 7 and 5 give a negative result, so
        // 7 sorts first.
        return Long.compare(loginRecord2.getBindTime(), loginRecord1.getBindTime());
    }
}
