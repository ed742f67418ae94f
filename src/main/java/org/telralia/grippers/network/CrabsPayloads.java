/*
 * Defines four custom network payloads in the grippers namespace, each pairing an identifier with
 * a codec. Three carry no data; the meter payload carries a single int.
 */
package org.telralia.grippers.network;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

public class CrabsPayloads {

    /**
     * The payload type's identifier is what lets the networking layer pick the matching codec on
     * both ends.
     */
    public record CrabsStartPayload() implements class_8710 {
        public static final class_8710.class_9154<CrabsStartPayload> ID =
                new class_8710.class_9154<>(class_2960.method_60655("grippers", "crabs_start"));
        /**
         * method_56431 builds a codec around one shared instance, so nothing is written and every
         * decode yields that same empty record.
         */
        public static final class_9139<class_9129, CrabsStartPayload> CODEC =
                class_9139.method_56431(new CrabsStartPayload());
        @Override public class_9154<? extends class_8710> method_56479() { return ID; }
    }

    public record CrabsMeterPayload(int meter) implements class_8710 {
        public static final class_8710.class_9154<CrabsMeterPayload> ID =
                new class_8710.class_9154<>(class_2960.method_60655("grippers", "crabs_meter"));
        /**
         * The meter is encoded through class_9135.field_48550 using the record accessor. Decoding
         * passes the value read back to the canonical constructor, so both ends must use the same
         * codec.
         */
        public static final class_9139<class_9129, CrabsMeterPayload> CODEC =
                class_9139.method_56434(class_9135.field_48550, CrabsMeterPayload::meter, CrabsMeterPayload::new);
        /**
         * Returning ID here ties each sent instance to the codec registered under the same
         * identifier.
         */
        @Override public class_9154<? extends class_8710> method_56479() { return ID; }
    }

    /**
     * Like the start payload, this carries no fields; the packet's type alone is the message.
     */
    public record CrabsCuredPayload() implements class_8710 {
        public static final class_8710.class_9154<CrabsCuredPayload> ID =
                new class_8710.class_9154<>(class_2960.method_60655("grippers", "crabs_cured"));
        public static final class_9139<class_9129, CrabsCuredPayload> CODEC =
                class_9139.method_56431(new CrabsCuredPayload());
        @Override public class_9154<? extends class_8710> method_56479() { return ID; }
    }

    /**
     * An empty marker payload, encoded the same way as the other field-less records.
     */
    public record CrabsItchPayload() implements class_8710 {
        public static final class_8710.class_9154<CrabsItchPayload> ID =
                new class_8710.class_9154<>(class_2960.method_60655("grippers", "crabs_itch"));
        public static final class_9139<class_9129, CrabsItchPayload> CODEC =
                class_9139.method_56431(new CrabsItchPayload());
        @Override public class_9154<? extends class_8710> method_56479() { return ID; }
    }
}
