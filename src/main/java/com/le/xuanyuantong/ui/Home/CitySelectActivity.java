/*
 * Lets the user pick a city from a searchable, letter-grouped list or take the city from the
 * current location fix, and returns the choice to the caller. initData loads every city from
 * DBManager into allCitys and copies it into citys, which MyAdapter renders. searchCity refills
 * citys from allCitys on each edit of the search box. The field city is shared state: a location
 * fix (at start or through onLocationChanged) or a tapped row sets it, and setResult sends it
 * back, adding the database id when one matches.
 */
package com.le.xuanyuantong.ui.Home;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;
import com.le.xuanyuantong.R;
import com.le.xuanyuantong.base.BaseActivity;
import com.le.xuanyuantong.mapservice.LocationService;
import com.le.xuanyuantong.view.zcityproject.CityInfo;
import com.le.xuanyuantong.view.zcityproject.DBManager;
import com.le.xuanyuantong.view.zcityproject.Sidebar;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class CitySelectActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private MyAdapter adapter;
    /**
     * Full, unfiltered list from the database. Every search starts from it, so emptying the box
     * brings back every city.
     */
    private List<CityInfo> allCitys = new ArrayList<>();
    /**
     * Rows currently shown. The adapter reads this list directly, so any change must be followed
     * by notifyDataSetChanged.
     */
    private List<CityInfo> citys = new ArrayList<CityInfo>();
    EditText searchText;
    ListView lv;
    Sidebar indexBar;
    TextView txtOverlay;
    Button btnLocation;
    /**
     * Static; it starts as LocationService.mapLocation and is replaced by each location event
     * delivered to this activity.
     */
    public static AMapLocation mapLocation;
    private String city = "";
    private String search = "";

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city);
        ButterKnife.bind(this);
        initView();
        initData();
        initEvent();
    }


    protected void initView() {
        // 设置sidebar
        indexBar.setListView(lv);
        indexBar.setTextView(txtOverlay);
        lv.setOnItemClickListener(this);
    }

    protected void initData() {
        // 获取所有的城市
        DBManager dbManager = DBManager.getInstance(this);
        // citys is a separate list that receives the same entries, so clearing citys later leaves
        // allCitys whole.
        allCitys = dbManager.getCityByInitial();
        citys.addAll(allCitys);
        adapter = new MyAdapter(this);
        lv.setAdapter(adapter);
        // A fix obtained before this screen opened is used at once. Only error code 0 fills city
        // and the button text; without such a fix, city stays empty until an event arrives or a
        // row is tapped.
        mapLocation = LocationService.mapLocation;
        if (mapLocation != null) {
            // 显示地图定位结果
            int code = mapLocation.getErrorCode();
            if (code == 0) {
                // 定位成功回调信息
                city = mapLocation.getCity();
                btnLocation.setText(city);
            }
        }
    }

    protected void initEvent() {
        searchText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Reads the trimmed text of the box, so leading or trailing spaces never affect
                // the match.
                search = searchText.getText().toString().trim();
                searchCity(search);
            }

        });
    }

    /**
     * Keeps a row's two text views in the view's tag, so reused rows skip findViewById.
     */
    public class Holder {
        TextView initialText;
        TextView nameText;
    }

    class MyAdapter extends BaseAdapter implements SectionIndexer {
        private LayoutInflater inflater;
        Context context;

        public MyAdapter(Context context) {
            this.context = context;
            inflater = LayoutInflater.from(context);
        }

        @Override public int getCount() {
            return citys.size();
        }

        @Override public Object getItem(int position) {
            return citys.get(position);
        }

        @Override public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Holder holder = null;
            if (convertView == null) {
                holder = new Holder();
                convertView = inflater.inflate(R.layout.item_city, null);
                holder.initialText = (TextView) convertView.findViewById(R.id.tv_initial);
                holder.nameText = (TextView) convertView.findViewById(R.id.tv_name);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }
            CityInfo city = citys.get(position);
            String initial = city.getInitial();
            // A letter header appears on the first row and wherever the initial differs from the
            // row above. For example, initials A, A, B show headers on rows 0 and 2. Grouping
            // depends on equal initials being next to each other in citys. Both branches set
            // visibility because rows are reused.
            if (position == 0) {
                holder.initialText.setVisibility(View.VISIBLE);
                holder.initialText.setText(initial);
            } else {
                String lastInitial = citys.get(position - 1).getInitial();
                if (lastInitial.equals(initial)) {
                    holder.initialText.setVisibility(View.GONE);
                } else {
                    holder.initialText.setVisibility(View.VISIBLE);
                    holder.initialText.setText(initial);
                }
            }
            holder.nameText.setText(city.getName());
            return convertView;
        }

        /**
         * Returns the first row whose initial's first char has the code section, or -1 if none
         * does. For example, section 'B' (66) finds the first B city in the current, possibly
         * filtered, list. Each initial must be non-empty for charAt(0).
         */
        @Override public int getPositionForSection(int section) {
            for (int i = 0; i < citys.size(); i++) {
                CityInfo city = citys.get(i);
                char index = city.getInitial().charAt(0);
                if (index == section) {
                    return i;
                }
            }
            return -1;
        }

        @Override public int getSectionForPosition(int position) {
            return 0;
        }

        @Override public Object[] getSections() {
            return null;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes the filtered citys, as the adapter does. The name is stored before the
        // dialog appears, so it stays in city even if the user cancels.
        CityInfo city = citys.get(position);
        this.city=city.getName();
        showDialog();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_title_left: {
                finish();
                break;
            }
            case R.id.btn_location: {
                // Without a fix the toast appears but setResult is still tried. The screen closes
                // only if city is already set or LocationService.isSuccess is true.
                if(mapLocation==null){
                    showShortToast("定位中...");
                }
                setResult();
                break;
            }
            default:
                break;
        }
    }

    private void searchCity(String text) {
        citys.clear();
        if (text == null || text.equals("")) {
            citys.addAll(allCitys);
        } else {
            for (CityInfo city : allCitys) {
                // A city matches when its name contains the text or its initial equals the
                // upper-cased text. For example, typing "b" keeps every city with initial "B" plus
                // any whose name contains "b".
                if (city.getName().indexOf(text) >= 0 || city.getInitial().equals(text.toUpperCase())) {
                    citys.add(city);
                }
            }
        }
        // Needed because the adapter reads citys directly.
        adapter.notifyDataSetChanged();
    }

    private void showDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("确认切换城市？");
        // The positive button only dismisses the dialog; the negative button dismisses it and
        // calls setResult.
        builder.setPositiveButton("取消",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

        builder.setNegativeButton("确认", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                setResult();
            }
        });
        builder.create().show();
    }

    /**
     * Acts when LocationService.isSuccess or a city was tapped; otherwise the screen stays open.
     * "city" is always returned, and "cityId" only when the database has a city with that exact
     * name.
     */
    private void setResult() {
        // city can also come from a location fix. If isSuccess is true while city is still empty,
        // an empty "city" extra is returned.
        if (LocationService.isSuccess || !TextUtils.isEmpty(city)) {
            hideKeyboard();
            // Location updates are stopped once a result is about to be returned.
            LocationService.stopLocation(context);
            Intent intent = new Intent();
            intent.putExtra("city",city);
            DBManager dbManager = DBManager.getInstance(this);
            // The lookup uses the exact name, so a located city name that differs from the
            // database name yields no cityId.
            CityInfo cityInfo=dbManager.getCityByName(city);
            if(cityInfo!=null){
                intent.putExtra("cityId",cityInfo.getId());
            }
            setResult(RESULT_OK,intent);
            finish();
        }
    }

    @Subscribe
    public void onLocationChanged(final AMapLocation location){
        mapLocation = location;
        int code = location.getErrorCode();
        if (code == 0) {
            // 定位成功回调信息
            city = location.getCity();
            btnLocation.setText(city);
        }
    }

}
