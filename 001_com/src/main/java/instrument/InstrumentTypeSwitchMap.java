/*
 * Holds two identical lookup tables, indexed by InstrumentData.Type ordinal, that a switch on that
 * enum reads to get a case number. Both are sized to the enum's current constant count and filled
 * once when the class is first loaded. Analysis maps to 1, CrashReport to 3, CrashShield to 4 and
 * ThreadCheck to 5; any other constant reads 0 and so matches no numbered case.
 */
package instrument;

import com.facebook.internal.instrument.InstrumentData;

public final class InstrumentTypeSwitchMap {
    public static final int[] $SwitchMap$com$facebook$internal$instrument$InstrumentData$Type = new int[InstrumentData.Type.values().length];
    public static final int[] $SwitchMap$com$facebook$internal$instrument$InstrumentData$Type$;

    static {
        InstrumentData.Type analysis = InstrumentData.Type.Analysis;
        $SwitchMap$com$facebook$internal$instrument$InstrumentData$Type[analysis.ordinal()] = 1;
        InstrumentData.Type crashReport = InstrumentData.Type.CrashReport;
        $SwitchMap$com$facebook$internal$instrument$InstrumentData$Type[crashReport.ordinal()] = 3;
        InstrumentData.Type crashShield = InstrumentData.Type.CrashShield;
        $SwitchMap$com$facebook$internal$instrument$InstrumentData$Type[crashShield.ordinal()] = 4;
        InstrumentData.Type threadCheck = InstrumentData.Type.ThreadCheck;
        $SwitchMap$com$facebook$internal$instrument$InstrumentData$Type[threadCheck.ordinal()] = 5;
        // The second table gets exactly the same entries as the first.
        $SwitchMap$com$facebook$internal$instrument$InstrumentData$Type$ = new int[InstrumentData.Type.values().length];
        $SwitchMap$com$facebook$internal$instrument$InstrumentData$Type$[analysis.ordinal()] = 1;
        $SwitchMap$com$facebook$internal$instrument$InstrumentData$Type$[crashReport.ordinal()] = 3;
        $SwitchMap$com$facebook$internal$instrument$InstrumentData$Type$[crashShield.ordinal()] = 4;
        $SwitchMap$com$facebook$internal$instrument$InstrumentData$Type$[threadCheck.ordinal()] = 5;
    }
}
