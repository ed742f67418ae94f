package net.minecraft;

/** Stand-in for Minecraft's DragonEggBlock: using the egg teleports it to a random free spot nearby. */
public class class_2328 extends class_2248 {
	public class_2328(class_4970.class_2251 settings) { super(settings); }

	/** Up to 1000 tries: x and z within 15, y within 7, a free (air) position inside the world's height. */
	@Override
	protected class_1269 method_55766(class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_3965 hit) {
		if (world.field_9236) return class_1269.field_5812;
		class_5819 r = world.method_8409();
		for (int i = 0; i < 1000; i++) {
			class_2338 to = pos.method_10069(r.method_43048(16) - r.method_43048(16), r.method_43048(8) - r.method_43048(8), r.method_43048(16) - r.method_43048(16));
			if (to.method_10264() >= world.method_31607() && to.method_10264() < world.method_31600() && world.method_8320(to).method_26215()) {
				world.method_8652(to, state, 2);
				world.method_8650(pos, false);
				return class_1269.field_5812;
			}
		}
		return class_1269.field_5812;
	}
}
