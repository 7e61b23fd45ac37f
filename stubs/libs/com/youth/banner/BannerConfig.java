// Stand-in for Banner 1.4 (com.youth.banner), not served by Maven Central: the style and indicator position the app sets.
package com.youth.banner;

public class BannerConfig {
    /** 不显示指示器 */
    public static final int NOT_INDICATOR = 0;
    /** 指示器居中 */
    public static final int CENTER = 6;
}
