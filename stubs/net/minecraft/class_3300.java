package net.minecraft;

import java.net.URL;
import java.util.Optional;

/** Stand-in for Minecraft's ResourceManager: the resources of one kind (root "assets" or "data") read from the class path. */
public class class_3300 {
	private final String root;

	public class_3300(String root) { this.root = root; }

	/** getResource: the file at root/namespace/path, empty when there is none. */
	public Optional<class_3298> method_14486(class_2960 id) {
		URL url = class_3300.class.getClassLoader().getResource(root + "/" + id.namespace() + "/" + id.path());
		return Optional.ofNullable(url).map(class_3298::new);
	}
}
