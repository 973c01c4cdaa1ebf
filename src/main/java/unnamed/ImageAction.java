/*
 * Enumerates the image actions TEILEN, LOESCHEN and ZURUECK.
 */
package unnamed;

public enum ImageAction {
	TEILEN, LOESCHEN, ZURUECK
}
