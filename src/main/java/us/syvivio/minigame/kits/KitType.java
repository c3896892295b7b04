/*
 * Names the kinds of kit; BARBARIAN is the only one.
 */
package us.syvivio.minigame.kits;

public enum KitType {
    BARBARIAN;
}
