/*
 * Keeps the transfer route search history as one Java-serialized list in an app-private file.
 * Saving replaces the whole file, and loading returns an empty list when the file is missing or
 * unreadable. Deletion loads the list, removes the first entry with the same start and end points,
 * and writes the list back. One lazily created instance is shared through getInstance.
 */
package com.le.xuanyuantong.Bus.util;

import android.content.Context;

import com.le.xuanyuantong.Bus.bean.TransferSearchHistoryModel;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

public class StoreTransferSearchHistory {

    public static final String FILE_NAME = "store_transfer_searchhistory";

    /**
     * Created on the first getInstance call and reused after that.
     */
    public static StoreTransferSearchHistory mStore;

    private StoreTransferSearchHistory() {
    }

    public static StoreTransferSearchHistory getInstance() {
        if (mStore == null) {
            mStore = new StoreTransferSearchHistory();
        }
        return mStore;
    }

    /**
     * 保存搜索记录
     *
     * @param context
     * @param searchHistoryBeanList
     */
    public void saveSearchHistoryList(Context context, List<TransferSearchHistoryModel> searchHistoryBeanList) {
        try {
            // MODE_PRIVATE truncates any earlier file, so the written list becomes the complete
            // history.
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
    public void deleteBean(Context context, TransferSearchHistoryModel bean) {
        try {
            // The loaded list is never null, so an empty history just skips the loop and is saved
            // back unchanged.
            List<TransferSearchHistoryModel> searchHistoryBeanList = StoreTransferSearchHistory.getInstance().getSearchHistoryList(context);
            for (TransferSearchHistoryModel model : searchHistoryBeanList) {
                // An entry matches only when both the start and end point agree in name and in
                // location as compared by equals; a null point or name on the bean throws and is
                // caught below.
                if (bean.getStartPoi().getName().equals(model.getStartPoi().getName()) && bean.getStartPoi().getLocation().equals(model.getStartPoi().getLocation())
                        && bean.getEndPoi().getName().equals(model.getEndPoi().getName()) && bean.getEndPoi().getLocation().equals(model.getEndPoi().getLocation())) {
                    searchHistoryBeanList.remove(model);
                    // Stopping after the first removal keeps the for-each loop from touching the
                    // changed list, which would throw ConcurrentModificationException.
                    break;
                }
            }
            //文件保存
            StoreTransferSearchHistory.getInstance().saveSearchHistoryList(context, searchHistoryBeanList);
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
    public List<TransferSearchHistoryModel> getSearchHistoryList(Context context) {
        List<TransferSearchHistoryModel> searchHistoryBeanList = null;
        try {
            File file = new File(context.getFilesDir(), FILE_NAME);
            // Checking the file first keeps openFileInput from failing when no history has been
            // saved.
            if (file.exists()) {
                FileInputStream fis = context.openFileInput(FILE_NAME);
                ObjectInputStream ois = new ObjectInputStream(fis);
                searchHistoryBeanList = (List<TransferSearchHistoryModel>) ois.readObject();
                fis.close();
                ois.close();
            }
        } catch (Exception e) {

        } finally {
            // Guarantees callers get a non-null, possibly empty list.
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
            // Returns true even when there was no file to delete, because the result of
            // File.delete is ignored.
            file.delete();
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
