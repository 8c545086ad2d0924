// Stand-in of the game's cycling button: each press moves to the next value and reports it.
package net.minecraft.client.gui.components;

import java.util.List;
import java.util.function.Function;

import net.minecraft.network.chat.Component;

public class CycleButton<T> extends AbstractWidget {
    private final Component name;
    private final Builder<T> builder;
    private final OnValueChange<T> onValueChange;
    private T value;

    private CycleButton(int x, int y, int width, int height, Component name, Builder<T> builder, OnValueChange<T> onValueChange) {
        super(x, y, width, height, name);
        this.name = name;
        this.builder = builder;
        this.onValueChange = onValueChange;
        setValue(builder.initial);
    }

    public static Builder<Boolean> onOffBuilder(boolean initial) {
        // ON and OFF are fixed text here, where the game shows translated option texts.
        return new Builder<>(List.of(true, false), initial, on -> on ? "ON" : "OFF");
    }

    private void setValue(T value) {
        this.value = value;
        setMessage(Component.literal(name.getString() + ": " + builder.names.apply(value)));
    }

    /**
     * This only ever steps forward, while the game's cycling button steps back when Shift is held.
     */
    @Override
    public void onClick() {
        List<T> values = builder.values;
        setValue(values.get((values.indexOf(value) + 1) % values.size()));
        onValueChange.onValueChange(this, value);
    }

    public interface OnValueChange<T> {
        void onValueChange(CycleButton<T> button, T value);
    }

    public static final class Builder<T> {
        private final List<T> values;
        private final T initial;
        private final Function<T, String> names;

        private Builder(List<T> values, T initial, Function<T, String> names) {
            this.values = values;
            this.initial = initial;
            this.names = names;
        }

        public CycleButton<T> create(int x, int y, int width, int height, Component name, OnValueChange<T> onValueChange) {
            return new CycleButton<>(x, y, width, height, name, this, onValueChange);
        }
    }
}
