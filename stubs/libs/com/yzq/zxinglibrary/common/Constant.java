// Stand-in for zxing-android 2.x (com.yzq.zxinglibrary), not served by Maven Central: intent extra names of the scanner.
package com.yzq.zxinglibrary.common;

public class Constant {
    public static final String CODED_CONTENT = "codedContent";
}
