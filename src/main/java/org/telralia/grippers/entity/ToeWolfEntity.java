/*
 * A wolf-based mob that runs a vomit timer through ToeVomitHelper and can only target players
 * while its freak-out goal reports that it is active. The constructor seeds vomitTimer, and each
 * tick the helper receives the timer and returns the next value. The freakOutGoal field is set in
 * method_5959 and read by the targeting predicate every time the predicate is checked.
 */
package org.telralia.grippers.entity;

import net.minecraft.class_1282;
import net.minecraft.class_1299;
import net.minecraft.class_1366;
import net.minecraft.class_1400;
import net.minecraft.class_1493;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_3414;
import net.minecraft.class_5132;
import net.minecraft.class_5134;

import org.telralia.grippers.entity.ai.ToeAnimalFreakOutGoal;
import org.telralia.grippers.sound.ModSounds;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.animation.RawAnimation;
import software.bernie.geckolib.util.GeckoLibUtil;

public class ToeWolfEntity extends class_1493 implements GeoEntity {

    private static final RawAnimation IDLE_ANIM = RawAnimation.begin().thenLoop("animation.toe_wolf.idle");
    private static final RawAnimation WALK_ANIM = RawAnimation.begin().thenLoop("animation.toe_wolf.walk");

    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
    /**
     * Owned by ToeVomitHelper: its return value replaces this field on every tick.
     */
    private int vomitTimer;
    private ToeAnimalFreakOutGoal freakOutGoal;

    public ToeWolfEntity(class_1299<? extends ToeWolfEntity> type, class_1937 world) {
        super(type, world);
        this.vomitTimer = ToeVomitHelper.randomInitialDelay(this.field_5974);
    }

    @Override
    public void method_5773() {
        super.method_5773();
        this.vomitTimer = ToeVomitHelper.tick(this, this.vomitTimer);
    }

    public static class_5132.class_5133 createToeWolfAttributes() {
        // Builds on the parent wolf attribute set and overrides only the speed and the field_23721
        // value.
        return class_1493.method_26828()
                .method_26868(class_5134.field_23719, 0.10)
                .method_26868(class_5134.field_23721, 3.0);
    }

    @Override
    protected void method_5959() {
        // The parent goals are added first, so the goals below join them and may share priority
        // numbers with them.
        super.method_5959();

        // Freak-out behaviour (priority 1, ahead of melee)
        freakOutGoal = new ToeAnimalFreakOutGoal(this, ModSounds.TOE_WOLF_FREAK);
        this.field_6201.method_6277(1, freakOutGoal);

        // Melee attack
        this.field_6201.method_6277(2, new class_1366(this, 1.4, false));

        // Target players only while the wolf is freaking out
        this.field_6185.method_6277(1,
                new class_1400<>(this, class_1657.class, 10, true, false,
                        e -> freakOutGoal.isFreakingOut()));
    }

    @Override protected class_3414 method_5994()                          { return ModSounds.TOE_WOLF_AMBIENT; }
    @Override protected class_3414 method_6011(class_1282 src) { return ModSounds.TOE_WOLF_HURT; }
    @Override protected class_3414 method_6002()                               { return ModSounds.TOE_WOLF_DEATH; }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar registrar) {
        // A single controller picks walk when moving and idle otherwise, blending over 4 ticks.
        registrar.add(new AnimationController<>(this, "main", 4, state -> state.setAndContinue(state.isMoving() ? WALK_ANIM : IDLE_ANIM)));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() { return cache; }
}
