// The host example: not part of the mod. It plays Minecraft and the loader (Fabric or NeoForge) for
// one player in singleplayer on the stand-ins, reads typed commands from standard input and prints
// what the player would see.
package host;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.authlib.GameProfile;
import com.mojang.blaze3d.platform.InputConstants;
import com.mojang.blaze3d.vertex.PoseStack;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.stream.Stream;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderContext;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderEvents;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderers;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Abilities;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterClientReloadListenersEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;
import net.neoforged.neoforge.registries.RegisterEvent;

public final class Host {
    private static final String HELP = """
        give <item id> [count] | select <hotbar slot 0-8> | inv | mode creative|survival | tab
        use | screen | type <text> | click <shown text> | close
        look <x> <y> <z> | key <g|backspace|escape|...> | tick [n] | render
        setblock <x> <y> <z> <block id> | block <x> <y> <z> | break <x> <y> <z> | reload | help""";
    public final boolean fabric;
    public final PrintStream out;
    public final MinecraftServer server = new MinecraftServer();
    public final ClientLevel clientLevel = new ClientLevel();
    public final ServerLevel serverLevel = new ServerLevel(clientLevel);
    public final Minecraft minecraft = new Minecraft(server);
    public final LocalPlayer player;
    public final ServerPlayer serverPlayer;
    private Screen shownScreen;

    public Host(String loader, PrintStream out) throws ReflectiveOperationException, IOException {
        this.fabric = loader.equals("fabric");
        this.out = out;
        if (!fabric && !loader.equals("neoforge")) {
            throw new IllegalArgumentException("The loader is fabric or neoforge, not " + loader);
        }
        // as in the game, the vanilla blocks and items are registered before any mod
        java.util.Objects.requireNonNull(Blocks.AIR);
        java.util.Objects.requireNonNull(Items.AIR);
        if (fabric) {
            startFabric();
        } else {
            startNeoForge();
        }
        for (int x = -16; x <= 16; x++) {
            for (int z = -16; z <= 16; z++) {
                serverLevel.setBlock(new BlockPos(x, 63, z), Blocks.STONE.defaultBlockState(), Block.UPDATE_ALL);
            }
        }
        Inventory inventory = new Inventory();
        Abilities abilities = new Abilities();
        Vec3 feet = new Vec3(0.5D, 64.0D, 0.5D);
        // The server and client players here share one Inventory and one Abilities object, so a
        // change on either side shows at once on the other; in Minecraft each side holds its own,
        // kept in step over the network.
        serverPlayer = new ServerPlayer(server, serverLevel, feet, new GameProfile("Player"), inventory, abilities);
        server.getPlayers().add(serverPlayer);
        player = new LocalPlayer(clientLevel, feet, new GameProfile("Player"), inventory, abilities);
        minecraft.player = player;
        minecraft.level = clientLevel;
        printRegistrations();
        out.println("A stone floor lies at y=63 from -16 to 16; you stand on it at (0.5, 64, 0.5), in survival. Type help for the commands.");
    }

    public static void main(String[] args) throws Exception {
        if (args.length != 1 || !Set.of("fabric", "neoforge").contains(args[0])) {
            System.err.println("usage: host.Host fabric|neoforge");
            System.exit(2);
        }
        Host host = new Host(args[0], System.out);
        BufferedReader input = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = input.readLine(); line != null; line = input.readLine()) {
            host.out.println("> " + line);
            host.run(line);
        }
    }

    private void startFabric() throws ReflectiveOperationException, IOException {
        JsonObject metadata;
        try (Reader reader = new InputStreamReader(Host.class.getResourceAsStream("/fabric.mod.json"), StandardCharsets.UTF_8)) {
            metadata = JsonParser.parseReader(reader).getAsJsonObject();
        }
        out.println("Fabric: loading " + metadata.get("name").getAsString() + " " + metadata.get("version").getAsString() + " from fabric.mod.json");
        for (String side : List.of("main", "client")) {
            for (JsonElement entry : metadata.getAsJsonObject("entrypoints").getAsJsonArray(side)) {
                String className = entry.isJsonObject() ? entry.getAsJsonObject().get("value").getAsString() : entry.getAsString();
                // Only the class-name form of an entrypoint works here, built through its
                // no-argument constructor; Fabric Loader also accepts a value naming a static
                // field or method with ::, which Class.forName would reject.
                Object entrypoint = Class.forName(className).getDeclaredConstructor().newInstance();
                out.println("Fabric: " + side + " entrypoint " + className);
                if (side.equals("main")) {
                    ((ModInitializer) entrypoint).onInitialize();
                } else {
                    ((ClientModInitializer) entrypoint).onInitializeClient();
                }
            }
        }
    }

    private void startNeoForge() throws ReflectiveOperationException, IOException {
        Path root;
        String modId;
        try {
            Path toml = Path.of(Host.class.getResource("/META-INF/neoforge.mods.toml").toURI());
            // Takes the first line starting with modId and the text inside its quotes, so only one
            // mod is found; NeoForge parses the TOML in full and loads every [[mods]] entry.
            modId = Files.readAllLines(toml).stream().filter(line -> line.startsWith("modId")).findFirst().orElseThrow().replaceAll(".*\"(.*)\".*", "$1");
            root = toml.getParent().getParent();
        } catch (java.net.URISyntaxException exception) {
            throw new IOException(exception);
        }
        Class<?> modClass = null;
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : files.filter(path -> path.toString().endsWith(".class")).toList()) {
                String name = root.relativize(file).toString().replace(file.getFileSystem().getSeparator(), ".").replaceAll("\\.class$", "");
                Class<?> candidate = Class.forName(name, false, Host.class.getClassLoader());
                Mod mod = candidate.getAnnotation(Mod.class);
                if (mod != null && mod.value().equals(modId)) {
                    modClass = candidate;
                }
            }
        }
        if (modClass == null) {
            throw new ClassNotFoundException("No @Mod(\"" + modId + "\") class");
        }
        out.println("NeoForge: building @Mod(\"" + modId + "\") " + modClass.getName() + " with the mod bus");
        IEventBus modBus = BusBuilder.builder().build();
        // Only a public constructor taking just the mod bus is used; NeoForge can also pass a
        // ModContainer or Dist to a mod constructor that asks for them.
        modClass.getConstructor(IEventBus.class).newInstance(modBus);
        // Every registration and client setup event is posted here at once, one after another on
        // this thread, right after construction; in the game they come at separate loading stages.
        BuiltInRegistries.REGISTRIES.forEach(registry -> modBus.post(new RegisterEvent(registry)));
        modBus.post(new RegisterPayloadHandlersEvent());
        modBus.post(new RegisterKeyMappingsEvent(minecraft.options));
        modBus.post(new EntityRenderersEvent.RegisterRenderers());
        modBus.post(new RegisterClientReloadListenersEvent());
    }

    private void printRegistrations() {
        for (Registry<?> registry : BuiltInRegistries.REGISTRIES) {
            for (ResourceLocation id : registry.keySet()) {
                if (!id.getNamespace().equals("minecraft")) {
                    out.println("registered " + registry.key().location().getPath() + " " + id);
                }
            }
        }
        Set<ResourceLocation> payloads = new LinkedHashSet<>(PayloadTypeRegistry.playC2S().codecs.keySet());
        payloads.addAll(PayloadRegistrar.TO_SERVER.keySet());
        payloads.forEach(id -> out.println("registered payload " + id));
        minecraft.options.keyMappings.stream().filter(key -> key != minecraft.options.keyUse)
            .forEach(key -> out.println("bound key " + key.getTranslatedKeyMessage().getString() + ": " + key.getName()));
        BlockEntityRenderers.PROVIDERS.keySet().forEach(type -> out.println("bound renderer for " + BuiltInRegistries.BLOCK_ENTITY_TYPE.getKey(type)));
        out.println("bound reload listeners: " + minecraft.reloadListeners.size());
    }

    public void run(String line) {
        runCommand(line);
        report();
    }

    private void runCommand(String line) {
        String[] words = line.trim().split("\\s+", 2);
        String command = words[0].toLowerCase(Locale.ROOT);
        String rest = words.length > 1 ? words[1] : "";
        String[] args = rest.isEmpty() ? new String[0] : rest.split("\\s+");
        try {
            switch (command) {
                case "" -> {
                }
                case "give" -> give(args[0], args.length > 1 ? Integer.parseInt(args[1]) : 1);
                case "select" -> select(Integer.parseInt(args[0]));
                case "inv" -> inventory();
                case "mode" -> mode(args[0]);
                case "tab" -> tabs();
                case "use" -> use();
                case "screen" -> withScreen(screen -> print(draw(screen)));
                case "type" -> withScreen(screen -> type(screen, rest));
                case "click" -> withScreen(screen -> click(screen, rest));
                case "close" -> withScreen(screen -> screen.keyPressed(InputConstants.KEY_ESCAPE, 0, 0));
                case "look" -> look(pos(args, 0));
                case "key" -> key(args[0]);
                case "tick" -> tick(args.length > 0 ? Integer.parseInt(args[0]) : 1);
                case "render" -> render();
                case "setblock" -> setBlock(pos(args, 0), args[3]);
                case "block" -> showBlock(pos(args, 0));
                case "break" -> breakBlock(pos(args, 0));
                case "reload" -> {
                    minecraft.reloadResourcePacks();
                    out.println("resources reloaded");
                }
                case "help" -> out.println(HELP);
                default -> out.println("unknown command " + command + "; the commands:\n" + HELP);
            }
        } catch (IndexOutOfBoundsException | IllegalArgumentException exception) {
            out.println("can't do that (" + exception.getMessage() + "); the commands:\n" + HELP);
        } catch (IOException exception) {
            out.println("can't write the textures: " + exception.getMessage());
        }
    }

    private void report() {
        Set<String> messages = new LinkedHashSet<>(serverPlayer.actionBar);
        messages.addAll(player.actionBar);
        messages.forEach(message -> out.println("[action bar] " + message));
        serverPlayer.actionBar.clear();
        player.actionBar.clear();
        for (Level level : List.of(serverLevel, clientLevel)) {
            level.effects.forEach(effect -> out.println("[effect] " + effect));
            level.effects.clear();
        }
        serverLevel.drops.forEach(drop -> out.println("[drop] " + drop));
        serverLevel.drops.clear();
        if (minecraft.screen != shownScreen) {
            shownScreen = minecraft.screen;
            out.println(shownScreen == null ? "[screen] closed" : "[screen] opened " + shownScreen.getClass().getSimpleName() + ": " + shownScreen.getTitle().getString());
        }
    }

    private static BlockPos pos(String[] args, int from) {
        return new BlockPos(Integer.parseInt(args[from]), Integer.parseInt(args[from + 1]), Integer.parseInt(args[from + 2]));
    }

    private void give(String id, int count) {
        Item item = BuiltInRegistries.ITEM.get(ResourceLocation.parse(id));
        if (item == null || item == Items.AIR || count < 1) {
            out.println("no item " + id + " x" + count);
        } else if (!player.getInventory().add(new ItemStack(item, count))) {
            out.println("the inventory is full");
        } else {
            out.println("gave " + count + " " + item);
        }
    }

    private void select(int slot) {
        if (slot < 0 || slot > 8) {
            throw new IllegalArgumentException("hotbar slots are 0 to 8");
        }
        player.getInventory().selected = slot;
        out.println("main hand: " + player.getMainHandItem());
    }

    private void inventory() {
        for (int slot = 0; slot < player.getInventory().getContainerSize(); slot++) {
            ItemStack stack = player.getInventory().getItem(slot);
            if (!stack.isEmpty()) {
                out.println("slot " + slot + ": " + stack + (slot == player.getInventory().selected ? " (main hand)" : ""));
            }
        }
        out.println(player.getAbilities().instabuild ? "creative" : "survival");
    }

    private void mode(String mode) {
        if (!Set.of("creative", "survival").contains(mode)) {
            throw new IllegalArgumentException("the modes are creative and survival");
        }
        // Only instabuild changes; switching game mode in Minecraft also sets flying,
        // invulnerability and the other abilities of the mode.
        player.getAbilities().instabuild = mode.equals("creative");
        out.println("game mode " + mode);
    }

    private void tabs() {
        for (CreativeModeTab tab : BuiltInRegistries.CREATIVE_MODE_TAB) {
            out.println("tab " + BuiltInRegistries.CREATIVE_MODE_TAB.getKey(tab) + " \"" + tab.getDisplayName().getString() + "\" icon " + tab.getIconItem().getItem());
            tab.getDisplayItems().forEach(stack -> out.println("  " + stack.getItem()));
        }
    }

    private void use() {
        if (minecraft.screen != null) {
            out.println("a screen is open: close it first");
            return;
        }
        ItemStack held = player.getMainHandItem();
        minecraft.options.keyUse.setDown(true);
        if (!held.isEmpty()) {
            out.println("using " + held.getItem());
            // Item.use runs on the client and then the server here, with its result ignored; in
            // the game the client runs its own half and sends a packet for the server to run the
            // other.
            held.getItem().use(clientLevel, player, InteractionHand.MAIN_HAND);
            held.getItem().use(serverLevel, serverPlayer, InteractionHand.MAIN_HAND);
        }
        tick(1);
        minecraft.options.keyUse.setDown(false);
        tick(1);
    }

    private void withScreen(java.util.function.Consumer<Screen> action) {
        if (minecraft.screen == null) {
            out.println("no screen is open");
        } else {
            action.accept(minecraft.screen);
        }
    }

    private GuiGraphics draw(Screen screen) {
        GuiGraphics graphics = new GuiGraphics();
        screen.render(graphics, 0, 0, 0.0F);
        return graphics;
    }

    private void print(GuiGraphics graphics) {
        String prefix = "";
        for (GuiGraphics.Drawn drawn : graphics.drawn) {
            if (drawn.text() == null || drawn.text().startsWith("[widget/")) {
                prefix = drawn.text() == null ? "[selected] " : drawn.text() + " ";
            } else {
                out.printf("  %s%s  #%06X%n", prefix, drawn.text(), drawn.color() & 0xFFFFFF);
                prefix = "";
            }
        }
    }

    private void type(Screen screen, String text) {
        if (!(screen.getFocused() instanceof EditBox)) {
            screen.children().stream().filter(EditBox.class::isInstance).findFirst().ifPresent(screen::setFocused);
        }
        text.chars().forEach(character -> screen.charTyped((char) character, 0));
        if (screen.getFocused() instanceof EditBox box) {
            out.println("search box: " + box.getValue());
        }
    }

    private void click(Screen screen, String text) {
        GuiGraphics.Drawn target = draw(screen).drawn.stream()
            .filter(drawn -> text.trim().equalsIgnoreCase(drawn.text()))
            .findFirst().orElse(null);
        if (target == null) {
            out.println("nothing on the screen shows \"" + text + "\"");
        } else if (screen.mouseClicked(target.x() + 1, target.y() + 1, 0)) {
            out.println("clicked " + target.text());
        } else {
            out.println(target.text() + " is not clickable");
        }
    }

    private void look(BlockPos pos) {
        // The aim is set outright and stays until the next look; Minecraft recomputes hitResult
        // from the camera each frame.
        minecraft.hitResult = new BlockHitResult(pos);
        out.println("aiming at the top of " + name(clientLevel.getBlockState(pos)) + " at " + pos);
    }

    private void key(String name) {
        int code = switch (name.toLowerCase(Locale.ROOT)) {
            case "backspace" -> InputConstants.KEY_BACKSPACE;
            case "escape" -> InputConstants.KEY_ESCAPE;
            default -> {
                if (name.length() != 1 || !Character.isLetterOrDigit(name.charAt(0))) {
                    throw new IllegalArgumentException("unknown key " + name);
                }
                yield Character.toUpperCase(name.charAt(0));
            }
        };
        if (minecraft.screen != null) {
            minecraft.screen.keyPressed(code, 0, 0);
        } else if (!KeyMapping.click(code)) {
            out.println("no key mapping is bound to " + name);
        }
        tick(1);
    }

    public void tick(int count) {
        for (int i = 0; i < count; i++) {
            // Each tick fires the client tick-end event, then ticks the server on this same
            // thread; Minecraft's integrated server ticks on a thread of its own, so the order of
            // the two is not fixed there.
            if (fabric) {
                ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(minecraft);
            } else {
                NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
            }
            server.tickServer();
        }
    }

    @SuppressWarnings("unchecked")
    private void render() throws IOException {
        MultiBufferSource.BufferSource buffers = minecraft.renderBuffers().bufferSource();
        Vec3 camera = minecraft.gameRenderer.getMainCamera().getPosition();
        for (BlockEntity blockEntity : clientLevel.blockEntities()) {
            var provider = (BlockEntityRendererProvider<BlockEntity>) BlockEntityRenderers.PROVIDERS.get(blockEntity.getType());
            if (provider == null) {
                continue;
            }
            // A new renderer is built for every block entity on every render; Minecraft builds one
            // per block entity type when resources load and reuses it.
            BlockEntityRenderer<BlockEntity> renderer = provider.create(new BlockEntityRendererProvider.Context());
            BlockPos pos = blockEntity.getBlockPos();
            if (renderer.shouldRender(blockEntity, camera)) {
                PoseStack poseStack = new PoseStack();
                poseStack.translate(pos.getX() - camera.x, pos.getY() - camera.y, pos.getZ() - camera.z);
                renderer.render(blockEntity, 0.0F, poseStack, buffers, 0xF000F0, OverlayTexture.NO_OVERLAY);
            }
            printDrawn(name(blockEntity.getBlockState()) + " renderer at " + pos, buffers, camera);
        }
        PoseStack poseStack = new PoseStack();
        if (fabric) {
            WorldRenderEvents.AFTER_ENTITIES.invoker().afterEntities(new WorldRenderContext() {
                @Override
                public PoseStack matrixStack() {
                    return poseStack;
                }

                @Override
                public MultiBufferSource consumers() {
                    return buffers;
                }
            });
        } else {
            NeoForge.EVENT_BUS.post(new RenderLevelStageEvent(RenderLevelStageEvent.Stage.AFTER_ENTITIES, poseStack));
        }
        printDrawn("after entities", buffers, camera);
        Path folder = Path.of(System.getProperty("host.textures", "target/generated-textures")).toAbsolutePath();
        Files.createDirectories(folder);
        List<String> written = new ArrayList<>();
        for (var texture : minecraft.getTextureManager().textures.entrySet()) {
            if (texture.getValue().getPixels() != null) {
                String file = texture.getKey().getPath().replace('/', '_') + ".png";
                texture.getValue().getPixels().writeToFile(folder.resolve(file));
                written.add(file);
            }
        }
        out.println("generated textures in " + folder + ": " + (written.isEmpty() ? "none" : String.join(", ", written)));
    }

    private void printDrawn(String stage, MultiBufferSource.BufferSource buffers, Vec3 camera) {
        out.println(stage + ":" + (buffers.drawn.isEmpty() ? " nothing drawn" : ""));
        for (Map.Entry<RenderType, List<org.joml.Vector3f>> batch : buffers.drawn.entrySet()) {
            double[] bounds = {Double.MAX_VALUE, -Double.MAX_VALUE, Double.MAX_VALUE, -Double.MAX_VALUE, Double.MAX_VALUE, -Double.MAX_VALUE};
            for (org.joml.Vector3f point : batch.getValue()) {
                double[] world = {point.x + camera.x, point.y + camera.y, point.z + camera.z};
                for (int axis = 0; axis < 3; axis++) {
                    bounds[axis * 2] = Math.min(bounds[axis * 2], world[axis]);
                    bounds[axis * 2 + 1] = Math.max(bounds[axis * 2 + 1], world[axis]);
                }
            }
            out.printf(Locale.ROOT, "  %s: %d points, x %.2f..%.2f y %.2f..%.2f z %.2f..%.2f%n",
                batch.getKey(), batch.getValue().size(), bounds[0], bounds[1], bounds[2], bounds[3], bounds[4], bounds[5]);
        }
        buffers.drawn.clear();
    }

    private void setBlock(BlockPos pos, String id) {
        Block block = BuiltInRegistries.BLOCK.get(ResourceLocation.parse(id));
        if (block == null) {
            out.println("no block " + id);
        } else {
            out.println(serverLevel.setBlock(pos, block.defaultBlockState(), Block.UPDATE_ALL) ? "set " + id + " at " + pos : "nothing changed");
        }
    }

    private void showBlock(BlockPos pos) {
        for (Level level : List.of(serverLevel, clientLevel)) {
            BlockState state = level.getBlockState(pos);
            BlockEntity blockEntity = level.getBlockEntity(pos);
            out.println((level.isClientSide() ? "client: " : "server: ") + name(state) + " (render shape " + state.getRenderShape() + ")"
                + (blockEntity == null ? "" : " " + blockEntity.saveWithoutMetadata(null)));
        }
    }

    private void breakBlock(BlockPos pos) {
        BlockState state = serverLevel.getBlockState(pos);
        if (state.is(Blocks.AIR)) {
            out.println("there is no block at " + pos);
        } else if (!serverPlayer.canInteractWithBlock(pos, 1.0D)) {
            out.println(pos + " is out of reach");
        } else {
            // Only playerWillDestroy and the removal run; Minecraft's breaking also calls
            // playerDestroy afterwards for a player not in creative who can harvest the block,
            // which is where its drops come from.
            state.getBlock().playerWillDestroy(serverLevel, pos, state, serverPlayer);
            serverLevel.removeBlock(pos, false);
            out.println("broke " + name(state) + " at " + pos);
        }
    }

    private static String name(BlockState state) {
        return String.valueOf(BuiltInRegistries.BLOCK.getKey(state.getBlock()));
    }
}
