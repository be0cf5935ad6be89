/*
 * Takes a photo of one side of an ID card. onCreate shows a single frame from CameraFrameSource as
 * the preview and sets the tip for that side. The shoot button takes a fresh frame of the same
 * size, saves it as a JPEG at the given path and ends with RESULT_OK.
 */
package com.le.xuanyuantong.ui;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.le.xuanyuantong.R;
import com.le.xuanyuantong.base.BaseActivity;
import com.le.xuanyuantong.device.CameraFrameSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 拍身份证照片：extra "path" 为照片要写入的文件，"type" 0 为正面、1 为反面。
 * 拍下后把照片以 JPEG 写到 path，返回 RESULT_OK；取消返回 RESULT_CANCELED。
 */
public class CameraActivity extends BaseActivity implements View.OnClickListener {

    /** 身份证比例（85.6mm x 54mm）的照片尺寸 */
    private static final int PHOTO_WIDTH = 856;
    private static final int PHOTO_HEIGHT = 540;

    private String path;
    private ImageView ivPreview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera);
        path = getIntent().getStringExtra("path");
        int type = getIntent().getIntExtra("type", 0);
        ivPreview = (ImageView) findViewById(R.id.iv_preview);
        ((TextView) findViewById(R.id.tv_camera_tips)).setText(type == 0
                ? "请将身份证正面（人像面）放入框内" : "请将身份证反面（国徽面）放入框内");
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        findViewById(R.id.btn_take_photo).setOnClickListener(this);
        // The preview is one frame taken at creation, not a live view; the saved photo is a new
        // frame taken when the button is pressed.
        ivPreview.setImageBitmap(CameraFrameSource.takeFrame(PHOTO_WIDTH, PHOTO_HEIGHT));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                setResult(RESULT_CANCELED);
                finish();
                break;
            case R.id.btn_take_photo:
                takePicture();
                break;
        }
    }

    private void takePicture() {
        // With no path there is nowhere to write, so the screen stays open and no result is set.
        if (TextUtils.isEmpty(path)) {
            showShortToast("拍照失败，请重试");
            return;
        }
        Bitmap photo = CameraFrameSource.takeFrame(PHOTO_WIDTH, PHOTO_HEIGHT);
        File file = new File(path);
        // Missing folders are created first so that FileOutputStream can open the file.
        if (file.getParentFile() != null && !file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
        } catch (IOException e) {
            // On a write error the screen stays open with no result set, so the user can try
            // again; the finally block still closes the stream.
            e.printStackTrace();
            showShortToast("照片保存失败，请重试");
            return;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Reached only after the write succeeded and the stream was closed.
        setResult(RESULT_OK);
        finish();
    }
}
