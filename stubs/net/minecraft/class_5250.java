package net.minecraft;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Stand-in for Minecraft's MutableText: literal content, formatting and appended texts. */
public class class_5250 implements class_2561 {
	private final String content;
	public final List<class_124> formatting = new ArrayList<>();
	public final List<class_2561> siblings = new ArrayList<>();

	class_5250(String content) { this.content = content; }

	public class_5250 method_27692(class_124 formatting) {
		this.formatting.add(formatting);
		return this;
	}

	public class_5250 method_27695(class_124... formatting) {
		Collections.addAll(this.formatting, formatting);
		return this;
	}

	public class_5250 method_10852(class_2561 text) {
		siblings.add(text);
		return this;
	}

	@Override
	public String getString() {
		StringBuilder sb = new StringBuilder(content);
		for (class_2561 t : siblings) sb.append(t.getString());
		return sb.toString();
	}

	/**
	 * Minecraft's toString also shows siblings and style, but this stub gives only the plain
	 * string.
	 */
	@Override public String toString() { return getString(); }
}
