/*
 * Checks Tools and CalculateUtils against fixed inputs: price text, MD5 digests, the current-time
 * format, and exact decimal multiply and divide, where each double assert uses a delta of 0.
 */
package com.zendatec.zhenyz.tools;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * 列表和表单用到的格式化与计算规则
 */
public class ToolsTest {

    @Test
    public void formatPiceDropsTrailingZerosAndKeepsAtMostTwoDecimals() {
        assertEquals("150", Tools.formatPice("150.0"));
        assertEquals("150", Tools.formatPice("150.00"));
        assertEquals("85.5", Tools.formatPice("85.50"));
        assertEquals("85.55", Tools.formatPice("85.55"));
        // A third decimal is rounded, not cut off: 123.456 gives 123.46.
        assertEquals("123.46", Tools.formatPice("123.456"));
        assertEquals("0", Tools.formatPice("0.0"));
        // String.valueOf(double) 的大数是科学计数法
        assertEquals("10000000", Tools.formatPice(String.valueOf(10000000d)));
        // Text that is not a number comes back as it was.
        assertEquals("面议", Tools.formatPice("面议"));
    }

    @Test
    public void md5IsLowerCaseHexOfUtf8() {
        assertEquals("e10adc3949ba59abbe56e057f20f883e", Tools.md5("123456"));
        assertEquals("d41d8cd98f00b204e9800998ecf8427e", Tools.md5(""));
        assertEquals("a7bac2239fcdcb3a067903d8077c4a07", Tools.md5("中文"));
    }

    @Test
    public void currentDateIsSecondsPrecision() {
        assertTrue(Tools.getCurrentDate().matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}"));
    }

    @Test
    public void mulIsExactDecimal() {
        // Plain double arithmetic gives 0.30000000000000004 here, which a delta of 0 would reject.
        assertEquals(0.3, CalculateUtils.mul(0.1, 3), 0);
        assertEquals(1505000, CalculateUtils.mul(150.5, 10000), 0);
    }

    @Test
    public void divRoundsHalfUpToScale() {
        // 0.125 gives 0.13 here, and 2.5 gives 3 at scale 0 below, so a trailing 5 rounds up.
        assertEquals(0.13, CalculateUtils.div(1, 8, 2), 0);
        assertEquals(0.67, CalculateUtils.div(2, 3, 2), 0);
        assertEquals(16910.11, CalculateUtils.div(1505000, 89, 2), 0);
        assertEquals(3, CalculateUtils.div(5, 2, 0), 0);
    }
}
