package app.zalletix.a15509.customer.model;

import java.io.Serializable;

/**
 * A province of the area list ("areaList"), with its cities and their regions, from which the
 * address screen picks the delivery area.
 */
public class ProvinceInfoModel implements Serializable {

    private String provinceCode;
    private String provinceName;
    private CityInfo[] cityList;

    public String getProvinceCode() {
        return provinceCode;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public CityInfo[] getCityList() {
        return cityList;
    }

    /**
     * A city of a province.
     */
    public static class CityInfo implements Serializable {

        private String cityCode;
        private String cityName;
        private RegionInfo[] regionList;

        public String getCityCode() {
            return cityCode;
        }

        public String getCityName() {
            return cityName;
        }

        public RegionInfo[] getRegionList() {
            return regionList;
        }
    }

    /**
     * A region (district) of a city.
     */
    public static class RegionInfo implements Serializable {

        private String regionCode;
        private String regionName;

        public String getRegionCode() {
            return regionCode;
        }

        public String getRegionName() {
            return regionName;
        }
    }
}
