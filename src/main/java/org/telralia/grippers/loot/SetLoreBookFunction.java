/*
 * Picks one of LoreBooks' books from a position read out of the context, so the same spot always
 * yields the same book. register() must run before method_29321 is used, because that method
 * returns the static TYPE that register() fills in. method_522 ignores the incoming stack and
 * returns a new book from LoreBooks.createBook.
 */
package org.telralia.grippers.loot;

import com.mojang.serialization.MapCodec;

import java.util.List;

import net.minecraft.class_117;
import net.minecraft.class_120;
import net.minecraft.class_1799;
import net.minecraft.class_181;
import net.minecraft.class_2378;
import net.minecraft.class_243;
import net.minecraft.class_2960;
import net.minecraft.class_47;
import net.minecraft.class_5339;
import net.minecraft.class_5341;
import net.minecraft.class_7923;

public class SetLoreBookFunction extends class_120 implements class_117.class_118 {

    /**
     * Decoding always yields this one shared instance with an empty condition list, so nothing is
     * read from the serialized form.
     */
    public static final MapCodec<SetLoreBookFunction> CODEC = MapCodec.unit(new SetLoreBookFunction(List.of()));
    public static class_5339<SetLoreBookFunction> TYPE;

    public SetLoreBookFunction(List<class_5341> conditions) {
        super(conditions);
    }

    public static class_5339<SetLoreBookFunction> register() {
        TYPE = class_2378.method_10230(
                class_7923.field_41134,
                class_2960.method_60655("grippers", "set_lore_book"),
                new class_5339<>(CODEC)
        );
        return TYPE;
    }

    @Override
    public class_5339<SetLoreBookFunction> method_29321() {
        return TYPE;
    }

    @Override
    public class_117 method_515() {
        return this;
    }

    @Override
    protected class_1799 method_522(class_1799 stack, class_47 context) {
        // Get the origin position as our seed source
        class_243 pos = context.method_296(class_181.field_24424);
        // With no position the seed stays 0, and each scrambling round keeps 0 at 0, so the index
        // becomes 0.
        long seed = 0;
        if (pos != null) {
            // Only the floored values of two components feed the seed, so every position sharing
            // those integers maps to the same book; for example, 10.7 and 10.2 both become 10.
            seed = (long) Math.floor(pos.field_1352) * 341873128712L
                    ^ (long) Math.floor(pos.field_1350) * 132897987541L;
        }

        // Scramble the seed thoroughly
        seed ^= (seed >>> 33);
        seed *= 0xFF51AFD7ED558CCDL;
        seed ^= (seed >>> 33);
        seed *= 0xC4CEB9FE1A85EC53L;
        seed ^= (seed >>> 33);

        // The remainder of a negative seed is negative, so Math.abs is what keeps the index
        // non-negative.
        int bookIndex = (int) Math.abs(seed % LoreBooks.BOOK_COUNT);
        return LoreBooks.createBook(bookIndex);
    }
}
