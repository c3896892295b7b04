/*
 * Lists an arena's phases; the /mw shop and pick subcommands open their menus only in STARTED.
 */
package us.syvivio.minigame.arena;

public enum GameState {
	WAITING, COUNTDOWN, STARTED;
}
