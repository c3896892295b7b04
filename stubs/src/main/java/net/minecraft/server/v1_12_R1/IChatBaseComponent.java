// Stand-in for the net.minecraft.server internals.
package net.minecraft.server.v1_12_R1;

/**
 * A chat component; this one keeps its JSON text as its toString.
 */
public interface IChatBaseComponent {
    class ChatSerializer {
        public static IChatBaseComponent a(String json) {
            return new IChatBaseComponent() {
                @Override
                public String toString() {
                    return json;
                }
            };
        }
    }
}
