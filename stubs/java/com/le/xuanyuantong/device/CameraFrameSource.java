/*
 * Stands in for the phone's camera: there is no camera on this host, so a "frame" is a plain
 * solid placeholder picture of the asked size. Used by CameraActivity for its preview and shot.
 */
package com.le.xuanyuantong.device;

import android.graphics.Bitmap;
import android.graphics.Color;

public class CameraFrameSource {

    private CameraFrameSource() {
    }

    /**
     * The current frame: a solid light-grey picture, width x height pixels.
     */
    public static Bitmap takeFrame(int width, int height) {
        Bitmap frame = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.rgb(0xC8, 0xCC, 0xD2));
        return frame;
    }
}
