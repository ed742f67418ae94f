/*
 * Entity subclass of class_1452 built like the other Toe animals. It loops GeckoLib idle or walk
 * animations, plays pig-specific ModSounds, ticks a vomit countdown through ToeVomitHelper, and
 * attacks players only while its ToeAnimalFreakOutGoal is active. The freak-out goal made in
 * method_5959 is one object used both as a goal and inside the target predicate.
 */
package org.telralia.grippers.entity;

import net.minecraft.class_1282;
import net.minecraft.class_1296;
import net.minecraft.class_1299;
import net.minecraft.class_1366;
import net.minecraft.class_1400;
import net.minecraft.class_1452;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_3218;
import net.minecraft.class_3414;
import net.minecraft.class_5132;
import net.minecraft.class_5134;

import org.jetbrains.annotations.Nullable;
import org.telralia.grippers.entity.ai.ToeAnimalFreakOutGoal;
import org.telralia.grippers.sound.ModSounds;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.animation.RawAnimation;
import software.bernie.geckolib.util.GeckoLibUtil;

public class ToePigEntity extends class_1452 implements GeoEntity {
    private static final RawAnimation IDLE_ANIM = RawAnimation.begin().thenLoop("animation.toe_pig.idle");
    private static final RawAnimation WALK_ANIM = RawAnimation.begin().thenLoop("animation.toe_pig.walk");
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
    /**
     * Initialized after the super constructor has run, so the inherited field_5974 is ready. Each
     * pig starts at 200 ticks plus a random amount bounded by VOMIT_INTERVAL.
     */
    private int vomitTimer = ToeVomitHelper.randomInitialDelay(field_5974);
    /**
     * Left non-final because method_5959 assigns it after construction begins; the target
     * predicate below dereferences it on every check.
     */
    private ToeAnimalFreakOutGoal freakOutGoal;

    public ToePigEntity(class_1299<? extends ToePigEntity> type, class_1937 world) {
        super(type, world);
    }

    @Override
    public void method_5773() {
        super.method_5773();
        // Storing the helper's return value is what advances the countdown; after a vomit the
        // helper hands back VOMIT_INTERVAL to restart it.
        vomitTimer = ToeVomitHelper.tick(this, vomitTimer);
    }

    /**
     * Extends the parent class's attribute builder with values 0.1 and 3.0 for two attributes;
     * other attributes come from the parent builder unchanged.
     */
    public static class_5132.class_5133 createToePigAttributes() {
        return class_1452.method_26828()
                .method_26868(class_5134.field_23719, 0.1)
                .method_26868(class_5134.field_23721, 3.0);
    }

    @Override
    protected void method_5959() {
        // Parent goals are registered first by super, then the freak-out, melee and targeting
        // goals are added on top.
        super.method_5959();
        this.freakOutGoal = new ToeAnimalFreakOutGoal(this, ModSounds.TOE_PIG_FREAK);
        this.field_6201.method_6277(1, this.freakOutGoal);
        this.field_6201.method_6277(2, new class_1366(this, 1.4, false));
        // e is ignored, so the test reduces to freakOutGoal.isFreakingOut(): players are
        // targetable only while the pig is freaking out and never otherwise.
        this.field_6185.method_6277(1, new class_1400<class_1657>(
                this, class_1657.class, 10, true, false, e -> this.freakOutGoal.isFreakingOut()));
    }

    @Override
    protected class_3414 method_5994() {
        return ModSounds.TOE_PIG_AMBIENT;
    }

    @Override
    protected class_3414 method_6011(class_1282 source) {
        // The damage source is not consulted; one hurt sound for all damage.
        return ModSounds.TOE_PIG_HURT;
    }

    @Override
    protected class_3414 method_6002() {
        return ModSounds.TOE_PIG_DEATH;
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // One controller, "main", with a 4-tick transition, choosing WALK_ANIM when
        // state.isMoving() is true and IDLE_ANIM when it is false.
        controllers.add(new AnimationController<>(this, "main", 4, state -> state.setAndContinue(state.isMoving() ? WALK_ANIM : IDLE_ANIM)));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }

    @Nullable
    @Override
    public class_1296 method_5613(class_3218 world, class_1296 mate) {
        // The mate argument is unused; the baby is created from ModEntities.TOE_PIG.
        return ModEntities.TOE_PIG.method_5883(world);
    }
}
