import java.io.*;
import java.nio.file.*;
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
 * Paso de la compilacion (lo llama el pom con java Aapt.java):
 * abre cada AAR en su carpeta, pone sus clases en target/classes, deja una sola definicion enum/flag de cada attr
 * (aapt 1 rechaza dos iguales) y corre un solo aapt sobre la app y los AAR para generar los R y el .ap_.
 * Args: aars (separados por path.separator), carpeta de AARs, carpeta de clases, carpeta de R, assets, salida .ap_
 */
public class Aapt {

    public static void main(String[] a) throws Exception {
        Path dirAars = Paths.get(a[1]), clases = Paths.get(a[2]);
        List<Path> res = new ArrayList<>();
        Set<String> paquetes = new LinkedHashSet<>();
        for (String aar : a[0].split(File.pathSeparator)) {
            if (aar.isEmpty()) continue;
            String rel = aar.replace('\\', '/');
            int i = rel.indexOf("/repository/");
            rel = i >= 0 ? rel.substring(i + 12) : new File(aar).getName();
            Path dir = dirAars.resolve(rel.replaceAll("\\.aar$", ""));
            if (!Files.isDirectory(dir)) descomprimir(Paths.get(aar), dir, null);
            try (Stream<Path> s = Files.walk(dir)) {
                for (Path jar : s.filter(p -> p.toString().endsWith(".jar")).collect(Collectors.toList()))
                    descomprimir(jar, clases, "META-INF/");
            }
            Path manifest = dir.resolve("AndroidManifest.xml");
            if (Files.exists(manifest)) {
                Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(manifest));
                if (m.find()) paquetes.add(m.group(1));
            }
            if (Files.isDirectory(dir.resolve("res"))) res.add(dir.resolve("res"));
        }
        Collections.sort(res);
        // Un recurso de archivo que la app define (p. ej. drawable/ic_launcher) no lo tapa el de una libreria.
        Set<String> propios;
        try (Stream<Path> s = Files.walk(Paths.get("src/main/res"))) {
            propios = s.filter(Files::isRegularFile).map(Aapt::clave).collect(Collectors.toSet());
        }
        for (Path r : res) try (Stream<Path> s = Files.walk(r)) {
            for (Path p : s.filter(p -> Files.isRegularFile(p) && !p.getParent().getFileName().toString().startsWith("values")
                    && propios.contains(clave(p))).collect(Collectors.toList())) Files.delete(p);
        }
        res.add(0, Paths.get("src/main/res"));
        Set<String> vistos = new HashSet<>();
        for (Path r : res) unificarAttrs(r, vistos);

        Files.createDirectories(Paths.get(a[3]));
        Files.createDirectories(Paths.get(a[5]).getParent());
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-J", a[3], "-M", "src/main/AndroidManifest.xml"));
        for (Path r : res) { cmd.add("-S"); cmd.add(r.toString()); }
        paquetes.remove("ar.com.velnobex.g2k");
        if (!paquetes.isEmpty()) { cmd.add("--extra-packages"); cmd.add(String.join(":", paquetes)); }
        cmd.addAll(List.of("-A", a[4], "-I", "/usr/share/android-framework-res/framework-res.apk", "-F", a[5]));
        int rc = new ProcessBuilder(cmd).inheritIO().start().waitFor();
        if (rc != 0) throw new IllegalStateException("aapt termino con " + rc);
    }

    /** tipo/nombre de un archivo de recurso: drawable-hdpi/x.9.png da drawable/x. */
    static String clave(Path p) {
        String n = p.getFileName().toString();
        return p.getParent().getFileName().toString().split("-")[0] + "/" + n.split("\\.")[0];
    }

    static void descomprimir(Path zip, Path destino, String excluir) throws IOException {
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(zip))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                if (excluir != null && e.getName().startsWith(excluir)) continue;
                Path p = destino.resolve(e.getName()).normalize();
                if (e.isDirectory()) { Files.createDirectories(p); continue; }
                Files.createDirectories(p.getParent());
                Files.copy(in, p, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    /** La primera definicion enum/flag de un attr queda; las siguientes pasan a ser una referencia <attr name="x"/>. */
    static void unificarAttrs(Path res, Set<String> vistos) throws Exception {
        List<Path> valores;
        try (Stream<Path> s = Files.walk(res)) {
            valores = s.filter(p -> p.getParent().getFileName().toString().startsWith("values")
                    && p.toString().endsWith(".xml")).sorted().collect(Collectors.toList());
        }
        for (Path f : valores) {
            Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(f.toFile());
            NodeList attrs = doc.getElementsByTagName("attr");
            boolean cambio = false;
            for (int i = 0; i < attrs.getLength(); i++) {
                Element at = (Element) attrs.item(i);
                if (at.getElementsByTagName("enum").getLength() + at.getElementsByTagName("flag").getLength() == 0) continue;
                if (vistos.add(at.getAttribute("name"))) continue;
                while (at.hasChildNodes()) at.removeChild(at.getFirstChild());
                at.removeAttribute("format");
                cambio = true;
            }
            if (cambio) TransformerFactory.newInstance().newTransformer().transform(new DOMSource(doc), new StreamResult(f.toFile()));
        }
    }
}
