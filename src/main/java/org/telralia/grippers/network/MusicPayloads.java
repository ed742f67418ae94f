/*
 * Declares one field-less payload, identified as the grippers desmond_death_music packet, together
 * with its codec.
 */
package org.telralia.grippers.network;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public final class MusicPayloads {

    private MusicPayloads() {}

    public record DesmondDeathMusicPayload() implements class_8710 {
        public static final class_8710.class_9154<DesmondDeathMusicPayload> ID =
                new class_8710.class_9154<>(class_2960.method_60655("grippers", "desmond_death_music"));
        /**
         * The encoder writes nothing and the decoder makes a new record, so only the identifier is
         * sent.
         */
        public static final class_9139<class_9129, DesmondDeathMusicPayload> CODEC =
                class_9139.method_56438((payload, buf) -> {}, buf -> new DesmondDeathMusicPayload());

        @Override public class_9154<? extends class_8710> method_56479() { return ID; }
    }
}
