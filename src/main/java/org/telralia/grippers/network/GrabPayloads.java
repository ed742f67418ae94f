/*
 * Declares three grab-related payloads in the grippers namespace. The start payload carries a
 * gripper entity id and a key code; the release and key-press payloads carry no data.
 */
package org.telralia.grippers.network;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

public class GrabPayloads {

    /**
     * Both ints travel as plain values. The receiver has to look the entity id up in its own
     * world.
     */
    public record GrabStartPayload(int gripperEntityId, int keyCode) implements class_8710 {
        public static final class_8710.class_9154<GrabStartPayload> ID =
                new class_8710.class_9154<>(class_2960.method_60655("grippers", "grab_start"));
        /**
         * Both fields use the same codec and are written in the order listed. The decoder reads
         * them back in that order and passes them to the constructor, so swapping a pair would mix
         * up the id and the key code.
         */
        public static final class_9139<class_9129, GrabStartPayload> CODEC =
                class_9139.method_56435(
                        class_9135.field_49675, GrabStartPayload::gripperEntityId,
                        class_9135.field_49675, GrabStartPayload::keyCode,
                        GrabStartPayload::new);

        @Override public class_9154<? extends class_8710> method_56479() { return ID; }
    }

    public record GrabReleasePayload() implements class_8710 {
        public static final class_8710.class_9154<GrabReleasePayload> ID =
                new class_8710.class_9154<>(class_2960.method_60655("grippers", "grab_release"));
        /**
         * A single shared instance backs this codec, so no bytes are sent.
         */
        public static final class_9139<class_9129, GrabReleasePayload> CODEC =
                class_9139.method_56431(new GrabReleasePayload());

        @Override public class_9154<? extends class_8710> method_56479() { return ID; }
    }

    public record GrabKeyPressPayload() implements class_8710 {
        public static final class_8710.class_9154<GrabKeyPressPayload> ID =
                new class_8710.class_9154<>(class_2960.method_60655("grippers", "grab_key_press"));
        public static final class_9139<class_9129, GrabKeyPressPayload> CODEC =
                class_9139.method_56431(new GrabKeyPressPayload());

        @Override public class_9154<? extends class_8710> method_56479() { return ID; }
    }
}
