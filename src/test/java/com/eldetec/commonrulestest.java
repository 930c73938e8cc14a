/*
 * Plain checks on common's static conversions. The class extends apptestbase, so each test runs
 * with the app started and its settings in place.
 */
package com.eldetec;

import com.eldetec.utils.common;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** The pure rules in common that the screens rest on. */
public class commonrulestest extends apptestbase {

    /**
     * The cases show that each bound belongs to the better bucket, and that anything below −130
     * dBm gives 10.
     */
    @Test
    public void signalbucketsincludeeachboundandfallto10past130() {
        // dBm at each bound and one below it, with the level expected.
        int[][] cases = {{-70, 100}, {-71, 90}, {-80, 90}, {-81, 80}, {-100, 80}, {-101, 60}, {-110, 60},
                {-111, 50}, {-120, 50}, {-121, 40}, {-130, 40}, {-131, 10}};
        for (int[] c : cases) {
            assertEquals("dBm " + c[0], c[1], common.getsignalstrength(c[0]));
        }
    }

    @Test
    public void uptimeandunitconversions() {
        assertEquals("01:02:03", common.systemuptime("3723"));
        // 90000 s is 25 h, so the hours do not wrap at 24.
        assertEquals("25:00:00", common.systemuptime("90000"));
        assertEquals("", common.systemuptime(" "));
        assertEquals("", common.systemuptime("na"));
        assertEquals("07", common.appendzero(7));
        assertEquals("12", common.appendzero(12));
        // 1 << 29 bytes gives 0.5 and 4 << 30 gives 4.0, so the result is in units of 2^30 bytes.
        assertEquals(0.5, common.getstoragedata(1L << 29), 0);
        assertEquals(4.0, common.getstoragedata(4L << 30), 0);
        // 100 m is about 328.08 ft, which lies within the 0.25 tolerance.
        assertEquals(328, common.convertmetertofeets(100), 0.25);
        assertEquals(22.37, common.convertmpstomph(10), 0.01);
    }
}
