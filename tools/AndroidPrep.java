// Build step of the Maven build (run with the JDK's single-file launcher; JDK classes only).
//   main:    copies the sources that are in the build to --src-out (all of --sources less the files
//            that --not-built lists, and the stand-ins of --stubs), unzips the library AARs, puts their classes into --classes-out,
//            filters their res/ for aapt v1 with API 29, runs aapt once (resource apk + R of the app
//            packages), writes every library's R from its R.txt with the values of the final table,
//            compiles the R classes into --classes-out and writes Robolectric's test_config.properties.
//   classes: puts the classes of the AARs in --aar-dir into --classes-out (test-only AARs).
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.security.MessageDigest;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;
import javax.tools.ToolProvider;

public class AndroidPrep {
    /**
     * Options from the command line, keyed without their leading "--"; every step below reads its
     * paths from here, so each key a mode uses must be given.
     */
    static Map<String, String> opt = new HashMap<>();

    public static void main(String[] args) throws Exception {
        // args[0] is the mode, so pairs start at index 1; "main --work target/w --res app/res"
        // gives {work=target/w, res=app/res}. A trailing argument without a value is dropped.
        for (int i = 1; i + 1 < args.length; i += 2) opt.put(args[i].substring(2), args[i + 1]);
        // The classes mode only unpacks class files: no sources, resources, R classes or stamp.
        if (args[0].equals("classes")) {
            for (Path aar : list(Path.of(opt.get("aar-dir")), ".aar")) extractClasses(aar, Path.of(opt.get("classes-out")));
            return;
        }
        // Sources are synced before the up-to-date check because the list of built paths is part
        // of the stamp hash and later decides which libraries already bring their own R.java.
        Set<String> built = syncSources();
        Path work = Path.of(opt.get("work"));
        Files.createDirectories(work);
        Path stamp = work.resolve("stamp");
        // The stamp is the input-file hash followed by a SHA-256 of the built paths, so adding a
        // file to the not-built list, or removing one, reruns resource processing even when no
        // resource changed.
        String hash = inputsHash() + HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256").digest(String.join("\n", built).getBytes(StandardCharsets.UTF_8)));
        Path gen = Path.of(opt.get("gen")), apk = Path.of(opt.get("apk")), cfg = Path.of(opt.get("test-config"));
        Path rClass = Path.of(opt.get("classes-out"), opt.get("package").replace('.', '/'), "R.class");
        // The run is skipped only when the stamp matches and the resource apk, the test config and
        // the app's R.class all exist; deleting any of them forces a full rerun.
        if (Files.exists(stamp) && Files.readString(stamp).equals(hash) && Files.exists(apk) && Files.exists(cfg) && Files.exists(rClass)) {
            System.out.println("[AndroidPrep] resources up to date");
            return;
        }
        // Unpacked AARs, filtered library resources and generated R sources are cleared so that an
        // AAR dropped from the folder leaves nothing of its own behind; the class folder is not
        // cleared.
        deleteTree(work.resolve("aars"));
        deleteTree(work.resolve("lib-res"));
        deleteTree(gen);
        List<Path> aars = list(Path.of(opt.get("aar-dir")), ".aar");
        List<Path> libDirs = new ArrayList<>();
        for (Path aar : aars) {
            Path dir = work.resolve("aars").resolve(aar.getFileName().toString().replace(".aar", ""));
            unzip(aar, dir);
            extractClasses(aar, Path.of(opt.get("classes-out")));
            libDirs.add(dir);
        }
        // Library resources, filtered for aapt v1 (F1 v30+ folders, F2 <id>, F3 <macro>, F4 styleable attrs,
        // F5 android:lStar, F10 percent dimens); F9: every @+id of library and app layouts declared up front.
        Set<String> plusIds = new TreeSet<>();
        Path appRes = Path.of(opt.get("res"));
        collectPlusIds(appRes, plusIds);
        List<String> resArgs = new ArrayList<>();
        Map<String, String> macros = new HashMap<>();
        // Macros of every library are gathered before any library is filtered, so one library's
        // @macro reference can resolve to a macro that another library defines.
        for (Path lib : libDirs) collectMacros(lib.resolve("res"), macros);
        for (Path lib : libDirs) {
            Path res = lib.resolve("res");
            if (!Files.isDirectory(res)) continue;
            Path out = work.resolve("lib-res").resolve(lib.getFileName());
            filterRes(res, out, macros);
            // Ids are taken from the filtered copy, after v30+ folders are gone, so only layouts
            // aapt actually sees add ids.
            collectPlusIds(out, plusIds);
            resArgs.add(out.toString());
        }
        // Ids that the app already declares in its values are dropped so ids.xml does not declare
        // them a second time.
        plusIds.removeAll(declaredIds(appRes));
        Path extra = work.resolve("res-extra/values");
        Files.createDirectories(extra);
        Files.writeString(extra.resolve("ids.xml"), "<resources>\n" + plusIds.stream()
                .map(n -> "<item type=\"id\" name=\"" + n + "\"/>\n").collect(Collectors.joining()) + "</resources>\n");
        // The extra ids folder is passed as its parent res-extra. -m puts R.java in package
        // folders under gen, and --output-text-symbols writes the R.txt that the Table below reads
        // from the work folder.
        List<String> cmd = new ArrayList<>(List.of(opt.get("aapt"), "package", "-f", "-m", "--auto-add-overlay",
                "--max-res-version", opt.get("max-sdk"), "-M", opt.get("manifest"), "-I", opt.get("framework"),
                "-J", gen.toString(), "--output-text-symbols", work.toString(), "-F", apk.toString(),
                "--extra-packages", opt.get("extra-packages"), "-S", appRes.toString(), "-S", extra.getParent().toString()));
        for (String r : resArgs) { cmd.add("-S"); cmd.add(r); }
        if (Files.isDirectory(Path.of(opt.get("assets")))) { cmd.add("-A"); cmd.add(opt.get("assets")); }
        Files.createDirectories(gen);
        Files.createDirectories(apk.getParent());
        // The exact command is saved so a failing aapt run can be repeated by hand.
        Files.writeString(work.resolve("aapt-command.txt"), String.join(" ", cmd) + "\n");
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        if (p.waitFor() != 0) throw new RuntimeException("aapt failed: see target/android/aapt-command.txt");
        // Library R classes from each R.txt, values from the final table (placeholders where it lacks one: F11).
        Table table = new Table(work.resolve("R.txt"));
        // Keyed by package in a TreeMap: R.txt lines of several AARs with the same package merge
        // into one R class, written in a stable order.
        Map<String, List<String>> libSymbols = new TreeMap<>();
        // --extra-packages is colon-separated; aapt already writes R for these and for the app
        // package, so their libraries are skipped below.
        Set<String> appPackages = new HashSet<>(List.of(opt.get("extra-packages").split(":")));
        appPackages.add(opt.get("package"));
        for (Path lib : libDirs) {
            Path rtxt = lib.resolve("R.txt"), man = lib.resolve("AndroidManifest.xml");
            if (!Files.exists(rtxt) || !Files.exists(man)) continue;
            Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(man));
            // Also skipped: a manifest with no package attribute, and a library whose R.java is
            // among the built sources, since that source supplies the class.
            if (!m.find() || appPackages.contains(m.group(1)) || built.contains(m.group(1).replace('.', '/') + "/R.java")) continue;
            libSymbols.computeIfAbsent(m.group(1), k -> new ArrayList<>()).addAll(Files.readAllLines(rtxt));
        }
        for (var e : libSymbols.entrySet()) writeLibR(gen, e.getKey(), e.getValue(), table);
        List<String> sources;
        // Every .java under gen is compiled together, both the R files aapt wrote and the library
        // R files written above.
        try (Stream<Path> s = Files.walk(gen)) { sources = s.filter(f -> f.toString().endsWith(".java")).map(Path::toString).collect(Collectors.toList()); }
        List<String> jc = new ArrayList<>(List.of("-d", opt.get("classes-out"), "-nowarn", "-encoding", "UTF-8"));
        jc.addAll(sources);
        if (ToolProvider.getSystemJavaCompiler().run(null, null, null, jc.toArray(new String[0])) != 0) throw new RuntimeException("javac of R failed");
        // Only a report for the log; an id missing from the table does not fail the build.
        numericIds(table, work.resolve("numeric-ids.txt"));
        Files.createDirectories(cfg.getParent());
        Files.writeString(cfg, "android_merged_manifest=" + Path.of(opt.get("manifest")).toAbsolutePath() + "\n"
                + "android_resource_apk=" + apk.toAbsolutePath() + "\n" + "android_custom_package=" + opt.get("package") + "\n");
        // The stamp is written last, so a run that throws anywhere before leaves the old hash,
        // which no longer matches, and the next run starts over.
        Files.writeString(stamp, hash);
    }

    /** Copies --sources, less the files and folders that --not-built names, and the stand-ins of --stubs to --src-out; returns the built paths. */
    static Set<String> syncSources() throws IOException {
        Path src = Path.of(opt.get("sources")), out = Path.of(opt.get("src-out"));
        // Lines are stripped; blank lines and lines starting with # are ignored. An entry ending
        // in "/" excludes every path under that folder, any other entry one exact relative path.
        List<String> excluded = Files.readAllLines(Path.of(opt.get("not-built"))).stream().map(String::strip)
                .filter(l -> !l.isEmpty() && !l.startsWith("#")).collect(Collectors.toList());
        Set<String> built = new TreeSet<>();
        Path stubs = Path.of(opt.get("stubs"));
        // The stubs folder is walked after the sources and only when it exists; a stub with the
        // same relative path as a source is copied over it, and the path counts once in the set.
        for (Path root : Files.isDirectory(stubs) ? List.of(src, stubs) : List.of(src))
        try (Stream<Path> s = Files.walk(root)) {
            for (Path f : (Iterable<Path>) s.filter(Files::isRegularFile)::iterator) {
                String rel = root.relativize(f).toString().replace('\\', '/');
                // Exclusions apply only to files under --sources; every stub is built.
                if (root == src && excluded.stream().anyMatch(x -> rel.equals(x) || x.endsWith("/") && rel.startsWith(x))) continue;
                built.add(rel);
                Path to = out.resolve(rel);
                // Files whose bytes are unchanged are not rewritten, so their modification times
                // stay as they were.
                if (Files.exists(to) && Arrays.equals(Files.readAllBytes(to), Files.readAllBytes(f))) continue;
                Files.createDirectories(to.getParent());
                Files.copy(f, to, StandardCopyOption.REPLACE_EXISTING);
            }
        }
        // Any file in the output folder that is not in this build is deleted, such as a source
        // newly listed as not built; empty folders stay.
        if (Files.isDirectory(out)) try (Stream<Path> s = Files.walk(out)) {
            for (Path f : (Iterable<Path>) s.filter(Files::isRegularFile)::iterator)
                if (!built.contains(out.relativize(f).toString().replace('\\', '/'))) Files.delete(f);
        }
        // The second count is of list entries, not of files they exclude.
        System.out.println("[AndroidPrep] " + built.size() + " source files in the build, " + excluded.size() + " entries not built");
        return built;
    }

    static String inputsHash() throws Exception {
        MessageDigest md = MessageDigest.getInstance("SHA-256");
        // Files are hashed by path, size and modification time, not content, so touching a file
        // also reruns the build; keys whose path does not exist are skipped, which lets the assets
        // folder be absent.
        for (String key : List.of("aar-dir", "res", "assets", "manifest", "self")) {
            Path p = Path.of(opt.get(key));
            if (!Files.exists(p)) continue;
            try (Stream<Path> s = Files.walk(p)) {
                // Sorting keeps the hash independent of the order the file system walks in.
                for (Path f : (Iterable<Path>) s.filter(Files::isRegularFile).sorted()::iterator)
                    md.update((f + ":" + Files.size(f) + ":" + Files.getLastModifiedTime(f).toMillis() + "\n").getBytes());
            }
        }
        // The whole option map, sorted by key, enters the hash, so changing any option reruns the
        // build.
        md.update(String.join(" ", new TreeMap<>(opt).toString()).getBytes());
        return HexFormat.of().formatHex(md.digest());
    }

    static List<Path> list(Path dir, String suffix) throws IOException {
        if (!Files.isDirectory(dir)) return List.of();
        // Sorted by name, so the AARs are always unpacked, extracted and passed to aapt in the
        // same order.
        try (Stream<Path> s = Files.list(dir)) { return s.filter(f -> f.toString().endsWith(suffix)).sorted().collect(Collectors.toList()); }
    }

    static void unzip(Path zip, Path dir) throws IOException {
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(zip))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                // An entry whose normalized path lies outside the target folder is skipped, as are
                // folder entries, since each file creates its own parent folders.
                Path to = dir.resolve(e.getName()).normalize();
                if (!to.startsWith(dir) || e.isDirectory()) continue;
                Files.createDirectories(to.getParent());
                Files.copy(in, to, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    /** The AAR's classes.jar and libs/*.jar, unpacked into the class folder. */
    static void extractClasses(Path aar, Path out) throws IOException {
        try (ZipFile z = new ZipFile(aar.toFile())) {
            for (ZipEntry e : Collections.list(z.entries())) {
                // Only classes.jar and jars under libs/ hold classes; everything else in the AAR
                // is left to unzip.
                if (!e.getName().equals("classes.jar") && !(e.getName().startsWith("libs/") && e.getName().endsWith(".jar"))) continue;
                try (ZipInputStream in = new ZipInputStream(z.getInputStream(e))) {
                    for (ZipEntry c; (c = in.getNextEntry()) != null; ) {
                        String n = c.getName();
                        // module-info.class and META-INF content are not copied, except Kotlin's
                        // .kotlin_module files, which the Kotlin compiler reads to find top-level
                        // declarations. A class in several AARs ends up as the copy from the last
                        // AAR in sorted order.
                        if (c.isDirectory() || n.equals("module-info.class") || n.startsWith("META-INF/") && !n.endsWith(".kotlin_module")) continue;
                        Path to = out.resolve(n).normalize();
                        if (!to.startsWith(out)) continue;
                        Files.createDirectories(to.getParent());
                        Files.copy(in, to, StandardCopyOption.REPLACE_EXISTING);
                    }
                }
            }
        }
    }

    /**
     * Matches the version qualifier of a folder name: "values-v31" gives 31, "layout-sw600dp-v13"
     * gives 13; "values-vi" has no match.
     */
    static final Pattern VERSION = Pattern.compile("-v(\\d+)(?=-|$)");
    /**
     * Only a macro whose body is plain text without nested tags matches; its name and text are the
     * two groups.
     */
    static final Pattern MACRO = Pattern.compile("<macro\\s+name=\"([^\"]+)\"\\s*>([^<]*)</macro>");

    static void collectMacros(Path res, Map<String, String> macros) throws IOException {
        if (!Files.isDirectory(res)) return;
        try (Stream<Path> s = Files.walk(res)) {
            // Only XML files directly in a values* folder; a later file that defines the same name
            // overrides an earlier one.
            for (Path f : (Iterable<Path>) s.filter(x -> x.getParent().getFileName().toString().startsWith("values") && x.toString().endsWith(".xml"))::iterator) {
                Matcher m = MACRO.matcher(Files.readString(f));
                while (m.find()) macros.put(m.group(1), m.group(2).strip());
            }
        }
    }

    static void filterRes(Path res, Path out, Map<String, String> macros) throws IOException {
        try (Stream<Path> s = Files.walk(res)) {
            for (Path f : (Iterable<Path>) s.filter(Files::isRegularFile)::iterator) {
                String folder = f.getParent().getFileName().toString();
                Matcher v = VERSION.matcher(folder);
                // A folder versioned above --max-sdk is dropped whole: with max-sdk 29, values-v31
                // is not copied but values-v28 is.
                if (v.find() && Integer.parseInt(v.group(1)) > Integer.parseInt(opt.get("max-sdk"))) continue;   // F1
                Path to = out.resolve(res.relativize(f));
                Files.createDirectories(to.getParent());
                // Non-XML files such as images are copied byte for byte.
                if (!f.toString().endsWith(".xml")) { Files.copy(f, to); continue; }
                String x = Files.readString(f);
                x = MACRO.matcher(x).replaceAll("");                                                          // F3
                // Up to five passes resolve macros that refer to other macros, e.g. @macro/a whose
                // text is @macro/b; a name found in no library becomes @null, and deeper chains
                // stay unresolved after the fifth pass.
                for (int i = 0; i < 5 && x.contains("@macro/"); i++) {
                    Matcher m = Pattern.compile("@macro/([A-Za-z0-9_.]+)").matcher(x);
                    x = m.replaceAll(r -> Matcher.quoteReplacement(macros.getOrDefault(r.group(1), "@null")));
                }
                if (folder.startsWith("values")) {
                    // Both the self-closing and the empty-body <id> forms become the <item
                    // type="id"> form.
                    x = x.replaceAll("<id\\s+name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");          // F2
                    x = x.replaceAll("<id\\s+name=\"([^\"]+)\"\\s*>\\s*</id>", "<item type=\"id\" name=\"$1\"/>");
                    // A percent dimension becomes a fraction item: <dimen name="w">50%</dimen>
                    // turns into <item type="dimen" name="w" format="fraction">50%</item>.
                    x = x.replaceAll("<dimen\\s+name=\"([^\"]+)\">([0-9.]+%)</dimen>", "<item type=\"dimen\" name=\"$1\" format=\"fraction\">$2</item>"); // F10
                    // android:lStar is first defined in API 31, so the API 29 framework lacks it;
                    // it is turned into a local float attr, and only in exactly this self-closing
                    // form.
                    x = x.replace("<attr name=\"android:lStar\"/>", "<attr name=\"android_lStar\" format=\"float\"/>"); // F5
                    x = fixStyleables(x);                                                                     // F4
                }
                Files.writeString(to, x);
            }
        }
    }

    /** Inside a declare-styleable: no attr twice, and a framework attr is a plain reference. */
    static String fixStyleables(String x) {
        // Non-greedy and dotall, so each declare-styleable block is rewritten on its own, even
        // when it spans lines.
        Matcher m = Pattern.compile("(?s)<declare-styleable[^>]*>.*?</declare-styleable>").matcher(x);
        return m.replaceAll(r -> {
            Set<String> seen = new HashSet<>();
            Matcher a = Pattern.compile("(?s)<attr\\b[^>]*?\\bname=\"([^\"]+)\"[^>]*?(/>|>.*?</attr>)").matcher(r.group());
            StringBuilder sb = new StringBuilder();
            while (a.find()) {
                String name = a.group(1), rep = a.group();
                // The first attr of a name in the block is kept and later ones are removed; a
                // framework attr keeps only its name, so <attr name="android:textColor"
                // format="color"/> becomes <attr name="android:textColor"/>.
                if (!seen.add(name)) rep = "";
                else if (name.startsWith("android:")) rep = "<attr name=\"" + name + "\"/>";
                // Both replacements are quoted because $ or \ in resource text would otherwise be
                // read as group references.
                a.appendReplacement(sb, Matcher.quoteReplacement(rep));
            }
            a.appendTail(sb);
            return Matcher.quoteReplacement(sb.toString());
        });
    }

    static void collectPlusIds(Path res, Set<String> ids) throws IOException {
        if (!Files.isDirectory(res)) return;
        Pattern p = Pattern.compile("@\\+id/([A-Za-z0-9_.]+)");
        try (Stream<Path> s = Files.walk(res)) {
            // Layouts, menus and other non-values XML are scanned; @+id/ names may hold dots.
            for (Path f : (Iterable<Path>) s.filter(x -> x.toString().endsWith(".xml") && !x.getParent().getFileName().toString().startsWith("values"))::iterator) {
                Matcher m = p.matcher(Files.readString(f));
                while (m.find()) ids.add(m.group(1));
            }
        }
    }

    static Set<String> declaredIds(Path res) throws IOException {
        Set<String> ids = new HashSet<>();
        // Both attribute orders of an id item are matched; whichever group matched holds the name.
        Pattern p = Pattern.compile("<item\\s+type=\"id\"\\s+name=\"([^\"]+)\"|<item\\s+name=\"([^\"]+)\"\\s+type=\"id\"");
        if (Files.isDirectory(res)) try (Stream<Path> s = Files.walk(res)) {
            for (Path f : (Iterable<Path>) s.filter(x -> x.getParent().getFileName().toString().startsWith("values") && x.toString().endsWith(".xml"))::iterator) {
                Matcher m = p.matcher(Files.readString(f));
                while (m.find()) ids.add(m.group(1) != null ? m.group(1) : m.group(2));
            }
        }
        return ids;
    }

    /** The final table, as aapt's R.txt gives it: "int type name value" and "int[] styleable name { ... }". */
    static class Table {
        final Map<String, String> values = new HashMap<>();
        final Map<String, String> byValue = new HashMap<>();
        Table(Path rtxt) throws IOException {
            for (String l : Files.readAllLines(rtxt)) {
                String[] t = l.split(" ", 4);
                if (t.length < 4) continue;
                // Keys are "type name" and the value is the rest of the line, e.g. "0x7f080012"
                // for an int row or "{ 0x7f040001, 0x7f040002 }" for an int[] row; a repeated key
                // keeps its last value.
                values.put(t[1] + " " + t[2], t[3]);
                // Only int rows with app ids (0x7f...) enter the reverse map; styleable indexes
                // are small numbers and never do.
                if (t[0].equals("int") && t[3].startsWith("0x7f")) byValue.put(t[3], t[1] + "/" + t[2]);
            }
        }
    }

    static void writeLibR(Path gen, String pkg, List<String> lines, Table table) throws IOException {
        Map<String, Map<String, String>> types = new TreeMap<>();
        for (String l : lines) {
            String[] t = l.split(" ", 4);
            if (t.length < 4) continue;
            // A library's own R.txt holds numbers from its own build, so each value is taken from
            // the final table instead: "int string title 0x7f0e0001" with the table's 0x7f0f001c
            // gives "title = 0x7f0f001c".
            String v = table.values.get(t[1] + " " + t[2]);
            // When the table lacks the symbol, an int[] gets an empty array, a styleable index -1
            // and any other id 0.
            if (v == null) v = t[0].equals("int[]") ? "{  }" : t[1].equals("styleable") ? "-1" : "0";
            // TreeMaps sort the classes by type and the fields by name; a symbol listed twice in
            // merged R.txt lines is written once.
            types.computeIfAbsent(t[1], k -> new TreeMap<>()).put(t[2], (t[0].equals("int[]") ? "int[] " : "int ") + t[2] + " = " + (t[0].equals("int[]") ? "new int[] " : "") + v);
        }
        StringBuilder sb = new StringBuilder("package " + pkg + ";\n\npublic final class R {\n");
        for (var e : types.entrySet()) {
            sb.append("  public static final class ").append(e.getKey()).append(" {\n");
            // int fields are final; int[] fields are not.
            for (String f : e.getValue().values()) sb.append("    public static ").append(f.startsWith("int[]") ? "" : "final ").append(f).append(";\n");
            sb.append("  }\n");
        }
        Path f = gen.resolve(pkg.replace('.', '/')).resolve("R.java");
        Files.createDirectories(f.getParent());
        Files.writeString(f, sb.append("}\n").toString());
    }

    /** Lists each numeric resource id in the built sources with what it is in the table. */
    static void numericIds(Table table, Path out) throws IOException {
        // Matches 0x7f followed by six hex digits, or a ten-digit decimal starting with 21, which
        // covers 0x7f000000 (2130706432) and up.
        Pattern p = Pattern.compile("\\b(0x7f[0-9a-fA-F]{6}|21[0-9]{8})\\b");
        Map<String, Set<String>> uses = new TreeMap<>();
        Path src = Path.of(opt.get("src-out"));
        try (Stream<Path> s = Files.walk(src)) {
            for (Path f : (Iterable<Path>) s.filter(Files::isRegularFile)::iterator) {
                Matcher m = p.matcher(Files.readString(f, StandardCharsets.UTF_8));
                while (m.find()) {
                    long v = m.group(1).startsWith("0x") ? Long.parseLong(m.group(1).substring(2), 16) : Long.parseLong(m.group(1));
                    // Only values whose top byte is 0x7f are kept: 2131230720 is 0x7f080000 and
                    // stays, 2100000000 has top byte 0x7d and is dropped.
                    if (v >> 24 != 0x7f) continue;
                    // Formatted as eight lowercase hex digits, the form of the reverse map's keys,
                    // so 0x7F080000 and 2131230720 both become 0x7f080000.
                    uses.computeIfAbsent(String.format("0x%08x", v), k -> new TreeSet<>()).add(src.relativize(f).toString());
                }
            }
        }
        int missing = 0;
        StringBuilder sb = new StringBuilder();
        for (var e : uses.entrySet()) {
            String what = table.byValue.get(e.getKey());
            if (what == null) missing++;
            // Each line is the id, its type/name or MISSING, and the set of source files that use
            // it.
            sb.append(e.getKey()).append(' ').append(what == null ? "MISSING" : what).append(' ').append(e.getValue()).append('\n');
        }
        Files.writeString(out, sb.toString());
        System.out.println("[AndroidPrep] numeric ids in built sources: " + uses.size() + ", not in the table: " + missing + " (see " + out + ")");
    }

    static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p)) return;
        // Reverse order visits children before their parents, so each folder is empty when
        // deleted.
        try (Stream<Path> s = Files.walk(p)) { for (Path f : (Iterable<Path>) s.sorted(Comparator.reverseOrder())::iterator) Files.delete(f); }
    }
}
