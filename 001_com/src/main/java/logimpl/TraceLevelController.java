package logimpl;

import com.heytap.log.dto.TraceConfigDto;

/**
 * Holds the trace task now in effect; null when none is.
 */
public class TraceLevelController {
    public TraceConfigDto current;

    public void applyTraceConfig(TraceConfigDto dto) {
        current = dto;
    }
}
