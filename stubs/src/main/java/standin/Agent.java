// Stand-in for ModLauncher's Mixin bootstrap: a Java agent that weaves mixins at class load.
package standin;

import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.security.ProtectionDomain;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.MixinEnvironment.Phase;
import org.spongepowered.asm.mixin.MixinEnvironment.Side;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

public final class Agent {
    private static final String[] SKIPPED = {"java/", "javax/", "jdk/", "sun/", "com/sun/",
            "org/spongepowered/", "org/objectweb/asm/", "standin/"};

    private Agent() {
    }

    public static void premain(String args, Instrumentation inst) {
        MixinService.inst = inst;
        MixinBootstrap.init();
        // Fixes the side to client, where under ModLauncher Mixin takes the side from the launch
        // environment.
        MixinEnvironment.getDefaultEnvironment().setSide(Side.CLIENT);
        if (args != null) {
            for (String name : args.split(",")) {
                if (!name.isBlank()) {
                    Mixins.addConfiguration(name.trim());
                }
            }
        }
        MixinService.gotoPhase(Phase.INIT);
        MixinService.gotoPhase(Phase.DEFAULT);
        IMixinTransformer transformer = MixinService.createTransformer();
        inst.addTransformer(new ClassFileTransformer() {
            @Override
            public byte[] transform(ClassLoader loader, String name, Class<?> classBeingRedefined,
                    ProtectionDomain domain, byte[] bytes) {
                if (loader == null || name == null || classBeingRedefined != null || skipped(name)) {
                    return null;
                }
                try {
                    String dotted = name.replace('/', '.');
                    byte[] woven = transformer.transformClassBytes(dotted, dotted, bytes);
                    return woven == bytes ? null : woven;
                } catch (Throwable t) {
                    t.printStackTrace();
                    throw t;
                }
            }
        });
    }

    private static boolean skipped(String name) {
        for (String prefix : SKIPPED) {
            if (name.startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }
}
