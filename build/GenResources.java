/*
 * Rebuilds target/res as a fresh copy of src/main/res and records which resources it holds. Then
 * it reads the app's R.java so that each id is declared and each existing resource keeps the
 * numeric value written there. These entries go into two generated files under target/res/values,
 * which aapt packages with the rest of the copied tree. The order matters: the scan reads the
 * copy, and aapt reads the generated files.
 */
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.Stream;

/**
 * Build step (generate-sources): copies src/main/res to target/res, declares every R.java id and
 * pins every R.java value whose resource exists in public.xml, runs Debian's aapt (which writes
 * com.prilalix.qdpayplugin.R with the same values and target/resources.ap_), and writes
 * Robolectric's test_config.properties.
 */
public class GenResources {
    public static void main(String[] args) throws Exception {
        Path base = Paths.get(args[0]).toAbsolutePath().normalize(), target = base.resolve("target"), res = target.resolve("res");
        Files.createDirectories(target);
        // Reverse order puts deeper paths before their parent folders, so each folder is already
        // empty when it is deleted.
        if (Files.exists(res)) try (Stream<Path> s = Files.walk(res)) { s.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete()); }
        Path src = base.resolve("src/main/res");
        try (Stream<Path> s = Files.walk(src)) {
            // Files.walk yields a folder before its contents, so copying the folder first creates
            // it as an empty directory for the files that follow.
            for (Path p : (Iterable<Path>) s::iterator) Files.copy(p, res.resolve(src.relativize(p).toString()), StandardCopyOption.REPLACE_EXISTING);
        }
        // Resources that exist: file resources by folder, value resources by tag (style dots read as underscores).
        Map<String, String> exists = new HashMap<>();
        // A tag is matched only when its name attribute comes first, optionally after a type
        // attribute; dots are allowed in names so dotted style names match.
        Pattern tag = Pattern.compile("<(string-array|integer-array|array|string|color|dimen|style|attr|bool|integer|drawable|item)\\s+(?:type=\"(\\w+)\"\\s+)?name=\"([\\w.]+)\"");
        try (Stream<Path> s = Files.walk(res)) {
            for (Path p : (Iterable<Path>) s::iterator) {
                if (!Files.isRegularFile(p)) continue;
                // The qualifier suffix is cut from the folder and everything from the first dot
                // from the file, so drawable-hdpi/bg.9.png gives the key drawable/bg.
                String dir = p.getParent().getFileName().toString().split("-")[0], file = p.getFileName().toString();
                if (!dir.equals("values")) { exists.put(dir + "/" + file.substring(0, file.indexOf('.')), file); continue; }
                Matcher m = tag.matcher(Files.readString(p, StandardCharsets.UTF_8));
                while (m.find()) {
                    // An explicit type attribute wins, then every array tag folds into array:
                    // <string-array name="x"> gives array/x and <item type="id" name="y"> gives
                    // id/y.
                    String type = m.group(2) != null ? m.group(2) : m.group(1).endsWith("array") ? "array" : m.group(1);
                    // A bare item with no type is an entry inside an array or style rather than a
                    // resource of its own, so it is not recorded.
                    if (!m.group(1).equals("item") || m.group(2) != null) exists.put(type + "/" + m.group(3).replace('.', '_'), m.group(3));
                }
            }
        }
        StringBuilder pub = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        StringBuilder ids = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        String type = null;
        Pattern cls = Pattern.compile("class (\\w+)"), entry = Pattern.compile("int (\\w+)\\s*=\\s*(0x[0-9a-fA-F]+|\\d+)\\s*;");
        for (String line : Files.readAllLines(base.resolve("src/main/java/com/prilalix/ls_shanghuban/main/R.java"))) {
            Matcher c = cls.matcher(line), e = entry.matcher(line);
            if (c.find()) { type = c.group(1); continue; }
            if (!e.find() || type.equals("styleable")) continue;
            String name = e.group(1), value = e.group(2);
            // Hex values are parsed as long and narrowed to int, so 0x7f020001 becomes 2130837505
            // and the %08x format below writes it back as the same text.
            int id = value.startsWith("0x") ? (int) Long.parseLong(value.substring(2), 16) : Integer.parseInt(value);
            // Every id is declared in r_ids.xml and pinned in public.xml even when no resource
            // file defines it; other types are pinned only when the scan found them.
            if (type.equals("id")) ids.append("  <item type=\"id\" name=\"").append(name).append("\"/>\n");
            else if (!exists.containsKey(type + "/" + name)) continue;
            else if (type.equals("style")) name = exists.get(type + "/" + name);
            // For styles the recorded dotted name replaces the underscored R.java name, so
            // Theme_App is pinned as Theme.App.
            pub.append(String.format("  <public type=\"%s\" name=\"%s\" id=\"0x%08x\"/>%n", type, name, id));
        }
        Files.createDirectories(res.resolve("values"));
        // Both files go into res/values, the folder passed to aapt with -S.
        Files.writeString(res.resolve("values/public.xml"), pub + "</resources>\n");
        Files.writeString(res.resolve("values/r_ids.xml"), ids + "</resources>\n");
        Path gen = target.resolve("generated-sources/aapt"), manifest = base.resolve("src/main/AndroidManifest.xml");
        Files.createDirectories(gen);
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay", "--custom-package", "com.prilalix.qdpayplugin",
                "-J", gen.toString(), "-M", manifest.toString(), "-S", res.toString(),
                "-I", "/usr/share/android-framework-res/framework-res.apk", "-F", target.resolve("resources.ap_").toString()));
        if (Files.isDirectory(base.resolve("src/main/assets"))) cmd.addAll(List.of("-A", base.resolve("src/main/assets").toString()));
        // inheritIO sends aapt's output to this console, and a nonzero exit stops the build with
        // an IOException.
        Process aapt = new ProcessBuilder(cmd).inheritIO().start();
        if (aapt.waitFor() != 0) throw new IOException("aapt failed");
        // Placed under test-classes so the properties file is on the test classpath next to the
        // compiled tests.
        Path config = target.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        Files.writeString(config, "android_merged_manifest=" + manifest + "\nandroid_resource_apk=" + target.resolve("resources.ap_")
                + "\nandroid_custom_package=com.prilalix.ls_shanghuban.main\n");
    }
}
