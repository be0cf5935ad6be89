/*
 * Shows the stored user's profile (avatar, nickname, province and city, gender, birthday) and lets
 * each item be edited. Each edit first changes the label and the in-memory User. updateUserInfo
 * then sends that one field to the server with a numeric state code, and on success saves the User
 * through StoreMember and redraws from storage via initUserInfo. The avatar takes a longer path: a
 * permission check, a picker dialog, camera or gallery, the platform crop activity writing to a
 * file, then decode, display and uploadFile. Nickname editing is handed to SelfNameActivity under
 * request code 104, and the profile is reloaded when that screen reports a change.
 */
package com.le.xuanyuantong.ui.Main;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.le.xuanyuantong.R;
import com.le.xuanyuantong.base.BaseActivity;
import com.le.xuanyuantong.base.BaseEntity;
import com.le.xuanyuantong.bean.User;
import com.le.xuanyuantong.net.ApiCallBack;
import com.le.xuanyuantong.net.Retrofit;
import com.le.xuanyuantong.util.BitmapUtils;
import com.le.xuanyuantong.util.StoreMember;
import com.le.xuanyuantong.view.CircleImageView;
import com.le.xuanyuantong.view.CityPickerDialog;
import com.le.xuanyuantong.view.DateDialog;
import com.le.xuanyuantong.view.PhotoPickerDialog;
import com.le.xuanyuantong.view.SexDialog;

import java.io.File;
import java.util.Calendar;

/**
 * Acts as the click listener both for its own rows, wired by its view binder, and for the sex and
 * photo dialogs, which receive this instance through setListener.
 */
public class SelfInfoActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Filled by ButterKnife.bind in onCreate; null before that call and after unbind.
     */
    TextView tvTitle;
    CircleImageView ivHead;
    LinearLayout llHead;
    TextView tvNick;
    LinearLayout llNick;
    TextView tvCity;
    LinearLayout llCity;
    TextView tvSex;
    LinearLayout llSex;
    TextView tvBirth;
    LinearLayout llBirth;
    /**
     * Profile read from StoreMember in initUserInfo. Edits change it in place before the server
     * call, but the stored copy changes only when that call succeeds.
     */
    private User userInfo;
    private Bitmap photo;
    private String img_path = "";
    /*拍照获取的图片*/
    private File tempFile = null;
    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult; the nickname
     * screen uses the literal 104 instead.
     */
    public static final int CAMERA_REQUEST_CODE = 100;// 相机
    public static final int IMAGE_REQUEST_CODE = 101;// 相册
    public static final int RESULT_REQUEST_CODE = 102;// 系统截图
    // 拍照新建照片文件名
    public static final String PHOTO_IMAGE_FILE_NAME = "fileImg.jpg";
    // 裁剪输出文件
    private File mCropImageFile = null;
    private File file;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_self_info);
        // Must come before any use of the view fields, since both setText on tvTitle and
        // initUserInfo depend on it.
        ButterKnife.bind(this);
        tvTitle.setText("个人信息");
        initUserInfo();
    }

    public void initUserInfo() {
        // Rereads the user from StoreMember on every call, so after a save this shows the stored
        // values rather than any unsaved edits.
        userInfo = StoreMember.getInstance().getMember(SelfInfoActivity.this);
        Glide.with(SelfInfoActivity.this)
                .load(userInfo.getPORTRAITURL())
                .asBitmap().placeholder(R.drawable.my_user_head).into(ivHead);
        tvNick.setText(userInfo.getNICKNAME());
        tvCity.setText(userInfo.getPROVINCENAME() + " " + userInfo.getCITYNAME());
        // GENDER "1" shows 男; any other value, including "0", shows 女.
        if (userInfo.getGENDER().equals("1")) {
            tvSex.setText("男");
        } else {
            tvSex.setText("女");
        }
        tvBirth.setText(userInfo.getBIRTHDAY());
    }

    @Override
    public void onClick(View v) {
        // The ids tv_boy, tv_girl, tv_camera and tv_pic are not in this activity's binder. They
        // belong to the sex and photo dialogs, which are given this activity as their listener.
        switch (v.getId()) {
            case R.id.ll_birth:
                showTimeDialog();
                break;
            case R.id.ll_city:
                showDirectDialog();
                break;
            case R.id.ll_head:
                updateAvatar();
                break;
            case R.id.ll_nick:
                Intent intent = new Intent(SelfInfoActivity.this, SelfNameActivity.class);
                // 104 matches the case in onActivityResult that reloads the profile when
                // SelfNameActivity returns RESULT_NICK_CHANGED.
                startActivityForResult(intent, 104);
                break;
            case R.id.ll_sex:
                SexDialog sexDialog = new SexDialog(context);
                sexDialog.setListener(this);
                sexDialog.show();
                break;
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_boy:
                // State 1 is gender: boy sends "1" and girl sends "0", the same values
                // initUserInfo maps back to 男 and 女.
                tvSex.setText("男");
                userInfo.setGENDER("1");
                updateUserInfo(userInfo, 1, "1");
                break;
            case R.id.tv_camera:
                takePhoto();
                break;
            case R.id.tv_girl:
                tvSex.setText("女");
                userInfo.setGENDER("0");
                updateUserInfo(userInfo, 1, "0");
                break;
            case R.id.tv_pic:
                getPhoto();
                break;
        }
    }

    /**
     * 时间滚轮选择
     */
    private void showTimeDialog() {
        // DateDialog receives the current date and time from Calendar.getInstance.
        Calendar calendar = Calendar.getInstance();
        DateDialog dateDialog = new DateDialog(this, calendar);
        dateDialog.setOnConfirmListner(new DateDialog.OnConfirmListner() {
            @Override
            public void select(String time) {
                tvBirth.setText(time);
                userInfo.setBIRTHDAY(time);
                // State 3 is birthday. It is sent as the exact string the dialog returned, so its
                // format is whatever DateDialog produces.
                updateUserInfo(userInfo, 3, time);
            }
        });
        dateDialog.setOnCancelListner(new DateDialog.onCancelListner() {
            @Override
            public void select() {
                // Cancel rewrites the label from userInfo, so the label shows the last confirmed
                // birthday.
                tvBirth.setText(userInfo.getBIRTHDAY());
            }
        });
        dateDialog.show();
    }

    /**
     * 城市选择
     */
    private void showDirectDialog() {
        CityPickerDialog threeDialog = new CityPickerDialog(this);
        threeDialog.setListener(new CityPickerDialog.OnConfirmListener() {
            @Override
            public void selectString(String provice, String city, String county) {
                // The county is dropped. The label joins province and city with a space, while
                // state 2 sends them joined by a comma: province P and city C show "P C" and send
                // "P,C".
                tvCity.setText(provice + " " + city);
                userInfo.setPROVINCENAME(provice);
                userInfo.setCITYNAME(city);
                updateUserInfo(userInfo, 2, provice + "," + city);
            }
        });
        threeDialog.show();
    }

    /**
     * 照片选择
     */
    private void updateAvatar() {
        if (Build.VERSION.SDK_INT >= 23) {
            // Only the camera grant is checked. When it is missing, all three permissions are
            // requested, and the dialog then opens from onRequestPermissionsResult instead of
            // here.
            boolean needRequestPermission = ContextCompat.checkSelfPermission(SelfInfoActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED;
            if (needRequestPermission) {//没有操作权限
                // 申请相机和存储权限
                String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
                ActivityCompat.requestPermissions(SelfInfoActivity.this, permissions, 1001);
            } else {//有权限直接启动相应代码
                PhotoPickerDialog dialog = new PhotoPickerDialog(context);
                dialog.setListener(this);
                dialog.show();
            }
        } else {
            // Below API 23, permissions are granted at install time, so the dialog opens at once.
            PhotoPickerDialog dialog = new PhotoPickerDialog(context);
            dialog.setListener(this);
            dialog.show();
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            // 1001 matches the request code used in updateAvatar.
            case 1001:
                // READ_EXTERNAL_STORAGE and CAMERA (first and last in the array above) must both be
                // granted, as the camera option needs the camera.
                if (grantResults.length > 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                        && grantResults[2] == PackageManager.PERMISSION_GRANTED) {
                    //同意过权限之后执行相应的操作;
                    PhotoPickerDialog dialog = new PhotoPickerDialog(context);
                    dialog.setListener(this);
                    dialog.show();
                } else {
                    //没有权限如何处理;
                    showShortToast("相机、存储权限未开启，请前往设置中开启权限后使用");
                }
                break;
        }
    }

    /**
     * 拍照
     */
    private void takePhoto() {
        // With no mounted external storage, nothing happens and no message is shown.
        if (hasSdcard()) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // 拍照保存地址
            tempFile = new File(Environment.getExternalStorageDirectory(), PHOTO_IMAGE_FILE_NAME);
            Uri imageUri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                imageUri = FileProvider.getUriForFile(SelfInfoActivity.this, "com.velveza.buscode.fileprovider", tempFile);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            } else {
                imageUri = Uri.fromFile(tempFile);
            }
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            // 启动活动并获取返回值
            startActivityForResult(intent, CAMERA_REQUEST_CODE);
        }
    }

    // 检查是否有存储卡
    private boolean hasSdcard() {
        // True only for MEDIA_MOUNTED; read-only or removed storage counts as absent.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return true;
        }
        return false;
    }

    /**
     * 本地选择照片
     */
    private void getPhoto() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");// 相片类型
        // The picker returns the chosen image's URI in data.getData(), which onActivityResult
        // passes straight to cropping.
        startActivityForResult(intent, IMAGE_REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are dropped, except for request 104, whose result code is
        // SelfNameActivity's own change flag rather than RESULT_OK.
        if (resultCode != Activity.RESULT_OK && requestCode != 104) {
            return;
        }

        switch (requestCode) {
            // 如果是直接从相册获取
            case IMAGE_REQUEST_CODE:
                if (data != null) {
                    Uri uri = data.getData();
                    startPhotoZoom(uri);
                }
                break;
            // 如果是调用相机拍照时
            case CAMERA_REQUEST_CODE:
                // The camera writes to tempFile instead of returning data, so the URI is rebuilt
                // from that file the same way takePhoto built it.
                Uri uri;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    uri = FileProvider.getUriForFile(SelfInfoActivity.this, "com.velveza.buscode.fileprovider", tempFile);
                } else {
                    uri = Uri.fromFile(tempFile);
                }
                startPhotoZoom(uri);
                break;
            // 取得裁剪后的图片
            case RESULT_REQUEST_CODE:
                // 裁剪结果可能解码失败，需判空
                Bitmap headerBitmap = BitmapFactory.decodeFile(mCropImageFile.getAbsolutePath());
                // decodeFile gives null when the crop file is missing or cannot be decoded.
                // Nothing is then shown or uploaded, but the temporary files are still deleted
                // below.
                if (headerBitmap != null) {
                    try {
                        setImageToView(headerBitmap);// 让刚才选择裁剪得到的图片显示在界面上
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // 删除拍照和裁剪的临时文件
                try {
                    if (tempFile != null) {
                        tempFile.delete();
                    }
                    if (mCropImageFile != null) {
                        mCropImageFile.delete();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 104:
                // Any other result from the nickname screen leaves the displayed profile as it
                // was.
                if (resultCode == SelfNameActivity.RESULT_NICK_CHANGED) {
                    initUserInfo();
                }
                break;

        }
    }

    /**
     * 调用系统剪切的方法
     *
     * @param uri
     */
    private void startPhotoZoom(Uri uri) {
        // 新建裁剪后的文件
        mCropImageFile = new File(Environment.getExternalStorageDirectory(), "crop_image.jpg");
        // This action is not a documented platform intent, so a phone may have no app for it.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        if (Build.MANUFACTURER.equals("HUAWEI")) {
            intent.putExtra("aspectX", 9998);
            intent.putExtra("aspectY", 9999);
        } else {
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
        }
        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", 250);
        intent.putExtra("outputY", 250);
        intent.putExtra("outputFormat", "JPEG");// 输出文件格式
        intent.putExtra("noFaceDetection", true); // 取消人脸识别功能
        // With return-data false, the crop app writes its result only to the mCropImageFile named
        // in EXTRA_OUTPUT, which the RESULT_REQUEST_CODE branch decodes. The result is 250 by 250
        // JPEG.
        intent.putExtra("return-data", false);

        // Grants the crop app read access to the source URI, which on the camera path is a
        // FileProvider URI from Android N on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mCropImageFile));
        try {
            // If no app handles the crop action, a toast is shown and the picked image is not
            // used.
            startActivityForResult(intent, RESULT_REQUEST_CODE);
        } catch (ActivityNotFoundException e) {
            showShortToast("未找到可裁剪图片的应用");
        }
    }

    /**
     * 让刚才选择剪裁得到的图片显示在界面上并上传
     *
     * @param bitmap
     */
    private void setImageToView(Bitmap bitmap) {
        // The cropped bitmap is shown before the upload starts, so the avatar changes on screen
        // even if the upload later fails.
        ivHead.setImageBitmap(bitmap);
        uploadFile(bitmap);
    }

    public void uploadFile(Bitmap head) {
        // The encoded image travels in the request itself, together with the phone number and
        // token.
        String portraitStream = BitmapUtils.bitmapToBase64(head);
        showLodingDialog();
        Retrofit.getApi().uploadPortrait(userInfo.getCELLPHONENUMBER(), userInfo.getTOKEN(), portraitStream)
                .enqueue(new ApiCallBack<BaseEntity>() {
            @Override
            public String onResult(boolean isSuccess, BaseEntity baseEntity, String error) {
                closeLodingDialog();
                if (isSuccess) {
                    // A null body only shows the no-data toast. Otherwise the server's data is
                    // taken as the new portrait URL and saved, so the next initUserInfo loads it
                    // through Glide.
                    if (baseEntity == null) {
                        showShortToast(context.getString(R.string.no_data));
                        return error;
                    }
                    userInfo.setPORTRAITURL(baseEntity.getData().toString());
                    StoreMember.getInstance().saveMember(SelfInfoActivity.this, userInfo);
                } else {
                    showShortToast(error);
                }
                return error;
            }
        });
    }

    /**
     * 修改个人信息
     */
    public void updateUserInfo(final User user, int state, String info) {
        // state picks the field as the callers in this class use it (1 gender, 2 city, 3
        // birthday), and info is that field's new value.
        showLodingDialog();
        Retrofit.getApi().updateUserInfo(user.getCELLPHONENUMBER(), user.getTOKEN(), state, info)
                .enqueue(new ApiCallBack<BaseEntity>() {
            @Override
            public String onResult(boolean isSuccess, BaseEntity baseEntity, String error) {
                closeLodingDialog();
                if (isSuccess) {
                    // The edited User is saved only on success, and initUserInfo then rereads it,
                    // so the screen matches storage. On failure the error is shown and storage
                    // keeps the old values.
                    StoreMember.getInstance().saveMember(SelfInfoActivity.this, user);
                    initUserInfo();
                    showShortToast("修改成功");
                } else {
                    showShortToast(error);
                }
                return error;
            }
        });
    }
}
