/*
 * Builds a written book with formatted JSON pages and opens it on a player's screen. The
 * constructor creates the book item and takes a direct reference to its meta's internal page list.
 * PageLine and PageBuilder compose TextComponents, and addPage converts each one through the
 * server's own chat serializer before appending it. Server classes are found by reflection, using
 * the version segment of the running server's package name.
 */
package us.syvivio.minigame.util;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.List;

import net.md_5.bungee.api.chat.ClickEvent;
import net.md_5.bungee.api.chat.HoverEvent;
import net.md_5.bungee.api.chat.TextComponent;
import net.md_5.bungee.chat.ComponentSerializer;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.BookMeta;

public class JsonUtil {

    /**
     * The item that addPage updates and open places in the hotbar; callers receive only clones of
     * it.
     */
    private final ItemStack book;

    private final BookMeta bookMeta;

    /**
     * Same list object as the meta's internal pages, so additions change bookMeta directly. If
     * loadPages fails, this stays null.
     */
    private List<Object> pages;

    /**
     * Default title "Book" and author "Server".
     */
    public JsonUtil() {
        this("Book", "Server");
    }

    public JsonUtil(String title, String author) {
        book = new ItemStack(Material.WRITTEN_BOOK, 1);
        // The cast holds because the item is a WRITTEN_BOOK.
        bookMeta = (BookMeta)book.getItemMeta();
        bookMeta.setTitle(title);
        bookMeta.setAuthor(author);
        try {
            // Reflection failures are printed and swallowed, so the constructor still returns a
            // book.
            loadPages();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
    }

    // Grabs the raw page list of CraftMetaBook so JSON pages can be added directly.
    private void loadPages() throws ClassNotFoundException, NoSuchFieldException, IllegalAccessException {
        Class<?> c_craftMetaBook = Class.forName(fetchBukkitClass("inventory.CraftMetaBook"));
        Field f_pages = c_craftMetaBook.getDeclaredField("pages");
        // The list is kept by reference, not copied; this is what lets addPage append raw page
        // objects.
        pages = (List<Object>)f_pages.get(bookMeta);
    }

    public void addPage(TextComponent textComponent) {
        try {
            Class<?> c_chatSerializer = Class.forName(fetchNMSClass("IChatBaseComponent$ChatSerializer"));
            // The component is first turned into a JSON string by Bungee's ComponentSerializer.
            // That string goes to the static method a of the server's chat serializer, and the
            // returned object is stored as the page.
            Object page = c_chatSerializer.getDeclaredMethod("a", String.class).invoke(null, ComponentSerializer.toString(textComponent));
            pages.add(page);
            // Bukkit's getItemMeta hands back a copy, so the modified meta has to be written back
            // for the book to show the new page.
            book.setItemMeta(bookMeta);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
    }

    /**
     * Joins PageLines into one page, putting a newline before each line added with with.
     */
    public static class PageBuilder {
        private TextComponent textComponent;

        public PageBuilder(JsonUtil.PageLine pageLine) {
            this.textComponent = pageLine.build();
        }

        public JsonUtil.PageBuilder with(JsonUtil.PageLine pageLine) {
            // For example, new PageBuilder(a).with(b).with(c) yields a, newline, b, newline, c;
            // the first line gets no leading newline.
            withSpacer();
            this.textComponent.addExtra(pageLine.build());
            return this;
        }

        public JsonUtil.PageBuilder withSpacer() {
            this.textComponent.addExtra("\n");
            return this;
        }

        public TextComponent build() {
            return this.textComponent;
        }
    }

    /**
     * One styled run of text. The constructor sets black and every format flag off explicitly, so
     * a line added as an extra does not pick up its parent's formatting.
     */
    public static class PageLine {
        private TextComponent textComponent;

        public PageLine(String text) {
            this.textComponent = new TextComponent(text);
            this.textComponent.setColor(ChatColor.BLACK.asBungee());
            this.textComponent.setBold(false);
            this.textComponent.setItalic(false);
            this.textComponent.setObfuscated(false);
            this.textComponent.setStrikethrough(false);
            this.textComponent.setUnderlined(false);
        }

        /**
         * Appends on the same line, with no newline, unlike PageBuilder.with.
         */
        public JsonUtil.PageLine with(JsonUtil.PageLine pageLine) {
            this.textComponent.addExtra(pageLine.build());
            return this;
        }

        public JsonUtil.PageLine withHoverEvent(HoverEvent hoverEvent) {
            this.textComponent.setHoverEvent(hoverEvent);
            return this;
        }

        public JsonUtil.PageLine withClickEvent(ClickEvent clickEvent) {
            this.textComponent.setClickEvent(clickEvent);
            return this;
        }

        public JsonUtil.PageLine withColor(org.bukkit.ChatColor color) {
            this.textComponent.setColor(color.asBungee());
            return this;
        }

        public JsonUtil.PageLine withBold() {
            this.textComponent.setBold(true);
            return this;
        }

        public JsonUtil.PageLine withItalic() {
            this.textComponent.setItalic(true);
            return this;
        }

        public JsonUtil.PageLine withObfuscation() {
            this.textComponent.setObfuscated(true);
            return this;
        }

        public JsonUtil.PageLine withStrikethrough() {
            this.textComponent.setStrikethrough(true);
            return this;
        }

        public JsonUtil.PageLine withUnderline() {
            this.textComponent.setUnderlined(true);
            return this;
        }

        public TextComponent build() {
            return this.textComponent;
        }
    }

    public void open(Player player) {
        // Temporarily hold the book in slot 8 so the client can open it, then restore the slot.
        ItemStack before = player.getInventory().getItem(8);
        int currentSlot = player.getInventory().getHeldItemSlot();
        player.getInventory().setItem(8, this.book);
        // Slot 8 is selected so the book is the held item when the open payload reaches the
        // client.
        player.getInventory().setHeldItemSlot(8);
        try {
            sendCustomPayload(player);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // An empty slot is put back as AIR.
        if (before == null) {
            player.getInventory().setItem(8, new ItemStack(Material.AIR));
        } else {
            player.getInventory().setItem(8, before);
        }
        // Returns the player's selection to the slot they held before.
        player.getInventory().setHeldItemSlot(currentSlot);
    }

    public ItemStack getItemStack() {
        // A clone, so changes by the caller cannot alter the internal book.
        return this.book.clone();
    }

    // Sends the book-open payload twice: once empty and once carrying a single zero byte.
    private void sendCustomPayload(Player player) throws ClassNotFoundException, NoSuchFieldException, IllegalAccessException, NoSuchMethodException, InvocationTargetException, InstantiationException {
        Class<?> c_byteBuf = Class.forName("io.netty.buffer.ByteBuf");
        Class<?> c_unpooled = Class.forName("io.netty.buffer.Unpooled");
        Class<?> c_packet = Class.forName(fetchNMSClass("Packet"));
        Class<?> c_packetDataSerializer = Class.forName(fetchNMSClass("PacketDataSerializer"));
        Class<?> c_packetPlayOutCustomPayload = Class.forName(fetchNMSClass("PacketPlayOutCustomPayload"));
        Class<?> c_craftPlayer = Class.forName(fetchBukkitClass("entity.CraftPlayer"));
        Class<?> c_entityPlayer = Class.forName(fetchNMSClass("EntityPlayer"));
        Class<?> c_playerConnection = Class.forName(fetchNMSClass("PlayerConnection"));
        // The chain runs from player to CraftPlayer, then to the server player through getHandle,
        // then to its playerConnection field, which sends the packets.
        Field f_playerConnection = c_entityPlayer.getDeclaredField("playerConnection");
        Object craftPlayer = c_craftPlayer.cast(player);
        Object entityPlayer = c_craftPlayer.getDeclaredMethod("getHandle").invoke(craftPlayer);
        Object playerConnection = f_playerConnection.get(entityPlayer);
        Object byteBuf = c_unpooled.getDeclaredMethod("buffer").invoke(null);
        Object byteBuf2 = c_unpooled.getDeclaredMethod("buffer").invoke(null);
        // setByte does not move the writer index, so writerIndex(1) is what makes this byte
        // readable; byteBuf stays with nothing readable.
        c_byteBuf.getDeclaredMethod("setByte", int.class, int.class).invoke(byteBuf2, 0, (byte) 0);
        c_byteBuf.getDeclaredMethod("writerIndex", int.class).invoke(byteBuf2, 1);
        // Both packets use the channel "MC|BOpen" and differ only in their payload buffer.
        Object packetPlayOutCustomPayload = c_packetPlayOutCustomPayload.getConstructor(String.class, c_packetDataSerializer).newInstance("MC|BOpen", c_packetDataSerializer.getConstructor(c_byteBuf).newInstance(byteBuf));
        Object packetPlayOutCustomPayload_1_9 = c_packetPlayOutCustomPayload.getConstructor(String.class, c_packetDataSerializer).newInstance("MC|BOpen", c_packetDataSerializer.getConstructor(c_byteBuf).newInstance(byteBuf2));
        c_playerConnection.getDeclaredMethod("sendPacket", c_packet).invoke(playerConnection, packetPlayOutCustomPayload);
        c_playerConnection.getDeclaredMethod("sendPacket", c_packet).invoke(playerConnection, packetPlayOutCustomPayload_1_9);
    }

    private String fetchNMSVersion() {
        // Takes the last segment of the server implementation's package name; for a package a.b.c
        // this returns c.
        String _package = Bukkit.getServer().getClass().getPackage().getName();
        return _package.substring(_package.lastIndexOf(".") + 1);
    }

    private String fetchBukkitClass(String _class) {
        // Combined with the version segment, this gives a fully qualified CraftBukkit class name.
        return "org.bukkit.craftbukkit." + fetchNMSVersion() + "." + _class;
    }

    private String fetchNMSClass(String _class) {
        // Same scheme as above, for classes under net.minecraft.server.
        return "net.minecraft.server." + fetchNMSVersion() + "." + _class;
    }
}
