// Stand-in for Minecraft: a chat text component (literal, translatable or empty, with siblings and style).
package net.minecraft.network.chat;

import java.util.List;

public interface Component extends FormattedText {
    Style getStyle();

    /** El texto propio de este nodo, sin hermanos (traducido). */
    String contentsText();

    List<Component> getSiblings();

    MutableComponent plainCopy();

    default MutableComponent copy() {
        MutableComponent c = plainCopy().setStyle(getStyle());
        for (Component s : getSiblings()) c.append(s.copy());
        return c;
    }

    @Override default String getString() {
        StringBuilder sb = new StringBuilder(contentsText());
        for (Component s : getSiblings()) sb.append(s.getString());
        return sb.toString();
    }

    static MutableComponent literal(String texto) {
        return new MutableComponent(new MutableComponent.Contenido.Literal(texto));
    }

    static MutableComponent translatable(String key) {
        return new MutableComponent(new MutableComponent.Contenido.Traducible(key, new Object[0]));
    }

    static MutableComponent translatable(String key, Object... args) {
        return new MutableComponent(new MutableComponent.Contenido.Traducible(key, args));
    }

    static MutableComponent empty() {
        return literal("");
    }
}
