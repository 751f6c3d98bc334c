// Stand-in for Minecraft: a component that can be styled and appended to.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;

public class MutableComponent implements Component {
    private final Contenido contenido;
    private final List<Component> hermanos = new ArrayList<>();
    private Style estilo = Style.EMPTY;

    MutableComponent(Contenido contenido) {
        this.contenido = contenido;
    }

    @Override public Style getStyle() { return estilo; }

    @Override public List<Component> getSiblings() { return hermanos; }

    @Override public String contentsText() { return contenido.texto(); }

    @Override public MutableComponent plainCopy() { return new MutableComponent(contenido); }

    public MutableComponent setStyle(Style s) {
        estilo = s;
        return this;
    }

    public MutableComponent append(Component c) {
        hermanos.add(c);
        return this;
    }

    public MutableComponent append(String s) { return append(Component.literal(s)); }

    public MutableComponent withStyle(Style s) { return setStyle(s.applyTo(estilo)); }

    public MutableComponent withStyle(ChatFormatting... fs) { return setStyle(estilo.applyFormats(fs)); }

    public MutableComponent withColor(int rgb) { return setStyle(estilo.withColor(rgb)); }

    @Override public boolean equals(Object o) {
        return o instanceof MutableComponent m && m.contenido.equals(contenido) && m.hermanos.equals(hermanos) && m.estilo.equals(estilo);
    }

    @Override public int hashCode() { return Objects.hash(contenido, hermanos, estilo); }

    /** Lo que lleva un componente: texto literal o una clave de traducción con argumentos. */
    public interface Contenido {
        String texto();

        record Literal(String text) implements Contenido {
            @Override public String texto() { return text; }
        }

        record Traducible(String key, Object[] args) implements Contenido {
            /** Traduce y sustituye %s y %N$s (y %% por %), como el juego. */
            @Override public String texto() {
                String f = Language.getInstance().getOrDefault(key);
                StringBuilder sb = new StringBuilder();
                int siguiente = 0;
                for (int i = 0; i < f.length(); i++) {
                    char c = f.charAt(i);
                    if (c != '%' || i + 1 >= f.length()) {
                        sb.append(c);
                        continue;
                    }
                    char d = f.charAt(i + 1);
                    if (d == '%') {
                        sb.append('%');
                        i++;
                    } else if (d == 's') {
                        sb.append(arg(siguiente++));
                        i++;
                    } else if (Character.isDigit(d)) {
                        int j = i + 1;
                        while (j < f.length() && Character.isDigit(f.charAt(j))) j++;
                        if (j + 1 < f.length() && f.charAt(j) == '$' && f.charAt(j + 1) == 's') {
                            sb.append(arg(Integer.parseInt(f.substring(i + 1, j)) - 1));
                            i = j + 1;
                        } else {
                            sb.append(c);
                        }
                    } else {
                        sb.append(c);
                    }
                }
                return sb.toString();
            }

            private String arg(int i) {
                // This stub gives an empty string for a missing argument. In Minecraft such an
                // index makes the whole translation fall back to its unformatted text.
                if (i < 0 || i >= args.length) return "";
                Object a = args[i];
                return a instanceof Component c ? c.getString() : String.valueOf(a);
            }

            @Override public boolean equals(Object o) {
                return o instanceof Traducible t && t.key.equals(key) && Arrays.equals(t.args, args);
            }

            @Override public int hashCode() { return key.hashCode() * 31 + Arrays.hashCode(args); }
        }
    }
}
