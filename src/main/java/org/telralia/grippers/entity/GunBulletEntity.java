/*
 * Moves a fixed distance along its normalized direction on each tick. On the server it also checks
 * for a non-air block at its position and for players along its next step. A blocking player
 * deflects it and loses item durability instead of health, while any other player takes fixed
 * damage credited to the owner when the owner is found. A block hit, a player hit, a deflection
 * and reaching the age limit each remove the bullet.
 */
package org.telralia.grippers.entity;

import java.util.List;
import java.util.UUID;

import net.minecraft.class_1268;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_238;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2945;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_8111;

/**
 * Bullet projectile fired by DesmondGunEntity (turret).
 * Fast, no gravity. Dies on impact or after a timeout.
 * Can be deflected by a blocking player.
 */
public class GunBulletEntity extends class_1297 {

    /**
     * This starts as the zero vector, so a bullet never given a direction stays in place until it
     * ages out.
     */
    private class_243 direction = class_243.field_1353;
    private static final double SPEED = 2.5;
    private static final float DAMAGE = 10.0f;
    /**
     * At 2.5 blocks per tick the bullet can travel up to 250 blocks before it is removed on tick
     * 101.
     */
    private static final int MAX_AGE = 100; // 5 seconds lifetime
    private int age = 0;
    private UUID ownerUuid;

    public int getAge() { return age; }

    public GunBulletEntity(class_1299<?> type, class_1937 world) {
        super(type, world);
        this.field_5960 = false;
    }

    public void setShootDirection(class_243 dir) {
        // The direction is normalized here so that SPEED alone sets the distance per tick,
        // whatever the length of the vector passed in.
        this.direction = dir.method_1029();
    }

    public void setOwnerEntity(class_1297 owner) {
        this.ownerUuid = owner.method_5667();
    }

    @Override
    protected void method_5693(class_2945.class_9222 builder) {
    }

    @Override
    public void method_5773() {
        super.method_5773();
        age++;

        if (age > MAX_AGE) {
            this.method_31472();
            return;
        }

        class_1937 world = this.method_37908();
        class_243 velocity = direction.method_1021(SPEED);
        class_243 nextPos = this.method_19538().method_1019(velocity);

        // Check for block collision, ignoring the first two ticks
        if (!world.field_9236 && !world.method_8320(this.method_24515()).method_26215()
                && age > 2) {
            // Only the block containing the bullet's current position is tested, and the test runs
            // before the move. Calling impact with null deals no damage; it only shows the hit
            // effects and removes the bullet.
            impact(null);
            return;
        }

        // Check for player collision
        if (!world.field_9236) {
            // The bullet's box is grown by 0.5 and stretched along this tick's velocity, so a
            // player anywhere on the 2.5-block step ahead is caught before the move.
            class_238 hitbox = this.method_5829().method_1014(0.5).method_18804(velocity);
            List<class_1657> players = world.method_8390(class_1657.class, hitbox,
                    p -> !p.method_7325());

            // Only the first player in the list is handled, because both branches return. The
            // bullet is removed either way.
            for (class_1657 player : players) {
                // Check for parry (blocking)
                if (player.method_6039()) {
                    deflect(player);
                    return;
                }
                impact(player);
                return;
            }
        }

        // Move bullet
        this.method_33574(nextPos);

        // Bullet trail particles
        if (world instanceof class_3218 serverWorld) {
            serverWorld.method_14199(class_2398.field_11240,
                    this.method_23317(), this.method_23318(), this.method_23321(), 3, 0.05, 0.05, 0.05, 0.01);
            serverWorld.method_14199(class_2398.field_11251,
                    this.method_23317(), this.method_23318(), this.method_23321(), 2, 0.08, 0.08, 0.08, 0.01);
            if (age % 3 == 0) {
                serverWorld.method_14199(class_2398.field_29644,
                        this.method_23317(), this.method_23318(), this.method_23321(), 2, 0.1, 0.1, 0.1, 0.05);
            }
        }
    }

    private void impact(class_1657 hit) {
        class_1937 world = this.method_37908();

        if (hit != null && world instanceof class_3218 serverWorld) {
            // Resolve owner for proper kill credit / kill feed
            class_1309 attacker = null;
            if (ownerUuid != null) {
                for (class_1297 e : serverWorld.method_27909()) {
                    if (e.method_5667().equals(ownerUuid) && e instanceof class_1309 le) {
                        attacker = le;
                        break;
                    }
                }
            }
            var damageSource = attacker != null
                    ? serverWorld.method_48963().method_48796(class_8111.field_42360, attacker)
                    : serverWorld.method_48963().method_48795(class_8111.field_42360);
            // Damage is fixed with no falloff. The attacker is set only when the owner UUID
            // resolves to a living entity; otherwise the damage has no attacker.
            hit.method_5643(damageSource, DAMAGE);
            world.method_43128(null, hit.method_23317(), hit.method_23318(), hit.method_23321(),
                    class_3417.field_15152.comp_349(),
                    class_3419.field_15251, 1.5f, 0.8f);
        }

        // Hit effects appear for block and player impacts alike, and only on the server.
        if (world instanceof class_3218 serverWorld) {
            serverWorld.method_14199(class_2398.field_11236,
                    this.method_23317(), this.method_23318(), this.method_23321(), 2, 0, 0, 0, 0);
            serverWorld.method_14199(class_2398.field_11240,
                    this.method_23317(), this.method_23318(), this.method_23321(), 20, 0.5, 0.5, 0.5, 0.2);
            serverWorld.method_14199(class_2398.field_11237,
                    this.method_23317(), this.method_23318(), this.method_23321(), 10, 0.4, 0.4, 0.4, 0.1);
        }

        this.method_31472();
    }

    private void deflect(class_1657 player) {
        class_1937 world = this.method_37908();
            // deflect is reached only from the server-side collision check, so this sound is
            // played from the server at the player's position.
            world.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
                class_3417.field_15150,
                class_3419.field_15248, 2.0f, 0.6f);

        if (world instanceof class_3218 serverWorld) {
            // Sparks on parry
            serverWorld.method_14199(class_2398.field_11205,
                    this.method_23317(), this.method_23318(), this.method_23321(), 15, 0.3, 0.3, 0.3, 0.5);
            serverWorld.method_14199(class_2398.field_29644,
                    this.method_23317(), this.method_23318(), this.method_23321(), 10, 0.2, 0.2, 0.2, 0.3);
        }

        // Don't damage the deflecting player - the bullet is simply removed
        // Damage the blocking item instead
        if (player.method_6030() != null) {
            // Takes 3 durability from the item in use, charging the equipment slot that matches
            // the hand holding it.
            player.method_6030().method_7970(3, player, player.method_6058() == class_1268.field_5808 ? class_1304.field_6173 : class_1304.field_6171);
        }
        this.method_31472();
    }

    @Override
    protected void method_5749(class_2487 nbt) {
        age = nbt.method_10550("BulletAge");
        // The direction is restored only when DirX is present. Otherwise it stays zero and the
        // bullet hovers until it reaches its age limit.
        if (nbt.method_10545("DirX")) {
            direction = new class_243(
                    nbt.method_10574("DirX"),
                    nbt.method_10574("DirY"),
                    nbt.method_10574("DirZ"));
        }
        if (nbt.method_25928("OwnerUUID")) {
            ownerUuid = nbt.method_25926("OwnerUUID");
        }
    }

    @Override
    protected void method_5652(class_2487 nbt) {
        nbt.method_10569("BulletAge", age);
        nbt.method_10549("DirX", direction.field_1352);
        nbt.method_10549("DirY", direction.field_1351);
        nbt.method_10549("DirZ", direction.field_1350);
        if (ownerUuid != null) {
            nbt.method_25927("OwnerUUID", ownerUuid);
        }
    }
}
