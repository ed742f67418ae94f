package net.fabricmc.loader.impl.launch;

import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.security.ProtectionDomain;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

/** Stand-in for Fabric Loader's launcher: a Java agent that boots Mixin and applies the mod's mixins as classes load. */
public final class MixinAgent {
	private static final String[] TRANSFORMED = {"net/minecraft/", "org/telralia/grippers/mixin/"};

	private MixinAgent() {}

	public static void premain(String args, Instrumentation instrumentation) {
		MixinBootstrap.init();
		MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
		Mixins.addConfiguration("grippers.mixins.json");
		MixinService.enterDefaultPhase();
		IMixinTransformer transformer = MixinService.createTransformer();
		instrumentation.addTransformer(new ClassFileTransformer() {
			@Override
			public byte[] transform(ClassLoader loader, String name, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
				if (name == null || !transformed(name)) return null;
				try {
					String className = name.replace('/', '.');
					return transformer.transformClassBytes(className, className, bytes);
				} catch (Throwable t) {
					// The JVM would silently define the untouched class: say why, and make the definition fail.
					System.err.println("[MixinAgent] mixin transformation of " + name + " failed");
					t.printStackTrace();
					return new byte[] {0};
				}
			}
		});
	}

	private static boolean transformed(String name) {
		for (String prefix : TRANSFORMED) {
			if (name.startsWith(prefix)) return true;
		}
		return false;
	}
}
