/*
 * Holds three fixed-size lists of five-digit operator codes grouped by name; no code appears in
 * more than one list.
 */
package app.util2;

import java.util.Arrays;
import java.util.List;

public class OperatorCodes {
    public static final List<String> telecomCodes = Arrays.asList("46003", "46005", "46011");
    public static final List<String> mobileCodes = Arrays.asList("46000", "46002", "46004", "46007", "46008");
    public static final List<String> unicomCodes = Arrays.asList("46001", "46006", "46009");
}
