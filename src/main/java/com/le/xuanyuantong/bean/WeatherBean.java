package com.le.xuanyuantong.bean;

/**
 * Today's weather from weather/getWeatherInfo. high and low carry a three-character prefix before
 * the temperature (for example "高温 28℃"), which the screens cut off; fengxiang and fengli are
 * the wind direction and force; weatherUrl is the icon.
 */
public class WeatherBean {
    private String type;
    private String high;
    private String low;
    private String fengxiang;
    private String fengli;
    private String weatherUrl;

    public String getType() {
        return type;
    }

    public String getHigh() {
        return high;
    }

    public String getLow() {
        return low;
    }

    public String getFengxiang() {
        return fengxiang;
    }

    public String getFengli() {
        return fengli;
    }

    public String getWeatherUrl() {
        return weatherUrl;
    }
}
