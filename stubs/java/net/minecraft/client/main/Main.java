// Stand-in of the game's main loop (Minecraft is not rebuilt): in place of a window it reads one
// player action a line from standard input and prints what the player would see.
package net.minecraft.client.main;

import com.terraformersmc.modmenu.api.ModMenuApi;

import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public final class Main {
    private static final Minecraft MC = Minecraft.getInstance();
    private static int mouseX;
    private static int mouseY;
    private static int nextContainerId = 1;

    public static void main(String[] args) throws IOException {
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null && !line.strip().equals("quit"); ) {
            try {
                act(line.strip().split("\\s+"));
            } catch (IllegalArgumentException | IndexOutOfBoundsException e) {
                System.out.println("Malformed action: " + line);
            }
        }
    }

    private static void act(String[] words) throws IOException {
        Screen screen = MC.gui.screen;
        switch (words[0]) {
            case "" -> { }
            case "chest" -> openChest(words);
            case "key" -> {
                // GLFW's code of a letter key is the letter's upper-case character.
                KeyMapping.click(Character.toUpperCase(words[1].charAt(0)));
                // One client tick runs for each key action, so a press is handled at once, while
                // the game ticks on its own, about twenty times a second, and a press waits for
                // the next tick.
                MC.tick();
            }
            case "move" -> moveMouse(words);
            case "click" -> {
                moveMouse(words);
                if (screen != null) screen.mouseClicked(mouseX, mouseY);
            }
            case "scroll" -> {
                moveMouse(words);
                if (screen != null) screen.mouseScrolled(mouseX, mouseY, 0, Double.parseDouble(words[3]));
            }
            case "modmenu" -> {
                for (ModMenuApi api : FabricLoader.getInstance().getEntrypoints("modmenu", ModMenuApi.class)) {
                    // Each entrypoint's screen replaces the one before it, so the last one stays
                    // shown, with the screen open before the action as its parent, whereas Mod
                    // Menu opens one mod's screen from its mod list.
                    MC.gui.setScreen(api.getModConfigScreenFactory().create(screen));
                }
            }
            case "show" -> show(screen);
            case "render" -> render(screen, new File(words[1]));
            default -> System.out.println("Unknown action: " + words[0]);
        }
    }

    private static void moveMouse(String[] words) {
        mouseX = Integer.parseInt(words[1]);
        mouseY = Integer.parseInt(words[2]);
    }

    /** {@code chest ROWS SLOT=ITEM*COUNT ...}: opens a chest holding those stacks. */
    private static void openChest(String[] words) {
        int rows = Integer.parseInt(words[1]);
        if (rows < 1 || rows > 6) throw new IllegalArgumentException();
        ChestMenu menu = new ChestMenu(nextContainerId++, rows);
        for (int i = 2; i < words.length; i++) {
            String[] slot = words[i].split("[=*]");
            Item item = BuiltInRegistries.ITEM.getValue(Identifier.withDefaultNamespace(slot[1]));
            if (item == null) {
                System.out.println("Unknown item: " + slot[1]);
                return;
            }
            int count = Integer.parseInt(slot[2]);
            if (slot.length > 3 || count < 1 || count > item.getDefaultMaxStackSize()) throw new IllegalArgumentException();
            menu.getSlot(Integer.parseInt(slot[0])).set(new ItemStack(item, count));
        }
        // The chest opens on the client alone and at once, where the game waits for the server to
        // open it.
        MC.player.containerMenu = menu;
        MC.gui.setScreen(new AbstractContainerScreen<>(menu, Component.literal("Chest")));
    }

    private static void show(Screen screen) {
        if (screen == null) {
            System.out.println("No screen");
            return;
        }
        System.out.println("Screen: " + screen.getTitle().getString());
        for (AbstractWidget widget : screen.getWidgets()) {
            System.out.printf("  widget at %d,%d size %dx%d: %s%n", widget.getX(), widget.getY(),
                    widget.getWidth(), widget.getHeight(), widget.getMessage().getString());
            if (widget.getTooltip() != null && widget.isMouseOver(mouseX, mouseY)) {
                System.out.println("    tooltip: " + widget.getTooltip().getMessage().getString().replace("\n", "\n    | "));
            }
        }
        if (screen instanceof AbstractContainerScreen<?> container && container.getMenu() instanceof ChestMenu chest) {
            for (int row = 0; row < chest.getRowCount(); row++) {
                List<String> slots = new ArrayList<>();
                for (int col = 0; col < 9; col++) slots.add(chest.getSlot(row * 9 + col).getItem().toString());
                System.out.println("  row " + row + ": " + String.join(" ", slots));
            }
            System.out.println("  carried: " + chest.getCarried());
        }
    }

    /** Draws the screen's widgets, with the mouse where it was last put, to a PNG of the screen's size. */
    private static void render(Screen screen, File file) throws IOException {
        if (screen == null) {
            System.out.println("No screen");
            return;
        }
        BufferedImage image = new BufferedImage(screen.width, screen.height, BufferedImage.TYPE_INT_ARGB);
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor(image);
        for (AbstractWidget widget : screen.getWidgets()) widget.extractRenderState(graphics, mouseX, mouseY, 0);
        ImageIO.write(image, "png", file);
        System.out.println("Rendered " + file);
    }
}
