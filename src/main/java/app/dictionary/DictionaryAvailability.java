/*
 * Immutable pair of a dictionary type name and whether that dictionary is usable, carried as an
 * event payload.
 */
package app.dictionary;

public class DictionaryAvailability {

	public final String dictionaryName;
	public final boolean available;

	public DictionaryAvailability(String dictionaryName, boolean available) {
		this.dictionaryName = dictionaryName;
		this.available = available;
	}
}
