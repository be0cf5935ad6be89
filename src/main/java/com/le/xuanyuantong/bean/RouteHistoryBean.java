package com.le.xuanyuantong.bean;

/**
 * Stores two endpoints, each as a name, an address and a LatLng string, and inherits everything
 * else from BaseBean.
 */
public class RouteHistoryBean extends BaseBean{
    private String StartName;
    private String StartAddress;
    /**
     * StartLatLng is a single string that nothing here splits or validates, so it keeps whatever
     * text the setter received and readers must parse it themselves.
     */
    private String StartLatLng;

    /**
     * The End fields mirror the Start ones one for one, with the same String types and no checks.
     */
    private String EndName;
    private String EndAddress;
    private String EndLatLng;

    public String getStartName() {
        return StartName;
    }

    public void setStartName(String startName) {
        StartName = startName;
    }

    public String getStartAddress() {
        return StartAddress;
    }

    public void setStartAddress(String startAddress) {
        StartAddress = startAddress;
    }

    public String getStartLatLng() {
        return StartLatLng;
    }

    public void setStartLatLng(String startLatLng) {
        StartLatLng = startLatLng;
    }

    public String getEndName() {
        return EndName;
    }

    public void setEndName(String endName) {
        EndName = endName;
    }

    public String getEndAddress() {
        return EndAddress;
    }

    public void setEndAddress(String endAddress) {
        EndAddress = endAddress;
    }

    public String getEndLatLng() {
        return EndLatLng;
    }

    public void setEndLatLng(String endLatLng) {
        EndLatLng = endLatLng;
    }
}
