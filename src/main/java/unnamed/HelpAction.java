/*
 * Enumerates a single help action constant, HILFEBEENDEN.
 */
package unnamed;

public enum HelpAction {
    HILFEBEENDEN
}
