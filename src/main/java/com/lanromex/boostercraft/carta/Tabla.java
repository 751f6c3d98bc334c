package com.lanromex.boostercraft.carta;

import com.lanromex.boostercraft.Constants;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.serialization.JsonOps;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.flag.FeatureFlagSet;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/**
 * La base de datos de cartas, cargada de {@linkplain #RECURSO}. Cada carta lleva su rareza, su numero
 * dentro de la edicion y su peso ({@linkplain Entrada#peso()}, "p" en el json, 1 si falta): se elige
 * primero la rareza por pesos y, DENTRO de ella, otra tirada por peso. Las cartas cuyo item no esta
 * habilitado ({@linkplain Entrada#disponible}) no salen.
 */
public final class Tabla {

    /** Probabilidad de sobre divino (1 de cada 200). */
    public static final float PROB_SOBRE_DIVINO = 0.005f;
    /** Probabilidad de que una carta salga SHINY (una entre 50). */
    public static final float PROB_SHINY = 0.02f;

    /**
     * A card's identity is its edition plus its 1-based position in that edition's list; rarity,
     * weight and item play no part in equality.
     */
    public record Entrada(Edicion edicion, Rareza rareza, int numero, float peso, JsonElement objeto) {
        /** El item de la carta, leido del "id" del objeto (o del objeto mismo); AIR si no se entiende. */
        public Item item() {
            // Accepts either {"id": "..."} with components or a bare id string; anything else,
            // like an array or null, ends as AIR.
            JsonElement id = objeto != null && objeto.isJsonObject()
                    ? objeto.getAsJsonObject().get("id") : objeto;
            ResourceLocation rl = null;
            if (id != null && id.isJsonPrimitive()) {
                rl = ResourceLocation.tryParse(id.getAsString());
            }
            // A well-formed id that is not registered is passed straight to the registry lookup,
            // so the result depends on the registry's default for unknown keys.
            return rl == null ? Items.AIR : BuiltInRegistries.ITEM.get(rl);
        }

        /** El item existe habilitado (mod cargado + feature activa): si no, la carta esta APAGADA. */
        public boolean disponible(FeatureFlagSet activas) {
            Item i = item();
            return i != Items.AIR && i.isEnabled(activas);
        }

        /** El item con sus componentes, o vacio si no se pudo parsear. */
        public ItemStack crearObjeto(HolderLookup.Provider registros) {
            try {
                // A partial parse result is kept while the error is logged; only a parse with no
                // usable result or a thrown exception gives EMPTY.
                return ItemStack.CODEC.parse(registros.createSerializationContext(JsonOps.INSTANCE), objeto)
                        .resultOrPartial(err -> Constants.LOG.error(
                                "Carta {} #{} mal escrita en cartas.json: {}", edicion.id, numero, err))
                        .orElse(ItemStack.EMPTY);
            } catch (Exception e) {
                Constants.LOG.error("Carta {} #{}: no pude crear el objeto", edicion.id, numero, e);
                return ItemStack.EMPTY;
            }
        }

        @Override
        public boolean equals(Object o) {
            // Equality ignores weight and item, so removeAll on the per-pack used set drops any
            // entry with the same edition and number.
            return o instanceof Entrada e && e.edicion == edicion && e.numero == numero;
        }

        @Override
        public int hashCode() {
            // Stays consistent with equals because it uses only edition and number; numbers below
            // 100003 keep editions from colliding.
            return edicion.ordinal() * 100003 + numero;
        }
    }

    public static final String RECURSO = "/boostercraft/cartas.json";

    /**
     * Loaded once when the class initialises; every edition always has a list, which may be empty,
     * so lookups never see a missing key.
     */
    private static final Map<Edicion, List<Entrada>> COLECCION = cargar();

    private Tabla() {
    }

    private static Map<Edicion, List<Entrada>> cargar() {
        Map<Edicion, List<Entrada>> mapa = new EnumMap<>(Edicion.class);
        for (Edicion e : Edicion.values()) {
            mapa.put(e, new ArrayList<>());
        }
        // Any failure here, such as bad JSON, a missing "r", or an unknown rarity, is caught below
        // and leaves the editions filled up to the failing card.
        try (InputStream in = Tabla.class.getResourceAsStream(RECURSO)) {
            if (in == null) {
                Constants.LOG.error("No encuentro {}: no habra cartas", RECURSO);
            } else {
                JsonObject raiz = JsonParser.parseReader(
                        new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
                for (Edicion ed : Edicion.values()) {
                    if (!raiz.has(ed.id)) {
                        continue;
                    }
                    JsonArray lista = raiz.getAsJsonArray(ed.id);
                    List<Entrada> salida = mapa.get(ed);
                    for (var el : lista) {
                        JsonObject o = el.getAsJsonObject();
                        Rareza r = Rareza.porId(o.get("r").getAsString());
                        // "p" es la probabilidad de la carta DENTRO de su rareza; si falta, entra pareja.
                        float peso = o.has("p") ? o.get("p").getAsFloat() : 1f;
                        // The card number is its position in the JSON array plus one, so
                        // reordering the file renumbers the cards.
                        salida.add(new Entrada(ed, r, salida.size() + 1, peso, o.get("item")));
                    }
                }
            }
        } catch (Exception e) {
            Constants.LOG.error("No pude leer {}", RECURSO, e);
        }
        for (Edicion e : Edicion.values()) {
            // Freezes each list; callers of de() get an unmodifiable view.
            mapa.put(e, List.copyOf(mapa.get(e)));
        }
        Constants.LOG.info("BoosterCraft: {} cartas (Overworld {}, Nether {}, End {})",
                mapa.values().stream().mapToInt(List::size).sum(),
                mapa.get(Edicion.OVERWORLD).size(), mapa.get(Edicion.NETHER).size(),
                mapa.get(Edicion.END).size());
        return mapa;
    }

    public static List<Entrada> de(Edicion edicion) {
        return COLECCION.getOrDefault(edicion, List.of());
    }

    public static int total(Edicion edicion) {
        return de(edicion).size();
    }

    public static Entrada carta(Edicion edicion, int numero) {
        List<Entrada> lista = de(edicion);
        // Numbers are 1-based; zero, negatives or values past the end give null.
        return numero >= 1 && numero <= lista.size() ? lista.get(numero - 1) : null;
    }

    /**
     * 5 cartas: 3 comunes, la 4a de poco comun para arriba, la 5a de rara para arriba. Dentro del sobre
     * se prefiere no repetir; si no quedan nuevas de la rareza, se repite con peso. Un 0,5% hace DIVINO
     * el sobre entero (todo de epicas para arriba). Las cartas apagadas no salen.
     */
    public static List<Entrada> tirarSobre(Edicion edicion, RandomSource rnd, FeatureFlagSet activas) {
        return tirarSobre(edicion, rnd, activas, rnd.nextFloat() < PROB_SOBRE_DIVINO);
    }

    /** {@code divino} fuerza o no el sobre entero de epicas para arriba, sin volver a tirar el dado. */
    public static List<Entrada> tirarSobre(Edicion edicion, RandomSource rnd, FeatureFlagSet activas,
            boolean divino) {
        return tirarSobre(edicion, rnd, activas, divino, false);
    }

    /**
     * {@code legendaria}: la ultima sale MINIMO legendaria. Si no toco, convierte esa ultima en una de
     * legendaria para arriba.
     */
    public static List<Entrada> tirarSobre(Edicion edicion, RandomSource rnd, FeatureFlagSet activas,
            boolean divino, boolean legendaria) {
        // 3 comunes, la 4a por rareza, la 5a de ahi arriba; o las 5 de epica para arriba si es DIVINO.
        // Ordenadas de menor a mayor.
        List<Rareza> rarezas = new ArrayList<>(5);
        for (int i = 0; i < 5; i++) {
            if (divino) {
                rarezas.add(tirar(DIVINO, rnd));
            } else if (i < 3) {
                rarezas.add(Rareza.COMUN);
            } else if (i == 3) {
                rarezas.add(tirar(CARTA_4, rnd));
            } else {
                rarezas.add(tirar(CARTA_5, rnd));
            }
        }
        // Sorting relies on Rareza's enum order, so the last slot is always the highest rarity
        // rolled.
        Collections.sort(rarezas);
        // La ultima asegurada: de legendaria para arriba (convierte la ultima).
        if (legendaria && !rarezas.get(rarezas.size() - 1).alMenos(Rareza.LEGENDARIA)) {
            // Only the top slot is rerolled, into LEGENDARIA or MITICA, then sorted again so order
            // stays ascending.
            rarezas.set(rarezas.size() - 1, tirar(LEGENDARIA_O_MAS, rnd));
            Collections.sort(rarezas);
        }
        List<Entrada> cartas = new ArrayList<>(5);
        Set<Entrada> usadas = new HashSet<>();
        for (Rareza r : rarezas) {
            // Sin repetir las de ESTE sobre; si la rareza se agoto, se repite con peso.
            Entrada e = elegir(edicion, r, rnd, usadas, activas);
            // A null happens only when the edition has no enabled cards at all, so a pack can hold
            // fewer than 5.
            if (e != null) {
                cartas.add(e);
            }
        }
        return cartas;
    }

    /**
     * Una carta suelta de la rareza dada, entre las habilitadas. Si no hay ninguna habilitada de esa
     * rareza, da cualquiera habilitada de la edicion (o null si no hay).
     */
    public static Entrada alAzar(Edicion edicion, Rareza rareza, RandomSource rnd, FeatureFlagSet activas) {
        return elegir(edicion, rareza, rnd, new HashSet<>(), activas);
    }

    private static Entrada elegir(Edicion edicion, Rareza rareza, RandomSource rnd, Set<Entrada> usadas,
            FeatureFlagSet activas) {
        // Solo entran las habilitadas (item existe con su mod).
        List<Entrada> opciones = new ArrayList<>();
        for (Entrada e : de(edicion)) {
            if (e.rareza() == rareza && e.disponible(activas)) {
                opciones.add(e);
            }
        }
        // Prefiere las que no se repitieron en el sobre; si no quedan, se repite (sin dejar de sacar).
        List<Entrada> lista = new ArrayList<>(opciones);
        // This uses Entrada.equals, so it removes by edition and number.
        lista.removeAll(usadas);
        if (lista.isEmpty()) {
            // Every card of this rarity is already in the pack, so repeats are allowed rather than
            // giving an empty slot.
            lista = opciones;
        }
        if (lista.isEmpty()) {
            // La rareza no tiene ninguna habilitada: da cualquiera habilitada antes que cortar.
            lista = new ArrayList<>();
            for (Entrada e : de(edicion)) {
                if (e.disponible(activas)) {
                    lista.add(e);
                }
            }
            if (lista.isEmpty()) {
                return null;
            }
        }
        // DENTRO de la rareza: una tirada por peso; sin pesos positivos, una cualquiera.
        float total = 0f;
        for (Entrada e : lista) {
            // Negative weights count as zero, so such cards cannot win while some other card has a
            // positive weight.
            total += Math.max(0f, e.peso());
        }
        // Fallback for the float rounding case where x never drops below zero after subtracting
        // every weight.
        Entrada elegida = lista.get(lista.size() - 1);
        if (total <= 0f) {
            elegida = lista.get(rnd.nextInt(lista.size()));
        } else {
            float x = rnd.nextFloat() * total;
            for (Entrada e : lista) {
                x -= Math.max(0f, e.peso());
                if (x < 0f) {
                    elegida = e;
                    break;
                }
            }
        }
        // Recorded even when it repeats, which does no harm because the set ignores duplicates.
        usadas.add(elegida);
        return elegida;
    }

    private static Rareza tirar(Map<Rareza, Float> pesos, RandomSource rnd) {
        float total = 0f;
        for (float p : pesos.values()) {
            total += p;
        }
        // Example with CARTA_5, total 100: x=80 subtracts RARA 72 to give 8, then EPICA 20 to give
        // -12, so EPICA wins.
        float x = rnd.nextFloat() * total;
        Rareza ultima = Rareza.COMUN;
        // EnumMap iterates in enum order, which fixes which rarity each range of x maps to.
        for (var e : pesos.entrySet()) {
            x -= e.getValue();
            ultima = e.getKey();
            if (x < 0f) {
                return e.getKey();
            }
        }
        return ultima;
    }

    private static Map<Rareza, Float> pesos(Object... pares) {
        Map<Rareza, Float> m = new EnumMap<>(Rareza.class);
        for (int i = 0; i < pares.length; i += 2) {
            // Pairs must alternate Rareza then Float, and be Float literals, or the casts throw
            // while the class loads.
            m.put((Rareza) pares[i], (Float) pares[i + 1]);
        }
        return m;
    }

    // Pesos de rareza de la 4a y la 5a carta de un sobre normal.
    private static final Map<Rareza, Float> CARTA_4 = pesos(
            Rareza.POCO_COMUN, 78f, Rareza.RARA, 15f, Rareza.EPICA, 5f,
            Rareza.LEGENDARIA, 1.75f, Rareza.MITICA, 0.25f);
    /**
     * These tables must be declared after tirar's callers only in source order; they are read when
     * packs are rolled, after the class has finished loading.
     */
    private static final Map<Rareza, Float> CARTA_5 = pesos(
            Rareza.RARA, 72f, Rareza.EPICA, 20f, Rareza.LEGENDARIA, 7f, Rareza.MITICA, 1f);
    // La de "ultima minimo legendaria": reparte solo entre legendaria y mitica.
    private static final Map<Rareza, Float> LEGENDARIA_O_MAS = pesos(Rareza.LEGENDARIA, 7f, Rareza.MITICA, 1f);
    // Sobre divino: las 5 de epica para arriba.
    private static final Map<Rareza, Float> DIVINO = pesos(
            Rareza.EPICA, 60f, Rareza.LEGENDARIA, 32f, Rareza.MITICA, 8f);
}
