/*
 * Converts between a QName and its "prefix:localpart" text form. ReportFactory uses lavSQName for
 * concepts, entities, units and dimensions. parseSQName goes the other way, looking up the
 * namespace in a map keyed by the prefix text.
 */
package jaltatix.distribution;

import java.util.Map;

import javax.xml.namespace.QName;

/**
 * Statiske OIM-utilities.
 */
public class OIMUtil {
    public static final String SQ_SEPARATOR = ":";

    private OIMUtil() {}

    /**
     * Null passes through as null, which keeps optional values such as a missing unit absent. An
     * empty prefix is rejected because the result would start with a bare colon. Example: prefix
     * "fsa" and local part "Revenue" give "fsa:Revenue".
     */
    public static String lavSQName(QName qname) {
        if (qname == null) {
            return null;
        }

        if (qname.getPrefix().isEmpty()) {
            throw new IllegalArgumentException("Prefix må ikke være tomt for: " + qname);
        }

        return qname.getPrefix() + SQ_SEPARATOR + qname.getLocalPart();
    }

    public static QName parseSQName(String sqname, Map<String, Prefix> prefixes) {
        if (sqname == null) {
            return null;
        }

        // The text is split at the first colon, so "a:b:c" gives prefix "a" and local part "b:c".
        int pos = sqname.indexOf(SQ_SEPARATOR);

        if (pos < 0) {
            throw new IllegalArgumentException("Ulovligt SQName. Mangler kolon: " + sqname);
        }

        String prefixValue = sqname.substring(0, pos);
        String localpart = sqname.substring(pos + SQ_SEPARATOR.length());

        Prefix prefix = prefixes.get(prefixValue);

        if (prefix == null) {
            throw new IllegalArgumentException("Ulovligt SQName. Ukendt uri: " + sqname);
        }

        return new QName(prefix.getNamespace(), localpart, prefixValue);
    }
}
