// Stands in for the platform's ISOCountryUtils, on java.util.Locale's ISO country table.
package kd.ebg.aqap.common.utils;

import java.util.Locale;
import java.util.function.Predicate;

import kd.ebg.egf.common.framework.bank.info.CountryISOCode;

public class ISOCountryUtils {
    private static final ISOCountryUtils INSTANCE = new ISOCountryUtils();

    public static ISOCountryUtils getInstance() {
        return INSTANCE;
    }

    /** By two- or three-letter code; null when unknown. */
    public CountryISOCode getCountryInfo(String code) {
        return find(l -> l.getCountry().equalsIgnoreCase(code) || l.getISO3Country().equalsIgnoreCase(code));
    }

    /** By English or Chinese name; null when unknown. */
    public CountryISOCode getCountryInfoByName(String name) {
        return find(l -> l.getDisplayCountry(Locale.ENGLISH).equalsIgnoreCase(name)
                || l.getDisplayCountry(Locale.SIMPLIFIED_CHINESE).equals(name));
    }

    private CountryISOCode find(Predicate<Locale> match) {
        for (String country : Locale.getISOCountries()) {
            Locale locale = new Locale("", country);
            if (match.test(locale)) {
                return new CountryISOCode(country);
            }
        }
        return null;
    }
}
