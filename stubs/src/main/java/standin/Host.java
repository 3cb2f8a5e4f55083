// Stand-in for Forge's mod loader and the game: loads the mod, posts its lifecycle events and runs a world.
package standin;

import com.minecolonies.api.client.render.modeltype.ModModelTypes;
import com.minecolonies.api.colony.ICitizenData;
import com.minecolonies.api.colony.ICitizenDataView;
import com.minecolonies.api.colony.buildings.IBuilding;
import com.minecolonies.api.colony.jobs.IJob;
import com.minecolonies.api.colony.jobs.registry.JobEntry;
import com.minecolonies.api.inventory.InventoryCitizen;
import com.minecolonies.apiimp.initializer.EntityInitializer;
import com.minecolonies.core.entity.ai.workers.guard.KnightCombatAI;
import com.minecolonies.core.entity.ai.workers.guard.RangerCombatAI;
import com.minecolonies.core.entity.citizen.EntityCitizen;
import com.minecolonies.core.event.ClientRegistryHandler;

import io.redspace.ironsspellbooks.item.weapons.StaffItem;

import java.io.IOException;
import java.io.InputStream;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.SimpleJsonResourceReloadListener;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.AddReloadListenerEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityAttributeModificationEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.registries.ForgeRegistries;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.IEventBus;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;

import yesman.epicfight.api.forgeevent.EntityPatchRegistryEvent;
import yesman.epicfight.client.ClientEngine;
import yesman.epicfight.client.renderer.patched.entity.PatchedEntityRenderer;
import yesman.epicfight.world.capabilities.EpicFightCapabilities;
import yesman.epicfight.world.capabilities.entitypatch.EntityPatch;
import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;
import yesman.epicfight.world.item.EpicFightItems;

public final class Host {
    private static final String MOD = "Lnet/minecraftforge/fml/common/Mod;";
    private static final String SUBSCRIBER = "Lnet/minecraftforge/fml/common/Mod$EventBusSubscriber;";
    private static Host instance;

    public final IEventBus modBus = BusBuilder.builder().build();
    public final List<Object> mods = new ArrayList<>();
    public final Map<Class<?>, IEventBus> subscribers = new LinkedHashMap<>();
    public final Map<EntityType<?>, Map<Attribute, Double>> attributes = new HashMap<>();
    public final List<SimpleJsonResourceReloadListener> reloadListeners = new ArrayList<>();
    public final Map<ResourceLocation, Level> levels = new HashMap<>();
    public final Level overworld = level("minecraft:overworld");
    public final LocalPlayer player = new LocalPlayer();
    public final EntityRendererProvider.Context context = new EntityRendererProvider.Context(layers());

    private Host() {
    }

    public static synchronized Host start(List<Path> datapacks) {
        if (instance == null) {
            instance = new Host();
            instance.boot(datapacks);
        }
        return instance;
    }

    private void boot(List<Path> datapacks) {
        registerItems();
        ForgeRegistries.ENTITY_TYPES.register(ResourceLocation.m_135820_("minecraft:zombie"), new EntityType<>(PathfinderMob::new));
        ForgeRegistries.ENTITY_TYPES.register(ResourceLocation.m_135820_("minecraft:pig"), new EntityType<>(PathfinderMob::new));
        EntityInitializer.setupEntities(attributes);
        Stream.of("minecraft", "forge", "minecolonies", "epicfight", "ironsspellbooks", "efiscompat", "minecoloniesmages").forEach(ModList.get()::add);
        try {
            loadMods();
        } catch (ReflectiveOperationException | IOException | java.net.URISyntaxException e) {
            throw new IllegalStateException("Failed to load the mods on the class path", e);
        }
        modBus.post(new EntityAttributeModificationEvent(attributes));
        modBus.post(new EntityPatchRegistryEvent(EpicFightCapabilities.PATCH_FACTORIES));
        modBus.post(new FMLCommonSetupEvent()).runEnqueuedWork();
        ClientEngine.getInstance().renderEngine.registerRenderer(modBus, context);
        reloadListeners.addAll(MinecraftForge.EVENT_BUS.post(new AddReloadListenerEvent()).getListeners());
        reload(datapacks);
        Minecraft.m_91087_().f_91074_ = player;
        enterLevel("minecraft:overworld");
    }

    private static void registerItems() {
        Map<String, Item> items = new LinkedHashMap<>();
        items.put("minecraft:air", Items.f_41852_);
        items.put("minecraft:stick", Items.STICK);
        items.put("minecraft:iron_sword", Items.IRON_SWORD);
        items.put("minecraft:shield", Items.SHIELD);
        items.put("minecraft:bow", Items.BOW);
        items.put("minecraft:iron_helmet", Items.IRON_HELMET);
        items.put("minecraft:iron_chestplate", Items.IRON_CHESTPLATE);
        items.put("minecraft:iron_leggings", Items.IRON_LEGGINGS);
        items.put("epicfight:iron_longsword", EpicFightItems.IRON_LONGSWORD);
        items.put("epicfight:iron_dagger", EpicFightItems.IRON_DAGGER);
        items.put("irons_spellbooks:graybeard_staff", StaffItem.GRAYBEARD_STAFF);
        items.forEach((id, item) -> ForgeRegistries.ITEMS.register(ResourceLocation.m_135820_(id), item));
    }

    private void loadMods() throws ReflectiveOperationException, IOException, java.net.URISyntaxException {
        Enumeration<URL> tomls = ClassLoader.getSystemClassLoader().getResources("META-INF/mods.toml");
        while (tomls.hasMoreElements()) {
            URL toml = tomls.nextElement();
            String section = "";
            try (InputStream in = toml.openStream()) {
                // Matches modId lines inside [[mods]] sections one line at a time, where Forge
                // parses the whole file as TOML, so a modId written other than as modId = "id"
                // alone on its line is missed here.
                for (String line : new String(in.readAllBytes(), StandardCharsets.UTF_8).split("\n")) {
                    line = line.trim();
                    section = line.startsWith("[") ? line : section;
                    if (section.equals("[[mods]]") && line.matches("modId\\s*=\\s*\"[^\"]+\"")) {
                        ModList.get().add(line.substring(line.indexOf('"') + 1, line.lastIndexOf('"')));
                    }
                }
            }
            List<ClassNode> classes = readClasses(toml);
            for (ClassNode node : classes) {
                if (annotation(node, MOD) != null) {
                    mods.add(Class.forName(node.name.replace('/', '.')).getDeclaredConstructor().newInstance());
                }
            }
            for (ClassNode node : classes) {
                AnnotationNode subscriber = annotation(node, SUBSCRIBER);
                if (subscriber != null) {
                    subscribe(Class.forName(node.name.replace('/', '.')), subscriber);
                }
            }
        }
    }

    private static List<ClassNode> readClasses(URL toml) throws IOException, java.net.URISyntaxException {
        List<byte[]> classes = new ArrayList<>();
        if ("jar".equals(toml.getProtocol())) {
            String file = toml.toString().substring(4, toml.toString().indexOf("!/"));
            try (JarFile jar = new JarFile(Path.of(new URI(file)).toFile())) {
                for (JarEntry entry : java.util.Collections.list(jar.entries())) {
                    if (entry.getName().endsWith(".class")) {
                        classes.add(jar.getInputStream(entry).readAllBytes());
                    }
                }
            }
        } else {
            try (Stream<Path> files = Files.walk(Path.of(toml.toURI()).getParent().getParent())) {
                for (Path file : files.filter(path -> path.toString().endsWith(".class")).toList()) {
                    classes.add(Files.readAllBytes(file));
                }
            }
        }
        List<ClassNode> nodes = new ArrayList<>();
        for (byte[] bytes : classes) {
            ClassNode node = new ClassNode();
            new ClassReader(bytes).accept(node, ClassReader.SKIP_CODE);
            nodes.add(node);
        }
        return nodes;
    }

    private static AnnotationNode annotation(ClassNode node, String descriptor) {
        return node.visibleAnnotations == null ? null
            : node.visibleAnnotations.stream().filter(annotation -> annotation.desc.equals(descriptor)).findFirst().orElse(null);
    }

    @SuppressWarnings("unchecked")
    private void subscribe(Class<?> type, AnnotationNode annotation) throws IllegalAccessException {
        String bus = "FORGE";
        List<String> dists = List.of("CLIENT", "DEDICATED_SERVER");
        // Reads only bus and value and ignores modid, which Forge matches against the mod being
        // loaded.
        for (int i = 0; annotation.values != null && i < annotation.values.size(); i += 2) {
            Object value = annotation.values.get(i + 1);
            if ("bus".equals(annotation.values.get(i))) {
                bus = ((String[]) value)[1];
            } else if ("value".equals(annotation.values.get(i))) {
                dists = ((List<String[]>) value).stream().map(dist -> dist[1]).toList();
            }
        }
        // Always loads as the client, so subscribers for the dedicated server only are skipped,
        // where Forge checks against the side it runs on.
        if (!dists.contains("CLIENT")) {
            return;
        }
        IEventBus target = "MOD".equals(bus) ? modBus : MinecraftForge.EVENT_BUS;
        for (Method method : type.getDeclaredMethods()) {
            if (Modifier.isStatic(method.getModifiers()) && method.isAnnotationPresent(SubscribeEvent.class)) {
                method.setAccessible(true);
                MethodHandle handle = MethodHandles.lookup().unreflect(method);
                // Every listener gets normal priority and no cancelled events, where Forge takes
                // both from each method's @SubscribeEvent.
                target.addListener(EventPriority.NORMAL, false, (Class<Event>) method.getParameterTypes()[0], event -> invoke(handle, event));
            }
        }
        subscribers.put(type, target);
    }

    private static void invoke(MethodHandle handle, Event event) {
        try {
            handle.invoke(event);
        } catch (RuntimeException | Error e) {
            throw e;
        } catch (Throwable e) {
            throw new IllegalStateException(e);
        }
    }

    private static Map<ModelLayerLocation, Supplier<ModelPart>> layers() {
        Map<ModelLayerLocation, Supplier<ModelPart>> layers = new HashMap<>();
        // Every listed layer gets the same plain humanoid tree, where Minecraft bakes each layer
        // from its registered layer definition.
        for (ModelLayerLocation layer : List.of(ModelLayers.f_171164_, ClientRegistryHandler.MERCENARY, ClientRegistryHandler.MUMMY,
                ClientRegistryHandler.ARCHER_MUMMY, ClientRegistryHandler.PHARAO, ClientRegistryHandler.SHIELD_MAIDEN, ClientRegistryHandler.NORSEMEN_ARCHER,
                ClientRegistryHandler.NORSEMEN_CHIEF, ClientRegistryHandler.AMAZON, ClientRegistryHandler.AMAZON_SPEARMAN, ClientRegistryHandler.AMAZON_CHIEF)) {
            layers.put(layer, () -> humanoid(false));
        }
        layers.put(ClientRegistryHandler.CITIZEN, () -> humanoid(true));
        layers.put(ClientRegistryHandler.FEMALE_CITIZEN, () -> humanoid(true));
        return layers;
    }

    /** A humanoid part tree of one cube a part; decorated trees carry two more cubes below the head, hat, body and arms. */
    private static ModelPart humanoid(boolean decorated) {
        Map<String, ModelPart> parts = new LinkedHashMap<>();
        for (String name : List.of("head", "hat", "body", "right_arm", "left_arm", "right_leg", "left_leg")) {
            boolean decoration = decorated && !name.endsWith("leg");
            parts.put(name, new ModelPart(1, decoration ? Map.of("decoration", new ModelPart(2, Map.of())) : Map.of()));
        }
        return new ModelPart(0, parts);
    }

    /** Reloads the server's data listeners from the given datapack folders. */
    public void reload(List<Path> datapacks) {
        ResourceManager resources = (directory, extension) -> {
            Map<ResourceLocation, Path> found = new LinkedHashMap<>();
            for (Path pack : datapacks) {
                try (Stream<Path> namespaces = Files.list(pack.resolve("data"))) {
                    for (Path namespace : namespaces.toList()) {
                        Path root = namespace.resolve(directory);
                        if (Files.isDirectory(root)) {
                            try (Stream<Path> files = Files.walk(root)) {
                                files.filter(file -> file.toString().endsWith(extension)).forEach(file -> found.put(ResourceLocation.fromNamespaceAndPath(
                                    namespace.getFileName().toString(), directory + "/" + root.relativize(file).toString().replace('\\', '/')), file));
                            }
                        }
                    }
                } catch (IOException e) {
                    throw new IllegalStateException("Failed to read datapack " + pack, e);
                }
            }
            return found;
        };
        reloadListeners.forEach(listener -> listener.reload(resources));
    }

    public Level level(String dimension) {
        return levels.computeIfAbsent(ResourceLocation.m_135820_(dimension), id -> new Level(false, new ResourceKey<>(id)));
    }

    /** Puts the local player in the given dimension, or out of every level for null. */
    public void enterLevel(String dimension) {
        Level level = dimension == null ? null : level(dimension);
        Minecraft.m_91087_().f_91073_ = level == null ? null : new ClientLevel(level.m_46472_(), level);
    }

    @SuppressWarnings("unchecked")
    public <T extends Entity> T create(String typeId) {
        return (T) ForgeRegistries.ENTITY_TYPES.getValue(ResourceLocation.m_135820_(typeId)).create(overworld);
    }

    /** A citizen with an inventory of the given items, a work building with empty racks, and the guard AI of its job. */
    public EntityCitizen citizen(String jobPath, Item... inventory) {
        EntityCitizen citizen = create("minecolonies:citizen");
        InventoryCitizen slots = new InventoryCitizen(9);
        for (int slot = 0; slot < inventory.length; slot++) {
            slots.setStackInSlot(slot, new ItemStack(inventory[slot]));
        }
        IJob job = jobPath == null ? null : new IJob(new JobEntry(ResourceLocation.fromNamespaceAndPath("minecolonies", jobPath)));
        citizen.setCitizenData(new ICitizenData(slots, new IBuilding(4), job));
        citizen.setCitizenDataView(new ICitizenDataView());
        citizen.setModel(ModModelTypes.SETTLER_ID, false);
        if (jobPath != null && (jobPath.equals("knight") || jobPath.equals("combattraining"))) {
            citizen.setCombatAI(new KnightCombatAI(citizen));
        } else if (jobPath != null && (jobPath.equals("ranger") || jobPath.equals("archertraining"))) {
            citizen.setCombatAI(new RangerCombatAI(citizen));
        }
        return citizen;
    }

    public <T extends Entity> T addFreshEntity(T entity) {
        return addFreshEntity(entity, overworld);
    }

    /**
     * Adds the entity first and posts the join event afterwards, returning the entity, where
     * Minecraft's returns a boolean and Forge posts the event before the entity is added so that
     * cancelling it keeps the entity out.
     */
    public <T extends Entity> T addFreshEntity(T entity, Level level) {
        entity.setLevel(level);
        level.entities().add(entity);
        if (EpicFightCapabilities.attach(entity) instanceof LivingEntityPatch<?> patch) {
            patch.initAnimator(patch.getAnimator());
            patch.onJoinWorld();
        }
        MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity, level));
        return entity;
    }

    /** One server tick of every level: game time, living ticks, motion, guard combat, removal of the dead. */
    public void tickServer() {
        for (Level level : levels.values()) {
            level.setGameTime(level.m_46467_() + 1);
            for (Entity entity : List.copyOf(level.entities())) {
                if (entity instanceof LivingEntity living && !living.m_21224_()) {
                    MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingTickEvent(living));
                    LivingEntityPatch<?> patch = EpicFightCapabilities.getEntityPatch(living, LivingEntityPatch.class);
                    if (patch != null) {
                        patch.updateMotion(true);
                    }
                    if (living instanceof EntityCitizen citizen && citizen.getCombatAI() != null && citizen.m_5448_() != null) {
                        citizen.getCombatAI().tick(citizen.m_5448_());
                    }
                }
            }
            // Dead living entities go at the end of the same tick, where Minecraft keeps them
            // about twenty ticks for the death animation first.
            level.entities().removeIf(entity -> entity instanceof LivingEntity living && living.m_21224_());
        }
    }

    /** One client tick: START, rendering of every patched entity that overrides rendering, END. */
    public void tickClient() {
        Minecraft minecraft = Minecraft.m_91087_();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        if (minecraft.f_91073_ != null) {
            List<Entity> shown = new ArrayList<>();
            minecraft.f_91073_.m_104735_().forEach(shown::add);
            for (Entity entity : shown) {
                EntityPatch<?> patch = EpicFightCapabilities.getEntityPatch(entity, EntityPatch.class);
                PatchedEntityRenderer renderer = patch != null && patch.overrideRender() ? ClientEngine.getInstance().renderEngine.getEntityRenderer(entity) : null;
                if (renderer != null) {
                    // Renders once per client tick with partial tick 1.0, where Minecraft renders
                    // every frame apart from the tick events.
                    renderer.render(entity, patch, minecraft.m_91290_().m_114382_(entity), 1.0F);
                }
            }
        }
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }

    /**
     * Alternates one server and one client tick on one thread, where Minecraft runs the server and
     * client on separate threads at their own rates.
     */
    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            tickServer();
            tickClient();
        }
    }
}
