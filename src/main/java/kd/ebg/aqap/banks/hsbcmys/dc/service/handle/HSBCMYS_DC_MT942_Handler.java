/*
 * Handles MT942 intraday statement files for HSBCMYS_DC with the MT940 handler's rules and
 * parsing; only the file-name marker differs. An MT942 carries its currency in :34F: and no
 * balance fields, so it gives detail rows only.
 */
package kd.ebg.aqap.banks.hsbcmys.dc.service.handle;

public class HSBCMYS_DC_MT942_Handler extends HSBCMYS_DC_MT940_Handler {

    @Override
    protected String getFileMarker() {
        return "mt942";
    }
}
