// Stand-in for LoopView 0.1.x (com.weigan.loopview), not served by Maven Central: the chosen-row callback.
package com.weigan.loopview;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
