/*
 * Prepares an app's Android resources for a build that runs aapt 1 against the system framework
 * APK. main works in a fixed order: source links, then the framework's public resource names, then
 * unpacking the AARs and rewriting their res, one aapt run, library R classes, and finally the
 * Robolectric config. The static fields are shared state between the steps. publicFramework must
 * be filled before any res is rewritten, because the styleable and style-item rewrites consult it.
 * rewriteStyleables fills compatAttrs as a side effect, so the generated attr file can only be
 * written after every library has been rewritten.
 */
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * The build's Android step (run by Maven at generate-sources, JDK single-file program):
 * links the compiled sources (src/main/java less the excluded ones) into target/sources/main,
 * unpacks the libraries' AARs (classes into target/classes or target/test-classes), rewrites their
 * res/ for Debian's aapt 1, runs aapt for the app's R.java and resources.ap_, writes one R.java per
 * library package from the library's R.txt with the app's ids, and writes Robolectric's test_config.properties.
 *
 * Arguments: project directory, app package, excluded source paths (relative to src/main/java, blank-separated).
 */
public class AndroidResources {
    /**
     * Passed to aapt as the -I include. It is also dumped by readFrameworkPublic to learn which
     * framework resources are public.
     */
    static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";
    /**
     * Sets the order of the library -S directories. Names are matched after their version suffix
     * is stripped. Libraries not in the list go after all listed ones, sorted by name.
     */
    static final List<String> LIB_ORDER = List.of("material", "appcompat", "appcompat-resources", "preference",
            "fragment", "activity", "core");

    /**
     * Set at the start of main. android is target/android, which holds the unpacked AARs,
     * rewritten res, manifest copy, assets and the aapt outputs.
     */
    static Path base, target, android;
    /**
     * Keys have the form "type/name", for example "attr/textColor". It holds each framework
     * resource whose spec flags carry the public bit.
     */
    static final Set<String> publicFramework = new HashSet<>();
    /**
     * A sorted set, so the generated declarations come out in name order and an attribute renamed
     * by several libraries is declared once.
     */
    static final Set<String> compatAttrs = new TreeSet<>();

    public static void main(String[] args) throws Exception {
        base = Paths.get(args[0]).toAbsolutePath();
        String appPackage = args[1];
        Set<String> excluded = new HashSet<>();
        // trim keeps a leading blank from producing an empty first token. A blank argument leaves
        // only "", which no relative file path equals.
        if (args.length > 2) excluded.addAll(Arrays.asList(args[2].trim().split("\\s+")));
        target = base.resolve("target");
        android = target.resolve("android");

        linkSources(base.resolve("src/main/java"), target.resolve("sources/main"), excluded);

        // Old rewritten res and unpacked AARs are removed so libraries dropped since the last run
        // leave nothing behind.
        deleteTree(android.resolve("res"));
        deleteTree(android.resolve("aar"));
        Files.createDirectories(android.resolve("assets"));
        // Must come before the loop, because rewriteRes reads publicFramework.
        readFrameworkPublic();

        // An AAR is main when it is also listed in aars/main. It is then unpacked from there, and
        // its classes go to target/classes.
        Set<String> mainAars = listAars(target.resolve("aars/main"));
        Set<String> allAars = listAars(target.resolve("aars/all"));
        Map<String, Path> resDirs = new TreeMap<>();
        Map<String, List<Path>> rTxtByPackage = new TreeMap<>();
        for (String aar : allAars) {
            boolean main = mainAars.contains(aar);
            Path dir = android.resolve("aar").resolve(stripExt(aar));
            unzip(target.resolve(main ? "aars/main" : "aars/all").resolve(aar), dir);
            Path classesOut = target.resolve(main ? "classes" : "test-classes");
            if (Files.exists(dir.resolve("classes.jar"))) unzip(dir.resolve("classes.jar"), classesOut);
            // Jars bundled under libs/ go to the same classes directory as the AAR's classes.jar.
            if (Files.isDirectory(dir.resolve("libs"))) {
                try (Stream<Path> s = Files.list(dir.resolve("libs"))) {
                    for (Path jar : s.filter(p -> p.toString().endsWith(".jar")).collect(Collectors.toList())) {
                        unzip(jar, classesOut);
                    }
                }
            }
            // Test-only AARs contribute classes only; their resources and R.txt are not used.
            if (!main) continue;
            if (Files.isDirectory(dir.resolve("res"))) {
                Path out = android.resolve("res").resolve(stripExt(aar));
                rewriteRes(dir.resolve("res"), out);
                resDirs.put(stripExt(aar), out);
            }
            // An empty R.txt is skipped, since it would give an R class with no fields.
            if (Files.exists(dir.resolve("R.txt")) && Files.size(dir.resolve("R.txt")) > 0) {
                String pkg = manifestPackage(dir.resolve("AndroidManifest.xml"));
                // The app's own package is skipped because aapt writes that R.java itself. AARs
                // that share a package have their R.txt files merged into one class.
                if (pkg != null && !pkg.equals(appPackage)) {
                    rTxtByPackage.computeIfAbsent(pkg, k -> new ArrayList<>()).add(dir.resolve("R.txt"));
                }
            }
        }
        Path generated = android.resolve("res-generated");
        deleteTree(generated);
        Files.createDirectories(generated.resolve("values"));
        // Each non-public framework attribute renamed to android_<name> is declared here with a
        // broad format, so any value type the library gives it is accepted.
        StringBuilder attrs = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        for (String a : compatAttrs) {
            attrs.append("    <attr name=\"android_").append(a)
                    .append("\" format=\"reference|string|integer|boolean|color|float|dimension|fraction\"/>\n");
        }
        Files.writeString(generated.resolve("values/compat_android_attrs.xml"), attrs.append("</resources>\n"));

        Files.createDirectories(android);
        // The copy is what aapt reads and what the test config names.
        Files.copy(base.resolve("src/main/AndroidManifest.xml"), android.resolve("AndroidManifest.xml"),
                StandardCopyOption.REPLACE_EXISTING);
        Path assets = base.resolve("src/main/assets");
        if (Files.isDirectory(assets)) copyTree(assets, android.resolve("assets"));

        Path rOut = target.resolve("generated-sources/r");
        deleteTree(rOut);
        Files.createDirectories(rOut);
        // -m with -J writes R.java under package folders in rOut. --output-text-symbols writes
        // R.txt into the android directory, where readAppRTxt reads it. -F writes resources.ap_.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "--no-version-vectors", "--min-sdk-version", "21", "--target-sdk-version", "34",
                "-M", android.resolve("AndroidManifest.xml").toString(), "-I", FRAMEWORK,
                "-A", android.resolve("assets").toString(), "-J", rOut.toString(), "--custom-package", appPackage,
                "--output-text-symbols", android.toString(), "-F", android.resolve("resources.ap_").toString()));
        // The app's res comes first, then the generated attrs, then the libraries in LIB_ORDER
        // order.
        if (Files.isDirectory(base.resolve("src/main/res"))) {
            cmd.addAll(List.of("-S", base.resolve("src/main/res").toString()));
        }
        cmd.addAll(List.of("-S", generated.toString()));
        List<String> names = new ArrayList<>(resDirs.keySet());
        // Example: "appcompat-resources-1.6.1" loses "-1.6.1" and ranks 2. "core-ktx-1.12.0"
        // becomes "core-ktx", is not listed, and ranks 7. A name ending in a segment like "-rc01"
        // keeps its full text, because the regex needs the last segment to start with a digit.
        names.sort(Comparator.comparingInt((String n) -> {
            int i = LIB_ORDER.indexOf(n.replaceAll("-[0-9][^-]*$", ""));
            return i < 0 ? LIB_ORDER.size() : i;
        }).thenComparing(n -> n));
        for (String n : names) cmd.addAll(List.of("-S", resDirs.get(n).toString()));
        // A non-zero exit from aapt throws, so no library R classes or config are written.
        run(cmd);

        // Keys are "type name" and values the app's ids. Only these ids are copied into the
        // library R classes.
        Map<String, String> appIds = readAppRTxt(android.resolve("R.txt"));
        for (Map.Entry<String, List<Path>> e : rTxtByPackage.entrySet()) {
            writeLibraryR(e.getKey(), e.getValue(), appIds, rOut);
        }

        // Placed under test-classes so Robolectric finds it on the test classpath.
        Path config = target.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        Files.writeString(config, "android_merged_manifest=" + android.resolve("AndroidManifest.xml") + "\n"
                + "android_resource_apk=" + android.resolve("resources.ap_") + "\n"
                + "android_merged_assets=" + android.resolve("assets") + "\n"
                + "android_custom_package=" + appPackage + "\n");
    }

    /** Mirrors src/main/java as symbolic links, leaving out the excluded files. */
    static void linkSources(Path src, Path out, Set<String> excluded) throws IOException {
        // The mirror is rebuilt from scratch. This drops links to removed or newly excluded files,
        // and createSymbolicLink would fail on an existing link.
        deleteTree(out);
        try (Stream<Path> s = Files.walk(src)) {
            for (Path p : s.filter(Files::isRegularFile).collect(Collectors.toList())) {
                // The separator is normalized so excluded paths are written with '/' on any
                // platform.
                String rel = src.relativize(p).toString().replace(File.separatorChar, '/');
                if (excluded.contains(rel)) continue;
                Path link = out.resolve(rel);
                Files.createDirectories(link.getParent());
                // Absolute targets keep the links valid regardless of where out lies.
                Files.createSymbolicLink(link, p.toAbsolutePath());
            }
        }
    }

    static void readFrameworkPublic() throws Exception {
        // stderr is merged into the stream read below, so aapt cannot stall on an unread error
        // pipe.
        Process p = new ProcessBuilder("aapt", "dump", "resources", FRAMEWORK).redirectErrorStream(true).start();
        // Example: "spec resource 0x01010000 android:attr/theme: flags=0x40000000" yields group 1
        // "attr", group 2 "theme" and flags with the public bit set.
        Pattern spec = Pattern.compile("spec resource 0x\\w+ android:(\\w+)/(\\S+): flags=0x(\\w+)");
        try (BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream(), StandardCharsets.UTF_8))) {
            String line;
            while ((line = r.readLine()) != null) {
                Matcher m = spec.matcher(line);
                if (m.find() && (Long.parseLong(m.group(3), 16) & 0x40000000L) != 0) {
                    publicFramework.add(m.group(1) + "/" + m.group(2));
                }
            }
        }
        // The exit status is not checked; only the parsed lines matter.
        p.waitFor();
    }

    /**
     * Example: "values-v31" and "values-night-v31" give 31 and are skipped, while "layout-v21" is
     * kept.
     */
    static final Pattern VERSION_QUALIFIER = Pattern.compile("-v(\\d+)$");
    /**
     * Trailing whitespace is part of the match, so removing a definition leaves no blank line.
     */
    static final Pattern MACRO = Pattern.compile("<macro name=\"([^\"]+)\">([^<]*)</macro>\\s*");
    static final Pattern MACRO_REF = Pattern.compile("@macro/([A-Za-z0-9_.]+)");
    /**
     * Non-greedy, so each declare-styleable block is matched on its own.
     */
    static final Pattern STYLEABLE = Pattern.compile("(?s)<declare-styleable[^>]*>.*?</declare-styleable>");
    /**
     * Matches both a self-closing attr and one with a body, such as enum or flag children. Either
     * form is replaced by a self-closing reference.
     */
    static final Pattern ANDROID_ATTR = Pattern.compile(
            "(?s)<attr [^>]*?name=\"android:(\\w+)\"[^>]*?(/>|>.*?</attr>)");
    static final Pattern ID_TAG = Pattern.compile("<id name=\"([^\"]+)\"\\s*/>");
    /**
     * Example: <dimen name="w">50%</dimen> becomes an item of type dimen with format fraction and
     * value 50%.
     */
    static final Pattern PERCENT_DIMEN = Pattern.compile("<dimen name=\"([^\"]+)\">([^<]*%)</dimen>");
    /**
     * Leading whitespace is included so a dropped item leaves no empty line.
     */
    static final Pattern STYLE_ITEM = Pattern.compile("(?s)\\s*<item name=\"android:(\\w+)\"[^>]*>(.*?)</item>");
    static final Pattern FRAMEWORK_REF = Pattern.compile("[@?]android:(?:attr/)?(\\w+)/(\\w+)|\\?android:attr/(\\w+)");

    /**
     * Copies a library's res/ for aapt 1: leaves out folders for API levels above 29, expands macros, turns
     * id tags and percent dimensions into items, renames styleable framework attributes that are not public,
     * drops style items that aapt 1 cannot resolve, and makes layouts' @id references declare the id.
     */
    static void rewriteRes(Path in, Path out) throws IOException {
        Map<String, String> macros = new HashMap<>();
        List<Path> dirs = new ArrayList<>();
        try (Stream<Path> s = Files.list(in)) {
            for (Path d : s.filter(Files::isDirectory).sorted().collect(Collectors.toList())) {
                Matcher v = VERSION_QUALIFIER.matcher(d.getFileName().toString());
                // The whole folder is skipped, including its non-XML files.
                if (v.find() && Integer.parseInt(v.group(1)) > 29) continue;
                dirs.add(d);
            }
        }
        // Macros from every kept values folder are gathered before any file is written, so a file
        // can use a macro defined elsewhere. With a duplicate name, the folder last in sorted
        // order wins.
        for (Path d : dirs) {
            if (!d.getFileName().toString().startsWith("values")) continue;
            for (Path f : xmlFiles(d)) {
                Matcher m = MACRO.matcher(Files.readString(f));
                while (m.find()) macros.put(m.group(1), m.group(2).trim());
            }
        }
        for (Path d : dirs) {
            boolean values = d.getFileName().toString().startsWith("values");
            Path od = out.resolve(d.getFileName());
            Files.createDirectories(od);
            try (Stream<Path> s = Files.list(d)) {
                for (Path f : s.collect(Collectors.toList())) {
                    // Non-XML files, such as images, are copied unchanged.
                    if (!f.toString().endsWith(".xml")) {
                        Files.copy(f, od.resolve(f.getFileName()), StandardCopyOption.REPLACE_EXISTING);
                        continue;
                    }
                    String text = expandMacros(Files.readString(f), macros);
                    if (values) {
                        // Definitions are removed only after expansion, since aapt 1 does not know
                        // the macro tag.
                        text = MACRO.matcher(text).replaceAll("");
                        text = ID_TAG.matcher(text).replaceAll("<item type=\"id\" name=\"$1\"/>");
                        text = PERCENT_DIMEN.matcher(text)
                                .replaceAll("<item name=\"$1\" type=\"dimen\" format=\"fraction\">$2</item>");
                        text = rewriteStyleables(text);
                        text = dropUnknownFrameworkItems(text);
                    } else {
                        // Outside values, an id reference like "@id/title" becomes "@+id/title",
                        // so aapt creates the id if no file declares it.
                        text = text.replace("\"@id/", "\"@+id/");
                    }
                    Files.writeString(od.resolve(f.getFileName()), text);
                }
            }
        }
    }

    static String expandMacros(String text, Map<String, String> macros) {
        // Up to ten passes, so macros that refer to other macros are expanded. An unknown name is
        // left as written, so the loop still stops after ten passes.
        for (int i = 0; i < 10 && text.contains("@macro/"); i++) {
            // quoteReplacement keeps '$' and '\' in macro text literal.
            text = MACRO_REF.matcher(text).replaceAll(m ->
                    Matcher.quoteReplacement(macros.getOrDefault(m.group(1), m.group())));
        }
        return text;
    }

    /**
     * Only attrs inside declare-styleable blocks are changed. The outer quoteReplacement is needed
     * because the rewritten block itself becomes a replacement string.
     */
    static String rewriteStyleables(String text) {
        return STYLEABLE.matcher(text).replaceAll(block -> Matcher.quoteReplacement(
                ANDROID_ATTR.matcher(block.group()).replaceAll(a -> {
                    String name = a.group(1);
                    // A public attribute is kept as a plain reference, with any format or body
                    // dropped.
                    if (publicFramework.contains("attr/" + name)) return "<attr name=\"android:" + name + "\"/>";
                    // A non-public name, for example "foo", is recorded here and becomes
                    // android_foo, which main later declares.
                    compatAttrs.add(name);
                    return "<attr name=\"android_" + name + "\"/>";
                })));
    }

    /** Style items and values that name framework attributes or resources API 29 lacks are dropped. */
    static String dropUnknownFrameworkItems(String text) {
        // Example: <item name="android:textColor">@android:color/white</item> is kept only if both
        // "attr/textColor" and "color/white" are in publicFramework.
        text = STYLE_ITEM.matcher(text).replaceAll(m ->
                publicFramework.contains("attr/" + m.group(1)) && knownRefs(m.group(2)) ? Matcher.quoteReplacement(m.group()) : "");
        return text;
    }

    /**
     * Returns true for a value with no framework reference, such as "16sp".
     */
    static boolean knownRefs(String value) {
        Matcher r = FRAMEWORK_REF.matcher(value);
        while (r.find()) {
            String key = r.group(3) != null ? "attr/" + r.group(3) : r.group(1) + "/" + r.group(2);
            if (!publicFramework.contains(key)) return false;
        }
        return true;
    }

    static Map<String, String> readAppRTxt(Path rTxt) throws IOException {
        Map<String, String> ids = new HashMap<>();
        for (String line : Files.readAllLines(rTxt)) {
            // Example: "int string app_name 0x7f0e0001" gives key "string app_name". The limit of
            // 4 keeps an int[] value such as "{ 0x7f01, 0x7f02 }" whole in p[3].
            String[] p = line.split(" ", 4);
            if (p.length == 4) ids.put(p[1] + " " + p[2], p[3]);
        }
        return ids;
    }

    static void writeLibraryR(String pkg, List<Path> rTxts, Map<String, String> appIds, Path rOut) throws IOException {
        Map<String, Map<String, String>> byType = new TreeMap<>();
        for (Path rTxt : rTxts) {
            for (String line : Files.readAllLines(rTxt)) {
                String[] p = line.split(" ", 4);
                // Lines with fewer than three fields are ignored.
                if (p.length < 3) continue;
                String value = appIds.get(p[1] + " " + p[2]);
                // Entries the app's R.txt lacks are dropped from the library class.
                if (value == null) continue;
                // An int[] value "{ 0x1, 0x2 }" is written as "new int[] { 0x1, 0x2 }". Other
                // values are copied as is.
                String decl = p[0].equals("int[]") ? "int[] " + p[2] + " = " + value.replace("{", "new int[] {")
                        : "int " + p[2] + " = " + value;
                // TreeMaps sort types and fields, and a name found in several merged R.txt files
                // collapses to one field.
                byType.computeIfAbsent(p[1], k -> new TreeMap<>()).put(p[2], decl);
            }
        }
        StringBuilder sb = new StringBuilder("package " + pkg + ";\n\npublic final class R {\n");
        for (Map.Entry<String, Map<String, String>> t : byType.entrySet()) {
            sb.append("    public static final class ").append(t.getKey()).append(" {\n");
            for (String decl : t.getValue().values()) sb.append("        public static ").append(decl).append(";\n");
            sb.append("    }\n");
        }
        // Example: package "a.b" is written to rOut/a/b/R.java.
        Path file = rOut.resolve(pkg.replace('.', '/')).resolve("R.java");
        Files.createDirectories(file.getParent());
        Files.writeString(file, sb.append("}\n"));
    }

    static String manifestPackage(Path manifest) throws IOException {
        if (!Files.exists(manifest)) return null;
        // Takes the first package attribute in the file. A missing file or no match returns null,
        // and main then writes no R class for that AAR.
        Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(manifest));
        return m.find() ? m.group(1) : null;
    }

    static Set<String> listAars(Path dir) throws IOException {
        // A missing directory gives an empty set. A TreeSet keeps the AARs in name order.
        if (!Files.isDirectory(dir)) return new TreeSet<>();
        try (Stream<Path> s = Files.list(dir)) {
            return s.map(p -> p.getFileName().toString()).filter(n -> n.endsWith(".aar"))
                    .collect(Collectors.toCollection(TreeSet::new));
        }
    }

    static List<Path> xmlFiles(Path dir) throws IOException {
        try (Stream<Path> s = Files.list(dir)) {
            return s.filter(p -> p.toString().endsWith(".xml")).collect(Collectors.toList());
        }
    }

    static String stripExt(String name) {
        // Example: "core-1.12.0.aar" becomes "core-1.12.0". Callers pass only names ending in
        // .aar.
        return name.substring(0, name.lastIndexOf('.'));
    }

    static void unzip(Path zip, Path out) throws IOException {
        try (ZipInputStream in = new ZipInputStream(new BufferedInputStream(Files.newInputStream(zip)))) {
            ZipEntry e;
            while ((e = in.getNextEntry()) != null) {
                Path p = out.resolve(e.getName()).normalize();
                // Entries whose normalized path lands outside out, such as names starting with
                // "../", are skipped.
                if (!p.startsWith(out)) continue;
                if (e.isDirectory()) {
                    Files.createDirectories(p);
                } else {
                    // Parents are created here because archives may omit directory entries.
                    Files.createDirectories(p.getParent());
                    // Copies only the current entry; the stream then moves to the next one.
                    Files.copy(in, p, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }

    static void copyTree(Path from, Path to) throws IOException {
        try (Stream<Path> s = Files.walk(from)) {
            for (Path p : s.collect(Collectors.toList())) {
                // Files.walk lists a directory before its contents, so each target directory
                // exists before its files are copied.
                Path q = to.resolve(from.relativize(p).toString());
                if (Files.isDirectory(p)) Files.createDirectories(q);
                else Files.copy(p, q, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static void deleteTree(Path p) throws IOException {
        // NOFOLLOW_LINKS makes a dangling link still count as existing and get deleted.
        if (!Files.exists(p, LinkOption.NOFOLLOW_LINKS)) return;
        try (Stream<Path> s = Files.walk(p)) {
            // Reverse order puts a/b/c before a/b, so children are deleted before their parents.
            // Links are deleted themselves, not their targets.
            for (Path q : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(q);
        }
    }

    static void run(List<String> cmd) throws Exception {
        // inheritIO shows aapt's output in the build log.
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");
    }
}
