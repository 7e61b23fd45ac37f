// Stand-in for Fragmentation 1.x (me.yokeyword.fragmentation), not served by Maven Central: loads, shows and hides root fragments in a container.
package me.yokeyword.fragmentation;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;

public class SupportActivity extends AppCompatActivity {

    public void loadRootFragment(int containerId, SupportFragment toFragment) {
        getSupportFragmentManager().beginTransaction().replace(containerId, toFragment).commitNowAllowingStateLoss();
    }

    /** 添加全部 fragment，只显示 showPosition 那个 */
    public void loadMultipleRootFragment(int containerId, int showPosition, SupportFragment... toFragments) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < toFragments.length; i++) {
            ft.add(containerId, toFragments[i]);
            if (i != showPosition) {
                ft.hide(toFragments[i]);
            }
        }
        ft.commitNowAllowingStateLoss();
    }

    /** 显示 showFragment，隐藏同一容器里的其它 fragment */
    public void showHideFragment(SupportFragment showFragment) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction().show(showFragment);
        for (Fragment f : fm.getFragments()) {
            if (f != showFragment && f.getId() == showFragment.getId()) {
                ft.hide(f);
            }
        }
        ft.commitNowAllowingStateLoss();
    }

    @Override
    public void onBackPressed() {
        onBackPressedSupport();
    }

    public void onBackPressedSupport() {
        // Fragments get no say first, whereas Fragmentation hands the press to the top
        // SupportFragment's onBackPressedSupport before it pops or finishes.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
        } else {
            finish();
        }
    }
}
