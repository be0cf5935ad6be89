/*
 * Projected coordinate system identified by an EPSG code and a unit. The copy constructor gives
 * callers an independent instance, and equality compares both fields.
 */
package com.torrerio.services.components.commontypes;

/**
 * 投影坐标系，以 EPSG 编码和坐标单位表示。
 */
public class PrjCoordSys {
    public int epsgCode;
    public Unit coordUnit;

    public PrjCoordSys(int epsgCode, Unit coordUnit) {
        this.epsgCode = epsgCode;
        this.coordUnit = coordUnit;
    }

    public PrjCoordSys(PrjCoordSys other) {
        this(other.epsgCode, other.coordUnit);
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof PrjCoordSys)) {
            return false;
        }
        PrjCoordSys other = (PrjCoordSys) obj;
        return epsgCode == other.epsgCode && coordUnit == other.coordUnit;
    }

    @Override
    public int hashCode() {
        // A null unit hashes as 0, so the code alone decides the hash.
        return epsgCode * 31 + (coordUnit == null ? 0 : coordUnit.hashCode());
    }
}
