/*
 * Builds an Entrypoint of type CUSTOM from any schema href, with no prefix check, and names it
 * after the referenced file. Equality is by href, among CustomEsefEntrypoint objects only.
 */
package jaltatix.xbrl.erstmodel;

import java.util.Objects;

import jaltatix.xbrl.erstmodel.typer.Entrypointtype;
import jaltatix.xbrl.model.SchemaRef;

public class CustomEsefEntrypoint extends Entrypoint {
	public static CustomEsefEntrypoint lavEntrypoint(SchemaRef schemaRef) {
		CustomEsefEntrypoint e = new CustomEsefEntrypoint();		
		e.setSchemaHref(schemaRef.getHref());
		String[] splittedHref = schemaRef.getHref().split("/");
		e.setExtended(false);
		// Takes the last segment up to its first dot, so "a/b/report.xsd" gives "report".
		// taxonomiDato is left null.
		e.setName(splittedHref[splittedHref.length - 1].split("\\.")[0]);
		e.setAarl(false);
		e.setEntrypointtype(Entrypointtype.CUSTOM);
		return e;
	}
	
	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof CustomEsefEntrypoint)) {
			return false;
		}
		CustomEsefEntrypoint that = (CustomEsefEntrypoint)obj;
		return CompareUtil.safeEquals(getSchemaHref(), that.getSchemaHref());
	}

	@Override
	public int hashCode() {
		return Objects.hash(getSchemaHref());
	}
	

}
