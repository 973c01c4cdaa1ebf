/*
 * Enumerates the dialog choices RUECKSETZEN, ABBRECHEN and OK.
 */
package unnamed;

public enum DialogChoice {
	RUECKSETZEN, ABBRECHEN, OK
}
