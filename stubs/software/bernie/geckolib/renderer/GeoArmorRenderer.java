package software.bernie.geckolib.renderer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.*;
import org.joml.Quaternionf;
import software.bernie.geckolib.animatable.GeoItem;
import software.bernie.geckolib.animatable.client.GeoRenderProvider;
import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.model.GeoModel;

/**
 * Stand-in for GeckoLib's GeoArmorRenderer: the armour model of a GeoItem. Its geo model names the armour bones
 * armorHead, armorBody, armorRightArm, armorLeftArm, armorRightLeg, armorLeftLeg, armorRightBoot and armorLeftBoot; a
 * piece shows those of the slot it is worn in (and every bone with another name), posed by the item's animations.
 */
public class GeoArmorRenderer<T extends class_1792 & GeoItem> extends class_572<class_1309> {
	private static final Map<class_1304, List<String>> SLOT_BONES = Map.of(
			class_1304.field_6169, List.of("armorHead"),
			class_1304.field_6174, List.of("armorBody", "armorRightArm", "armorLeftArm"),
			class_1304.field_6172, List.of("armorBody", "armorRightLeg", "armorLeftLeg"),
			class_1304.field_6166, List.of("armorRightBoot", "armorLeftBoot"));
	private static final List<String> ARMOR_BONES = List.of("armorHead", "armorBody", "armorRightArm", "armorLeftArm",
			"armorRightLeg", "armorLeftLeg", "armorRightBoot", "armorLeftBoot");
	/** GeckoLib's per-stack animation id; the stand-in stacks carry none, so all share this one (GeckoLib's value for "none"). */
	private static final long NO_STACK_ID = Long.MAX_VALUE;
	/** Each item's provider, asked until it hands one out, then kept (as GeckoLib keeps it in the item). */
	private static final Map<class_1792, GeoRenderProvider> PROVIDERS = new HashMap<>();
	protected final GeoModel<T> model;
	protected class_1309 currentEntity;
	protected class_1799 currentStack;
	protected class_1304 currentSlot;

	public GeoArmorRenderer(GeoModel<T> model) { this.model = model; }

	public GeoModel<T> getGeoModel() { return model; }

	/** What the next draw is for: the wearer, the worn stack and its slot (baseModel: the game's armour model, unused). */
	public void prepForRender(class_1309 entity, class_1799 stack, class_1304 slot, class_572<?> baseModel) {
		currentEntity = entity;
		currentStack = stack;
		currentSlot = slot;
	}

	/** Draws the prepared piece at the pose (the wearer's feet), turned to the wearer's yaw, into the entity-cutout layer of its texture. */
	@SuppressWarnings("unchecked")
	public void render(class_3300 resources, class_4587 poseStack, class_4597 bufferSource, float partialTick, int packedLight) {
		T item = (T) currentStack.method_7909();
		BakedGeoModel baked = model.getBakedModel(resources, model.getModelResource(item));
		model.handleAnimations(resources, item, NO_STACK_ID, false, currentEntity.field_6012 + partialTick, baked);
		List<String> shown = SLOT_BONES.getOrDefault(currentSlot, List.of());
		for (String name : ARMOR_BONES) baked.getBone(name).ifPresent(b -> b.hidden = !shown.contains(name));
		poseStack.method_22903();
		poseStack.method_22907(new Quaternionf().rotationY((float) Math.toRadians(180 - currentEntity.method_36454())));
		baked.render(poseStack, bufferSource.getBuffer(class_1921.method_23578(model.getTextureResource(item))), packedLight, class_4608.field_21444, 0xFFFFFFFF);
		poseStack.method_22909();
	}

	/**
	 * Host (the game's armour layer): draws each armour piece the entity wears whose item is a GeoItem handing out a
	 * provider that gives a GeoArmorRenderer for that slot; the pose stands at the entity's feet. Returns the pieces drawn.
	 */
	public static int renderWornArmor(class_3300 resources, class_1309 entity, float partialTick, class_4587 poseStack, class_4597 bufferSource, int packedLight) {
		int drawn = 0;
		for (class_1304 slot : class_1304.values()) {
			class_1799 stack = slot.armor ? entity.method_6118(slot) : null;
			if (stack == null || stack.method_7960() || !(stack.method_7909() instanceof GeoItem item)) continue;
			if (!PROVIDERS.containsKey(stack.method_7909())) item.createGeoRenderer(p -> PROVIDERS.put(stack.method_7909(), p));
			GeoRenderProvider provider = PROVIDERS.getOrDefault(stack.method_7909(), GeoRenderProvider.DEFAULT);
			if (provider.getGeoArmorRenderer(entity, stack, slot, null) instanceof GeoArmorRenderer<?> renderer) {
				renderer.prepForRender(entity, stack, slot, null);
				renderer.render(resources, poseStack, bufferSource, partialTick, packedLight);
				drawn++;
			}
		}
		return drawn;
	}
}
