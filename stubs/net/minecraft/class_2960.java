package net.minecraft;

/** Stand-in for Minecraft's Identifier: a namespace and a path, equal by both. */
public final class class_2960 {
	private final String namespace, path;

	private class_2960(String namespace, String path) {
		// Throws IllegalArgumentException, whereas Minecraft's Identifier throws its own
		// InvalidIdentifierException, which a catch of IllegalArgumentException would miss.
		if (!namespace.matches("[a-z0-9_.-]+") || !path.matches("[a-z0-9_.\\-/]+"))
			throw new IllegalArgumentException("Non [a-z0-9_.-] character in identifier: " + namespace + ":" + path);
		this.namespace = namespace;
		this.path = path;
	}

	public static class_2960 method_60655(String namespace, String path) { return new class_2960(namespace, path); }

	public static class_2960 method_60656(String path) { return new class_2960("minecraft", path); }

	/** Parses "namespace:path"; without a colon the namespace is minecraft. */
	public static class_2960 method_60654(String id) {
		int i = id.indexOf(':');
		return i < 0 ? method_60656(id) : new class_2960(i == 0 ? "minecraft" : id.substring(0, i), id.substring(i + 1));
	}

	public String namespace() { return namespace; }

	public String path() { return path; }

	@Override public boolean equals(Object o) { return o instanceof class_2960 i && i.namespace.equals(namespace) && i.path.equals(path); }

	@Override public int hashCode() { return 31 * namespace.hashCode() + path.hashCode(); }

	@Override public String toString() { return namespace + ":" + path; }
}
