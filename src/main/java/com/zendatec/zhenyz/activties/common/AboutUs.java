/*
 * Presets the inherited url field to the about-page address.
 */
package com.zendatec.zhenyz.activties.common;

import com.zendatec.zhenyz.base.ContactUtils;

/**
 * 关于我们: 网页 ContactUtils.ABOUTUS
 */
public class AboutUs extends WebViewAct {
    {
        url = ContactUtils.ABOUTUS;
    }
}
