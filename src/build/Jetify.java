/*
 * Looks at each .aar and .jar directly inside the directories given as arguments. It reads every
 * class entry as text, including classes in jars nested inside an archive, to see whether the
 * entry names android/support/ or androidx/. An archive that passes the check goes through the one
 * Jetifier Processor built at start. The result is written beside the input and then moved over
 * it.
 */
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.*;
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.zip.*;

/** java -cp <jetifier-processor+deps> Jetify.java DIR: android.support -> androidx in place, in every .aar/.jar
 *  whose classes name android/support/ and never androidx/ (androidx.core keeps android.support.v4 AIDL). */
public class Jetify {
    public static void main(String[] args) throws Exception {
        Processor p = Processor.Companion.createProcessor3(ConfigParser.INSTANCE.loadDefaultConfig(),
                false, false, true, false, false, null);
        for (String dir : args)
            for (File in : Objects.requireNonNull(new File(dir).listFiles((d, n) -> n.endsWith(".aar") || n.endsWith(".jar")))) {
                boolean[] refs = new boolean[2];        // [android/support/, androidx/]
                try (ZipFile zf = new ZipFile(in)) {
                    for (ZipEntry e : Collections.list(zf.entries())) {
                        if (e.getName().endsWith(".jar")) {
                            try (ZipInputStream jar = new ZipInputStream(zf.getInputStream(e))) {
                                // ZipInputStream.readAllBytes in look stops at the end of the
                                // current entry, so each nested class is read on its own.
                                for (ZipEntry c; (c = jar.getNextEntry()) != null; ) if (c.getName().endsWith(".class")) look(jar, refs);
                            }
                        } else if (e.getName().endsWith(".class")) try (InputStream s = zf.getInputStream(e)) { look(s, refs); }
                    }
                }
                // The flags are gathered across all entries of the archive. No android/support/
                // reference, or any androidx/ reference, skips the archive.
                if (!refs[0] || refs[1]) continue;
                File out = new File(in.getPath() + ".jetified");
                // When the result reports no modified library, the temporary copy is discarded and
                // the input stays as it was.
                if (p.transform2(Set.of(new FileMapping(in, out)), false, false).getNumberOfLibsModified() > 0) {
                    Files.move(out.toPath(), in.toPath(), StandardCopyOption.REPLACE_EXISTING);
                    System.out.println("jetified " + in.getName());
                } else Files.deleteIfExists(out.toPath());
            }
    }
    static void look(InputStream in, boolean[] refs) throws IOException {
        String s = new String(in.readAllBytes(), StandardCharsets.ISO_8859_1);
        refs[0] |= s.contains("android/support/"); refs[1] |= s.contains("androidx/");
    }
}
