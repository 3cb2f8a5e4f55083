// Stand-in for Minecraft's LocalPlayer: keeps and prints the chat lines it is shown.
package net.minecraft.client.player;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;

public class LocalPlayer {
    private final List<String> chat = new ArrayList<>();

    public void m_5661_(Component message, boolean actionBar) {
        chat.add(message.getString());
        System.out.println("[CHAT] " + message.getString());
    }

    public List<String> chat() {
        return chat;
    }
}
