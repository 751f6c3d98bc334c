// Stand-in for Minecraft: the GUI drawing context; keeps a real pose stack, draws nothing, records text and items.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.Minecraft;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import org.joml.Vector3f;

public class GuiGraphics {
    private final Minecraft minecraft;
    private final PoseStack pose = new PoseStack();
    private final Fotograma fotograma = new Fotograma();

    public GuiGraphics(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    public PoseStack pose() { return pose; }

    /** Lo que se ha dibujado con este contexto. */
    public Fotograma fotograma() { return fotograma; }

    public void flush() {
    }

    /**
     * Empty here, so fills leave no trace in a frame; Minecraft draws the rectangle.
     */
    public void fill(int x1, int y1, int x2, int y2, int argb) {
    }

    public void fillGradient(int x1, int y1, int x2, int y2, int colorFrom, int colorTo) {
    }

    public void blit(ResourceLocation texture, int x, int y, int width, int height, float u, float v,
                     int uWidth, int vHeight, int textureWidth, int textureHeight) {
    }

    // --- texto: devuelve la x donde acaba ---

    public int drawString(Font font, String text, int x, int y, int color, boolean shadow) {
        // A null text returns x here; Minecraft returns 0.
        if (text == null) return x;
        fotograma.texto(text);
        return x + font.width(text) + (shadow ? 1 : 0);
    }

    public int drawString(Font font, Component text, int x, int y, int color, boolean shadow) {
        return drawString(font, text.getString(), x, y, color, shadow);
    }

    public int drawString(Font font, FormattedCharSequence text, int x, int y, int color, boolean shadow) {
        return drawString(font, text.getString(), x, y, color, shadow);
    }

    public void renderComponentTooltip(Font font, List<Component> lines, int mouseX, int mouseY) {
        for (Component c : lines) fotograma.texto(c.getString());
    }

    // --- objetos: los dos caminos pasan por el mismo método privado ---

    public void renderItem(ItemStack stack, int x, int y) {
        renderItem(minecraft.player, minecraft.level, stack, x, y, 0, 0);
    }

    public void renderFakeItem(ItemStack stack, int x, int y) {
        renderItem(null, minecraft.level, stack, x, y, 0, 0);
    }

    private void renderItem(LivingEntity entity, Level level, ItemStack stack, int x, int y, int seed, int guiOffset) {
        if (stack.isEmpty()) return;
        Vector3f p = pose.last().pose().transformPosition(new Vector3f(x, y, guiOffset));
        fotograma.objeto(new Fotograma.Objeto(stack.copy(), Math.round(p.x), Math.round(p.y)));
    }

    /** Un fotograma: los textos y los objetos dibujados, en orden. */
    public static final class Fotograma {
        /** Un objeto dibujado y su esquina en pantalla (con la pose aplicada, redondeada). */
        public record Objeto(ItemStack stack, int x, int y) {
        }

        private final List<String> textos = new ArrayList<>();
        private final List<Objeto> objetos = new ArrayList<>();
        /** Textos (String) y objetos (Objeto) mezclados, en el orden en que se dibujaron. */
        private final List<Object> orden = new ArrayList<>();

        void texto(String s) {
            if (s.isEmpty()) return;
            textos.add(s);
            orden.add(s);
        }

        void objeto(Objeto o) {
            objetos.add(o);
            orden.add(o);
        }

        public List<String> textos() { return Collections.unmodifiableList(textos); }

        public List<ItemStack> objetos() { return objetos.stream().map(Objeto::stack).toList(); }

        public List<Objeto> objetosConPosicion() { return Collections.unmodifiableList(objetos); }

        /** En orden de dibujo, una línea por texto ("text: ...") y por objeto ("item: <n> <id> "<nombre>" at x,y"). */
        public List<String> lineas() {
            List<String> out = new ArrayList<>();
            for (Object e : orden) {
                if (e instanceof Objeto o) {
                    out.add("item: " + o.stack().getCount() + " " + BuiltInRegistries.ITEM.getKey(o.stack().getItem())
                            + " \"" + o.stack().getHoverName().getString() + "\" at " + o.x() + "," + o.y());
                } else {
                    out.add("text: " + e);
                }
            }
            return out;
        }
    }
}
