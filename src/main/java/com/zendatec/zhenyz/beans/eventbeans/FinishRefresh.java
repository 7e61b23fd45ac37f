/*
 * Stateless empty class whose only information is its type.
 */
package com.zendatec.zhenyz.beans.eventbeans;

@SuppressWarnings("AlibabaClassNamingShouldBeCamel")
public class FinishRefresh {
}
