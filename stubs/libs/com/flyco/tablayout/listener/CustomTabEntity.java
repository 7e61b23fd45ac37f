// Stand-in for FlycoTabLayout 2.1.x (com.flyco.tablayout), not served by Maven Central: one tab of a CommonTabLayout.
package com.flyco.tablayout.listener;

public interface CustomTabEntity {
    String getTabTitle();

    int getTabSelectedIcon();

    int getTabUnselectedIcon();
}
