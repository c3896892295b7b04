/*
 * Builds a clickable chat line. Each call to then adds a text part, and color, tooltip and
 * runCommand decorate the newest part. send delivers all parts in order as one message through the
 * Spigot chat API.
 */
package us.syvivio.minigame.util;

import java.util.ArrayList;
import java.util.List;

import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.ClickEvent;
import net.md_5.bungee.api.chat.ComponentBuilder;
import net.md_5.bungee.api.chat.HoverEvent;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

/**
 * A chat line built part by part; colour, tooltip and click command apply to the last part.
 */
public class JSONMessage {

    /**
     * Parts in the order they were added; send keeps this order.
     */
    private final List<TextComponent> parts = new ArrayList<>();

    /**
     * Starting through create guarantees one part, so the decorating calls have a last part to
     * work on.
     */
    public static JSONMessage create(String text) {
        return new JSONMessage().then(text);
    }

    public JSONMessage then(String text) {
        parts.add(new TextComponent(text));
        return this;
    }

    public JSONMessage color(ChatColor color) {
        last().setColor(color.asBungee());
        return this;
    }

    public JSONMessage tooltip(String text) {
        // The tooltip text is turned into components, so the hover shows it as plain text.
        last().setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new ComponentBuilder(text).create()));
        return this;
    }

    public JSONMessage runCommand(String command) {
        // Clicking makes the client run the command as that player, for example "/mw joinsure".
        last().setClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND, command));
        return this;
    }

    public void send(Player player) {
        // Passing an empty array lets toArray allocate one of the right size.
        player.spigot().sendMessage(parts.toArray(new BaseComponent[0]));
    }

    private TextComponent last() {
        // On a message with no parts, this throws IndexOutOfBoundsException.
        return parts.get(parts.size() - 1);
    }
}
