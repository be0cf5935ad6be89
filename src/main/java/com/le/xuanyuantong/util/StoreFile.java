package com.le.xuanyuantong.util;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads and writes a whole list serialized into one private file, for the file-backed stores.
 */
final class StoreFile {

    private StoreFile() {
    }

    static void save(Context context, String fileName, List<?> list) {
        // MODE_PRIVATE replaces the file, so the list passed in becomes the entire stored list.
        try {
            FileOutputStream outStream = context.openFileOutput(fileName, Context.MODE_PRIVATE);
            ObjectOutputStream oos = new ObjectOutputStream(outStream);
            oos.writeObject(list);
            oos.flush();
            oos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @SuppressWarnings("unchecked")
    static <T> List<T> load(Context context, String fileName) {
        // Any read failure, like an absent file, bad data or a class mismatch, gives an empty
        // list, never null.
        List<T> list = null;
        try {
            File file = new File(context.getFilesDir(), fileName);
            if (file.exists()) {
                FileInputStream fis = context.openFileInput(fileName);
                ObjectInputStream ois = new ObjectInputStream(fis);
                list = (List<T>) ois.readObject();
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
