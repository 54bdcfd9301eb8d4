/*
 * Three NumberPickers hold indexes. The province wheel indexes the province list, the city wheel
 * indexes the chosen province's city array, and the region wheel indexes the chosen city's region
 * array. Changing the province refills the cities and regions, and changing the city refills the
 * regions, so a lower wheel's index always points into its current parent's list. The constructor
 * positions the wheels strictly province, city, region, because each lookup reads the wheel above.
 * After confirm, a registered listener is called and the dialog stays open.
 */
package com.android.wsldy.widget;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.NumberPicker;

import app.zalletix.a15509.R;
import app.zalletix.a15509.customer.model.ProvinceInfoModel;

import java.util.List;

/**
 * Picks a province, one of its cities and one of that city's regions on three wheels, from the
 * area list that the server sent. Confirm hands the names and codes to the CityChooseListener;
 * cancel tells the listener and closes the dialog.
 */
public class PaddingDataCityChoose extends Dialog implements View.OnClickListener {

    /**
     * Shared empty arrays let the current-list helpers return non-null when a province has no
     * cities or a city has no regions, so callers test length instead of null.
     */
    private static final ProvinceInfoModel.CityInfo[] NO_CITIES = new ProvinceInfoModel.CityInfo[0];
    private static final ProvinceInfoModel.RegionInfo[] NO_REGIONS = new ProvinceInfoModel.RegionInfo[0];

    private final List<ProvinceInfoModel> provinces;
    private final NumberPicker provincePicker;
    private final NumberPicker cityPicker;
    private final NumberPicker regionPicker;
    private CityChooseListener cityChooseListener;

    /**
     * @param startCodes the province, city and region codes to open on; null (or codes not in the
     *                   list) opens on the first of each
     */
    public PaddingDataCityChoose(Activity activity, int themeResId, String[] startCodes, List<ProvinceInfoModel> provinces) {
        super(activity, themeResId);
        this.provinces = provinces;
        setContentView(R.layout.widget_city_choose_dialog);
        provincePicker = (NumberPicker) findViewById(R.id.widget_city_choose_province);
        cityPicker = (NumberPicker) findViewById(R.id.widget_city_choose_city);
        regionPicker = (NumberPicker) findViewById(R.id.widget_city_choose_region);
        findViewById(R.id.widget_city_choose_cancel).setOnClickListener(this);
        findViewById(R.id.widget_city_choose_confirm).setOnClickListener(this);

        // A null province list gives zero names, which fill turns into one blank entry.
        String[] provinceNames = new String[provinces != null ? provinces.size() : 0];
        for (int i = 0; i < provinceNames.length; i++) {
            provinceNames[i] = provinces.get(i).getProvinceName();
        }
        fill(provincePicker, provinceNames);
        provincePicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fillCities();
            }
        });
        cityPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fillRegions();
            }
        });

        // Example: codes {"P2", "C1"} with provinces P1 and P2 set the province wheel to 1, then
        // the city search runs over P2's cities. A code that is not found leaves the wheel at 0
        // from fill. If a code appears twice, the last match wins.
        if (startCodes != null && startCodes.length > 0 && provinces != null) {
            for (int i = 0; i < provinces.size(); i++) {
                if (startCodes[0] != null && startCodes[0].equals(provinces.get(i).getProvinceCode())) {
                    provincePicker.setValue(i);
                }
            }
        }
        // NumberPicker.setValue does not call the value-change listener, so the city and region
        // wheels are refilled here by hand for the chosen province. This runs even when there are
        // no start codes.
        fillCities();
        if (startCodes != null && startCodes.length > 1) {
            ProvinceInfoModel.CityInfo[] cities = currentCities();
            for (int i = 0; i < cities.length; i++) {
                if (startCodes[1] != null && startCodes[1].equals(cities[i].getCityCode())) {
                    cityPicker.setValue(i);
                }
            }
            // Refills the regions for the matched city. With a single start code, the regions
            // filled through fillCities above stay as they are.
            fillRegions();
        }
        if (startCodes != null && startCodes.length > 2) {
            ProvinceInfoModel.RegionInfo[] regions = currentRegions();
            for (int i = 0; i < regions.length; i++) {
                if (startCodes[2] != null && startCodes[2].equals(regions[i].getRegionCode())) {
                    regionPicker.setValue(i);
                }
            }
        }
    }

    /** Puts the names on the wheel; an empty list shows one blank entry. */
    private static void fill(NumberPicker picker, String[] names) {
        // One blank entry keeps the range at 0..0, so getValue stays 0. currentCity and onClick
        // check the array length before indexing with it.
        if (names.length == 0) {
            names = new String[]{""};
        }
        for (int i = 0; i < names.length; i++) {
            if (names[i] == null) {
                names[i] = "";
            }
        }
        // Clearing the old names first means changing the range never pairs the new bounds with an
        // old, shorter names array.
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(names.length - 1);
        picker.setDisplayedValues(names);
        // Every refill returns to the first entry, so picking a new province also resets the city
        // and region to their first items.
        picker.setValue(0);
        picker.setWrapSelectorWheel(false);
    }

    private ProvinceInfoModel currentProvince() {
        if (provinces == null || provinces.isEmpty()) {
            return null;
        }
        // The wheel was filled from this same list, so its value lies within 0 to size - 1.
        return provinces.get(provincePicker.getValue());
    }

    private ProvinceInfoModel.CityInfo[] currentCities() {
        ProvinceInfoModel province = currentProvince();
        return province != null && province.getCityList() != null ? province.getCityList() : NO_CITIES;
    }

    private ProvinceInfoModel.CityInfo currentCity() {
        ProvinceInfoModel.CityInfo[] cities = currentCities();
        // The length check is needed because an empty city list still leaves a blank wheel at
        // value 0.
        return cities.length > 0 ? cities[cityPicker.getValue()] : null;
    }

    private ProvinceInfoModel.RegionInfo[] currentRegions() {
        ProvinceInfoModel.CityInfo city = currentCity();
        return city != null && city.getRegionList() != null ? city.getRegionList() : NO_REGIONS;
    }

    private void fillCities() {
        ProvinceInfoModel.CityInfo[] cities = currentCities();
        String[] names = new String[cities.length];
        for (int i = 0; i < cities.length; i++) {
            names[i] = cities[i].getCityName();
        }
        fill(cityPicker, names);
        // The region wheel must follow whichever city is now at value 0.
        fillRegions();
    }

    private void fillRegions() {
        ProvinceInfoModel.RegionInfo[] regions = currentRegions();
        String[] names = new String[regions.length];
        for (int i = 0; i < regions.length; i++) {
            names[i] = regions[i].getRegionName();
        }
        fill(regionPicker, names);
    }

    public void setCityChooseListener(CityChooseListener listener) {
        this.cityChooseListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.widget_city_choose_cancel) {
            if (cityChooseListener != null) {
                cityChooseListener.onCancel();
            }
            dismiss();
        } else if (v.getId() == R.id.widget_city_choose_confirm) {
            // Null when the list is null or empty. Confirm then only closes the dialog.
            ProvinceInfoModel province = currentProvince();
            if (province == null) {
                dismiss();
                return;
            }
            ProvinceInfoModel.CityInfo city = currentCity();
            ProvinceInfoModel.RegionInfo[] regions = currentRegions();
            // Same guard as currentCity: an empty region list still shows one blank entry.
            ProvinceInfoModel.RegionInfo region = regions.length > 0 ? regions[regionPicker.getValue()] : null;
            if (cityChooseListener != null) {
                // A missing city or region is passed as empty strings for both its name and its
                // code.
                cityChooseListener.onConfirm(province.getProvinceName(),
                        city != null ? city.getCityName() : "",
                        region != null ? region.getRegionName() : "",
                        province.getProvinceCode(),
                        city != null ? city.getCityCode() : "",
                        region != null ? region.getRegionCode() : "");
            } else {
                // With no listener to hand the choice to, confirm only closes the dialog.
                dismiss();
            }
        }
    }

    public interface CityChooseListener {

        /**
         * Called before the dialog dismisses itself on cancel.
         */
        void onCancel();

        void onConfirm(String provinceName, String cityName, String regionName, String provinceCode,
                       String cityCode, String regionCode);
    }
}
