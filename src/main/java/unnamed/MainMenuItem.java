/*
 * Enumerates five main menu items, from EINSTELLUNGEN to BEHALTEN.
 */
package unnamed;

public enum MainMenuItem {
    EINSTELLUNGEN, HILFE, GALERIE, VERWERFEN, BEHALTEN
}
