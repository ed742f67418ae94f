package org.telralia.grippers.entity;

import java.util.UUID;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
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

import org.telralia.grippers.sound.ModSounds;

/**
 * Floating gun turret that orbits Desmond, charges up, then fires
 * a bullet at the nearest player.
 */
public class DesmondGunEntity extends class_1297 {

    private static final class_2940<Boolean> FIRING =
            class_2945.method_12791(DesmondGunEntity.class, class_2943.field_13323);

    private UUID ownerUuid;
    private DesmondEntity cachedOwner;
    private float orbitAngle;

    private static final float FLOAT_HEIGHT = 2.5f;
    private static final float ORBIT_RADIUS = 3.0f;

    // === Timing (ticks) ===
    private int age = 0;
    /**
     * Phases by age after the increment: 1-60 orbit, 61-100 charge, 101 fire, 102-160 linger in
     * place, 161 removal. FIRE_TICK must stay equal to WARMUP_TICKS + CHARGE_TICKS, because
     * getFireTick() computes that sum and does not read FIRE_TICK.
     */
    private static final int WARMUP_TICKS = 60;     // 3 seconds - orbit around the owner
    private static final int CHARGE_TICKS = 40;     // 2 seconds - stationary + intense charge effects
    private static final int FIRE_TICK = 100;       // the bullet fires once age passes this tick
    private static final int LINGER_TICKS = 60;     // time after firing before despawn
    private static final int MAX_AGE = WARMUP_TICKS + CHARGE_TICKS + LINGER_TICKS; // 160 ticks = 8 seconds
    private boolean hasFired = false;

    // Position locked during charge phase
    private double chargeX, chargeY, chargeZ;

    public DesmondGunEntity(class_1299<?> type, class_1937 world) {
        super(type, world);
        this.field_5960 = true;
        // The random start angle lies in [0, 2π), so guns spawned together begin at different
        // points of the orbit. At 0.08 rad per tick, the 60 warmup ticks cover about 4.8 rad,
        // roughly three quarters of a turn.
        this.orbitAngle = world.method_8409().method_43057() * (float) (Math.PI * 2);
    }

    public void setOwner(DesmondEntity owner) {
        this.ownerUuid = owner.method_5667();
        this.cachedOwner = owner;
    }

    @Override
    protected void method_5693(class_2945.class_9222 builder) {
        builder.method_56912(FIRING, false);
    }

    public boolean isFiring() {
        return this.field_6011.method_12789(FIRING);
    }

    public int getAge() { return age; }
    public int getFireTick() { return WARMUP_TICKS + CHARGE_TICKS; }
    public int getWarmupTicks() { return WARMUP_TICKS; }

    @Override
    public void method_5773() {
        super.method_5773();
        age++;

        if (age > MAX_AGE) { this.method_31472(); return; }

        DesmondEntity owner = getOwnerEntity();
        // On the server, a missing or dead owner removes the gun at once, in any phase, without
        // firing. The client looks up no owner, so its copy stays until the server removes it.
        if (owner == null || !owner.method_5805()) { if (!this.method_37908().field_9236) this.method_31472(); return; }

        class_1937 world = this.method_37908();

        if (age <= WARMUP_TICKS) {
            // ===WARMUP: orbit around Desmond===
            orbitAngle += 0.08f;
            double orbitX = owner.method_23317() + Math.cos(orbitAngle) * ORBIT_RADIUS;
            double orbitY = owner.method_23318() + FLOAT_HEIGHT;
            double orbitZ = owner.method_23321() + Math.sin(orbitAngle) * ORBIT_RADIUS;
            // Gentle hover bob
            double bob = Math.sin(age * 0.15) * 0.05;
            this.method_5814(orbitX, orbitY + bob, orbitZ);

            // The charge anchor is the orbit point without the bob, so the charge phase bobs
            // around that same spot.
            if (age == WARMUP_TICKS) {
                // Lock position for stationary charge phase
                chargeX = orbitX;
                chargeY = orbitY;
                chargeZ = orbitZ;
            }
        } else if (age <= FIRE_TICK) {
            // ===CHARGE-UP: sit still (stationary) and intensify charge effects===
            // Gentle hover bob while stationary
            double bob = Math.sin(age * 0.15) * 0.03;
            this.method_5814(chargeX, chargeY + bob, chargeZ);

            // Play charge sound on first charge tick
            if (age == WARMUP_TICKS + 1) {
                // Plays once, on age 61, the first charge tick.
                world.method_43128(null, this.method_23317(), this.method_23318(), this.method_23321(),
                        ModSounds.DESMOND_GUN_CHARGE,
                        class_3419.field_15251, 2.0f, 1.0f);
            }

            // Track nearest player - keep barrel aimed at them during charge
            class_1657 nearestPlayer = this.findTarget();
            // With no player within 64 blocks, the last rotation is kept.
            if (nearestPlayer != null) {
                this.lookAt(nearestPlayer);
            }

            if (world instanceof class_3218 serverWorld) {
                // Charging effects at barrel tip
                class_243 barrelTip = getBarrelTipPos();
                serverWorld.method_14199(class_2398.field_11240,
                        barrelTip.field_1352, barrelTip.field_1351, barrelTip.field_1350, 2, 0.05, 0.05, 0.05, 0.02);
                serverWorld.method_14199(class_2398.field_22246,
                        barrelTip.field_1352, barrelTip.field_1351, barrelTip.field_1350, 1, 0.02, 0.02, 0.02, 0.01);

                // Extra particles once the charge has run for more than 10 ticks
                int chargeProgress = age - WARMUP_TICKS;
                // Charge ticks 11-40, ages 71-100, add the extra particles.
                if (chargeProgress > 10) {
                    serverWorld.method_14199(class_2398.field_29644,
                            barrelTip.field_1352, barrelTip.field_1351, barrelTip.field_1350, 3, 0.1, 0.1, 0.1, 0.05);
                }
            }
        } else if (!hasFired) {
            // ===FIRE: shoot a bullet at the nearest player===
            hasFired = true;
            // The flag is set before fire() and hasFired blocks a second shot, so the flag turns
            // true even when fire() finds no target or runs on a client. Nothing sets it back to
            // false.
            this.field_6011.method_12778(FIRING, true);
            fire();
        }
    }

    private void fire() {
        if (!(this.method_37908() instanceof class_3218 serverWorld)) return;

        class_1657 target = findTarget();
        // With no player in range the shot is skipped, and the gun still lingers until MAX_AGE.
        if (target == null) return;

        class_243 barrelTip = getBarrelTipPos();
        // The aim comes from the target's current position, while the barrel tip still uses the
        // rotation set on the last charge tick.
        class_243 direction = target.method_33571().method_1020(barrelTip).method_1029();

        GunBulletEntity bullet = new GunBulletEntity(ModEntities.GUN_BULLET, this.method_37908());
        bullet.method_33574(barrelTip);
        bullet.setShootDirection(direction);
        bullet.setOwnerEntity(getOwnerEntity());
        this.method_37908().method_8649(bullet);

        // Muzzle flash effects
        serverWorld.method_14199(class_2398.field_11236,
                barrelTip.field_1352, barrelTip.field_1351, barrelTip.field_1350, 1, 0, 0, 0, 0);
        serverWorld.method_14199(class_2398.field_11240,
                barrelTip.field_1352, barrelTip.field_1351, barrelTip.field_1350, 15, 0.3, 0.3, 0.3, 0.15);
        serverWorld.method_14199(class_2398.field_11237,
                barrelTip.field_1352, barrelTip.field_1351, barrelTip.field_1350, 8, 0.2, 0.2, 0.2, 0.1);
        serverWorld.method_14199(class_2398.field_11239,
                barrelTip.field_1352, barrelTip.field_1351, barrelTip.field_1350, 5, 0.1, 0.1, 0.1, 0.05);

        class_243 tip = getBarrelTipPos();
        this.method_37908().method_43128(null, tip.field_1352, tip.field_1351, tip.field_1350,
                ModSounds.DESMOND_GUN_FIRE,
                class_3419.field_15251, 2.0f, 1f);
    }

    private void lookAt(class_1297 target) {
        double dx = target.method_23317() - this.method_23317();
        double dy = target.method_23320() - this.method_23318();
        double dz = target.method_23321() - this.method_23321();
        double horizontalDist = Math.sqrt(dx * dx + dz * dz);
        // Yaw 0 faces +Z, so atan2 is shifted by -90. A target due +X gives atan2 = 0 and a yaw of
        // -90. Pitch is negated, so a target above gives a negative pitch: 1 up and 1 across gives
        // -45.
        this.method_36456((float) (Math.toDegrees(Math.atan2(dz, dx)) - 90.0));
        this.method_36457((float) -Math.toDegrees(Math.atan2(dy, horizontalDist)));
    }

    /** Get the barrel tip world position by computing from entity yaw/pitch.
     *  The barrel extends 2 blocks forward from the entity position.
     */
    public class_243 getBarrelTipPos() {
        float barrelLength = 2.0f;

        // Compute forward direction from entity yaw/pitch
        // Minecraft: yaw rotates around Y axis, pitch rotates up/down
        float yawRad = (float) Math.toRadians(this.method_36454() + 90f);
        float pitchRad = (float) Math.toRadians(-this.method_36455());

        double dx = Math.cos(yawRad) * Math.cos(pitchRad) * barrelLength;
        double dy = Math.sin(pitchRad) * barrelLength;
        double dz = Math.sin(yawRad) * Math.cos(pitchRad) * barrelLength;

        return new class_243(
                this.method_23317() + dx,
                this.method_23318() + dy,
                this.method_23321() + dz
        );
    }

    private class_1657 findTarget() {
        return this.method_37908().method_18460(this, 64.0);
    }

    private DesmondEntity getOwnerEntity() {
        if (cachedOwner != null && cachedOwner.method_5805()) return cachedOwner;
        if (ownerUuid == null) return null;
        // On a client world no lookup is done, so only a cached owner can be returned there.
        if (!(this.method_37908() instanceof class_3218 sw)) return null;
        class_1297 entity = sw.method_14190(ownerUuid);
        if (entity instanceof DesmondEntity d) { cachedOwner = d; return d; }
        return null;
    }

    @Override
    protected void method_5749(class_2487 nbt) {
        // The age, the locked charge position, the fired flag and the owner UUID are persisted.
        age = nbt.method_10550("GunAge");
        chargeX = nbt.method_10574("ChargeX");
        chargeY = nbt.method_10574("ChargeY");
        chargeZ = nbt.method_10574("ChargeZ");
        hasFired = nbt.method_10577("Fired");
        if (nbt.method_25928("OwnerUUID")) {
            ownerUuid = nbt.method_25926("OwnerUUID");
        }
    }

    @Override
    protected void method_5652(class_2487 nbt) {
        nbt.method_10569("GunAge", age);
        nbt.method_10549("ChargeX", chargeX);
        nbt.method_10549("ChargeY", chargeY);
        nbt.method_10549("ChargeZ", chargeZ);
        nbt.method_10556("Fired", hasFired);
        if (ownerUuid != null) {
            nbt.method_25927("OwnerUUID", ownerUuid);
        }
    }
}
