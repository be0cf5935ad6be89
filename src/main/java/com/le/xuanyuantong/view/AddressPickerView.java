/*
 * Builds three NumberPicker wheels from the view_address_picker layout and fills them from
 * DBManager as a cascade. The constructor loads the provinces and then calls loadCitys, which in
 * turn calls loadDistricts, so each level is rebuilt whenever the level above it changes. The
 * lists provinces, citys and districts are kept in step with what each wheel shows, and selected()
 * maps a wheel's value back to its list entry. selectedNames() is also read from outside, by
 * CityPickerDialog, at the moment its sure button fires.
 */
package com.le.xuanyuantong.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.le.xuanyuantong.R;
import com.le.xuanyuantong.view.zcityproject.CityInfo;
import com.le.xuanyuantong.view.zcityproject.DBManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Province, city and district wheels over the address database (DBManager). Changing a province
 * reloads its cities, changing a city reloads its districts. The sure button hands the joined
 * names and the three ids to the listener; a city without districts gives an empty district id.
 */
public class AddressPickerView extends LinearLayout {
    private NumberPicker provincePicker;
    private NumberPicker cityPicker;
    private NumberPicker districtPicker;
    /**
     * Each list mirrors its wheel, so index i in the list is value i on the wheel, and selected()
     * relies on that.
     */
    private List<CityInfo> provinces = new ArrayList<CityInfo>();
    private List<CityInfo> citys = new ArrayList<CityInfo>();
    private List<CityInfo> districts = new ArrayList<CityInfo>();
    private OnAddressPickerSureListener onAddressPickerSureListener;

    public AddressPickerView(Context context) {
        this(context, null);
    }

    public AddressPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_address_picker, this, true);
        provincePicker = (NumberPicker) findViewById(R.id.np_province);
        cityPicker = (NumberPicker) findViewById(R.id.np_city);
        districtPicker = (NumberPicker) findViewById(R.id.np_district);
        // Blocking descendant focus stops the wheel's inner text field from taking focus, so a
        // value can only be scrolled to, not typed. Turning off wrapping makes the first and last
        // entries hard ends.
        for (NumberPicker picker : new NumberPicker[]{provincePicker, cityPicker, districtPicker}) {
            picker.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
            picker.setWrapSelectorWheel(false);
        }
        provincePicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // The new value is not used here because loadCitys reads the wheel itself; the
                // city and district wheels are rebuilt and go back to their first entries.
                loadCitys();
            }
        });
        cityPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                loadDistricts();
            }
        });
        findViewById(R.id.tv_address_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onAddressPickerSureListener == null) {
                    return;
                }
                // The ids come from the same lists as the names, so a level with no entry gives ""
                // for both. For example, a city without districts sends province plus city as the
                // address and "" as the district code.
                CityInfo province = selected(provinces, provincePicker);
                CityInfo city = selected(citys, cityPicker);
                CityInfo district = selected(districts, districtPicker);
                String[] names = selectedNames();
                onAddressPickerSureListener.onSureClick(names[0] + names[1] + names[2],
                        province == null ? "" : province.getId(),
                        city == null ? "" : city.getId(),
                        district == null ? "" : district.getId());
            }
        });
        // The provinces must be filled before loadCitys reads the province wheel's value. That
        // call also fills the city and district wheels.
        provinces = DBManager.getInstance(context).getProvinces();
        fill(provincePicker, provinces);
        loadCitys();
    }

    public void setOnAddressPickerSure(OnAddressPickerSureListener listener) {
        this.onAddressPickerSureListener = listener;
    }

    /**
     * The chosen province, city and district names; "" where a level has no entry.
     */
    String[] selectedNames() {
        CityInfo province = selected(provinces, provincePicker);
        CityInfo city = selected(citys, cityPicker);
        CityInfo district = selected(districts, districtPicker);
        return new String[]{province == null ? "" : province.getName(),
                city == null ? "" : city.getName(),
                district == null ? "" : district.getName()};
    }

    private void loadCitys() {
        CityInfo province = selected(provinces, provincePicker);
        // With no province to read, for example when the database returns none, the city list is
        // left empty and the database is not queried.
        citys = province == null ? new ArrayList<CityInfo>() : DBManager.getInstance(getContext()).getCitys(province.getId());
        fill(cityPicker, citys);
        loadDistricts();
    }

    private void loadDistricts() {
        CityInfo city = selected(citys, cityPicker);
        districts = city == null ? new ArrayList<CityInfo>() : DBManager.getInstance(getContext()).getArea(city.getId());
        fill(districtPicker, districts);
    }

    /**
     * An empty list still shows one blank entry from fill(), so the empty check decides the result
     * rather than the value; otherwise the value indexes the list directly.
     */
    private static CityInfo selected(List<CityInfo> list, NumberPicker picker) {
        return list.isEmpty() ? null : list.get(picker.getValue());
    }

    /**
     * Shows the names in the wheel, starting at the first; an empty list shows one blank entry.
     */
    private static void fill(NumberPicker picker, List<CityInfo> list) {
        // There is always at least one slot, which gives the wheel a valid range. With no entries,
        // that slot stays "" from the next line. For example, 3 cities give slots 0 to 2 and a max
        // value of 2.
        String[] names = new String[Math.max(1, list.size())];
        names[0] = "";
        for (int i = 0; i < list.size(); i++) {
            names[i] = list.get(i).getName();
        }
        // The old names are cleared first so that the range can change without the previous array,
        // which may be shorter, being checked against the new maximum.
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(names.length - 1);
        picker.setDisplayedValues(names);
        // Every refill starts at the first entry, which is why a province change also resets the
        // city and district wheels.
        picker.setValue(0);
    }

    public interface OnAddressPickerSureListener {
        /**
         * The three codes are CityInfo ids, and each is "" when its level had no entry.
         */
        void onSureClick(String address, String provinceCode, String cityCode, String districtCode);
    }
}
