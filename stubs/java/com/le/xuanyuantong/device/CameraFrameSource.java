/*
 * Stands in for the phone's camera: there is no camera on this host, so a "frame" is a plain
 * solid placeholder picture of the asked size, with the picture the camera is pointed at (if any)
 * in its middle, as it would show through the lens. Used by CameraActivity for its preview and
 * shot, and by CaptureActivity for the frames it scans.
 */
package com.le.xuanyuantong.device;

import android.graphics.Bitmap;
import android.graphics.Color;

public class CameraFrameSource {

    private static Bitmap scene;

    private CameraFrameSource() {
    }

    /**
     * What is held in front of the camera from now on (e.g. a printed QR code); null: nothing.
     */
    public static void pointAt(Bitmap picture) {
        scene = picture;
    }

    /**
     * The current frame: a solid light-grey picture, width x height pixels, with the scene's
     * pixels in its centre (cut to the frame when larger).
     */
    public static Bitmap takeFrame(int width, int height) {
        Bitmap frame = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.rgb(0xC8, 0xCC, 0xD2));
        if (scene != null) {
            int w = Math.min(width, scene.getWidth());
            int h = Math.min(height, scene.getHeight());
            int[] pixels = new int[w * h];
            scene.getPixels(pixels, 0, w, (scene.getWidth() - w) / 2, (scene.getHeight() - h) / 2, w, h);
            frame.setPixels(pixels, 0, w, (width - w) / 2, (height - h) / 2, w, h);
        }
        return frame;
    }
}
