/*
 * Registers fourteen entity types in static final fields, each built the same way: an id in the
 * "grippers" namespace, a FabricEntityTypeBuilder given a spawn group and the entity's constructor
 * reference, a fixed box size and a tracking range in chunks, all passed to
 * class_2378.method_10230 with class_7923.field_41177. Registration is a side effect of class
 * initialization, which the otherwise empty registerModEntities triggers. ToeChickenEntity,
 * ToeCowEntity, ToePigEntity and ToeSheepEntity read their own types back from here to create
 * offspring.
 */
package org.telralia.grippers.entity;

import net.fabricmc.fabric.api.object.builder.v1.entity.FabricEntityTypeBuilder;
import net.minecraft.class_1299;
import net.minecraft.class_1311;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_4048;
import net.minecraft.class_7923;

import org.telralia.grippers.Grippers;

public class ModEntities {
    /**
     * Registered first because static initializers run top to bottom. Its 4.0 box width is the
     * widest here, and its 32-chunk tracking range is the largest, shared with BIG_BLACK_TOE,
     * DESMOND and DESMOND_GUN.
     */
    public static final class_1299<GripperEntity> GRIPPER = class_2378.method_10230(
            class_7923.field_41177,
            class_2960.method_60655("grippers", "gripper"),
            FabricEntityTypeBuilder.create(class_1311.field_6302, GripperEntity::new)
                    .dimensions(class_4048.method_18385(4.0F, 3.5F))
                    .trackRangeChunks(32)
                    .build()
    );

    public static final class_1299<BigfootEntity> BIGFOOT = class_2378.method_10230(
            class_7923.field_41177,
            class_2960.method_60655("grippers", "bigfoot"),
            FabricEntityTypeBuilder.create(class_1311.field_6302, BigfootEntity::new)
                    .dimensions(class_4048.method_18385(2.0F, 4.5F))
                    .trackRangeChunks(12)
                    .build()
    );

    public static final class_1299<ToeWalkerEntity> TOE_WALKER = class_2378.method_10230(
            class_7923.field_41177,
            class_2960.method_60655("grippers", "toewalker"),
            FabricEntityTypeBuilder.create(class_1311.field_6302, ToeWalkerEntity::new)
                    .dimensions(class_4048.method_18385(0.6F, 1.8F))
                    .trackRangeChunks(10)
                    .build()
    );

    public static final class_1299<BigBlackToeEntity> BIG_BLACK_TOE = class_2378.method_10230(
            class_7923.field_41177,
            class_2960.method_60655("grippers", "big_black_toe"),
            FabricEntityTypeBuilder.create(class_1311.field_6302, BigBlackToeEntity::new)
                    .dimensions(class_4048.method_18385(1.8F, 3.2F))
                    .trackRangeChunks(32)
                    .build()
    );


/**
 * The body only logs, but calling it forces ModEntities to initialize, and Java then runs every
 * static field initializer in source order, including DESMOND and the fields declared after this
 * method; without some first access to the class none of these types would be registered.
 */
public static void registerModEntities() {
    Grippers.LOGGER.info("Registering Mod Entities for grippers");
}

    public static final class_1299<DesmondEntity> DESMOND = class_2378.method_10230(
            class_7923.field_41177,
            class_2960.method_60655("grippers", "desmond"),
            FabricEntityTypeBuilder.create(class_1311.field_6302, DesmondEntity::new)
                    .dimensions(class_4048.method_18385(1.5F, 3.0F))
                    .trackRangeChunks(32)
                    .build()
    );

    /**
     * DESMOND_GUN, GUN_BULLET and DESMOND_TNT all use class_1311.field_17715, while the other
     * creature types use field_6302 or field_6294; the builder files each type under whichever
     * group is passed to create.
     */
    public static final class_1299<DesmondGunEntity> DESMOND_GUN = class_2378.method_10230(
            class_7923.field_41177,
            class_2960.method_60655("grippers", "desmond_gun"),
            FabricEntityTypeBuilder.create(class_1311.field_17715, DesmondGunEntity::new)
                    .dimensions(class_4048.method_18385(1.5F, 1.5F))
                    .trackRangeChunks(32)
                    .build()
    );

    public static final class_1299<GunBulletEntity> GUN_BULLET = class_2378.method_10230(
            class_7923.field_41177,
            class_2960.method_60655("grippers", "gun_bullet"),
            FabricEntityTypeBuilder.create(class_1311.field_17715, GunBulletEntity::new)
                    .dimensions(class_4048.method_18385(0.5F, 0.5F))
                    .trackRangeChunks(16)
                    .build()
    );

    /**
     * CRAB has the smallest box here, 0.15 by 0.15, and the shortest tracking range, 8 chunks.
     */
    public static final class_1299<CrabEntity> CRAB = class_2378.method_10230(
            class_7923.field_41177,
            class_2960.method_60655("grippers", "crab"),
            FabricEntityTypeBuilder.create(class_1311.field_6302, CrabEntity::new)
                    .dimensions(class_4048.method_18385(0.15F, 0.15F))
                    .trackRangeChunks(8)
                    .build()
    );

    public static final class_1299<DesmondTntEntity> DESMOND_TNT = class_2378.method_10230(
            class_7923.field_41177,
            class_2960.method_60655("grippers", "desmond_tnt"),
            FabricEntityTypeBuilder.create(class_1311.field_17715, DesmondTntEntity::new)
                    .dimensions(class_4048.method_18385(0.8F, 0.8F))
                    .trackRangeChunks(16)
                    .build()
    );

    /**
     * The five Toe animal types from here down share class_1311.field_6294 and a 10-chunk tracking
     * range, but their boxes differ, from 0.4 by 0.7 for TOE_CHICKEN up to 0.9 by 1.4 for TOE_COW.
     */
    public static final class_1299<ToeCowEntity> TOE_COW = class_2378.method_10230(
            class_7923.field_41177,
            class_2960.method_60655("grippers", "toe_cow"),
            FabricEntityTypeBuilder.create(class_1311.field_6294, ToeCowEntity::new)
                    .dimensions(class_4048.method_18385(0.9F, 1.4F))
                    .trackRangeChunks(10)
                    .build()
    );

    public static final class_1299<ToePigEntity> TOE_PIG = class_2378.method_10230(
            class_7923.field_41177,
            class_2960.method_60655("grippers", "toe_pig"),
            FabricEntityTypeBuilder.create(class_1311.field_6294, ToePigEntity::new)
                    .dimensions(class_4048.method_18385(0.9F, 0.9F))
                    .trackRangeChunks(10)
                    .build()
    );

    public static final class_1299<ToeSheepEntity> TOE_SHEEP = class_2378.method_10230(
            class_7923.field_41177,
            class_2960.method_60655("grippers", "toe_sheep"),
            FabricEntityTypeBuilder.create(class_1311.field_6294, ToeSheepEntity::new)
                    .dimensions(class_4048.method_18385(0.9F, 1.3F))
                    .trackRangeChunks(10)
                    .build()
    );

    public static final class_1299<ToeChickenEntity> TOE_CHICKEN = class_2378.method_10230(
            class_7923.field_41177,
            class_2960.method_60655("grippers", "toe_chicken"),
            FabricEntityTypeBuilder.create(class_1311.field_6294, ToeChickenEntity::new)
                    .dimensions(class_4048.method_18385(0.4F, 0.7F))
                    .trackRangeChunks(10)
                    .build()
    );

    public static final class_1299<ToeWolfEntity> TOE_WOLF = class_2378.method_10230(
            class_7923.field_41177,
            class_2960.method_60655("grippers", "toe_wolf"),
            FabricEntityTypeBuilder.create(class_1311.field_6294, ToeWolfEntity::new)
                    .dimensions(class_4048.method_18385(0.6F, 0.85F))
                    .trackRangeChunks(10)
                    .build()
    );
}
