/*
 * Empty class with no state; only its type carries meaning.
 */
package com.zendatec.zhenyz.beans;

@SuppressWarnings("AlibabaClassNamingShouldBeCamel")
public class RefreshHistoryList {
}
