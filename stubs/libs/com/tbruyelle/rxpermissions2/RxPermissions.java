// Stand-in for RxPermissions 0.9.x (com.tbruyelle.rxpermissions2), not served by Maven Central: asks Android for the permissions not yet granted and emits true when all are granted.
package com.tbruyelle.rxpermissions2;

import android.app.Activity;
import android.app.Fragment;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public class RxPermissions {
    private final Activity activity;

    public RxPermissions(Activity activity) {
        this.activity = activity;
    }

    public Observable<Boolean> request(final String... permissions) {
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) {
                List<String> missing = new ArrayList<>();
                for (String permission : permissions) {
                    if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                        missing.add(permission);
                    }
                }
                if (missing.isEmpty()) {
                    emitter.onNext(true);
                    emitter.onComplete();
                    return;
                }
                PermissionsFragment fragment = new PermissionsFragment();
                fragment.emitter = emitter;
                // Each request adds a new fragment under this tag, and that fragment removes
                // itself once answered. RxPermissions instead looks up its one headless fragment
                // by the tag, adds it only when absent and keeps it attached.
                activity.getFragmentManager().beginTransaction().add(fragment, "RxPermissions").commitNowAllowingStateLoss();
                fragment.requestPermissions(missing.toArray(new String[0]), 42);
            }
        });
    }

    /** 无界面的 fragment，接收系统的授权结果 */
    public static class PermissionsFragment extends Fragment {
        ObservableEmitter<Boolean> emitter;

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) {
                granted &= result == PackageManager.PERMISSION_GRANTED;
            }
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (emitter != null) {
                emitter.onNext(granted);
                emitter.onComplete();
            }
        }
    }
}
