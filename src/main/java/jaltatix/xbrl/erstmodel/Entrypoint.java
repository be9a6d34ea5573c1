/*
 * Parses an XBRL schemaRef href into entrypoint data: the file name, the taxonomy date segment,
 * the type, whether it is extended, and the aarl flag. lavEntrypoint does the parsing and returns
 * null for a missing or unprefixed href. The SchemaRef constructors run lavEntrypoint, copy its
 * result, and turn null into a JaltaTixException. Identity is the href alone, so equals and
 * hashCode ignore every derived field.
 */
package jaltatix.xbrl.erstmodel;

import java.util.Objects;

import jaltatix.xbrl.erstmodel.typer.Entrypointtype;
import jaltatix.xbrl.helpers.JaltaTixException;
import jaltatix.xbrl.helpers.JaltaTixFejlaarsag;
import jaltatix.xbrl.model.SchemaRef;

public class Entrypoint {
	public static final String AARL_ENTRYPOINT_START = "entryDanishGAAP";
	public static final String EXTENSION = "extension";
	
	/**
	 * Left null for extended entrypoints, because their segment holds "extension" instead of a
	 * date.
	 */
	private String taxonomiDato;
	private boolean aarl = false;
	private String name;
	private Entrypointtype entrypointtype;
	private boolean extended = false;
	private String schemaHref;

	public Entrypoint(SchemaRef schemaRef) {
		this(schemaRef, null);
	}
	/**
	 * Throws JaltaTixException when lavEntrypoint returns null, i.e. a null schemaRef or an
	 * href without the archive prefix. Otherwise it copies every field of the built instance.
	 */
	public Entrypoint(SchemaRef schemaRef, String extendedUri) {
		Entrypoint e = lavEntrypoint(schemaRef, extendedUri);
		if (e == null) {
			String hrefLog;
			if (schemaRef == null) {
				hrefLog = "schemaRef mangler";				
			} else {
				hrefLog = schemaRef.getHref();
			}
			throw new JaltaTixException(JaltaTixFejlaarsag.MANGLER_UNIK_URI_TIL_SCHEMAREF, hrefLog);
		}
		// A constructor cannot return the instance that lavEntrypoint built, so each field is
		// copied across one by one.
		this.setSchemaHref(e.getSchemaHref());
		this.setExtended(e.isExtended());
		this.setTaxonomiDato(e.getTaxonomiDato());
		this.setName(e.getName());
		this.setAarl(e.isAarl());
		this.setEntrypointtype(e.getEntrypointtype());
	}
	public Entrypoint() {
	}
	public static Entrypoint lavEntrypoint(SchemaRef schemaRef) {
		return lavEntrypoint(schemaRef, null);
	}
	public static Entrypoint lavEntrypoint(SchemaRef schemaRef, String extendedUri) {
		// The conditions are checked in this order so that a null schemaRef or a null href returns
		// null instead of throwing.
		if (schemaRef != null && schemaRef.getHref() != null && schemaRef.getHref().startsWith(ErstXbrlNames.SCHEMA_REF_PREFIX)) {
			Entrypoint e = new Entrypoint();
			e.setSchemaHref(schemaRef.getHref());
			String[] splittedHref = schemaRef.getHref().split("/");
			// Segmentet lige efter "taxonomy/" er enten taksonomidatoen eller "extension"
			String taxonomyVersion = splittedHref[4];
			e.setExtended(EXTENSION.equals(taxonomyVersion));
			// The name is the file part before its first dot, so "entryDanishGAAP_x.xsd" yields
			// "entryDanishGAAP_x".
			e.setName(splittedHref[splittedHref.length - 1].split("\\.")[0]);			
			if (e.isExtended()) {
				e.setEntrypointtype(Entrypointtype.IFRS);
			} else {
				e.setTaxonomiDato(taxonomyVersion);
				// Only dated taxonomies derive their type from the name; extended ones are always
				// IFRS.
				e.setEntrypointtype(Entrypointtype.lavEntrypointtype(e.getName()));
			}
			// The null check keeps isRequiredInformation from being called on a missing type;
			// either condition alone is enough to set aarl.
			e.setAarl(e.getName().startsWith(AARL_ENTRYPOINT_START) || 
					(e.entrypointtype != null && e.entrypointtype.isRequiredInformation()));
			
			// With an extendedUri, e is replaced by the entrypoint parsed from that URI. Its href,
			// name, date and type come from extendedUri, and extended is then forced true. Passing
			// null stops the recursion after one level. An unprefixed extendedUri makes the whole
			// result null.
			if (e.isExtended() && extendedUri != null) {
				SchemaRef nySchemaRef = new SchemaRef(schemaRef.getType(), extendedUri);
				e = lavEntrypoint(nySchemaRef, null);
				if (e != null) {
					e.setExtended(true);
				}
			}
			return e;		
		} else {
			return null;
		}
	}
	public String getTaxonomiDato() {
		return taxonomiDato;
	}
	public void setTaxonomiDato(String taxonomiDato) {
		this.taxonomiDato = taxonomiDato;
	}
	public boolean isAarl() {
		return aarl;
	}
	public void setAarl(boolean aarl) {
		this.aarl = aarl;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public Entrypointtype getEntrypointtype() {
		return entrypointtype;
	}
	public void setEntrypointtype(Entrypointtype entrypointtype) {
		this.entrypointtype = entrypointtype;
	}
	public boolean isExtended() {
		return extended;
	}
	public void setExtended(boolean extended) {
		this.extended = extended;
	}
	public String getSchemaHref() {
		return schemaHref;
	}
	public void setSchemaHref(String schemaHref) {
		this.schemaHref = schemaHref;
	}

	/**
	 * Any Entrypoint subclass instance with the same href, including a CustomEsefEntrypoint,
	 * counts as equal here.
	 */
	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof Entrypoint)) {
			return false;
		}
		Entrypoint that = (Entrypoint)obj;
		return CompareUtil.safeEquals(getSchemaHref(), that.getSchemaHref());
	}

	@Override
	public int hashCode() {
		return Objects.hash(getSchemaHref());
	}
	

}
