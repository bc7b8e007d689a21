// Build step (run by Maven's exec plugin in generate-sources, and by hand as `java build/AarResources.java` from the
// project root): unpacks the AARs listed by maven-dependency-plugin, puts their classes on the class path, rewrites
// what Debian's aapt 1 cannot read in their res/, links them with src/main/res and writes an R class per library package.
import java.io.*;
import java.nio.file.*;
import java.security.MessageDigest;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import org.w3c.dom.*;

/**
 * All state is static and filled by main in order: fw and api come from the framework package,
 * macros from every AAR's values before any rewrite, and stubAttrs grows during rewrite and is
 * written out afterwards. fw, api and macros are filled only on runs that unpack again; other runs
 * reuse the rewritten res/ already on disk.
 */
public class AarResources {
    static final Path T = Paths.get("target"), AAR = T.resolve("aar"), GEN = T.resolve("generated-sources/aapt");
    static final String FW = "/usr/share/android-framework-res/framework-res.apk", MANIFEST = "src/main/AndroidManifest.xml";
    static final String AAPT_NS = "http://schemas.android.com/aapt", ANDROID_NS = "http://schemas.android.com/apk/res/android";
    /**
     * Extra symbol per package as "type class name": writeRClasses turns "int id title" into the
     * key "id title" of type int, so that package gets R.id.title with the merged value, or 0 when
     * the link produced none.
     */
    static final Map<String, String> EXTRA = Map.of("butterknife", "int id title");
    /**
     * fw holds framework resources as "type/name", e.g. "attr/textColor". stubAttrs holds the
     * non-framework android: attributes found in styleables; the TreeSet keeps the stub file
     * sorted and free of duplicates.
     */
    static final Set<String> fw = new HashSet<>(), stubAttrs = new TreeSet<>();
    /**
     * Macro name to its text, gathered from all AARs; on a duplicate name the AAR read last wins.
     */
    static final Map<String, String> macros = new HashMap<>();
    /**
     * Framework SDK version; resource directories qualified with a higher -vN are deleted.
     */
    static int api;

    public static void main(String[] args) throws Exception {
        long t0 = System.currentTimeMillis();
        List<Path> main = classpath("aars-main"), test = classpath("aars-test");
        List<Path> self = List.of(Paths.get("build/AarResources.java"));
        // aarStamp hashes the AARs and this script; resStamp adds the app's res, assets, manifest
        // and the framework package. The stamp file holds aarStamp once unpacking is done and
        // resStamp once linking is done, so a change only under src/main re-links without
        // unpacking.
        String aarStamp = digest(Stream.of(main, test, self).flatMap(List::stream)), resStamp = aarStamp + digest(
                Stream.of("src/main/res", "src/main/assets", MANIFEST, FW).map(Paths::get).filter(Files::exists).flatMap(AarResources::walk));
        Path stampFile = T.resolve("aar-resources.stamp");
        String old = Files.exists(stampFile) ? Files.readString(stampFile) : "";
        // Nothing changed and the linked package still exists, so the whole step is skipped.
        if (old.equals(resStamp) && Files.exists(apk())) return;
        // run returns null on a non-zero exit, so this fails when aapt is missing or when the
        // framework package is absent.
        if (run(List.of("sh", "-c", "command -v aapt && test -f " + FW), false) == null)
            fail("aapt not found on PATH or " + FW + " missing: apt-get install aapt android-framework-res");
        List<Path> dirs = new ArrayList<>();
        // The zero-padded index keeps the classpath order and makes names unique, e.g. a third AAR
        // foo.aar becomes main/002-foo. Names are recomputed on every run, so a run that skips
        // unpacking still finds the same directories.
        for (int i = 0; i < main.size(); i++) dirs.add(AAR.resolve(String.format("main/%03d-%s", i, name(main.get(i)))));
        if (!old.startsWith(aarStamp)) {
            // Each matching dump line adds "type/name", e.g. "attr/textColor", to the framework
            // set that rewrite and known consult.
            Matcher r = Pattern.compile("spec resource 0x\\w+ android:(\\w+/[\\w.]+):").matcher(run(List.of("aapt", "dump", "resources", FW), true));
            while (r.find()) fw.add(r.group(1));
            Matcher v = Pattern.compile("sdkVersion:'(\\d+)'").matcher(run(List.of("aapt", "dump", "badging", FW), true));
            api = v.find() ? Integer.parseInt(v.group(1)) : 29;
            // Cleared first so an AAR dropped from the classpath leaves no res/ behind.
            delete(AAR);
            // Classes of main AARs go to target/classes and those of test AARs to
            // target/test-classes; only main AARs take part in linking.
            for (int i = 0; i < main.size(); i++) unpack(main.get(i), dirs.get(i), T.resolve("classes"));
            for (int i = 0; i < test.size(); i++)
                unpack(test.get(i), AAR.resolve(String.format("test/%03d-%s", i, name(test.get(i)))), T.resolve("test-classes"));
            // Every macro is collected before any file is rewritten, so a reference in one AAR can
            // resolve to a macro defined in another.
            for (Path d : dirs) if (Files.isDirectory(d.resolve("res"))) collectMacros(d.resolve("res"));
            for (Path d : dirs) if (Files.isDirectory(d.resolve("res"))) rewrite(d.resolve("res"));
            Path stub = T.resolve("aapt-stubs/res/values");
            Files.createDirectories(stub);
            // Written after all rewrites so stubAttrs is complete; each entry is declared as
            // android_<name>, the name rewrite gave it.
            Files.writeString(stub.resolve("attrs.xml"), "<resources>\n" + stubAttrs.stream()
                    .map(a -> "  <attr name=\"android_" + a + "\"/>\n").collect(Collectors.joining()) + "</resources>\n");
            // If aapt fails later, only aarStamp is stored, so the next run re-links without
            // unpacking again.
            Files.writeString(stampFile, aarStamp);
        }
        Files.createDirectories(GEN);
        // -m creates package directories under the -J directory.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay", "-M", MANIFEST, "-I", FW,
                "-S", "src/main/res", "-S", T.resolve("aapt-stubs/res").toString()));
        for (Path d : dirs) if (Files.isDirectory(d.resolve("res"))) cmd.addAll(List.of("-S", d.resolve("res").toString()));
        for (Path d : Stream.concat(Stream.of(Paths.get("src/main")), dirs.stream()).map(d -> d.resolve("assets")).filter(Files::isDirectory).toList())
            cmd.addAll(List.of("-A", d.toString()));
        // --output-text-symbols writes target/R.txt, which writeRClasses reads for the merged
        // symbol values.
        cmd.addAll(List.of("-J", GEN.toString(), "--output-text-symbols", T.toString(), "-F", apk().toString()));
        long t1 = System.currentTimeMillis();
        if (run(cmd, false) == null) fail("aapt failed");
        long t2 = System.currentTimeMillis();
        writeRClasses(dirs);
        Files.writeString(stampFile, resStamp);
        // The stamp's time is set back to the run's start, so a file changed while this ran is
        // still newer than the stamp.
        Files.setLastModifiedTime(stampFile, java.nio.file.attribute.FileTime.fromMillis(t0));
        System.out.printf("AarResources: %d+%d AARs, aapt %.1f s, total %.1f s%n", main.size(), test.size(),
                (t2 - t1) / 1e3, (System.currentTimeMillis() - t0) / 1e3);
    }

    static Path apk() {
        return T.resolve("nite-resources.ap_");
    }

    static List<Path> classpath(String name) throws IOException {
        Path f = T.resolve(name + ".classpath");
        if (!Files.exists(f)) fail(f + " missing: run mvn generate-sources once");
        String s = Files.readString(f).trim();
        // An empty file means no AARs and gives an empty list; otherwise entries are split on the
        // platform path separator.
        return s.isEmpty() ? List.of() : Arrays.stream(s.split(File.pathSeparator)).map(Paths::get).toList();
    }

    static String name(Path aar) {
        return aar.getFileName().toString().replaceFirst("\\.aar$", "");
    }

    static Stream<Path> walk(Path p) {
        // Paths are collected and sorted before returning, so the directory stream is closed and
        // the order is the same on every run, which the digest relies on. The IOException is
        // wrapped so walk can be used inside flatMap.
        try (Stream<Path> s = Files.walk(p)) {
            return s.sorted().toList().stream();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    static String digest(Stream<Path> files) throws Exception {
        MessageDigest md = MessageDigest.getInstance("SHA-256");
        for (Path p : (Iterable<Path>) files::iterator)
            md.update((p + "|" + Files.size(p) + "|" + Files.getLastModifiedTime(p).toMillis() + "\n").getBytes());
        return HexFormat.of().formatHex(md.digest());
    }

    static void unpack(Path aar, Path dir, Path classes) throws IOException {
        // Only res, assets, libs, classes.jar, R.txt and the manifest are extracted.
        unzip(Files.newInputStream(aar), dir, n -> n.matches("(res|assets|libs)/.*|classes\\.jar|R\\.txt|AndroidManifest\\.xml"));
        List<Path> jars = new ArrayList<>(List.of(dir.resolve("classes.jar")));
        if (Files.isDirectory(dir.resolve("libs"))) jars.addAll(walk(dir.resolve("libs")).filter(p -> p.toString().endsWith(".jar")).toList());
        for (Path j : jars)
            if (Files.exists(j)) unzip(Files.newInputStream(j), classes, n -> !n.equals("META-INF/MANIFEST.MF")
                    && !n.matches("META-INF/[^/]*\\.(SF|RSA|DSA)") && !n.endsWith("module-info.class") && !n.startsWith("META-INF/versions/"));
    }

    static void unzip(InputStream in, Path dir, java.util.function.Predicate<String> keep) throws IOException {
        try (ZipInputStream z = new ZipInputStream(in)) {
            for (ZipEntry e; (e = z.getNextEntry()) != null; ) {
                Path p = dir.resolve(e.getName()).normalize();
                // An entry whose normalized path leaves dir, e.g. one starting with ../, is
                // skipped, as are directories and names that keep rejects.
                if (e.isDirectory() || !keep.test(e.getName()) || !p.startsWith(dir)) continue;
                Files.createDirectories(p.getParent());
                Files.copy(z, p, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static void collectMacros(Path res) throws IOException {
        for (Path f : walk(res).filter(p -> p.getParent().getFileName().toString().startsWith("values") && p.toString().endsWith(".xml")).toList()) {
            // Only macros with a plain-text body match, and the value is stored as written,
            // without trimming.
            Matcher m = Pattern.compile("<macro name=\"([^\"]+)\">([^<]*)</macro>").matcher(Files.readString(f));
            while (m.find()) macros.put(m.group(1), m.group(2));
        }
    }

    /**
     * V_DIR reads N from a -vN qualifier, e.g. 26 from layout-v26. ANDROID_ATTR and STYLE_ITEM
     * include the leading whitespace, so a removed attribute or item takes its indentation with
     * it. In FW_REF the type is optional: ?android:textColor has none and is looked up as attr.
     */
    static final Pattern V_DIR = Pattern.compile("-v(\\d+)(-|$)"), ANDROID_ATTR = Pattern.compile("\\s+android:([\\w]+)=\"([^\"]*)\""),
            STYLEABLE_ATTR = Pattern.compile("<attr\\s[^>]*?name=\"android:(\\w+)\"[^>]*?(/>|>.*?</attr>)", Pattern.DOTALL),
            STYLE_ITEM = Pattern.compile("\\s*<item name=\"(android:)?(\\w+)\">([^<]*)</item>"),
            FW_REF = Pattern.compile("[@?]android:(?:(\\w+)/)?([\\w.]+)"), MACRO_REF = Pattern.compile("@macro/(\\w+)");

    static void rewrite(Path res) throws Exception {
        // With api 29, values-v31 is deleted and values-v29 is kept.
        for (Path d : walk(res).filter(p -> p.getParent().equals(res) && Files.isDirectory(p)).toList()) {
            Matcher m = V_DIR.matcher(d.getFileName().toString());
            if (m.find() && Integer.parseInt(m.group(1)) > api) delete(d);
        }
        for (Path f : walk(res).filter(p -> p.toString().endsWith(".xml")).toList()) {
            String s = Files.readString(f), o = s;
            // Unknown macro names stay as written.
            s = replace(MACRO_REF, s, m -> macros.getOrDefault(m.group(1), m.group()));
            if (f.getParent().getFileName().toString().startsWith("values")) {
                // Macro definitions are dropped, <id> elements become <item type="id">, and a
                // dimen whose value ends in % becomes a fraction item.
                s = s.replaceAll("<macro name=\"[^\"]+\">[^<]*</macro>\\s*", "").replaceAll("<id(\\s)", "<item type=\"id\"$1").replace("</id>", "</item>")
                        .replaceAll("<dimen ([^>]*)>([^<]*%)</dimen>", "<item type=\"dimen\" format=\"fraction\" $1>$2</item>");
                // Inside styleables, a framework attr is reduced to a bare reference and loses its
                // format and body; any other android: attr is renamed android_<name> and declared
                // in the stub file later.
                s = replace(STYLEABLE_ATTR, s, m -> {
                    if (fw.contains("attr/" + m.group(1))) return "<attr name=\"android:" + m.group(1) + "\"/>";
                    stubAttrs.add(m.group(1));
                    return "<attr name=\"android_" + m.group(1) + "\"/>";
                });
                // A style item is dropped when it is an android: item the framework lacks, or when
                // its value names a framework resource the framework lacks; every other item stays
                // unchanged.
                s = replace(STYLE_ITEM, s, m -> (m.group(1) != null && !fw.contains("attr/" + m.group(2))) || !known(m.group(3)) ? "" : m.group());
            } else {
                // In every non-values file, @id/ references become @+id/, so an id is created
                // wherever it is used.
                s = s.replace("=\"@id/", "=\"@+id/");
                // An android: attribute survives only when the framework has both the attribute
                // and any framework resource its value names.
                s = replace(ANDROID_ATTR, s, m -> fw.contains("attr/" + m.group(1)) && known(m.group(2)) ? m.group() : "");
            }
            if (!s.equals(o)) Files.writeString(f, s);
            if (s.contains(AAPT_NS)) inline(f);
        }
    }

    static boolean known(String value) {
        Matcher m = FW_REF.matcher(value);
        return !m.find() || fw.contains((m.group(1) == null ? "attr" : m.group(1)) + "/" + m.group(2));
    }

    static String replace(Pattern p, String s, java.util.function.Function<MatchResult, String> f) {
        // quoteReplacement keeps $ and backslashes in the new text literal.
        return p.matcher(s).replaceAll(m -> Matcher.quoteReplacement(f.apply(m)));
    }

    // aapt 1 has no inline resources: each <aapt:attr> child becomes its own file, referenced from its parent.
    static void inline(Path f) throws Exception {
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        // Needed so getElementsByTagNameNS finds aapt:attr by its namespace.
        dbf.setNamespaceAware(true);
        Document doc = dbf.newDocumentBuilder().parse(f.toFile());
        NodeList nl = doc.getElementsByTagNameNS(AAPT_NS, "attr");
        List<Element> attrs = new ArrayList<>();
        // Copied out of the live NodeList before the tree is changed.
        for (int i = 0; i < nl.getLength(); i++) attrs.add((Element) nl.item(i));
        // Document order lists an outer aapt:attr before any nested in it; reversed, the inner
        // ones are extracted first, so an outer one's copied child already refers to the inner
        // extracted files.
        Collections.reverse(attrs);
        // type is the resource directory without qualifiers, e.g. drawable from drawable-v24;
        // extracted files are named like ic_x__inline_0, numbered in the reversed order.
        String base = f.getFileName().toString().replaceFirst("\\.xml$", ""), type = f.getParent().getFileName().toString().split("-")[0];
        NamedNodeMap rootAttrs = doc.getDocumentElement().getAttributes();
        for (int i = 0; i < attrs.size(); i++) {
            Element a = attrs.get(i), parent = (Element) a.getParentNode(), child = null;
            // Only the first element child is extracted; text and any later children are ignored.
            for (Node n = a.getFirstChild(); n != null && child == null; n = n.getNextSibling()) if (n instanceof Element e) child = e;
            String name = base + "__inline_" + i;
            Document nd = dbf.newDocumentBuilder().newDocument();
            Element root = (Element) nd.importNode(child, true);
            // The original root's namespace declarations are copied so the prefixes inside the
            // extracted element still resolve.
            for (int j = 0; j < rootAttrs.getLength(); j++)
                if (rootAttrs.item(j).getNodeName().startsWith("xmlns")) root.setAttributeNS("http://www.w3.org/2000/xmlns/", rootAttrs.item(j).getNodeName(), rootAttrs.item(j).getNodeValue());
            nd.appendChild(root);
            write(nd, f.resolveSibling(name + ".xml"));
            String attr = a.getAttribute("name");
            // The parent gets the attribute the aapt:attr named, e.g.
            // android:drawable="@drawable/ic_x__inline_0"; an android: name goes into the Android
            // namespace.
            parent.setAttributeNS(attr.startsWith("android:") ? ANDROID_NS : null, attr, "@" + type + "/" + name);
            parent.removeChild(a);
        }
        // The original file is written once, after all extractions.
        write(doc, f);
    }

    static void write(Document d, Path f) throws Exception {
        TransformerFactory.newInstance().newTransformer().transform(new DOMSource(d), new StreamResult(f.toFile()));
    }

    // One R class per library package: the symbols of the library's R.txt, with the values of the merged table.
    static void writeRClasses(List<Path> dirs) throws IOException {
        Map<String, String[]> merged = new LinkedHashMap<>();
        for (String l : Files.readAllLines(T.resolve("R.txt"))) {
            // Split into type, class, name and value, e.g. "int id title 0x..."; the limit of 4
            // keeps an int[] value such as "{ a, b }" whole. The key is "class name".
            String[] p = l.split(" ", 4);
            merged.put(p[1] + " " + p[2], p);
        }
        String app = matchOr(Files.readString(Paths.get(MANIFEST)), "package=\"([^\"]+)\"", "");
        Map<String, Map<String, String>> pkgs = new TreeMap<>();
        for (Path d : dirs) {
            if (!Files.exists(d.resolve("AndroidManifest.xml"))) continue;
            // A library manifest without a package falls back to the app package, whose R is
            // dropped below.
            String pkg = matchOr(Files.readString(d.resolve("AndroidManifest.xml")), "package=\"([^\"]+)\"", app);
            Map<String, String> syms = pkgs.computeIfAbsent(pkg, k -> new TreeMap<>());
            // A library without its own R.txt gets every symbol of the merged table.
            List<String> lines = Files.exists(d.resolve("R.txt")) ? Files.readAllLines(d.resolve("R.txt")) : merged.values().stream().map(p -> String.join(" ", p)).toList();
            for (String l : lines) if (!l.isBlank()) syms.put(l.split(" ")[1] + " " + l.split(" ")[2], l.split(" ")[0]);
        }
        EXTRA.forEach((pkg, l) -> pkgs.computeIfAbsent(pkg, k -> new TreeMap<>()).put(l.split(" ", 2)[1], l.split(" ")[0]));
        // The app's own R comes from aapt's -J output instead.
        pkgs.remove(app);
        for (Map.Entry<String, Map<String, String>> e : pkgs.entrySet()) {
            StringBuilder sb = new StringBuilder("package " + e.getKey() + ";\n\npublic final class R {\n");
            String cur = null;
            // The TreeMap sorts keys by class first, so each nested class is opened once and
            // closed when the class changes.
            for (String sym : e.getValue().keySet()) {
                String[] ts = sym.split(" ");
                if (!ts[0].equals(cur)) {
                    if (cur != null) sb.append("  }\n");
                    sb.append("  public static final class ").append(cur = ts[0]).append(" {\n");
                }
                String[] m = merged.get(sym);
                boolean arr = (m != null ? m[0] : e.getValue().get(sym)).equals("int[]");
                sb.append("    public static final int").append(arr ? "[] " : " ").append(ts[1]).append(" = ")
                        .append(m != null ? m[3] : arr ? "{}" : "0").append(";\n");
            }
            if (cur != null) sb.append("  }\n");
            Path f = GEN.resolve(e.getKey().replace('.', '/')).resolve("R.java");
            Files.createDirectories(f.getParent());
            Files.writeString(f, sb.append("}\n").toString());
        }
    }

    static String matchOr(String s, String re, String or) {
        Matcher m = Pattern.compile(re).matcher(s);
        return m.find() ? m.group(1) : or;
    }

    static String run(List<String> cmd, boolean quiet) throws Exception {
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        // Output is read to the end before waitFor, so the child cannot stall on a full pipe.
        String out = new String(p.getInputStream().readAllBytes());
        if (p.waitFor() != 0) {
            if (!quiet) System.err.print(out);
            return null;
        }
        return out;
    }

    static void delete(Path p) throws IOException {
        // Reverse order deletes files before the directories that contain them.
        if (Files.exists(p)) for (Path q : walk(p).sorted(Comparator.reverseOrder()).toList()) Files.delete(q);
    }

    static void fail(String msg) {
        System.err.println("AarResources: " + msg);
        System.exit(1);
    }
}
