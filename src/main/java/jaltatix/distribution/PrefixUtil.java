/*
 * Gathers the namespace prefixes an instance uses into a QNameHandler and turns them into Prefix
 * entries for the report. ReportFactory calls findPrefixes once, passes the same handler to
 * lavIdentifiername for each fact, and calls lavPrefixliste last. The list therefore reflects
 * whatever the handler holds at that point.
 */
package jaltatix.distribution;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.namespace.QName;

import jaltatix.xbrl.erstmodel.ErstXbrlDimensionBase;
import jaltatix.xbrl.erstmodel.ErstXbrlExplicitDimension;
import jaltatix.xbrl.erstmodel.ErstXbrlInstance;
import jaltatix.xbrl.erstmodel.ErstXbrlTypedDimension;
import jaltatix.xbrl.erstmodel.XbrlFact;
import jaltatix.xbrl.helpers.QNameHandler;

/**
 * Statiske prefix-utilities til konvertering og udtræk.
 */
public class PrefixUtil {
    private PrefixUtil() {}
    private static final Logger log = Logger.getLogger(PrefixUtil.class.getName());

    /**
     * Samler de prefixes, der bruges af facts, enheder og dimensioner i instansen.
     */
    public static QNameHandler findPrefixes(ErstXbrlInstance erstXbrlInstance) {
        // A new handler is made on every call, so prefixes never carry over from one instance to
        // the next.
        QNameHandler handler = new QNameHandler();

        for (XbrlFact xbrlFact : erstXbrlInstance.getFacts()) {
            handler.gemPrefix(xbrlFact.getName());

            if (xbrlFact.getUnit() != null) { // Kun nogle facts har en unit.
                handler.gemPrefix(xbrlFact.getUnit());
            }

            for (ErstXbrlDimensionBase base : xbrlFact.getDimensioner()) {
                // The dimension name is recorded for both kinds. Beyond that, an explicit
                // dimension adds its member QName and a typed dimension adds its identifier
                // element's QName; the typed value itself is not a QName and is not recorded.
                handler.gemPrefix(base.getDimension());

                if (base instanceof ErstXbrlExplicitDimension){
                    ErstXbrlExplicitDimension eed = (ErstXbrlExplicitDimension) base;
                    handler.gemPrefix(eed.getValue());
                }

                if (base instanceof ErstXbrlTypedDimension){
                    ErstXbrlTypedDimension etd = (ErstXbrlTypedDimension) base;
                    handler.gemPrefix(etd.getIdentifier());
                }
            }
        }

        return handler;
    }

    /**
     * The identifier scheme becomes the namespace URI and the identifier value becomes the local
     * part, with no prefix given. The handler's normaliserQName supplies the QName that is
     * returned. The caller passes the result to lavSQName, which throws if the prefix is still
     * empty.
     */
    public static QName lavIdentifiername(String identifierScheme, String identifierValue, QNameHandler handler) {
        QName qname = new QName(identifierScheme, identifierValue);

        return handler.normaliserQName(qname);
    }

    /**
     * Laver prefixlisten ud fra handlerens prefixes. Logger en advarsel, hvis der er et default-namespace.
     */
    public static List<Prefix> lavPrefixliste(QNameHandler handler) {
        // A default namespace only causes a warning; building the list below does not depend on
        // this check.
        if (handler.hentDefaultNamespace() != null) {
            if (log.isLoggable(Level.WARNING)) {
                log.warning("Prefix er tomt: " + handler.hentDefaultNamespace());
            }
        }

        List<Prefix> prefixes = new ArrayList<>();

        for (QName qname : handler.hentPrefixes()) {
            prefixes.add(lavPrefix(qname));
        }

        return prefixes;
    }

    /**
     * Only the namespace URI and the prefix of each QName are copied, and the local part is
     * ignored.
     */
    private static Prefix lavPrefix(QName qname) {
        Prefix prefix = new Prefix();
        prefix.setNamespace(qname.getNamespaceURI());
        prefix.setPrefix(qname.getPrefix());

        return prefix;
    }
}
