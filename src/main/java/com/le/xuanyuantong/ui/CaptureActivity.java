package com.le.xuanyuantong.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.Result;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.le.xuanyuantong.R;
import com.le.xuanyuantong.base.BaseActivity;
import com.le.xuanyuantong.device.CameraFrameSource;
import com.le.xuanyuantong.ui.Payment.RechargeActivity;

import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

/**
 * 扫码充值: scans the recharge QR code a top-up machine shows, through the camera (frames from
 * CameraFrameSource, decoded with ZXing), and opens RechargeActivity in its scan mode (from 3) with
 * the code's text as ORDERNO; RechargeActivity takes the card number from it. While the screen is
 * in front a frame is scanned every second; a frame without a code shows a hint.
 */
public class CaptureActivity extends BaseActivity implements View.OnClickListener {

    private static final int FRAME_SIZE = 480;
    private static final long SCAN_INTERVAL = 1000;

    private ImageView ivPreview;
    private TextView tvTips;
    private final Handler handler = new Handler();
    private final Runnable scan = new Runnable() {
        @Override
        public void run() {
            scanFrame();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture);
        ((TextView) findViewById(R.id.tv_title)).setText("扫码充值");
        ivPreview = (ImageView) findViewById(R.id.iv_capture_preview);
        tvTips = (TextView) findViewById(R.id.tv_capture_tips);
        findViewById(R.id.tv_back).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        handler.post(scan);
    }

    @Override
    protected void onPause() {
        super.onPause();
        handler.removeCallbacks(scan);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_back) {
            finish();
        }
    }

    private void scanFrame() {
        Bitmap frame = CameraFrameSource.takeFrame(FRAME_SIZE, FRAME_SIZE);
        ivPreview.setImageBitmap(frame);
        String text = decode(frame);
        if (TextUtils.isEmpty(text)) {
            tvTips.setText("未识别到二维码，请将圈存机上的充值二维码放入框内");
            handler.postDelayed(scan, SCAN_INTERVAL);
            return;
        }
        Intent intent = new Intent(context, RechargeActivity.class);
        intent.putExtra("from", 3);
        intent.putExtra("ORDERNO", text);
        startActivity(intent);
        finish();
    }

    /**
     * ZXing over the frame's pixels; null when no code is found.
     */
    private String decode(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.QR_CODE));
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        try {
            Result result = new MultiFormatReader().decode(
                    new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))), hints);
            return result.getText();
        } catch (Exception e) {
            return null;
        }
    }
}
