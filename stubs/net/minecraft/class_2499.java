package net.minecraft;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

/** Stand-in for Minecraft's NbtList: a list of NBT elements that all have the same type. */
public class class_2499 extends AbstractList<class_2520> implements class_2520 {
	private final List<class_2520> elements = new ArrayList<>();
	/** Type of the held elements, 0 while empty. */
	public byte heldType;

	@Override public byte type() { return 9; }

	@Override public class_2520 get(int i) { return elements.get(i); }

	@Override public int size() { return elements.size(); }

	@Override public class_2520 remove(int i) { return elements.remove(i); }

	@Override
	public void add(int i, class_2520 e) {
		if (!elements.isEmpty() && e.type() != heldType)
			throw new UnsupportedOperationException("Trying to add tag of type " + e.type() + " to list of " + heldType);
		heldType = e.type();
		elements.add(i, e);
	}

	@Override
	public class_2520 set(int i, class_2520 e) {
		if (e.type() != heldType) throw new UnsupportedOperationException("Trying to set tag of type " + e.type() + " in list of " + heldType);
		return elements.set(i, e);
	}

	public class_2520 method_10534(int i) { return elements.get(i); }

	/** The string at the index, "" if it is not a string. */
	public String method_10608(int i) { return i < size() && get(i) instanceof class_2519 s ? s.value() : ""; }
}
