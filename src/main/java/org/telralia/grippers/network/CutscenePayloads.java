/*
 * Declares three field-less cutscene payloads in the grippers namespace. Each one defines its
 * identifier, a codec that writes no bytes, and the method that reports that identifier.
 */
package org.telralia.grippers.network;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public final class CutscenePayloads {

    /**
     * The private constructor keeps the class a namespace for the nested records only.
     */
    private CutscenePayloads() {}

    public record CutsceneStartPayload() implements class_8710 {
        public static final class_8710.class_9154<CutsceneStartPayload> ID =
                new class_8710.class_9154<>(class_2960.method_60655("grippers", "cutscene_start"));
        /**
         * The encoder lambda writes nothing to the buffer and the decoder builds a fresh record,
         * so the packet's identifier carries the whole message.
         */
        public static final class_9139<class_9129, CutsceneStartPayload> CODEC =
                class_9139.method_56438((payload, buf) -> {}, buf -> new CutsceneStartPayload());

        @Override public class_9154<? extends class_8710> method_56479() { return ID; }
    }

    public record CutsceneCheckPayload() implements class_8710 {
        public static final class_8710.class_9154<CutsceneCheckPayload> ID =
                new class_8710.class_9154<>(class_2960.method_60655("grippers", "cutscene_check"));
        /**
         * Same empty codec shape as the start payload; only the identifier tells the two apart.
         */
        public static final class_9139<class_9129, CutsceneCheckPayload> CODEC =
                class_9139.method_56438((payload, buf) -> {}, buf -> new CutsceneCheckPayload());

        @Override public class_9154<? extends class_8710> method_56479() { return ID; }
    }

    public record CutsceneFinishPayload() implements class_8710 {
        public static final class_8710.class_9154<CutsceneFinishPayload> ID =
                new class_8710.class_9154<>(class_2960.method_60655("grippers", "cutscene_finish"));
        /**
         * Again a codec that writes no bytes, keyed by its own identifier.
         */
        public static final class_9139<class_9129, CutsceneFinishPayload> CODEC =
                class_9139.method_56438((payload, buf) -> {}, buf -> new CutsceneFinishPayload());

        @Override public class_9154<? extends class_8710> method_56479() { return ID; }
    }
}
