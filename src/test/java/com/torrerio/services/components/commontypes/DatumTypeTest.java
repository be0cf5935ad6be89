/*
 * Checks that DatumType.valueOf maps numeric datum codes to constants, and that each constant's
 * value() maps back to itself.
 */
package com.torrerio.services.components.commontypes;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class DatumTypeTest {
    @Test
    public void codeToDatumAndBack() {
        assertEquals(DatumType.DATUM_WGS_1984, DatumType.valueOf(6326));
        assertEquals(DatumType.DATUM_USER_DEFINED, DatumType.valueOf(6290));
        for (DatumType datum : DatumType.values()) {
            assertEquals(datum, DatumType.valueOf(datum.value()));
        }
    }
}
