/*
 * Keeps the search history for lines, stations and points of interest as one Java-serialized list
 * in an app-private file. All three kinds share the list and are told apart by model_type.
 * Deletion loads the list, removes one matching entry and saves the whole list again. A single
 * lazily created instance is shared through getInstance.
 */
package com.le.xuanyuantong.Bus.util;

import android.content.Context;

import com.le.xuanyuantong.Bus.bean.LineStationPoiModel;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

public class StoreLineStationPoiSearchHistory {

    public static final String FILE_NAME = "store_line_station_poi_searchhistory";

    /**
     * Created on the first getInstance call and reused after that.
     */
    public static StoreLineStationPoiSearchHistory mStore;

    private StoreLineStationPoiSearchHistory() {
    }

    public static StoreLineStationPoiSearchHistory getInstance() {
        if (mStore == null) {
            mStore = new StoreLineStationPoiSearchHistory();
        }
        return mStore;
    }

    /**
     * 保存搜索记录
     *
     * @param context
     * @param searchHistoryBeanList
     */
    public void saveSearchHistoryList(Context context, List<LineStationPoiModel> searchHistoryBeanList) {
        // Replaces the file contents with the whole list; an IOException is only printed.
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
    public void deleteBean(Context context, LineStationPoiModel bean) {
        try {
            // The loaded list is never null, so the loop works when no history has been saved.
            List<LineStationPoiModel> searchHistoryBeanList = StoreLineStationPoiSearchHistory.getInstance().getSearchHistoryList(context);
            for (LineStationPoiModel model : searchHistoryBeanList) {
                // Only entries of the same kind are compared, because each kind is identified by a
                // different name field.
                if (bean.getModel_type() == model.getModel_type()) {
                    // Type 0 entries are matched by line name, type 1 by station name and type 2
                    // by name; for example, deleting a type 1 entry for a station removes the
                    // first type 1 entry with that stationName.
                    if (bean.getModel_type() == 0) {
                        if (bean.getLineName().equals(model.getLineName())) {
                            searchHistoryBeanList.remove(model);
                        } else {
                            // A same-kind entry with another name is skipped, so the search goes
                            // on to later entries.
                            continue;
                        }
                    } else if (bean.getModel_type() == 1) {
                        if (bean.getStationName().equals(model.getStationName())) {
                            searchHistoryBeanList.remove(model);
                        } else {
                            continue;
                        }
                    } else if (bean.getModel_type() == 2) {
                        if (bean.getName().equals(model.getName())) {
                            searchHistoryBeanList.remove(model);
                        } else {
                            continue;
                        }
                    }
                    // Reached after a removal, and the loop stops there, before the for-each
                    // iterator sees the changed list.
                    break;
                }
            }
            //文件保存
            StoreLineStationPoiSearchHistory.getInstance().saveSearchHistoryList(context, searchHistoryBeanList);
        } catch (Exception e) {
            // A null name on the given bean throws inside the loop; the exception is printed and
            // the file is left unchanged.
            e.printStackTrace();
        }
    }


    /**
     * 获取全部搜索记录
     *
     * @param context
     * @return
     */
    public List<LineStationPoiModel> getSearchHistoryList(Context context) {
        List<LineStationPoiModel> searchHistoryBeanList = null;
        try {
            // openFileInput reads from getFilesDir, so checking this path first avoids a
            // FileNotFoundException when no history has been saved.
            File file = new File(context.getFilesDir(), FILE_NAME);
            if (file.exists()) {
                FileInputStream fis = context.openFileInput(FILE_NAME);
                ObjectInputStream ois = new ObjectInputStream(fis);
                searchHistoryBeanList = (List<LineStationPoiModel>) ois.readObject();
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
            // Returns true whether or not the file existed, since File.delete reports failure
            // through its return value, which is ignored.
            file.delete();
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
