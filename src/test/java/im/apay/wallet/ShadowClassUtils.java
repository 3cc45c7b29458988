/*
 * Lists the classes of one package from the class path, so that ARouter's route lookup, which
 * expects to scan a dex file, works under Robolectric. getFileNameByPackageName asks the class
 * loader for every root holding the package's directory, reads each one as a plain directory or a
 * jar, and passes each file name it finds to add, which keeps only class files and turns them into
 * fully qualified names.
 */
package im.apay.wallet;

import android.content.Context;

import com.alibaba.android.arouter.utils.ClassUtils;

import java.io.File;
import java.net.JarURLConnection;
import java.net.URL;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stands in for the phone's dex scan only: ARouter asks ClassUtils for the classes of its route
 * package, and under Robolectric there is no dex file, so they are listed from the class path.
 */
@Implements(ClassUtils.class)
public class ShadowClassUtils {

    @Implementation
    public static Set<String> getFileNameByPackageName(Context context, String packageName) throws Exception {
        // Resource paths and jar entry names use slashes, so package "a.b" is looked up as "a/b".
        String dir = packageName.replace('.', '/');
        Set<String> names = new HashSet<>();
        // The package can appear under several roots; all of them are merged, and the set drops
        // duplicates.
        Enumeration<URL> roots = ShadowClassUtils.class.getClassLoader().getResources(dir);
        while (roots.hasMoreElements()) {
            URL root = roots.nextElement();
            if ("file".equals(root.getProtocol())) {
                File[] files = new File(root.toURI()).listFiles();
                // listFiles gives null when the path is not a readable directory, so that root is
                // skipped.
                if (files == null) continue;
                for (File f : files) add(names, packageName, f.getName());
            } else if ("jar".equals(root.getProtocol())) {
                try (JarFile jar = ((JarURLConnection) root.openConnection()).getJarFile()) {
                    for (Enumeration<JarEntry> e = jar.entries(); e.hasMoreElements(); ) {
                        String n = e.nextElement().getName();
                        // Keeps direct entries only: for "a/b", "a/b/C.class" passes, while
                        // "a/b/c/D.class" fails because another slash follows the package part.
                        if (n.startsWith(dir + "/") && n.indexOf('/', dir.length() + 1) < 0) {
                            add(names, packageName, n.substring(dir.length() + 1));
                        }
                    }
                }
            }
        }
        return names;
    }

    private static void add(Set<String> names, String packageName, String fileName) {
        if (fileName.endsWith(".class")) {
            // Six is the length of ".class": "a.b" with "X.class" gives "a.b.X".
            names.add(packageName + "." + fileName.substring(0, fileName.length() - 6));
        }
    }
}
