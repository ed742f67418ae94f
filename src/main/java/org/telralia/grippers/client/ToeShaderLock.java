/*
 * Keeps shaders off while the client is in the dimension ModDimensions.TOE_DIMENSION_KEY, driven
 * by repeated calls to tick with a class_310. tick compares the current dimension with the
 * previous call's to set or clear the static locked flag. It switches shaders off on entry, then
 * switches them off again on any later call where they report as on. Both disabling and checking
 * go through Iris by reflection: the public v0 API first, then the internal Iris class as a
 * fallback. Method handles are looked up lazily, once per strategy, and cached in static fields,
 * so a failed lookup is not retried.
 */
package org.telralia.grippers.client;

import java.lang.reflect.Method;
import java.util.Optional;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_310;

import org.telralia.grippers.Grippers;
import org.telralia.grippers.world.ModDimensions;

/**
 * Disables Iris shaders while the player is in the Toe dimension.
 *
 * This class uses Iris's public API (falling back to Iris internals) to turn
 * shaders off when entering the Toe dimension, and keeps them off until the
 * player leaves.
 */
@Environment(EnvType.CLIENT)
public class ToeShaderLock {

    /**
     * Set on entering the Toe dimension and cleared on leaving it. While it is set, every tick
     * disables shaders again if they are found to be on.
     */
    private static boolean locked = false;
    /**
     * Dimension state from the previous call, so entry and exit are detected as changes rather
     * than as a steady state.
     */
    private static boolean wasInToeDim = false;

    // Cached reflection handles
    private static boolean attemptedApi = false;
    /**
     * Public API handles, filled in by resolveApi. Once the lookup has been attempted, resolveApi
     * judges success by apiGetInstance alone.
     */
    private static Method apiGetInstance = null;
    private static Method apiIsInUse = null;
    private static Method apiGetManager = null; // IrisApi.getShaderpackManager()
    private static Method apiDisable = null; // IrisShaderpackManager.disableShaders()

    /**
     * Limits the internal lookup to a single attempt. Later calls judge success by whether
     * internalLoadPack is non-null.
     */
    private static boolean attemptedInternal = false;
    private static Method internalGetCurrentPack = null;
    private static Method internalLoadPack = null;

    /**
     * Does nothing until both field_1687 and field_1724 are non-null. Example: previous call
     * outside, this call inside, so locked becomes true and shaders are disabled at once. On the
     * next call, still inside, there is no change, but if shaders were turned back on, the lock
     * check disables them again.
     */
    public static void tick(class_310 client) {
        if (client.field_1687 == null || client.field_1724 == null)
            return;

        boolean inToeDim = client.field_1687.method_27983().equals(
                ModDimensions.TOE_DIMENSION_KEY);

        if (inToeDim && !wasInToeDim) {
            locked = true;
            disableShaders();
        } else if (!inToeDim && wasInToeDim) {
            locked = false;
        }
        // Stored before the lock check, so the next call compares against this tick's state.
        wasInToeDim = inToeDim;

        // Enforces the lock on every call while locked, which catches shaders switched on after
        // entry.
        if (locked && areShadersEnabled()) {
            disableShaders();
        }
    }

    /**
     * The internal fallback runs only when the public API cannot be resolved or one of its calls
     * throws.
     */
    private static void disableShaders() {
        if (tryApiDisable())
            return;
        tryInternalDisable();
    }

    private static boolean tryApiDisable() {
        if (!resolveApi())
            return false;
        try {
            // getInstance is static, hence the null receiver. The manager is then fetched from
            // that instance, and disableShaders is called on it.
            Object api = apiGetInstance.invoke(null);
            Object manager = apiGetManager.invoke(api);
            apiDisable.invoke(manager);
            return true;
        } catch (Exception e) {
            Grippers.LOGGER.warn("[ToeShaderLock] IrisApi strategy failed: {}", e.toString());
            return false;
        }
    }

    private static void tryInternalDisable() {
        if (!resolveInternal())
            return;
        try {
            // This fallback turns shaders off by passing an empty Optional as the pack to load.
            internalLoadPack.invoke(null, Optional.empty());
        } catch (Exception e) {
            Grippers.LOGGER.warn("[ToeShaderLock] Iris internal strategy failed: {}", e.toString());
        }
    }

    /**
     * Returns false when neither strategy resolves or the internal call throws, and tick then
     * skips re-disabling. An exception from the public check is swallowed, and control falls
     * through to the internal check.
     */
    private static boolean areShadersEnabled() {
        // Check via public API first
        if (resolveApi()) {
            try {
                Object api = apiGetInstance.invoke(null);
                return (Boolean) apiIsInUse.invoke(api);
            } catch (Exception ignored) {
            }
        }
        // Fallback: check internal
        if (resolveInternal()) {
            try {
                Optional<?> pack = (Optional<?>) internalGetCurrentPack.invoke(null);
                return pack.isPresent();
            } catch (Exception e) {
                return false;
            }
        }
        return false;
    }

    // ---- Resolution helpers ----

    private static boolean resolveApi() {
        if (attemptedApi)
            return apiGetInstance != null;
        attemptedApi = true;
        // Both strategies give up when mod id iris is not loaded or oculus is loaded. attemptedApi
        // is already set, so this false answer is cached.
        if (!FabricLoader.getInstance().isModLoaded("iris") || FabricLoader.getInstance().isModLoaded("oculus"))
            return false;
        try {
            Class<?> api = Class.forName("net.irisshaders.iris.api.v0.IrisApi");
            Class<?> manager = Class.forName("net.irisshaders.iris.api.v0.IrisShaderpackManager");
            apiGetInstance = api.getMethod("getInstance");
            apiIsInUse = api.getMethod("isShaderPackInUse");
            apiGetManager = api.getMethod("getShaderpackManager");
            apiDisable = manager.getMethod("disableShaders");
            Grippers.LOGGER.info("[ToeShaderLock] Iris public API resolved successfully.");
            return true;
        } catch (Exception e) {
            Grippers.LOGGER.warn("[ToeShaderLock] Could not resolve Iris public API: {}", e.toString());
            return false;
        }
    }

    private static boolean resolveInternal() {
        if (attemptedInternal)
            return internalLoadPack != null;
        attemptedInternal = true;
        if (!FabricLoader.getInstance().isModLoaded("iris") || FabricLoader.getInstance().isModLoaded("oculus"))
            return false;
        try {
            Class<?> iris = Class.forName("net.irisshaders.iris.Iris");
            internalGetCurrentPack = iris.getMethod("getCurrentPack");
            // Looked up with a single Optional parameter, matching the Optional.empty() that
            // tryInternalDisable passes.
            internalLoadPack = iris.getMethod("loadShaderpack", Optional.class);
            Grippers.LOGGER.info("[ToeShaderLock] Iris internal API resolved successfully.");
            return true;
        } catch (Exception e) {
            Grippers.LOGGER.warn("[ToeShaderLock] Could not resolve Iris internal API: {}", e.toString());
            return false;
        }

    }
}
