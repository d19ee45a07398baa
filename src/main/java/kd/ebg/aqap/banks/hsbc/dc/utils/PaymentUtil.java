/*
 * Text helpers shared by the HSBC direct-connect packers: cutting a text to a field's length, and
 * splitting a one-line address into the StrtNm and TwnNm children of a pain.001 postal address.
 */
package kd.ebg.aqap.banks.hsbc.dc.utils;

import kd.ebg.egf.common.utils.string.StringUtils;
import kd.ebg.egf.common.utils.xml.JDomUtils;

import org.jdom2.Element;

public class PaymentUtil {

    /**
     * Cuts text to at most length characters; null stays null.
     */
    public static String formatStringByLength(String text, int length) {
        return text == null || text.length() <= length ? text : text.substring(0, length);
    }

    /**
     * The text before the last comma becomes StrtNm (at most 70 characters) and the text after it
     * TwnNm (at most 35); without a comma the whole address is StrtNm. Empty parts, and an empty
     * address, add nothing. The children take pstlAdr's namespace.
     */
    public static void addressSplit(Element pstlAdr, String address) {
        if (StringUtils.isEmpty(address)) {
            return;
        }
        int comma = address.lastIndexOf(',');
        String street = (comma < 0 ? address : address.substring(0, comma)).trim();
        String town = comma < 0 ? "" : address.substring(comma + 1).trim();
        if (StringUtils.isNotEmpty(street)) {
            JDomUtils.addChild(pstlAdr, "StrtNm", formatStringByLength(street, 70)).setNamespace(pstlAdr.getNamespace());
        }
        if (StringUtils.isNotEmpty(town)) {
            JDomUtils.addChild(pstlAdr, "TwnNm", formatStringByLength(town, 35)).setNamespace(pstlAdr.getNamespace());
        }
    }
}
