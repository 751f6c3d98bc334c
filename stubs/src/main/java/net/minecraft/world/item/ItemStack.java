// Stand-in for Minecraft: a stack of items with a count and data components (the patch over the item's defaults).
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.component.DataComponentMap;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtOps;
import net.minecraft.nbt.Tag;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Unit;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.enchantment.ItemEnchantments;
import net.minecraft.world.level.ItemLike;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack((Void) null);

    /** Los componentes que difieren de los del objeto, por id del registro. */
    public static final Codec<Map<DataComponentType<?>, Object>> PATCH_CODEC = new Codec<>() {
        @Override public <T> DataResult<Pair<Map<DataComponentType<?>, Object>, T>> decode(DynamicOps<T> ops, T input) {
            return ops.getMapValues(input).flatMap(entradas -> {
                Map<DataComponentType<?>, Object> out = new LinkedHashMap<>();
                for (Pair<T, T> e : (Iterable<Pair<T, T>>) entradas::iterator) {
                    String id = ops.getStringValue(e.getFirst()).result().orElse("");
                    // Every key must name a registered type; Minecraft's patch codec also accepts
                    // a key with a leading '!' for a removed component, which fails to parse here.
                    ResourceLocation rl = ResourceLocation.tryParse(id);
                    DataComponentType<?> tipo = rl == null ? null : BuiltInRegistries.DATA_COMPONENT_TYPE.get(rl);
                    if (tipo == null) return DataResult.error(() -> "No such component: " + id);
                    DataResult<?> v = tipo.codec().parse(ops, e.getSecond());
                    if (v.isError()) return DataResult.error(() -> "Bad component " + id + ": " + v.error().get().message());
                    out.put(tipo, v.result().get());
                }
                return DataResult.success(Pair.of(out, ops.empty()));
            });
        }

        @Override public <T> DataResult<T> encode(Map<DataComponentType<?>, Object> input, DynamicOps<T> ops, T prefix) {
            Map<T, T> mapa = new LinkedHashMap<>();
            for (Map.Entry<DataComponentType<?>, Object> e : input.entrySet()) {
                DataResult<T> v = codificar(e.getKey(), e.getValue(), ops);
                if (v.isError()) return v;
                mapa.put(ops.createString(BuiltInRegistries.DATA_COMPONENT_TYPE.getKey(e.getKey()).toString()), v.result().get());
            }
            return DataResult.success(ops.createMap(mapa));
        }

        @SuppressWarnings("unchecked")
        private <T, V> DataResult<T> codificar(DataComponentType<V> tipo, Object valor, DynamicOps<T> ops) {
            return tipo.codec().encodeStart(ops, (V) valor);
        }
    };

    private record Datos(Item item, int count, Map<DataComponentType<?>, Object> components) {
    }

    private static final Codec<Datos> DATOS = RecordCodecBuilder.create(i -> i.group(
            BuiltInRegistries.ITEM.byNameCodec().validate(it -> it == Items.AIR
                    ? DataResult.error(() -> "Item must not be minecraft:air") : DataResult.success(it)).fieldOf("id").forGetter(Datos::item),
            Codec.intRange(1, 99).optionalFieldOf("count", 1).forGetter(Datos::count),
            PATCH_CODEC.optionalFieldOf("components", Map.of()).forGetter(Datos::components)
    ).apply(i, Datos::new));

    public static final Codec<ItemStack> CODEC = DATOS.comapFlatMap(d -> {
        ItemStack s = new ItemStack(d.item(), d.count());
        d.components().forEach((k, v) -> s.patch.put(k, v));
        return DataResult.success(s);
    }, s -> new Datos(s.getItem(), s.getCount(), s.patch));

    public static final StreamCodec<RegistryFriendlyByteBuf, ItemStack> OPTIONAL_STREAM_CODEC = StreamCodec.of((buf, s) -> {
        if (s.isEmpty()) {
            buf.writeVarInt(0);
            return;
        }
        buf.writeVarInt(s.getCount());
        buf.writeVarInt(BuiltInRegistries.ITEM.getId(s.getItem()));
        // The patch goes out as one count and then type and value pairs, not as Minecraft's
        // separate counts of added and removed components, so these bytes do not match the game's
        // format.
        buf.writeVarInt(s.patch.size());
        s.patch.forEach((tipo, valor) -> escribir(buf, tipo, valor));
    }, buf -> {
        int n = buf.readVarInt();
        if (n <= 0) return EMPTY;
        ItemStack s = new ItemStack(BuiltInRegistries.ITEM.byId(buf.readVarInt()), n);
        int cuantos = buf.readVarInt();
        for (int i = 0; i < cuantos; i++) {
            DataComponentType<?> tipo = BuiltInRegistries.DATA_COMPONENT_TYPE.byId(buf.readVarInt());
            s.patch.put(tipo, tipo.streamCodec().decode(buf));
        }
        return s;
    });

    public static final StreamCodec<RegistryFriendlyByteBuf, ItemStack> STREAM_CODEC = StreamCodec.of((buf, s) -> {
        if (s.isEmpty()) throw new IllegalArgumentException("Empty ItemStack not allowed");
        OPTIONAL_STREAM_CODEC.encode(buf, s);
    }, buf -> {
        ItemStack s = OPTIONAL_STREAM_CODEC.decode(buf);
        if (s.isEmpty()) throw new IllegalArgumentException("Empty ItemStack not allowed");
        return s;
    });

    @SuppressWarnings("unchecked")
    private static <V> void escribir(RegistryFriendlyByteBuf buf, DataComponentType<V> tipo, Object valor) {
        buf.writeVarInt(BuiltInRegistries.DATA_COMPONENT_TYPE.getId(tipo));
        tipo.streamCodec().encode(buf, (V) valor);
    }

    private final Item item;
    private int count;
    private final Map<DataComponentType<?>, Object> patch = new LinkedHashMap<>();

    private ItemStack(Void vacio) {
        this.item = null;
    }

    public ItemStack(ItemLike item) {
        this(item, 1);
    }

    public ItemStack(ItemLike item, int count) {
        this.item = item.asItem();
        this.count = count;
    }

    public boolean isEmpty() { return this == EMPTY || item == null || item == Items.AIR || count <= 0; }

    public Item getItem() { return isEmpty() ? Items.AIR : item; }

    public boolean is(Item i) { return getItem() == i; }

    public boolean is(net.minecraft.tags.TagKey<Item> tag) { return BuiltInRegistries.ITEM.wrapAsHolder(getItem()).is(tag); }

    public int getCount() { return isEmpty() ? 0 : count; }

    public void setCount(int n) {
        if (this != EMPTY) count = n;
    }

    public void grow(int n) { setCount(count + n); }

    public void shrink(int n) { grow(-n); }

    public void consume(int n, LivingEntity entity) {
        if (entity == null || !(entity instanceof Player p && p.hasInfiniteMaterials())) shrink(n);
    }

    public ItemStack split(int n) {
        int k = Math.min(n, getCount());
        ItemStack s = copyWithCount(k);
        shrink(k);
        return s;
    }

    public ItemStack copy() { return copyWithCount(getCount()); }

    public ItemStack copyWithCount(int n) {
        if (isEmpty()) return EMPTY;
        ItemStack s = new ItemStack(item, n);
        s.patch.putAll(patch);
        return s;
    }

    public DataComponentMap getComponents() {
        Map<DataComponentType<?>, Object> m = new LinkedHashMap<>(getItem().components().asMap());
        m.putAll(patch);
        return new DataComponentMap(m);
    }

    @SuppressWarnings("unchecked")
    public <T> T get(DataComponentType<? extends T> type) {
        if (isEmpty()) return null;
        return patch.containsKey(type) ? (T) patch.get(type) : getItem().components().get(type);
    }

    public <T> T getOrDefault(DataComponentType<? extends T> type, T def) {
        T v = get(type);
        return v != null ? v : def;
    }

    public boolean has(DataComponentType<?> type) { return get(type) != null; }

    @SuppressWarnings("unchecked")
    public <T> T set(DataComponentType<? super T> type, T value) {
        if (this == EMPTY) return null;
        T antes = (T) get(type);
        // A null value drops the patch entry, so the item's default shows again; in Minecraft,
        // setting null removes the component even when the item has a default.
        if (value == null || Objects.equals(getItem().components().get(type), value)) {
            patch.remove(type);
        } else {
            patch.put(type, value);
        }
        return antes;
    }

    public int getMaxStackSize() { return getOrDefault(DataComponents.MAX_STACK_SIZE, 1); }

    /**
     * The unbreakable component is not consulted, while Minecraft treats an unbreakable stack as
     * not damageable.
     */
    public boolean isDamageableItem() { return has(DataComponents.MAX_DAMAGE) && has(DataComponents.DAMAGE); }

    public int getDamageValue() { return getOrDefault(DataComponents.DAMAGE, 0); }

    public int getMaxDamage() { return getOrDefault(DataComponents.MAX_DAMAGE, 0); }

    public boolean isDamaged() { return isDamageableItem() && getDamageValue() > 0; }

    public void setDamageValue(int d) { set(DataComponents.DAMAGE, Math.max(0, Math.min(d, getMaxDamage()))); }

    public boolean isEnchanted() { return !getOrDefault(DataComponents.ENCHANTMENTS, ItemEnchantments.EMPTY).isEmpty(); }

    public boolean isEnchantable() {
        if (!getItem().isEnchantable(this)) return false;
        ItemEnchantments e = get(DataComponents.ENCHANTMENTS);
        return e != null && e.isEmpty();
    }

    public boolean hasFoil() {
        Boolean b = get(DataComponents.ENCHANTMENT_GLINT_OVERRIDE);
        return b != null ? b : getItem().isFoil(this);
    }

    /**
     * The stored rarity is returned as is; Minecraft raises it for enchanted stacks, common and
     * uncommon to rare and rare to epic.
     */
    public Rarity getRarity() { return getOrDefault(DataComponents.RARITY, Rarity.COMMON); }

    /**
     * Custom-name and item-name components are ignored; Minecraft returns those before the item's
     * own name.
     */
    public Component getHoverName() { return getItem().getName(this); }

    /** Las líneas del tooltip: el nombre (con el color de su rareza), lo que añade el objeto y sus encantamientos. */
    public List<Component> getTooltipLines(Item.TooltipContext ctx, Player player, TooltipFlag flag) {
        List<Component> out = new ArrayList<>();
        out.add(Component.empty().append(getHoverName()).withStyle(getRarity().color()));
        getItem().appendHoverText(this, ctx, out, flag);
        for (DataComponentType<ItemEnchantments> t : List.of(DataComponents.STORED_ENCHANTMENTS, DataComponents.ENCHANTMENTS)) {
            for (var e : getOrDefault(t, ItemEnchantments.EMPTY).entrySet()) {
                out.add(net.minecraft.world.item.enchantment.Enchantment.getFullname(e.getKey(), e.getIntValue()));
            }
        }
        return out;
    }

    public Tag save(HolderLookup.Provider registries) {
        if (isEmpty()) throw new IllegalStateException("Cannot encode empty ItemStack");
        return CODEC.encodeStart(registries.createSerializationContext(NbtOps.INSTANCE), this).getOrThrow();
    }

    public static Optional<ItemStack> parse(HolderLookup.Provider registries, Tag tag) {
        return CODEC.parse(registries.createSerializationContext(NbtOps.INSTANCE), tag)
                .resultOrPartial(e -> org.slf4j.LoggerFactory.getLogger("ItemStack").error("Tried to load invalid item: '{}'", e));
    }

    public static ItemStack parseOptional(HolderLookup.Provider registries, CompoundTag tag) {
        return tag.isEmpty() ? EMPTY : parse(registries, tag).orElse(EMPTY);
    }

    public static DataResult<Unit> validateComponents(DataComponentMap components) {
        if (components.has(DataComponents.MAX_DAMAGE) && components.getOrDefault(DataComponents.MAX_STACK_SIZE, 1) > 1) {
            return DataResult.error(() -> "Item cannot be both damageable and stackable");
        }
        return DataResult.success(Unit.INSTANCE);
    }

    public static boolean isSameItemSameComponents(ItemStack a, ItemStack b) {
        return a.is(b.getItem()) && (a.isEmpty() && b.isEmpty() || a.patch.equals(b.patch));
    }

    public static boolean matches(ItemStack a, ItemStack b) {
        if (a == b) return true;
        return a.getCount() == b.getCount() && isSameItemSameComponents(a, b);
    }

    @Override public String toString() { return getCount() + " " + getItem(); }
}
