/*
 * Gives the app read access to a bundled SQLite address database of provinces, cities and areas.
 * On first use, openDatabase copies the raw resource palmble_address into the app's data folder.
 * After that, every query method reopens the database, runs one parameterised rawQuery against
 * palmble_province, palmble_city or palmble_area, wraps each row in a CityInfo and closes the
 * database before returning. Single-result lookups keep the last matching row, or null when none
 * match, and list lookups return an empty list on no match. Each query opens and closes the shared
 * database field itself, so callers make no open or close calls of their own.
 */
package com.le.xuanyuantong.view.zcityproject;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.util.Log;

import com.le.xuanyuantong.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class DBManager {

    public static final String PACKAGE_NAME = "com.le.xuanyuantong";
    public static final String DB_PATH = "/data"
            + Environment.getDataDirectory().getAbsolutePath() + "/"
            + PACKAGE_NAME;
    /**
     * Copy chunk size for the raw resource; any positive size works because the loop writes
     * exactly the bytes each read returned.
     */
    private final int BUFFER_SIZE = 1024; // 1k

    public static final String DB_NAME = "palmble_address.db"; // 保存的数据库文件名
    /**
     * Shared by openDatabase, getDatabase and closeDatabase; every query method overwrites it on
     * entry and closes it on exit, so after a query getDatabase hands back a closed handle.
     */
    private SQLiteDatabase database;
    private static DBManager instance = null;
    private Context context;
    private File file = null;

    DBManager(Context context) {
        this.context = context;
    }

    /**
     * 创建新的数据库管理器
     *
     * @param context 应用程序的context
     */
    public static DBManager getInstance(Context context) {
        // Each call discards any previous manager and builds a new one bound to the given context,
        // so two callers never share an instance or its database handle.
        if (instance != null) {
            instance = null;
        }
        instance = new DBManager(context);
        return instance;
    }

    /**
     * 打开数据库
     */
    public void openDatabase() {
        // The app's own data folder (DB_PATH names it as on a phone's first user only).
        this.database = this.openDatabase(context.getApplicationInfo().dataDir + "/" + DB_NAME);
    }

    public SQLiteDatabase getDatabase() {
        return database;
    }

    /**
     * 打开数据库，不存在时先从raw资源中复制
     */
    private SQLiteDatabase openDatabase(String dbfile) {
        try {
            file = new File(dbfile);
            // The copy runs only when the file is absent, so a database already on disk is opened
            // as it is and the bundled copy is not applied again.
            if (!file.exists()) {
                // 复制数据库到应用数据目录
                InputStream is = this.context.getResources().openRawResource(
                        R.raw.palmble_address);
                FileOutputStream fos = new FileOutputStream(dbfile);
                byte[] buffer = new byte[BUFFER_SIZE];
                int count = 0;
                // The loop stops when read returns -1 at end of stream or a zero-length read; for
                // example, a 2500-byte resource is written as 1024, 1024 and 452 bytes.
                while ((count = is.read(buffer)) > 0) {
                    fos.write(buffer, 0, count);
                    fos.flush();
                }
                fos.close();
                is.close();
            }

            // Reached after a fresh copy or when the file already existed; the handle is also
            // stored in the field so closeDatabase can release it.
            database = SQLiteDatabase.openOrCreateDatabase(dbfile, null);
            return database;
        } catch (FileNotFoundException e) {
            Log.e("cc", "File not found");
            e.printStackTrace();
        } catch (IOException e) {
            Log.e("cc", "IO exception");
            e.printStackTrace();
        } catch (Exception e){
            Log.e("cc","exception "+e.toString());
        }
        // On any caught failure the error is only logged and null is returned, which the public
        // openDatabase stores into the database field.
        return null;
    }

    /**
     * 释放数据库资源
     */
    public void closeDatabase() {
        // Skips the close when the field is null, as it is after a failed open.
        if (this.database != null) {
            this.database.close();
        }
    }

    /**
     * 根据城市名称查询城市信息
     *
     * @return 返回一个城市信息对象
     */
    public CityInfo getCityByName(String cityName) {
        this.openDatabase();
        CityInfo cityInfo = null;
        String sql = "select * from palmble_city where city like ?";
        // The argument is wrapped in % wildcards, so hai becomes %hai% and matches any city name
        // containing it; with several matches the loop overwrites cityInfo and the last row
        // returned is kept.
        Cursor c = database.rawQuery(sql, new String[]{"%" + cityName + "%"});
        while (c.moveToNext()) {
            String cityid = c.getString(c.getColumnIndex("cityid"));
            String city = c.getString(c.getColumnIndex("city"));

            cityInfo = new CityInfo(cityid, city);
        }

        closeDatabase();
        return cityInfo;
    }

    /**
     * 根据城区ID查询城区信息
     *
     * @return 返回一个城市信息对象
     */
    public CityInfo getAreaById(String areaId) {
        this.openDatabase();
        CityInfo cityInfo = null;
        String sql = "select * from palmble_area where areaid = ?";
        // Exact match on areaid; String.valueOf turns a null id into the text null. The CityInfo
        // carries the area's cityid as its third value and null as its fourth.
        Cursor c = database.rawQuery(sql, new String[]{String.valueOf(areaId)});
        while (c.moveToNext()) {
            String areaid = c.getString(c.getColumnIndex("areaid"));
            String area = c.getString(c.getColumnIndex("area"));
            String cityid = c.getString(c.getColumnIndex("cityid"));
            cityInfo = new CityInfo(areaid, area, cityid,null);
        }

        closeDatabase();
        return cityInfo;
    }

    /**
     * 根据城市ID查询城市信息
     *
     * @return 返回一个城市信息对象
     */
    public CityInfo getCityById(String cityId) {
        this.openDatabase();
        CityInfo cityInfo = null;
        String sql = "select * from palmble_city where cityid = ?";
        Cursor c = database.rawQuery(sql, new String[]{String.valueOf(cityId)});
        while (c.moveToNext()) {
            String cityid = c.getString(c.getColumnIndex("cityid"));
            String city = c.getString(c.getColumnIndex("city"));
            // Here the third CityInfo value is the province id, so a result can be passed on to
            // getProById.
            String proId = c.getString(c.getColumnIndex("provinceid"));
            cityInfo = new CityInfo(cityid, city, proId,null);
        }

        closeDatabase();
        return cityInfo;
    }

    /**
     * 根据ID查询省份信息
     *
     * @param proId
     * @return 返回一个城市信息对象
     */
    public CityInfo getProById(String proId) {
        this.openDatabase();
        CityInfo cityInfo = null;
        String sql = "select * from palmble_province where provinceid = ?";
        Cursor c = database.rawQuery(sql, new String[]{String.valueOf(proId)});
        while (c.moveToNext()) {
            String provinceid = c.getString(c.getColumnIndex("provinceid"));
            String province = c.getString(c.getColumnIndex("province"));
            // Only id and name are filled; with several rows for one id, the last one is kept.
            cityInfo = new CityInfo(provinceid, province);
        }

        closeDatabase();
        return cityInfo;
    }

    /**
     * 根据省份名称查询省份信息
     *
     * @param proName
     * @return 返回一个城市信息对象
     */
    public CityInfo getProByName(String proName) {
        this.openDatabase();
        CityInfo cityInfo = null;
        String sql = "select * from palmble_province where province like ?";
        // Same containment match as getCityByName, so the last matching province wins.
        Cursor c = database.rawQuery(sql, new String[]{"%" + proName + "%"});
        while (c.moveToNext()) {
            String provinceid = c.getString(c.getColumnIndex("provinceid"));
            String province = c.getString(c.getColumnIndex("province"));
            cityInfo = new CityInfo(provinceid, province);
        }

        closeDatabase();
        return cityInfo;
    }

    /**
     * 获取所有省份的信息
     */
    public List<CityInfo> getProvinces() {
        this.openDatabase();
        List<CityInfo> citinfos = new ArrayList<>();
        String sql = "select * from palmble_province";
        // No filter, so the list holds every province in the order the table returns them; an
        // empty table gives an empty list, never null.
        Cursor c = database.rawQuery(sql, null);
        while (c.moveToNext()) {
            String provinceid = c.getString(c.getColumnIndex("provinceid"));
            String province = c.getString(c.getColumnIndex("province"));
            CityInfo cityinfo = new CityInfo(provinceid, province);
            citinfos.add(cityinfo);
        }

        this.closeDatabase();
        return citinfos;
    }

    /**
     * 获取所有城市的信息，按首字母排序
     */
    public List<CityInfo> getCityByInitial() {
        this.openDatabase();
        List<CityInfo> citinfos = new ArrayList<>();
        // Sorted by the capital column, whose value is passed as the third CityInfo value where
        // other lookups put a parent id.
        String sql = "select * from palmble_city order by capital";
        Cursor c = database.rawQuery(sql, null);
        while (c.moveToNext()) {
            String cityid = c.getString(c.getColumnIndex("cityid"));
            String city = c.getString(c.getColumnIndex("city"));
            String capital = c.getString(c.getColumnIndex("capital"));
            CityInfo cityinfo = new CityInfo(cityid, city, capital,null);
            citinfos.add(cityinfo);
        }

        this.closeDatabase();
        return citinfos;
    }

    /**
     * 根据省份索引获取城市信息
     */
    public List<CityInfo> getCitys(String proId) {
        this.openDatabase();
        List<CityInfo> citinfos = new ArrayList<>();
        // Only id and name are kept for each city of the given province.
        String sql = "select * from palmble_city where provinceid = ?";
        Cursor c = database.rawQuery(sql, new String[]{String.valueOf(proId)});
        while (c.moveToNext()) {
            String cityid = c.getString(c.getColumnIndex("cityid"));
            String city = c.getString(c.getColumnIndex("city"));
            CityInfo cityinfo = new CityInfo(cityid, city);
            citinfos.add(cityinfo);
        }

        this.closeDatabase();
        return citinfos;
    }

    /**
     * 根据城市id获取城区信息
     */
    public List<CityInfo> getArea(String cityId) {
        this.openDatabase();
        List<CityInfo> areas = new ArrayList<>();
        String sql = "select * from palmble_area where cityid = ?";
        // Returns every area whose cityid equals the argument, each with only id and name set.
        Cursor c = database.rawQuery(sql, new String[]{String.valueOf(cityId)});
        while (c.moveToNext()) {
            String areaId = c.getString(c.getColumnIndex("areaid"));
            String area = c.getString(c.getColumnIndex("area"));
            CityInfo cityInfo = new CityInfo(areaId, area);
            areas.add(cityInfo);
        }
        this.closeDatabase();
        return areas;
    }

}
