package net.minecraft;

/** Stand-in for Minecraft's ParticleTypes: the vanilla particle types the mod spawns. */
public class class_2398 {
	/**
	 * None of these types is registered here, unlike vanilla, so each has no id and is told apart
	 * only by identity.
	 */
	public static final class_2400 field_11202 = new class_2400();
	public static final class_2400 field_11204 = new class_2400();
	public static final class_2400 field_11205 = new class_2400();
	public static final class_2400 field_11207 = new class_2400();
	public static final class_2400 field_11209 = new class_2400();
	public static final class_2400 field_11215 = new class_2400();
	public static final class_2400 field_11220 = new class_2400();
	public static final class_2400 field_11221 = new class_2400();
	public static final class_2400 field_11227 = new class_2400();
	public static final class_2400 field_11231 = new class_2400();
	public static final class_2400 field_11236 = new class_2400();
	public static final class_2400 field_11237 = new class_2400();
	public static final class_2400 field_11239 = new class_2400();
	public static final class_2400 field_11240 = new class_2400();
	public static final class_2400 field_11251 = new class_2400();
	public static final class_2400 field_17430 = new class_2400();
	public static final class_2400 field_17909 = new class_2400();
	public static final class_2400 field_22246 = new class_2400();
	public static final class_2400 field_23114 = new class_2400();
	public static final class_2400 field_29644 = new class_2400();
	public static final class_2400 field_46763 = new class_2400();
	public static final class_2396<class_2388> field_11217 = new class_2396<>();
}
