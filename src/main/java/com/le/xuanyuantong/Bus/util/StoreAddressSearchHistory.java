/*
 * Keeps the address search history as one Java-serialized list in an app-private file. Each change
 * reads the whole list, edits it and writes it back in full. A single lazily created instance is
 * shared through getInstance.
 */
package com.le.xuanyuantong.Bus.util;

import android.content.Context;

import com.le.xuanyuantong.Bus.bean.SelectAddressSearchModel;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

public class StoreAddressSearchHistory {

    public static final String FILE_NAME = "store_select_address_searchhistory";

    /**
     * Created on the first getInstance call and reused after that.
     */
    public static StoreAddressSearchHistory mStore;

    private StoreAddressSearchHistory() {
    }

    public static StoreAddressSearchHistory getInstance() {
        if (mStore == null) {
            mStore = new StoreAddressSearchHistory();
        }
        return mStore;
    }

    /**
     * 保存搜索记录
     *
     * @param context
     * @param searchHistoryBeanList
     */
    public void saveSearchHistoryList(Context context, List<SelectAddressSearchModel> searchHistoryBeanList) {
        // Overwrites the file with the full list; a write error is printed and the earlier file
        // may be left incomplete.
        try {
            FileOutputStream outStream = context.openFileOutput(FILE_NAME, Context.MODE_PRIVATE);
            ObjectOutputStream oos = new ObjectOutputStream(outStream);
            oos.writeObject(searchHistoryBeanList);
            oos.flush();
            oos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除一条数据
     *
     * @param context
     */
    public void deleteBean(Context context, SelectAddressSearchModel bean) {
        try {
            // Loads the current list, which is never null, so the loop also works when the file is
            // missing.
            List<SelectAddressSearchModel> searchHistoryBeanList = StoreAddressSearchHistory.getInstance().getSearchHistoryList(context);
            for (SelectAddressSearchModel model : searchHistoryBeanList) {
                // Entries are matched by name alone; only the first match is removed.
                if (bean.getName().equals(model.getName())) {
                    searchHistoryBeanList.remove(model);
                    // Leaving the loop right after the removal avoids iterating a list that was
                    // just changed, which would throw ConcurrentModificationException.
                    break;
                }
            }
            //文件保存
            StoreAddressSearchHistory.getInstance().saveSearchHistoryList(context, searchHistoryBeanList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 获取全部搜索记录
     *
     * @param context
     * @return
     */
    public List<SelectAddressSearchModel> getSearchHistoryList(Context context) {
        List<SelectAddressSearchModel> searchHistoryBeanList = null;
        try {
            // The file is looked up in getFilesDir because openFileOutput stores it there.
            File file = new File(context.getFilesDir(), FILE_NAME);
            if (file.exists()) {
                FileInputStream fis = context.openFileInput(FILE_NAME);
                ObjectInputStream ois = new ObjectInputStream(fis);
                searchHistoryBeanList = (List<SelectAddressSearchModel>) ois.readObject();
                fis.close();
                ois.close();
            }
        } catch (Exception e) {

        } finally {
            // Callers always get a list; an empty one stands for no history.
            if (searchHistoryBeanList == null)
                searchHistoryBeanList = new ArrayList<>();
        }
        return searchHistoryBeanList;
    }

    /**
     * 清空所有数据
     *
     * @param context
     * @return
     */
    public boolean clearSearchHistoryList(Context context) {
        try {
            File file = new File(context.getFilesDir(), FILE_NAME);
            // File.delete does not throw for a missing file, so the method returns true whether or
            // not a file was removed.
            file.delete();
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
