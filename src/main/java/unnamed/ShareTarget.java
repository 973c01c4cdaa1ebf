/*
 * Enumerates three share target constants, starting with NEUESBILD.
 */
package unnamed;

public enum ShareTarget {
	NEUESBILD, EMAIL, FACEBOOK
}
