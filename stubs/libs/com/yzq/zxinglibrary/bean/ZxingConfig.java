// Stand-in for zxing-android 2.x (com.yzq.zxinglibrary), not served by Maven Central: the scanner options passed in the intent.
package com.yzq.zxinglibrary.bean;

import java.io.Serializable;

/**
 * Only stores the options; the stub scanner reads none of them, while the library's scanner
 * applies the beep, vibration and colours.
 */
public class ZxingConfig implements Serializable {
    private boolean playBeep = true, shake = true, decodeBarCode = true, fullScreenScan = true, showAlbum = true;
    private int reactColor, frameLineColor, scanLineColor;

    public void setPlayBeep(boolean playBeep) {
        this.playBeep = playBeep;
    }

    public void setShake(boolean shake) {
        this.shake = shake;
    }

    public void setDecodeBarCode(boolean decodeBarCode) {
        this.decodeBarCode = decodeBarCode;
    }

    public void setReactColor(int reactColor) {
        this.reactColor = reactColor;
    }

    public void setFrameLineColor(int frameLineColor) {
        this.frameLineColor = frameLineColor;
    }

    public void setScanLineColor(int scanLineColor) {
        this.scanLineColor = scanLineColor;
    }

    public void setFullScreenScan(boolean fullScreenScan) {
        this.fullScreenScan = fullScreenScan;
    }

    public void setShowAlbum(boolean showAlbum) {
        this.showAlbum = showAlbum;
    }
}
