package com.le.xuanyuantong.util;

import android.content.Context;

import com.le.xuanyuantong.bean.MyAddressBean;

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
        // The file is replaced, so the list passed in becomes the entire address list.
        StoreFile.save(context, FILE_NAME, list);
    }

    /**
     * 获取全部我的地址
     *
     * @param context
     * @return
     */
    public List<MyAddressBean> getMyAddressList(Context context) {
        return StoreFile.load(context, FILE_NAME);
    }
}
