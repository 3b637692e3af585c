// Stand-in for Forge's mixin subsystem: a java agent that merges the configured mixins into their targets as they load.
package net.minecraftforge.fml.loading;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.Handle;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.AbstractInsnNode;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.FieldInsnNode;
import org.objectweb.asm.tree.FieldNode;
import org.objectweb.asm.tree.InsnList;
import org.objectweb.asm.tree.InsnNode;
import org.objectweb.asm.tree.InvokeDynamicInsnNode;
import org.objectweb.asm.tree.LdcInsnNode;
import org.objectweb.asm.tree.LocalVariableNode;
import org.objectweb.asm.tree.MethodInsnNode;
import org.objectweb.asm.tree.MethodNode;
import org.objectweb.asm.tree.MultiANewArrayInsnNode;
import org.objectweb.asm.tree.TryCatchBlockNode;
import org.objectweb.asm.tree.TypeInsnNode;
import org.objectweb.asm.tree.VarInsnNode;

import java.io.IOException;
import java.io.InputStream;
import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.ProtectionDomain;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.jar.Manifest;

public final class MixinAgent implements Opcodes {
    private static final String CALLBACK_INFO = "org/spongepowered/asm/mixin/injection/callback/CallbackInfo";
    // Target class (internal name) -> the mixins merged into it, in config order.
    private static final Map<String, List<Mixin>> MIXINS = new HashMap<>();

    // A mixin class's bytes and its refmap entries (method reference as written -> "Lowner;name(desc)").
    private record Mixin(byte[] bytes, Map<String, String> refmap) {
    }

    public static void premain(String args, Instrumentation inst) throws IOException {
        Set<String> configs = new LinkedHashSet<>();
        addNames(configs, args);
        for (URL url : Collections.list(ClassLoader.getSystemResources("META-INF/MANIFEST.MF")))
            try (InputStream in = url.openStream()) {
                addNames(configs, new Manifest(in).getMainAttributes().getValue("MixinConfigs"));
            }
        for (String config : configs)
            readConfig(config);
        inst.addTransformer(new ClassFileTransformer() {
            @Override
            public byte[] transform(ClassLoader loader, String name, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
                List<Mixin> mixins = MIXINS.get(name);
                if (mixins == null)
                    return null;
                try {
                    ClassNode target = new ClassNode();
                    new ClassReader(bytes).accept(target, ClassReader.SKIP_FRAMES);
                    for (Mixin mixin : mixins)
                        apply(mixin, target);
                    ClassWriter writer = new Writer(loader);
                    target.accept(writer);
                    return writer.toByteArray();
                } catch (Throwable t) {
                    System.err.println("[MixinAgent] could not apply mixins to " + name.replace('/', '.'));
                    t.printStackTrace();
                    return null;
                }
            }
        });
    }

    private static void addNames(Set<String> names, String list) {
        if (list != null)
            for (String name : list.split(","))
                if (!name.isBlank())
                    names.add(name.trim());
    }

    // Reads a mixin config: its common ("mixins") and client mixins apply, as in a client with its integrated server.
    private static void readConfig(String config) throws IOException {
        JsonObject json = readJson(config);
        if (json == null)
            throw new IllegalStateException("Mixin config " + config + " is not on the class path");
        String pkg = json.get("package").getAsString().replace('.', '/');
        JsonObject refmap = null;
        if (json.has("refmap")) {
            JsonObject file = readJson(json.get("refmap").getAsString());
            if (file == null)
                System.err.println("[MixinAgent] reference map " + json.get("refmap").getAsString() + " of " + config + " could not be read");
            else
                refmap = file.getAsJsonObject("mappings");
        }
        for (String list : new String[] {"mixins", "client"})
            if (json.has(list))
                for (JsonElement entry : json.getAsJsonArray(list)) {
                    String name = pkg + "/" + entry.getAsString().replace('.', '/');
                    byte[] bytes = read(ClassLoader.getSystemClassLoader(), name + ".class");
                    if (bytes == null)
                        throw new IllegalStateException("Mixin " + name.replace('/', '.') + " of " + config + " is not on the class path");
                    ClassNode node = new ClassNode();
                    new ClassReader(bytes).accept(node, ClassReader.SKIP_CODE);
                    AnnotationNode annotation = annotation(node.invisibleAnnotations, node.visibleAnnotations, "Lorg/spongepowered/asm/mixin/Mixin;");
                    if (annotation == null)
                        throw new IllegalStateException(name.replace('/', '.') + " has no @Mixin");
                    Map<String, String> refs = new HashMap<>();
                    if (refmap != null && refmap.has(name))
                        refmap.getAsJsonObject(name).entrySet().forEach(e -> refs.put(e.getKey(), e.getValue().getAsString()));
                    Mixin mixin = new Mixin(bytes, refs);
                    for (Object target : values(annotation, "value"))
                        MIXINS.computeIfAbsent(((Type) target).getInternalName(), k -> new ArrayList<>()).add(mixin);
                    for (Object target : values(annotation, "targets"))
                        MIXINS.computeIfAbsent(((String) target).replace('.', '/'), k -> new ArrayList<>()).add(mixin);
                }
    }

    // Copies the mixin's own methods (and fields) into the target, then calls its @Inject handlers at their targets' heads.
    private static void apply(Mixin mixin, ClassNode target) {
        ClassNode node = new ClassNode();
        new ClassReader(mixin.bytes()).accept(node, ClassReader.SKIP_FRAMES);
        String simple = node.name.substring(node.name.lastIndexOf('/') + 1);
        Map<String, String> renames = new HashMap<>();
        List<MethodNode> copied = new ArrayList<>();
        for (MethodNode method : node.methods) {
            // Constructors and static initializers are skipped, so a mixin field's initializer
            // never runs in the target. Such a field starts at null, 0 or false unless it is a
            // static compile-time constant, whereas Mixin merges initializers into the target's
            // own.
            if (method.name.startsWith("<") || (method.access & ACC_ABSTRACT) != 0 || shadow(method.visibleAnnotations, method.invisibleAnnotations))
                continue;
            // Only @Inject is acted on. A method with @Redirect, @ModifyArg or @ModifyVariable is
            // copied as a plain method and its annotation is ignored, whereas Mixin would apply
            // it.
            if (inject(method) != null)
                renames.put(method.name + method.desc, "handler$" + simple + "$" + method.name);
            else if (method.name.startsWith("lambda$"))
                renames.put(method.name + method.desc, "lambda$" + simple + "$" + method.name.substring(7));
            copied.add(method);
        }
        // The mixin's implemented interfaces are never added to the target, and abstract methods
        // such as @Accessor or @Invoker ones are skipped above, so those interfaces stay
        // unimplemented. Mixin adds both.
        Remapper remapper = new Remapper(node.name, target.name, renames);
        for (MethodNode method : copied) {
            remapper.remap(method);
            target.methods.removeIf(m -> m.name.equals(method.name) && m.desc.equals(method.desc));
            target.methods.add(method);
        }
        for (FieldNode field : node.fields)
            if (!shadow(field.visibleAnnotations, field.invisibleAnnotations) && target.fields.stream().noneMatch(f -> f.name.equals(field.name))) {
                field.desc = remapper.map(field.desc);
                target.fields.add(field);
            }
        for (MethodNode handler : copied) {
            AnnotationNode inject = inject(handler);
            if (inject != null)
                for (Object reference : values(inject, "method"))
                    injectHead(target, handler, inject, mixin.refmap().getOrDefault((String) reference, (String) reference));
        }
    }

    // Calls the handler first thing in every target method the reference names ("Lowner;name(desc)", "name(desc)" or "name").
    private static void injectHead(ClassNode target, MethodNode handler, AnnotationNode inject, String reference) {
        for (Object at : values(inject, "at"))
            if (!"HEAD".equals(values((AnnotationNode) at, "value").get(0)))
                throw new UnsupportedOperationException("Only @At(\"HEAD\") is supported, in " + handler.name);
        if (!values(inject, "cancellable").isEmpty() && (Boolean) values(inject, "cancellable").get(0))
            throw new UnsupportedOperationException("Cancellable injections are not supported, in " + handler.name);
        int paren = reference.indexOf('(');
        String name = paren < 0 ? reference : reference.substring(0, paren), desc = paren < 0 ? null : reference.substring(paren);
        if (name.startsWith("L") && name.contains(";"))
            name = name.substring(name.indexOf(';') + 1);
        boolean found = false;
        for (MethodNode method : target.methods) {
            if (!method.name.equals(name) || desc != null && !method.desc.equals(desc) || method == handler)
                continue;
            if (Type.getReturnType(method.desc) != Type.VOID_TYPE)
                throw new UnsupportedOperationException("Only void targets are supported, not " + method.name + method.desc);
            found = true;
            boolean isStatic = (method.access & ACC_STATIC) != 0;
            InsnList call = new InsnList();
            if (!isStatic)
                call.add(new VarInsnNode(ALOAD, 0));
            if (Type.getArgumentTypes(handler.desc).length > 1) {
                int slot = isStatic ? 0 : 1;
                for (Type arg : Type.getArgumentTypes(method.desc)) {
                    call.add(new VarInsnNode(arg.getOpcode(ILOAD), slot));
                    slot += arg.getSize();
                }
            }
            call.add(new TypeInsnNode(NEW, CALLBACK_INFO));
            call.add(new InsnNode(DUP));
            call.add(new LdcInsnNode(method.name));
            call.add(new InsnNode(ICONST_0));
            call.add(new MethodInsnNode(INVOKESPECIAL, CALLBACK_INFO, "<init>", "(Ljava/lang/String;Z)V", false));
            int invoke = isStatic ? INVOKESTATIC : (handler.access & ACC_PRIVATE) != 0 ? INVOKESPECIAL : INVOKEVIRTUAL;
            call.add(new MethodInsnNode(invoke, target.name, handler.name, handler.desc, false));
            method.instructions.insert(call);
        }
        if (!found)
            throw new IllegalStateException("@Inject target " + reference + " of " + handler.name + " not found in " + target.name.replace('/', '.'));
    }

    // Rewrites references to the mixin class into references to the target, renaming the methods copied under new names.
    private record Remapper(String from, String to, Map<String, String> renames) {
        String map(String s) {
            return s == null ? null : s.equals(from) ? to : s.replace("L" + from + ";", "L" + to + ";");
        }

        String name(String owner, String name, String desc) {
            return owner.equals(from) ? renames.getOrDefault(name + desc, name) : name;
        }

        Object map(Object constant) {
            if (constant instanceof Type type)
                return Type.getType(map(type.getDescriptor()));
            if (constant instanceof Handle h)
                return new Handle(h.getTag(), map(h.getOwner()), name(h.getOwner(), h.getName(), h.getDesc()), map(h.getDesc()), h.isInterface());
            return constant;
        }

        void remap(MethodNode method) {
            method.name = renames.getOrDefault(method.name + method.desc, method.name);
            method.desc = map(method.desc);
            method.signature = map(method.signature);
            for (AbstractInsnNode insn : method.instructions) {
                if (insn instanceof FieldInsnNode f) {
                    f.owner = map(f.owner);
                    f.desc = map(f.desc);
                } else if (insn instanceof MethodInsnNode m) {
                    m.name = name(m.owner, m.name, m.desc);
                    m.owner = map(m.owner);
                    m.desc = map(m.desc);
                } else if (insn instanceof TypeInsnNode t) {
                    t.desc = map(t.desc);
                } else if (insn instanceof LdcInsnNode l) {
                    l.cst = map(l.cst);
                } else if (insn instanceof MultiANewArrayInsnNode a) {
                    a.desc = map(a.desc);
                } else if (insn instanceof InvokeDynamicInsnNode d) {
                    d.desc = map(d.desc);
                    d.bsm = (Handle) map((Object) d.bsm);
                    for (int i = 0; i < d.bsmArgs.length; i++)
                        d.bsmArgs[i] = map(d.bsmArgs[i]);
                }
            }
            for (TryCatchBlockNode block : method.tryCatchBlocks)
                block.type = map(block.type);
            if (method.localVariables != null)
                for (LocalVariableNode local : method.localVariables) {
                    local.desc = map(local.desc);
                    local.signature = map(local.signature);
                }
        }
    }

    // Works out frames without loading classes: superclass chains are read from the class files on the class path.
    private static final class Writer extends ClassWriter {
        private final ClassLoader loader;

        Writer(ClassLoader loader) {
            super(COMPUTE_FRAMES);
            this.loader = loader;
        }

        @Override
        protected String getCommonSuperClass(String a, String b) {
            List<String> supers = superclasses(a);
            for (String type : superclasses(b))
                if (supers.contains(type))
                    return type;
            return "java/lang/Object";
        }

        // The type and its superclasses, as far as they can be read; nothing for an interface.
        private List<String> superclasses(String type) {
            List<String> chain = new ArrayList<>();
            for (String t = type; t != null; ) {
                byte[] bytes = read(loader, t + ".class");
                if (bytes == null)
                    break;
                ClassReader reader = new ClassReader(bytes);
                if ((reader.getAccess() & ACC_INTERFACE) != 0)
                    return List.of();
                chain.add(t);
                t = reader.getSuperName();
            }
            return chain;
        }
    }

    private static AnnotationNode inject(MethodNode method) {
        return annotation(method.visibleAnnotations, method.invisibleAnnotations, "Lorg/spongepowered/asm/mixin/injection/Inject;");
    }

    private static boolean shadow(List<AnnotationNode> visible, List<AnnotationNode> invisible) {
        return annotation(visible, invisible, "Lorg/spongepowered/asm/mixin/Shadow;") != null;
    }

    private static AnnotationNode annotation(List<AnnotationNode> visible, List<AnnotationNode> invisible, String desc) {
        for (List<AnnotationNode> list : Arrays.asList(visible, invisible))
            if (list != null)
                for (AnnotationNode annotation : list)
                    if (annotation.desc.equals(desc))
                        return annotation;
        return null;
    }

    // An annotation value as a list (arrays are lists in ASM; a single value becomes a one-element list).
    private static List<Object> values(AnnotationNode annotation, String key) {
        if (annotation.values != null)
            for (int i = 0; i < annotation.values.size(); i += 2)
                if (annotation.values.get(i).equals(key)) {
                    Object value = annotation.values.get(i + 1);
                    return value instanceof List<?> list ? new ArrayList<>(list) : List.of(value);
                }
        return List.of();
    }

    private static JsonObject readJson(String resource) throws IOException {
        byte[] bytes = read(ClassLoader.getSystemClassLoader(), resource);
        return bytes == null ? null : JsonParser.parseString(new String(bytes, StandardCharsets.UTF_8)).getAsJsonObject();
    }

    private static byte[] read(ClassLoader loader, String resource) {
        try (InputStream in = (loader != null ? loader : ClassLoader.getSystemClassLoader()).getResourceAsStream(resource)) {
            return in == null ? null : in.readAllBytes();
        } catch (IOException e) {
            return null;
        }
    }
}
