/*
 * Counts a synced fuse down by one on each tick and makes its smoke and sparks denser as it burns.
 * When the fuse reaches zero it detonates on the server, showing particles, playing a sound and
 * dealing damage and knockback to non-spectator players within the blast radius. That damage is
 * credited to the stored owner when the owner can be found. The fuse, damage and owner UUID are
 * saved with the entity and restored on load.
 */
package org.telralia.grippers.entity;

import java.util.List;
import java.util.UUID;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;
import net.minecraft.class_3218;
import net.minecraft.class_3419;
import net.minecraft.class_8111;

import org.telralia.grippers.sound.ModSounds;

/**
 * Desmond's TNT entity - counts down its fuse, then explodes,
 * dealing area damage to nearby players.
 */
public class DesmondTntEntity extends class_1297 {

    /**
     * The fuse lives in tracked data, so getFuse reads the same counter that the tick loop writes
     * back. It starts at DEFAULT_FUSE.
     */
    private static final class_2940<Integer> FUSE =
            class_2945.method_12791(DesmondTntEntity.class, class_2943.field_13327);

    public static final int DEFAULT_FUSE = 60; // 3 seconds
    private static final float BLAST_RADIUS = 3.5f;
    private static final float BASE_DAMAGE = 10.0f;
    /**
     * This is the damage at the blast centre. setDamage overrides it, and the value is saved so
     * the change survives a reload.
     */
    private float damageAmount = BASE_DAMAGE;
    /**
     * Stays null unless setOwner is called or a saved UUID is loaded. While it is null, explosion
     * damage has no attacker.
     */
    private UUID ownerUuid = null;

    public void setOwner(class_1309 owner) {
        this.ownerUuid = owner.method_5667();
    }

    public DesmondTntEntity(class_1299<?> type, class_1937 world) {
        super(type, world);
        this.field_5960 = true;
    }

    @Override
    protected void method_5693(class_2945.class_9222 builder) {
        builder.method_56912(FUSE, DEFAULT_FUSE);
    }

    public int getFuse() {
        return this.field_6011.method_12789(FUSE);
    }

    /**
     * Always returns the default, even after setFuse, so the current fuse divided by this can
     * exceed 1 if the fuse was raised above 60.
     */
    public int getMaxFuse() {
        return DEFAULT_FUSE;
    }

    public void setFuse(int ticks) {
        this.field_6011.method_12778(FUSE, ticks);
    }

    public void setDamage(float dmg) {
        this.damageAmount = dmg;
    }

    @Override
    public void method_5773() {
        super.method_5773();

        int fuse = getFuse();
        // The place sound depends on the fuse reading exactly DEFAULT_FUSE before the decrement. A
        // fuse lowered by setFuse never plays it, and a fuse raised above 60 plays it when it
        // counts down through 60.
        if (fuse == DEFAULT_FUSE) {
            // Just spawned - play place sound
            this.method_37908().method_43128(null, this.method_23317(), this.method_23318(), this.method_23321(),
                    ModSounds.DESMOND_TNT_PLACE,
                    class_3419.field_15245, 1.0f, 1.0f);
        }

        fuse--;
        this.field_6011.method_12778(FUSE, fuse);

        // Spawn increasingly intense particles as fuse depletes
        if (this.method_37908() instanceof class_3218 serverWorld) {
            // Example: fuse 30 gives progress 1 - 30/60 = 0.5 and 1 + 2 = 3 particles. Fuse 0
            // gives progress 1.0 and 5 particles.
            float fuseProgress = 1.0f - (float) fuse / DEFAULT_FUSE;
            int particleCount = 1 + (int)(fuseProgress * 4);

            serverWorld.method_14199(class_2398.field_11240, this.method_23317(), this.method_23318() + 0.5, this.method_23321(),
                    particleCount, 0.2, 0.2, 0.2, 0.02);
            if (fuseProgress > 0.5f) {
                serverWorld.method_14199(class_2398.field_11251, this.method_23317(), this.method_23318() + 0.5, this.method_23321(),
                        2, 0.15, 0.15, 0.15, 0.01);
            }
            // Bursts every 4 ticks during the last second
            if (fuse < 20 && fuse % 4 == 0) {
                // This fires at fuse 16, 12, 8, 4 and 0, and the last one lands on the same tick
                // as the detonation.
                serverWorld.method_14199(class_2398.field_29644, this.method_23317(), this.method_23318() + 0.3, this.method_23321(),
                        8, 0.3, 0.3, 0.3, 0.1);
            }
        }

        // The test uses <= so a fuse loaded or set at zero or below detonates on its next tick.
        // The entity is removed on both sides, but explode only acts on the server.
        if (fuse <= 0) {
            explode();
            this.method_31472();
        }
    }

    private void explode() {
        class_1937 world = this.method_37908();
        if (!(world instanceof class_3218 serverWorld)) return;

        // Explosion particles
        serverWorld.method_14199(class_2398.field_11221,
                this.method_23317(), this.method_23318() + 0.5, this.method_23321(), 1, 0, 0, 0, 0);
        serverWorld.method_14199(class_2398.field_11240,
                this.method_23317(), this.method_23318() + 0.5, this.method_23321(), 30, 1.5, 0.5, 1.5, 0.15);
        serverWorld.method_14199(class_2398.field_11237,
                this.method_23317(), this.method_23318() + 1.0, this.method_23321(), 15, 1.0, 0.5, 1.0, 0.1);
        serverWorld.method_14199(class_2398.field_11239,
                this.method_23317(), this.method_23318() + 0.5, this.method_23321(), 10, 1.0, 0.5, 1.0, 0.05);

        // Detonation sound
        world.method_43128(null, this.method_23317(), this.method_23318(), this.method_23321(),
                ModSounds.DESMOND_TNT_EXPLODE,
                class_3419.field_15245, 1.5f, 0.8f + world.method_8409().method_43057() * 0.4f);

        // AoE damage to nearby players
        List<class_1657> players = serverWorld.method_8390(
                class_1657.class,
                this.method_5829().method_1014(BLAST_RADIUS),
                p -> !p.method_7325()
        );

        // The box query covers a cube around the entity's bounds. This distance test trims it to a
        // sphere measured from the entity's position.
        for (class_1657 player : players) {
            double dist = player.method_5739(this);
            if (dist <= BLAST_RADIUS) {
                // Falloff is linear, from full damage at the centre to half at the edge. At
                // distance 1.75 the factor is 1 - 0.5 * 0.5 = 0.75, so the default 10 damage
                // becomes 7.5.
                float falloff = 1.0f - (float)(dist / BLAST_RADIUS) * 0.5f;
                // Resolve owner entity for proper kill credit / kill feed
                class_1309 owner = null;
                if (ownerUuid != null) {
                    // Scans the world's entities for the owner UUID, repeating the scan for each
                    // player in range. A living entity with that UUID becomes the attacker.
                    for (class_1297 e : serverWorld.method_27909()) {
                        if (e.method_5667().equals(ownerUuid) && e instanceof class_1309 le) {
                            owner = le;
                            break;
                        }
                    }
                }
                var damageSource = owner != null
                        ? serverWorld.method_48963().method_48796(class_8111.field_42360, owner)
                        : serverWorld.method_48963().method_48795(class_8111.field_42360);
                player.method_5643(damageSource, damageAmount * falloff);
                // The push points from the TNT to the player and is scaled to 1.2 horizontally.
                // The vertical push is a fixed 0.4 that replaces the normalized y component.
                class_243 knockback = player.method_19538().method_1020(this.method_19538()).method_1029().method_1021(1.2);
                player.method_18800(knockback.field_1352, 0.4, knockback.field_1350);
                player.field_6037 = true;
            }
        }
    }

    @Override
    protected void method_5749(class_2487 nbt) {
        // The fuse is restored unconditionally, so a tag without Fuse reads 0 and detonates on the
        // next tick. Damage and owner keep their defaults when their keys are absent.
        this.field_6011.method_12778(FUSE, nbt.method_10550("Fuse"));
        if (nbt.method_10545("DmgAmt")) {
            this.damageAmount = nbt.method_10583("DmgAmt");
        }
        if (nbt.method_25928("OwnerUUID")) {
            ownerUuid = nbt.method_25926("OwnerUUID");
        }
    }

    @Override
    protected void method_5652(class_2487 nbt) {
        nbt.method_10569("Fuse", getFuse());
        nbt.method_10548("DmgAmt", damageAmount);
        if (ownerUuid != null) {
            nbt.method_25927("OwnerUUID", ownerUuid);
        }
    }
}
