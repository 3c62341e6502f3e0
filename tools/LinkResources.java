import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Build helper: links the app's resources (src/main/res) with those of every AAR in target/aars into
 * target/resources.ap_ with Debian's aapt2, against Debian's framework-res.apk (API 29).
 * - The committed R classes keep their values: --stable-ids is made from the values in src/main/java's R.java files.
 * - Each AAR whose code reads its own R gets an R class (target/generated-sources/r) with the final ids.
 * - Resource folders for API 30 and newer are left out (they name framework resources that API 29 lacks);
 * - Attributes newer than API 29 (android:lStar) are left out of the AAR resources, since aapt2 doesn't know them;
 *   their styleable indices keep the framework id, which the Android that Robolectric runs knows.
 * - Robolectric finds the result through com/android/tools/test_config.properties on the test class path.
 * Run with the JDK's single-file source launcher: java LinkResources.java PROJECT_DIR TARGET_DIR
 */
public class LinkResources {
  static final String AAPT2 = "/usr/lib/android-sdk/build-tools/debian/aapt2";
  static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";
  static final Pattern NEWER_DIR = Pattern.compile("^res/[^/]*-v(3\\d|[4-9]\\d)(-[^/]*)?/");
  static final Pattern NEWER_ATTRS = Pattern.compile("\\s*(<attr name=\"android:lStar\"\\s*/>|android:lStar=\"[^\"]*\")");

  public static void main(String[] args) throws Exception {
    Path project = Paths.get(args[0]).toAbsolutePath(), target = Paths.get(args[1]).toAbsolutePath();
    Path work = target.resolve("res-work"), flat = work.resolve("flat"), rOut = target.resolve("generated-sources/r");
    deleteTree(work);
    deleteTree(rOut);
    Files.createDirectories(flat);
    Path manifest = project.resolve("src/main/AndroidManifest.xml");
    String appPackage = attr(Files.readString(manifest), "package");

    // 1. the AARs' res/ (cleaned) and R.txt
    List<Path> aars;
    try (Stream<Path> s = Files.list(target.resolve("aars"))) { aars = s.filter(p -> p.toString().endsWith(".aar")).sorted().collect(Collectors.toList()); }
    List<String> inputs = new ArrayList<>();
    Map<String, List<String>> libSymbols = new TreeMap<>();
    for (Path aar : aars) {
      String name = aar.getFileName().toString().replace(".aar", "");
      Path res = work.resolve("aar/" + name);
      String pkg = null;
      List<String> rtxt = null;
      try (ZipFile z = new ZipFile(aar.toFile())) {
        for (Enumeration<? extends ZipEntry> e = z.entries(); e.hasMoreElements();) {
          ZipEntry ze = e.nextElement();
          if (ze.isDirectory()) continue;
          byte[] data = z.getInputStream(ze).readAllBytes();
          if (ze.getName().equals("AndroidManifest.xml")) pkg = attr(new String(data, StandardCharsets.UTF_8), "package");
          else if (ze.getName().equals("R.txt")) rtxt = Arrays.asList(new String(data, StandardCharsets.UTF_8).split("\n"));
          else if (ze.getName().startsWith("res/") && !NEWER_DIR.matcher(ze.getName()).find()) {
            Path out = res.resolve(ze.getName());
            Files.createDirectories(out.getParent());
            if (ze.getName().endsWith(".xml")) data = NEWER_ATTRS.matcher(new String(data, StandardCharsets.UTF_8)).replaceAll("").getBytes(StandardCharsets.UTF_8);
            Files.write(out, data);
          }
        }
      }
      if (Files.isDirectory(res.resolve("res"))) {
        inlineMacros(res.resolve("res"));
        Path zip = flat.resolve(name + ".zip");
        run(AAPT2, "compile", "--dir", res.resolve("res").toString(), "-o", zip.toString());
        inputs.add(zip.toString());
      }
      if (pkg != null && rtxt != null && rtxt.stream().anyMatch(l -> !l.isBlank())) libSymbols.merge(pkg, new ArrayList<>(rtxt), (a, b) -> { a.addAll(b); return a; });
    }

    // 2. the app's own resources, linked last so that they override the libraries'
    Path appZip = flat.resolve("app.zip");
    run(AAPT2, "compile", "--dir", project.resolve("src/main/res").toString(), "-o", appZip.toString());

    // 3. stable ids from the committed R classes
    Path ids = work.resolve("stable-ids.txt");
    List<String> idLines = new ArrayList<>();
    Pattern cls = Pattern.compile("public static final class (\\w+)"), field = Pattern.compile("public static (?:final )?int (\\w+) *= *(21\\d{8}|0x7f[0-9a-fA-F]{6});");
    Set<String> seen = new HashSet<>();
    try (Stream<Path> s = Files.walk(project.resolve("src/main/java"))) {
      for (Path r : s.filter(p -> p.getFileName().toString().equals("R.java")).sorted().collect(Collectors.toList())) {
        String type = null;
        for (String line : Files.readAllLines(r)) {
          Matcher c = cls.matcher(line), f = field.matcher(line);
          if (c.find()) type = c.group(1);
          else if (f.find() && type != null && !type.equals("styleable") && seen.add(type + "/" + f.group(1)))
            idLines.add(appPackage + ":" + type + "/" + (type.equals("style") ? f.group(1).replace('_', '.') : f.group(1)) + " = " + String.format("0x%08x", Long.decode(f.group(2))));
        }
        // an attr named only by a committed styleable (a library's attr in a merged styleable, e.g. MenuView) keeps its id too
        String text = Files.readString(r);
        Matcher a = Pattern.compile("int\\[\\] (\\w+) *= *\\{([^}]*)\\}").matcher(text);
        while (a.find()) {
          String[] vals = a.group(2).replaceAll("\\s", "").split(",");
          Matcher i = Pattern.compile("int " + a.group(1) + "_(\\w+) *= *(\\d+);").matcher(text);
          while (i.find()) {
            int idx = Integer.parseInt(i.group(2));
            if (idx < vals.length && vals[idx].matches("21\\d{8}|0x7f\\w{6}") && !i.group(1).startsWith("android_") && seen.add("attr/" + i.group(1)))
              idLines.add(appPackage + ":attr/" + i.group(1) + " = " + String.format("0x%08x", Long.decode(vals[idx])));
          }
        }
      }
    }
    Files.write(ids, idLines);

    // 4. link
    Path apk = target.resolve("resources.ap_"), symbols = work.resolve("R.txt");
    List<String> link = new ArrayList<>(List.of(AAPT2, "link", "-I", FRAMEWORK, "--manifest", manifest.toString(), "--stable-ids", ids.toString(),
        "--auto-add-overlay", "--no-version-vectors", "--output-text-symbols", symbols.toString(), "-o", apk.toString()));
    for (String in : inputs) { link.add("-R"); link.add(in); }
    link.add("-R");
    link.add(appZip.toString());
    run(link.toArray(new String[0]));

    // 5. an R class for each library package, with the final values
    Map<String, String> values = new HashMap<>();
    for (String line : Files.readAllLines(symbols)) {
      String[] p = line.split(" ", 4);
      if (p.length == 4 && p[0].equals("int")) values.put(p[1] + "/" + p[2], p[3]);
    }
    for (Map.Entry<String, List<String>> lib : libSymbols.entrySet()) writeLibR(rOut, lib.getKey(), lib.getValue(), values);

    // 6. Robolectric's view of the result
    Path cfg = target.resolve("test-classes/com/android/tools/test_config.properties");
    Files.createDirectories(cfg.getParent());
    Files.writeString(cfg, "android_resource_apk=" + apk + "\nandroid_merged_manifest=" + manifest
        + "\nandroid_custom_package=com.torrovik.cgm.sejoycgm\n");
    System.out.println("[link-resources] " + inputs.size() + " AAR res dirs, " + libSymbols.size() + " library R classes, " + idLines.size() + " stable ids -> " + apk);
  }

  /** Writes PKG.R from the library's R.txt names; values come from the linked table, styleables are remapped and re-sorted. */
  static void writeLibR(Path rOut, String pkg, List<String> rtxt, Map<String, String> values) throws IOException {
    Map<String, Map<String, String>> types = new TreeMap<>();
    Map<String, String[]> arrays = new LinkedHashMap<>();
    Map<String, Map<Integer, String>> arrayAttrs = new HashMap<>();
    for (String line : rtxt) {
      String[] p = line.trim().split(" ", 4);
      if (p.length < 4) continue;
      if (p[0].equals("int[]")) {
        arrays.put(p[2], p[3].replaceAll("[{}\\s]", "").split(","));
      } else if (p[1].equals("styleable")) {
        String arr = null;
        for (String a : arrays.keySet()) if (p[2].startsWith(a + "_") && (arr == null || a.length() > arr.length())) arr = a;
        if (arr != null) arrayAttrs.computeIfAbsent(arr, k -> new TreeMap<>()).put(Integer.parseInt(p[3]), p[2].substring(arr.length() + 1));
      } else {
        types.computeIfAbsent(p[1], k -> new TreeMap<>()).put(p[2], values.getOrDefault(p[1] + "/" + p[2], "0"));
      }
    }
    StringBuilder sb = new StringBuilder("/* Generated by tools/LinkResources.java. */\npackage " + pkg + ";\n\npublic final class R {\n");
    for (Map.Entry<String, Map<String, String>> t : types.entrySet()) {
      sb.append("  public static final class ").append(t.getKey()).append(" {\n");
      for (Map.Entry<String, String> f : t.getValue().entrySet()) sb.append("    public static int ").append(f.getKey()).append(" = ").append(f.getValue()).append(";\n");
      sb.append("  }\n");
    }
    sb.append("  public static final class styleable {\n");
    for (Map.Entry<String, String[]> a : arrays.entrySet()) {
      String[] old = a.getValue();
      Map<Integer, String> attrs = arrayAttrs.getOrDefault(a.getKey(), Map.of());
      List<long[]> entries = new ArrayList<>(); // {final id, old index}
      for (int i = 0; i < old.length; i++) {
        if (old[i].isEmpty()) continue;
        String n = attrs.get(i);
        long id = Long.decode(old[i]);
        if (n != null && !n.startsWith("android_")) id = Long.decode(values.getOrDefault("attr/" + n, "0"));
        entries.add(new long[] {id, i});
      }
      entries.sort(Comparator.comparingLong(e -> e[0]));
      sb.append("    public static int[] ").append(a.getKey()).append(" = { ");
      sb.append(entries.stream().map(e -> String.format("0x%08x", e[0])).collect(Collectors.joining(", "))).append(" };\n");
      for (int i = 0; i < entries.size(); i++) {
        String n = attrs.get((int) entries.get(i)[1]);
        if (n != null) sb.append("    public static int ").append(a.getKey()).append("_").append(n).append(" = ").append(i).append(";\n");
      }
    }
    sb.append("  }\n}\n");
    Path out = rOut.resolve(pkg.replace('.', '/') + "/R.java");
    Files.createDirectories(out.getParent());
    Files.writeString(out, sb.toString());
  }

  /** aapt2 of API 29 has no macro type: each @macro/x is replaced by its value and the definitions dropped. */
  static void inlineMacros(Path res) throws IOException {
    Pattern def = Pattern.compile("\\s*<macro name=\"(\\w+)\">([^<]*)</macro>");
    Map<String, String> macros = new HashMap<>();
    List<Path> xmls;
    try (Stream<Path> s = Files.walk(res)) { xmls = s.filter(p -> p.toString().endsWith(".xml")).collect(Collectors.toList()); }
    for (Path x : xmls) {
      String t = Files.readString(x);
      Matcher m = def.matcher(t);
      boolean found = false;
      while (m.find()) { macros.put(m.group(1), m.group(2)); found = true; }
      if (found) Files.writeString(x, m.replaceAll(""));
    }
    if (macros.isEmpty()) return;
    Pattern use = Pattern.compile("@macro/(\\w+)");
    for (Path x : xmls) {
      String t = Files.readString(x), before;
      do { before = t; t = use.matcher(t).replaceAll(r -> Matcher.quoteReplacement(macros.getOrDefault(r.group(1), r.group()))); } while (!t.equals(before));
      Files.writeString(x, t);
    }
  }

  static String attr(String xml, String name) {
    Matcher m = Pattern.compile("\\b" + name + "=\"([^\"]+)\"").matcher(xml);
    return m.find() ? m.group(1) : null;
  }

  static void run(String... cmd) throws IOException, InterruptedException {
    Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
    String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    if (p.waitFor() != 0) throw new IOException(String.join(" ", cmd).substring(0, Math.min(200, String.join(" ", cmd).length())) + "\n" + out);
  }

  static void deleteTree(Path p) throws IOException {
    if (!Files.exists(p)) return;
    try (Stream<Path> s = Files.walk(p)) { for (Path q : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(q); }
  }
}
