package jaltatix.xbrl.helpers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.namespace.QName;

import jaltatix.xbrl.model.XbrlNames;

/**
 * Helper-klasse til at håndtere generering af QNames med korrekte prefixes og namespaces.
 */
public class QNameHandler {

	private final static Logger log = Logger.getLogger(QNameHandler.class.getName());
	private final static String SLASH = "/";
	private final static String PREFIX_LOCALPART = "";

	/**
	 * prefixMap maps a prefix to QName(namespace, "", prefix), and namespaceMap maps a namespace
	 * to the first prefix bound to it. prefixAliasMap maps a later prefix for the same namespace
	 * to that first prefix.
	 */
	private final Map<String, QName> prefixMap = new HashMap<String, QName>();
	private final Map<String, String> prefixAliasMap = new HashMap<String, String>();
	private final Map<String, String> namespaceMap = new HashMap<String, String>();
	private String defaultNamespace = null;

	/**
	 * Angiver hidtil fundne default namespace.
	 *
	 * @return default namespace
	 */
	public String hentDefaultNamespace() {
		return defaultNamespace;
	}

	/**
	 * Angiver en liste alle prefixes.
	 *
	 * @return liste med tilføjede prefixes.
	 */
	public List<QName> hentPrefixes() {
		return new ArrayList<QName>(prefixMap.values());
	}

	/**
	 * Tilføjer angivne prefix. Hvis prefixet allerede forefindes, ændres prefixet i stedet for tilføjes!
	 *
	 * @param qname QName (namespace, null og prefix)
	 */
	public void gemPrefix(QName qname) {
		// An empty prefix only sets the default namespace. A later different value replaces it,
		// with a warning.
		if ("".equals(qname.getPrefix())) {
			String ns = qname.getNamespaceURI();
			if (defaultNamespace != null && !defaultNamespace.equals(ns) && log.isLoggable(Level.WARNING)) {
				log.warning("Default namespace er forskelligt fra eksisterende namespace: " + ns + " " + defaultNamespace);
			}
			defaultNamespace = ns;
			return;
		}
		// Her defineres weak mapping fra evt. aliases
		String eksisterendePrefix = namespaceMap.get(qname.getNamespaceURI());
		// A namespace keeps its first prefix. A second prefix for it is stored only as an alias,
		// so findPrefix can still resolve names written with it.
		if (eksisterendePrefix != null) {
			prefixAliasMap.put(qname.getPrefix(), eksisterendePrefix);
			return;
		}

		QName prefix = new QName(qname.getNamespaceURI(), PREFIX_LOCALPART, qname.getPrefix());
		// A prefix bound again to another namespace leaves the old namespace without a prefix.
		QName gammeltPrefix = prefixMap.put(prefix.getPrefix(), prefix);
		if (gammeltPrefix != null) {
			namespaceMap.remove(gammeltPrefix.getNamespaceURI());
		}
		namespaceMap.put(prefix.getNamespaceURI(), prefix.getPrefix());
	}

	/**
	 * Tilføjer angivne prefix. Hvis prefixet allerede forefindes, ændres prefixet i stedet for tilføjes!
	 *
	 * @param prefix    prefix
	 * @param namespace namespace
	 */
	public void gemPrefix(String prefix, String namespace) {
		QName qname = new QName(namespace, PREFIX_LOCALPART, prefix);
		gemPrefix(qname);
	}

	/**
	 * Laver QName for angivne formodede attribut-name-string. Hvis namespace er null forsøges at finde en passende namespace fra namespace-attributter i XBRL-dokumentets rod-element. Disse
	 * skal matche QName'ecs prefix.
	 *
	 * @param name                attribut-name-string
	 * @param attributeNamespaces liste med namespace-attributter (prefix og namespace)
	 * @return QName for angivne formodede attribut-name-string med prefix, lokalt part og namespace
	 */
	public QName lavQName(String name, List<QName> attributeNamespaces) {
		if (name == null) {
			return null;
		}
		// Only the first two parts are used, so "a:b:c" gives prefix "a" and local part "b".
		String[] sa = name.trim().split(":");
		if (sa.length == 1) {
			QName qname = new QName("", sa[0], "");
			return normaliserQName(qname);
		}
		String prefix = sa[0];
		String localpart = sa[1];

		// Namespace declarations passed in from the document win over prefixes registered here.
		for (QName attns : attributeNamespaces) {
			if (prefix.equals(attns.getPrefix())) {
				QName qname = new QName(attns.getNamespaceURI(), localpart, prefix);
				return normaliserQName(qname);
			}
		}

		// Prøv at finde eksakt match ud fra prefixes på rod-element
		QName xbrlPrefix = findPrefix(prefix);
		// The prefix must be registered directly or as an alias. Otherwise findPrefix returns null
		// and this line throws NullPointerException.
		QName qname = new QName(xbrlPrefix.getNamespaceURI(), localpart, prefix);
		return normaliserQName(qname);
	}

	/**
	 * Finder en eksisterende prefix for angivent QName. Prioriteten er 1) Match på QName'ens namespace, 2) Match på QName'ens prefix. Hvis ingen match kan en ny prefix udledes.
	 *
	 * @param qname QName
	 * @return den tilhørende QName med prefix.
	 */
	public QName normaliserQName(QName qname) {
		// An empty namespace is replaced by the default namespace, and the prefix is dropped. With
		// no default yet, the name is returned unchanged.
		if ("".equals(qname.getNamespaceURI())) {
			if (defaultNamespace == null) {
				if (log.isLoggable(Level.WARNING)) {
					log.warning("Intet default namespace fundet");
				}
				return qname;
			}
			qname = new QName(defaultNamespace, qname.getLocalPart());
		}
		// A registered namespace always gets its registered prefix, whatever prefix the name
		// arrived with.
		String prefix = namespaceMap.get(qname.getNamespaceURI());
		if (prefix != null) {
			if (!prefix.equals(qname.getPrefix())) {
				qname = new QName(qname.getNamespaceURI(), qname.getLocalPart(), prefix);
			}
			return qname;
		}
		return tilfoejPrefix(qname);
	}

	/**
	 * Tilføjer ny prefix for angivet QName.
	 *
	 * @param qname QName
	 * @return den nye QName med tilføjet prefix.
	 */
	protected QName tilfoejPrefix(QName qname) {
		QName prefixQName = prefixMap.get(qname.getPrefix());

		// The namespace is not registered here, so a hit in prefixMap means another namespace owns
		// this prefix. An empty prefix is also replaced, because gemPrefix would otherwise treat
		// it as the default namespace.
		if (prefixQName != null || PREFIX_LOCALPART.equals(qname.getPrefix())) {
			prefixQName = lavUniktPrefix(qname);
			qname = new QName(prefixQName.getNamespaceURI(), qname.getLocalPart(), prefixQName.getPrefix());
		}
		// Registering the name means later names in the same namespace are resolved through
		// namespaceMap.
		gemPrefix(qname);
		return qname;
	}

	/**
	 * Laver et unikt prefix (for ikke at overskrive eksisterende prefix med samme navne, men forskellig namespace).
	 *
	 * @param qname QName
	 * @return den nye QName med tilføjet prefix.
	 */
	protected QName lavUniktPrefix(QName qname) {
		String prefix = null;
		if (XbrlNames.XBRLI_NS.equals(qname.getNamespaceURI())) {
			prefix = "xbrl";
		}
		if (prefix == null) {
			// laver prefix ud fra sidste del af namespace
			int pos = qname.getNamespaceURI().lastIndexOf(SLASH);
			// The last segment is used only if a slash exists past the first character and is not
			// the final character. For example, "a/b/c" gives "c", while "a/b/" falls back to
			// "xyz".
			if (pos > 0 && pos < qname.getNamespaceURI().length() - SLASH.length()) {
				prefix = qname.getNamespaceURI().substring(pos + SLASH.length());
			}
		}
		if (prefix == null) {
			prefix = "xyz";
		}
		boolean faerdig = false;
		int loebenr = 2;
		String nytprefix = prefix;
		// Takes the first free name out of the base, then base2, base3 and so on, so an existing
		// prefix is never overwritten.
		while (!faerdig) {
			if (prefixMap.containsKey(nytprefix)) {
				nytprefix = prefix + loebenr;
				loebenr++;
			} else {
				faerdig = true;
			}
		}
		return new QName(qname.getNamespaceURI(), qname.getLocalPart(), nytprefix);
	}

	// ===========================================================================================================
	// Hjælpemetoder
	// ===========================================================================================================

	/**
	 * Finder namespace tilknyttet prefix.
	 *
	 * @param prefix prefix.
	 * @return den tilknyttede QName.
	 */
	private QName findPrefix(String prefix) {
		QName qname = prefixMap.get(prefix);
		if (qname == null) {
			// Hvis denne forespørgsel fejler er den udokumenteret alias-prefix ikke defineret!
			String foerstePrefix = prefixAliasMap.get(prefix);
			qname = prefixMap.get(foerstePrefix);
		}
		return qname;
	}
}
