/*
 * Stateless empty class; an instance conveys nothing beyond its type.
 */
package com.zendatec.zhenyz.beans;

@SuppressWarnings("AlibabaClassNamingShouldBeCamel")
public class RefreshTab {
}
