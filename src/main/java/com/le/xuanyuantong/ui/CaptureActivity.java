package com.le.xuanyuantong.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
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
import com.le.xuanyuantong.ui.Payment.RechargeActivity;

import java.io.InputStream;
import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

/**
 * 扫码充值: reads the recharge QR code of a top-up point and opens RechargeActivity in its
 * scan mode (from 3) with the code's text as ORDERNO; RechargeActivity takes the card number from
 * it. There is no live camera preview: the frame comes as an image, either a file named by the
 * "imagePath" extra (what the camera hands over) or a picture chosen with the album button.
 */
public class CaptureActivity extends BaseActivity implements View.OnClickListener {

    public static final String EXTRA_IMAGE_PATH = "imagePath";
    private static final int REQUEST_ALBUM = 100;

    private ImageView ivPreview;
    private TextView tvTips;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture);
        ((TextView) findViewById(R.id.tv_title)).setText("扫码充值");
        ivPreview = (ImageView) findViewById(R.id.iv_capture_preview);
        tvTips = (TextView) findViewById(R.id.tv_capture_tips);
        findViewById(R.id.tv_back).setOnClickListener(this);
        findViewById(R.id.btn_capture_album).setOnClickListener(this);

        String path = getIntent().getStringExtra(EXTRA_IMAGE_PATH);
        if (!TextUtils.isEmpty(path)) {
            decodeBitmap(BitmapFactory.decodeFile(path));
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.btn_capture_album:
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                startActivityForResult(intent, REQUEST_ALBUM);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_ALBUM || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        decodeBitmap(readBitmap(data.getData()));
    }

    private Bitmap readBitmap(Uri uri) {
        InputStream in = null;
        try {
            in = getContentResolver().openInputStream(uri);
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * Shows the frame and decodes it. A frame without a readable code only shows a hint, so
     * another image can be tried.
     */
    private void decodeBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            showShortToast("图片读取失败");
            return;
        }
        ivPreview.setImageBitmap(bitmap);
        String text = decode(bitmap);
        if (TextUtils.isEmpty(text)) {
            tvTips.setText("未识别到二维码，请重新选择");
            showShortToast("未识别到二维码");
            return;
        }
        Intent intent = new Intent(context, RechargeActivity.class);
        intent.putExtra("from", 3);
        intent.putExtra("ORDERNO", text);
        startActivity(intent);
        finish();
    }

    /**
     * ZXing over the bitmap's pixels; null when no code is found.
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
