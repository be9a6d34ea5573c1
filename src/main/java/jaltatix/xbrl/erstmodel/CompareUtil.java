/*
 * Provides null-tolerant equality and QName matching. Two names that both sit under the IFRS
 * namespace base match on local part alone; any other pair needs full equality.
 */
package jaltatix.xbrl.erstmodel;

import javax.xml.namespace.QName;

import jaltatix.xbrl.model.XbrlNames;

public class CompareUtil {
	private CompareUtil() {		
	}
	public static boolean safeEquals(Object o1, Object o2) {
		if (o1 == null) {
			return o2 == null;
		} else {
			return o1.equals(o2);
		}
	}
	public static boolean isIFRSNamespace(QName qn) {
		return qn.getNamespaceURI().startsWith(XbrlNames.IFRS_NS_BASE);
	}
	public static boolean qnameMatch(QName qn1, QName qn2) {
		// Both names must share the base before namespaces are ignored. A null QName throws
		// NullPointerException here.
		if (isIFRSNamespace(qn1) && isIFRSNamespace(qn2)) {
			return (qn1.getLocalPart().equals(qn2.getLocalPart()));
		} else {
			return qn1.equals(qn2);
		}
	}
}
