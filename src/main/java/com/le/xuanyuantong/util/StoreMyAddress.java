package com.le.xuanyuantong.util;

import android.content.Context;

import com.le.xuanyuantong.bean.MyAddressBean;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * File-backed store for my addresses (home, company and added ones); the whole list is
 * serialized into one private file.
 */
public class StoreMyAddress {

    public static final String FILE_NAME = "store_my_address";

    public static StoreMyAddress mStore;

    private StoreMyAddress() {
    }

    public static StoreMyAddress getInstance() {
        if (mStore == null) {
            mStore = new StoreMyAddress();
        }
        return mStore;
    }

    /**
     * 保存我的地址
     *
     * @param context
     * @param list
     */
    public void saveMyAddressList(Context context, List<MyAddressBean> list) {
        // MODE_PRIVATE replaces the file, so the list passed in becomes the entire address list.
        try {
            FileOutputStream outStream = context.openFileOutput(FILE_NAME, Context.MODE_PRIVATE);
            ObjectOutputStream oos = new ObjectOutputStream(outStream);
            oos.writeObject(list);
            oos.flush();
            oos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取全部我的地址
     *
     * @param context
     * @return
     */
    public List<MyAddressBean> getMyAddressList(Context context) {
        // Any read failure, like an absent file, bad data or a class mismatch, gives an empty
        // list, never null.
        List<MyAddressBean> list = null;
        try {
            File file = new File(context.getFilesDir(), FILE_NAME);
            if (file.exists()) {
                FileInputStream fis = context.openFileInput(FILE_NAME);
                ObjectInputStream ois = new ObjectInputStream(fis);
                list = (List<MyAddressBean>) ois.readObject();
                fis.close();
                ois.close();
            }
        } catch (Exception e) {

        } finally {
            if (list == null)
                list = new ArrayList<>();
        }
        return list;
    }
}
