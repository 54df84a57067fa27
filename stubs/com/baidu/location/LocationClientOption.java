// Stand-in for Baidu location's LocationClientOption: the settings the app passes to the location client.
package com.baidu.location;

public class LocationClientOption {

    /**
     * These are only stored; the client never reads them, while the SDK applies them.
     */
    private boolean openGps;
    private String addrType;
    private String coorType;
    private int scanSpan;
    private boolean disableCache;
    private String prodName;

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public void setAddrType(String addrType) {
        this.addrType = addrType;
    }

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void disableCache(boolean disableCache) {
        this.disableCache = disableCache;
    }

    public void setProdName(String prodName) {
        this.prodName = prodName;
    }
}
