package software.bernie.geckolib.renderer;

import net.minecraft.*;
import org.jetbrains.annotations.Nullable;
import org.joml.Quaternionf;
import software.bernie.geckolib.animatable.GeoAnimatable;
import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.model.GeoModel;

/**
 * Stand-in for GeckoLib's GeoEntityRenderer: draws an animated entity as the cubes of its geo model's bones, posed by the
 * animations its controllers play, into the entity-cutout layer of its texture. The model file is read on first draw
 * through the context's resource manager (missing: an exception).
 */
public class GeoEntityRenderer<T extends class_1297 & GeoAnimatable> extends class_897<T> {
	/** Overlay v 3: the red tint of a hurt or dying entity (packed as class_4608: v << 16 | u). */
	private static final int HURT_OVERLAY = 3 << 16;
	protected final GeoModel<T> model;
	private final class_3300 resources;
	/** Set by preRender for the pass being drawn. */
	private int renderOverlay, renderColour;

	public GeoEntityRenderer(class_5617.class_5618 ctx, GeoModel<T> model) {
		super(ctx);
		this.model = model;
		this.resources = ctx.method_32169();
	}

	public GeoModel<T> getGeoModel() { return model; }

	public class_2960 getTextureLocation(T animatable) { return model.getTextureResource(animatable); }

	@Override public class_2960 method_3931(T entity) { return getTextureLocation(entity); }

	@Override
	public void method_3936(T entity, float yaw, float partialTick, class_4587 poseStack, class_4597 bufferSource, int packedLight) {
		BakedGeoModel baked = model.getBakedModel(resources, model.getModelResource(entity));
		class_4588 buffer = bufferSource.getBuffer(class_1921.method_23578(getTextureLocation(entity)));
		poseStack.method_22903();
		preRender(poseStack, entity, baked, bufferSource, buffer, false, partialTick, packedLight, class_4608.field_21444, 0xFFFFFFFF);
		model.handleAnimations(resources, entity, entity.method_5628(), isMoving(entity, partialTick), entity.field_6012 + partialTick, baked);
		baked.render(poseStack, buffer, packedLight, renderOverlay, renderColour);
		poseStack.method_22909();
		super.method_3936(entity, yaw, partialTick, poseStack, bufferSource, packedLight);
	}

	/** Walking: a living entity's limb swing speed of 0.15 or more, otherwise any horizontal move since the last tick. */
	protected boolean isMoving(T entity, float partialTick) {
		if (entity instanceof class_1309 living) return Math.abs(living.field_42108.method_48570(partialTick)) >= 0.15f;
		double dx = entity.method_23317() - entity.prevX, dz = entity.method_23321() - entity.prevZ;
		return dx * dx + dz * dz > 1.0E-6;
	}

	/**
	 * Sets up a pass before the bones are drawn: turns the pose to face the entity's yaw, tips a dying entity over onto its
	 * side (deathTime, up to 90 degrees), picks the red overlay while it is hurt or dying (hurtTime, deathTime), and keeps
	 * the overlay and ARGB colour the bones are drawn with.
	 */
	public void preRender(class_4587 poseStack, T animatable, BakedGeoModel model, @Nullable class_4597 bufferSource, @Nullable class_4588 buffer,
			boolean isReRender, float partialTick, int packedLight, int packedOverlay, int colour) {
		poseStack.method_22907(new Quaternionf().rotationY((float) Math.toRadians(180 - animatable.method_36454())));
		int overlay = packedOverlay;
		if (animatable instanceof class_1309 living) {
			if (living.field_6213 > 0) {
				float fall = (float) Math.min(1, Math.sqrt(Math.max(0, living.field_6213 + partialTick - 1) / 20 * 1.6));
				poseStack.method_22907(new Quaternionf().rotationZ((float) Math.toRadians(fall * 90)));
			}
			if (living.field_6235 > 0 || living.field_6213 > 0) overlay = HURT_OVERLAY;
		}
		renderOverlay = overlay;
		renderColour = colour;
	}
}
