package eu.dortatro;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.joda.time.DateTimeZone;
import org.junit.jupiter.api.Test;

class TimeUtilTest {

    /**
     * A fixed stamp in milliseconds since the epoch, so each expected string can be written out
     * exactly.
     */
    private static final long STAMP = 1_000_000_000_000L;

    @Test
    void formatsTimeStampInUtc() {
        assertEquals("2001-09-09 01:46:40+00:00", TimeUtil.toUtc(STAMP));
    }

    @Test
    void formatsTimeStampInDefaultZone() {
        final DateTimeZone saved = DateTimeZone.getDefault();
        // The default zone is global state; here it is set to UTC+2 and restored in finally so
        // other tests keep theirs. The expected local text is the UTC time plus two hours, with
        // the offset "+02:00".
        DateTimeZone.setDefault(DateTimeZone.forOffsetHours(2));
        try {
            assertEquals("2001-09-09 03:46:40+02:00", TimeUtil.toLocal(STAMP));
        } finally {
            DateTimeZone.setDefault(saved);
        }
    }
}
