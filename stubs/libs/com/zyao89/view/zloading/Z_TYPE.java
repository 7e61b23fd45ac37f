// Stand-in for ZLoading 1.x (com.zyao89.view.zloading), not served by Maven Central: the loading animation types used.
package com.zyao89.view.zloading;

public enum Z_TYPE {
    SINGLE_CIRCLE
}
