// Stand-in for Luban 1.1.8 (top.zibin.luban, not served by any registry): decides which paths are
// compressed; paths it rejects are handed back unchanged.
package top.zibin.luban;

public interface CompressionPredicate {
    boolean apply(String path);
}
